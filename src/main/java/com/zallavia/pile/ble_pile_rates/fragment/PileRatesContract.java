/*
 * Declares the view and presenter pair for the online rate-rule screen. The presenter looks up
 * rule versions and rules by pile serial number and reports issue results. It answers through the
 * view's setters for the version list, segment rows, prices and cloud version.
 */
package com.zallavia.pile.ble_pile_rates.fragment;

import com.zallavia.data.http.entity.PriceEntity;
import com.zallavia.data.http.entity.ruleVo;
import com.zallavia.library.base.BasePresenter;
import com.zallavia.library.base.DataStatusView;

import java.util.List;

public interface PileRatesContract {
    interface View extends DataStatusView {
        void setItem(List<PriceEntity> item);

        /**
         * The fragment reads both arrays at indexes 0 to 3, so each must hold at least four
         * entries; a null or empty entry is shown as zero.
         */
        void setJPFPG(String[] priceArr, String[] serviceArr);

        void initPriceList(List<ruleVo> prices);

        void setCloudRuleVersion(String ruleVersion);
    }

    interface Presenter extends BasePresenter<PileRatesContract.View> {

        // 查询所有版本
        void findRuleVersionList(String serialNum, String keyword);

        // 查询计费规则
        void queryRule(String serialNum, String version);

        List<PriceEntity> initListData(ruleVo rule);

        // 云端下发计费规则是否收到
        void receiveSetRuleResult(String serialNum, String result);

        // 获取云端版本号
        void generateRuleVersion(String serialNum);

        void ruleVersionUpload(String serialNum, String hexRule, String version);
    }
}
