/*
 * Sends the chosen refund mode to PileApiModel, either by serial number and login name or by
 * account. Both methods use the same callback shape. On success the view stops waiting, shows a
 * success toast and closes itself. On failure it stops waiting and shows the ApiException's
 * message, or a generic network-error toast for any other Throwable.
 */
package com.zallavia.pile.withholding;

import com.zallavia.data.apiModel.PileApiModel;
import com.zallavia.data.http.exception.ApiException;
import com.zallavia.data.http.response.CommonSubscriber;
import com.zallavia.library.base.RxPresenter;
import com.zallavia.utils.tools.KHToast;

import javax.inject.Inject;

public class WithholdingPresenter extends RxPresenter<WithholdingContract.View>
        implements WithholdingContract.Presenter {
    @Inject
    PileApiModel mPileApiModel;

    @Inject
    public WithholdingPresenter() {
    }


    /**
     * status is the activity's userRefundMode as a string, "1" or "0", and phone receives the
     * login name.
     */
    public void setUserRefundMode(String serialNum, String phone, String status) {
        mPileApiModel.setUserRefundMode(serialNum, phone, status, new CommonSubscriber<Object>() {

            @Override
            public void onNext(Object o) {
                mView.stopWaiting();
                mView.showToast(2, "设置成功");
                mView.finishEx();

            }

            @Override
            public void onError(Throwable t) {
                // CommonSubscriber's own error handling runs before the view is updated.
                super.onError(t);
                mView.stopWaiting();
                if (t instanceof ApiException) {
                    KHToast.info(t.getMessage());
                } else {
                    KHToast.error("网络异常，请检查网络连接!");
                }
            }
        });
    }


    /**
     * Same flow as setUserRefundMode, but keyed only by account; the activity calls this only with
     * a non-null account.
     */
    public void setAccountRefundMode(String account, String status) {
        mPileApiModel.setAccountRefundMode(account, status, new CommonSubscriber<Object>() {

            @Override
            public void onNext(Object o) {
                mView.stopWaiting();
                mView.showToast(2, "设置成功");
                mView.finishEx();

            }

            @Override
            public void onError(Throwable t) {
                // As above, the base handler runs first, then the view stops waiting and the toast
                // depends on the error type.
                super.onError(t);
                mView.stopWaiting();
                if (t instanceof ApiException) {
                    KHToast.info(t.getMessage());
                } else {
                    KHToast.error("网络异常，请检查网络连接!");
                }
            }
        });
    }

}
