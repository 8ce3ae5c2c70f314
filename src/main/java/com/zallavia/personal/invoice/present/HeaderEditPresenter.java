/*
 * Validates an invoice header and sends it to the server, as an update when editing or as a new
 * save otherwise. Validation runs in order: company name, then taxpayer number presence, then its
 * format. The first failure shows a toast and stops. Both requests show a waiting indicator, call
 * subimtResult(true) on success, and on failure only stop waiting and show a toast.
 */
package com.zallavia.personal.invoice.present;

import com.zallavia.data.DataManager;
import com.zallavia.data.apiModel.PersonalApiModel;
import com.zallavia.data.auth.Auth;
import com.zallavia.data.http.entity.InvoiceHeadersInfo;
import com.zallavia.data.http.exception.ApiException;
import com.zallavia.data.http.response.CommonSubscriber;
import com.zallavia.library.base.RxPresenter;
import com.zallavia.library.common.APP;
import com.zallavia.personal.R;
import com.zallavia.personal.invoice.contract.HeaderEditContract;
import com.zallavia.utils.tools.KHDataUtils;
import com.zallavia.utils.tools.KHToast;

import javax.inject.Inject;

public class HeaderEditPresenter extends RxPresenter<HeaderEditContract.View> implements HeaderEditContract.Presenter {
    /**
     * Set by HeaderEditPresenter_MembersInjector after the constructor returns, so it is null
     * inside the constructor.
     */
    @Inject
    PersonalApiModel mPersonalApiModel;
    DataManager mDataManager;

    @Inject
    public HeaderEditPresenter(DataManager dataManager) {
        this.mDataManager = dataManager;
    }

    @Override
    public void detachView() {
        super.detachView();
        // The model is detached as well as the view, so pending callbacks in the model no longer
        // target the detached view.
        mPersonalApiModel.detachView();//解绑view和model
    }

    @Override
    public void subimtHeaderInfo(boolean isEdit, InvoiceHeadersInfo headersInfo) {
        // A logged-out user gets no feedback; the call simply returns before any validation.
        if (!Auth.isLogin()){
            return;
        }
        if (KHDataUtils.isEmpty(headersInfo.getEnterprise())){
            KHToast.info("企业名称不能为空!");
            return;
        }else if (KHDataUtils.isEmpty(headersInfo.getNsrsbh())){
            KHToast.info("纳税人识别号不能为空！");
            return;
        }else if (!isTaxpayerIdentificationNumber(headersInfo.getNsrsbh())){
            KHToast.info("纳税人识别号格式错误");
            return;
        }
        // The edit flag selects updateInvoiceTitle versus saveInvoiceTitle. Only the waiting text
        // differs between the two branches.
        if (isEdit){
            // If the user or user id is missing, nothing is sent and no waiting indicator is
            // shown.
            if (Auth.isLogin() && Auth.getUser() != null && Auth.getUser().getId() != null) {
                mView.startWaiting(APP.getInstance().getString(R.string.tip_waiting_for_update));
                mPersonalApiModel.updateInvoiceTitle( Auth.getUser().getId() + "", headersInfo, new CommonSubscriber<Object>(mView) {
                    @Override
                    public void onNext(Object result) {

                        mView.stopWaiting();
                        mView.subimtResult(true);

                    }

                    // An ApiException shows the server's message and any other error shows a
                    // generic network toast. subimtResult is not called with false here.
                    @Override
                    public void onError(Throwable e) {
                        mView.stopWaiting();
                        if (e instanceof ApiException){
                            KHToast.info(e.getMessage());
                        }else {
                            KHToast.error("网络异常，请检查网络连接!");
                        }


                    }
                });
            }
        }else {
            if (Auth.isLogin() && Auth.getUser() != null && Auth.getUser().getId() != null) {
                mView.startWaiting(APP.getInstance().getString(R.string.tip_waiting_for_submit));
                mPersonalApiModel.saveInvoiceTitle( Auth.getUser().getId() + "", headersInfo, new CommonSubscriber<Object>(mView) {
                    @Override
                    public void onNext(Object result) {
                        mView.stopWaiting();
                        mView.subimtResult(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.stopWaiting();
                        if (e instanceof ApiException){
                            KHToast.info(e.getMessage());
                        }else {
                            KHToast.error("网络异常，请检查网络连接!");
                        }

                    }
                });
            }
        }

    }

    /**
     * Accepts exactly 18 characters: two from digits and the uppercase letters A–H, J–N, P, Q, R,
     * T, U, W, X, Y, then six digits, then ten more from the first set. For example,
     * "91350100M000100Y43" matches, but lowercase letters or I, O, S, V, Z fail.
     */
    private boolean isTaxpayerIdentificationNumber(String tax) {  //公司纳税人识别号
        String patten = "^[0-9A-HJ-NPQRTUWXY]{2}\\d{6}[0-9A-HJ-NPQRTUWXY]{10}$";
        return tax.matches(patten);
    }
}
