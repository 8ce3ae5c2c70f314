/*
 * Validates refund input and sends it to the personal API model. setCard must run before
 * submitApplication, because checkApplyParams compares the amount with that card's balance. A
 * valid submit shows a waiting state and calls addRefundApply with the amount parsed to a double.
 * On success it posts a card refresh event and shows the view's success state. Any error shows a
 * message and always stops the waiting state.
 */
package com.zallavia.personal.refund.RefundApply;

import com.blankj.utilcode.util.StringUtils;
import com.hwangjr.rxbus.RxBus;
import com.zallavia.data.DataManager;
import com.zallavia.data.apiModel.PersonalApiModel;
import com.zallavia.data.http.entity.Card;
import com.zallavia.data.http.exception.ApiException;
import com.zallavia.data.http.response.CommonSubscriber;
import com.zallavia.data.utils.StringRegexUtils;
import com.zallavia.library.base.RxPresenter;
import com.zallavia.library.common.APP;
import com.zallavia.library.di.scope.ActivityScope;
import com.zallavia.personal.R;
import com.zallavia.utils.tools.KHDataUtils;
import com.zallavia.utils.tools.KHToast;

import javax.inject.Inject;

@ActivityScope
public class RefundApplyPresenter extends RxPresenter<RefundApplyContract.View> implements RefundApplyContract.Presenter {
    @Inject
    PersonalApiModel mPersonalApiModel;

    DataManager mDataManager;
    Card mCard;

    @Inject
    public RefundApplyPresenter(DataManager dataManager) {

        mDataManager = dataManager;
    }

    @Override
    public void setCard(Card card) {
        mCard = card;
    }
    //检查退款申请时信息有效性
    @Override
    public boolean checkApplyParams(String account, String phone, String payee,String balance) {
        // The checks run in order and stop at the first failure, showing one toast. Amount
        // problems are therefore reported before a missing payee, and a missing payee before a bad
        // phone number.
        boolean flag = true;
        if (KHDataUtils.isEmpty(account)) {
            KHToast.info("退款账号不能为空");
            flag = false;
        } else if(KHDataUtils.isEmpty(balance)){
            KHToast.info("退款金额不能为空");
            flag = false;
        }else if(!(KHDataUtils.isInteger(balance)||KHDataUtils.isDouble(balance))||!(Double.parseDouble(balance)>0)){
            KHToast.info("退款金额需要大于0元");
            flag = false;
        }else if(Double.parseDouble(balance)>mCard.getBalance()){
            KHToast.info("退款金额超限");
            flag = false;
        }else if(balance.contains(".")&&balance.split("\\.").length>1&&balance.split("\\.")[1].length()>2){
            KHToast.info("金额不能超过两位小数");
            flag = false;
        } else if (KHDataUtils.isEmpty(payee)) {
            KHToast.info("收款人不能为空");
            flag = false;
        } else if(KHDataUtils.isEmpty(phone)){
            KHToast.info("联系方式不能为空");
            flag = false;
        } else if (!StringRegexUtils.isMobile(phone)) {
            KHToast.info("请检查手机号格式是否正确");
            flag = false;
        }


        return flag;
    }

    /**
     * 提交退款申请
     * @param account
     * @param phone
     * @param balance
     * @param payee
     */
    @Override
    public void submitApplication(String account, String phone, String payee,String balance) {
        // Invalid input returns before the waiting state starts, so there is nothing to stop.
        if (!checkApplyParams(account, phone, payee,balance)) return;
        mView.startWaiting(APP.getInstance().getString(R.string.tip_waiting_for_submit));

        mPersonalApiModel.addRefundApply(account, phone, payee, Double.parseDouble(balance),new CommonSubscriber<Object>(mView) {
            @Override
            public void onNext(Object data) {
                //重新获取我的卡项余额
                RxBus.get().post("UPDATE_MYCARDS", "");
                mView.stopWaiting();
                mView.statusSuccess();
            }

            @Override
            public void onError(Throwable e) {
                // An ApiException with a non-blank message shows that message. A message of
                // exactly "time" shows the timeout notice. Anything else shows the network toast.
                if (e instanceof ApiException && (!StringUtils.isTrimEmpty(e.getMessage()))) {
                    mView.showAlert("温馨提示", e.getMessage());

                } else if("time".equals(e.getMessage())) {
                    mView.showAlert("温馨提示", "请求超时");
                }else {
                    KHToast.error("网络异常，请检查网络连接!");
                }
                // Runs after every error branch, so the waiting state always ends.
                mView.stopWaiting();
            }
        });
    }

    @Override
    public void detachView() {
        super.detachView();
        mPersonalApiModel.detachView();
    }
}
