/*
 * Fetches order and device details for the charge detail screen and forwards the results to the
 * attached view. findOrderDetail shows a loading state first. On success it hides that state and
 * passes on the Order; on error it hides it, reports the failure, and toasts either the API error
 * message or a network message. detachView releases both API models after the base detach.
 */
package com.zallavia.charging.record.info;

import com.zallavia.data.DataManager;
import com.zallavia.data.apiModel.ChargingApiModel;
import com.zallavia.data.apiModel.PileApiModel;
import com.zallavia.data.http.entity.Device;
import com.zallavia.data.http.entity.Order;
import com.zallavia.data.http.exception.ApiException;
import com.zallavia.data.http.response.CommonSubscriber;
import com.zallavia.library.base.RxPresenter;
import com.zallavia.library.di.scope.ActivityScope;
import com.zallavia.library.utils.CountDownTimerUtils;
import com.zallavia.utils.tools.KHToast;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@ActivityScope
public class ChargeInfoPresenter extends RxPresenter<ChargeInfoContract.View> implements ChargeInfoContract.Presenter {
    @Inject
    ChargingApiModel mChargingApiModel;
    @Inject
    PileApiModel mPileApiModel;
    private DataManager mDataManager;
    private List<CountDownTimerUtils> autoRelease = new ArrayList<>();

    /**
     * Only DataManager comes through the constructor; the two API models are set by field
     * injection after construction.
     */
    @Inject
    public ChargeInfoPresenter(
            DataManager dataManager) {
        mDataManager = dataManager;
    }

    @Override
    public void detachView() {
        super.detachView();
        mChargingApiModel.detachView();
        mPileApiModel.detachView();
    }

    @Override
    public void findOrderDetail(String orderNum, String serialnum) {
        // The loading state is shown before the request, and both callbacks below hide it again.
        mView.orderDetailLoading(true);
        mChargingApiModel.findOrderDetail(orderNum, serialnum, new CommonSubscriber<Order>() {
            @Override
            public void onNext(Order order) {
                mView.orderDetailLoading(false);
                mView.orderDetail(order);
            }

            @Override
            public void onError(Throwable e) {
                mView.orderDetailLoading(false);
                mView.orderDetailFail();
                // An ApiException carries a message to show as info; any other error gets a fixed
                // network-failure toast.
                if (e instanceof ApiException) {
                    // orderDetailFail above starts the view's failure handling, including the
                    // delayed auto exit.
                    KHToast.info(e.getMessage());
                } else {
                    KHToast.error("网络异常，请检查网络连接!");
                }
            }
        });

    }

    /**
     * api:获取桩详情
     *
     * @param serialnum
     */
    @Override
    public void findDeviceDetail(final String serialnum) {
        // Only onNext is overridden here, so failures are left to CommonSubscriber, and no loading
        // state is shown.
        mPileApiModel.findDeviceDetail(serialnum, new CommonSubscriber<Device>() {
            @Override
            public void onNext(Device device) {
                mView.deviceDetail(device);
            }
        });
    }
}
