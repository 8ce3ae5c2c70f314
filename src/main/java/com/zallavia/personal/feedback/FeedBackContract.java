/*
 * Pairs the feedback screen's view callbacks with the presenter operations that feed them. The
 * presenter loads merchants and past feedback, and the view receives them through the two init
 * methods. SubmitSuccess handles a completed submission, and View also inherits the status
 * callbacks of DataStatusView.
 */
package com.zallavia.personal.feedback;

import com.zallavia.data.http.entity.FeedBack;
import com.zallavia.data.http.entity.Merchant;
import com.zallavia.library.base.BasePresenter;
import com.zallavia.library.base.DataStatusView;

import java.util.List;

public interface FeedBackContract {

    interface View extends DataStatusView {

        void initMerchantListData(List<Merchant> merchantList);

        void initFeedbackListData(List<FeedBack> feedbackList);

        void SubmitSuccess();
    }


    interface Presenter extends BasePresenter<FeedBackContract.View> {
        /**
         * 获取商户列表
         */
        void findMerchantListData();

        /**
         * 获取反馈列表
         */
        void findFeedbackListData();

        /**
         * 反馈
         */
        void feekBack(String contxt, String contact, String tenantName, String tenantId);

        //判断各参数是否有效
        public boolean checkFeekBackParams(String contxt, String contact);

        //已阅读
        void readFeekBack(String id);

    }
}
