/*
 * Wires the statistics screen to its presenter. For a given type, the presenter supplies top-up
 * and cost totals as strings plus a list of items for display.
 */
package com.zallavia.personal.account.contract;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zallavia.library.base.BasePresenter;
import com.zallavia.library.base.DataStatusView;

import java.util.List;

public interface StatisticsContract {

    interface View extends DataStatusView{

        void statisticsData(String topUpTimes,String topUpAmount,String costTimes,String costAmount);

        /**
         * The items implement MultiItemEntity, so one list can mix rows of different item types.
         */
        void billStatistics(List<MultiItemEntity> list);
    }

    interface Presenter extends BasePresenter<View>{

        void billStatistics(String type);
    }
}
