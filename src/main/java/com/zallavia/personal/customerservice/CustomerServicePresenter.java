/*
 * Loads the merchant list for the logged-in user and reports it to the view. On failure it passes
 * null, so the view can show its fallback list. The waiting indicator is shown before the request
 * and cleared in both outcomes.
 */
package com.zallavia.personal.customerservice;

import com.zallavia.data.DataManager;
import com.zallavia.data.apiModel.PersonalApiModel;
import com.zallavia.data.auth.Auth;
import com.zallavia.data.http.entity.Merchant;
import com.zallavia.data.http.response.CommonSubscriber;
import com.zallavia.library.base.RxPresenter;
import com.zallavia.library.di.scope.ActivityScope;
import com.zallavia.utils.tools.KHToast;

import java.util.List;

import javax.inject.Inject;

@ActivityScope
public class CustomerServicePresenter extends RxPresenter<CustomerServiceContract.View>
        implements CustomerServiceContract.Presenter {

    DataManager mDataManager;

    @Inject
    PersonalApiModel mPersonalApiModel;

    @Inject
    public CustomerServicePresenter(DataManager dataManager) {
        this.mDataManager = dataManager;

    }

    /**
     * Detaches the API model as well as the view when the screen goes away.
     */
    @Override
    public void detachView() {
        super.detachView();
        mPersonalApiModel.detachView();
    }

    /**
     * The request is keyed by the current user's login name, so Auth.getUser() must return a user
     * when this runs.
     */
    @Override
    public void loadCustomerServiceList(String consNo){

        mView.startWaiting("客服列表加载中");
        mPersonalApiModel.findMerchantList(Auth.getUser().getLoginName(), new CommonSubscriber<List<Merchant>>() {
            @Override
            public void onNext(List<Merchant> items) {
                // Reports success before handing the list over, then hides the waiting indicator.
                mView.statusSuccess();
                mView.initCustomerServiceList(items);
                mView.stopWaiting();
            }

            @Override
            public void onError(Throwable e) {
                mView.stopWaiting();
                KHToast.error("客服列表获取失败，请检查网络后重试");
                mView.initCustomerServiceList(null);
            }
        });
    }

}
