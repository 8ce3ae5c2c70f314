/*
 * Presenter for the find-pile screen that looks up a device by serial, reacts to scan and
 * login-check events from RxBus, and pushes the outcomes to the attached view. attachView
 * registers with the bus and detachView unregisters and detaches both API models, so the
 * subscriber methods only fire between those two calls. Device lookups complete asynchronously
 * through CommonSubscriber callbacks, each of which ends the view's waiting state.
 */
package com.zallavia.pile.findPile;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.zallavia.data.DataManager;
import com.zallavia.data.apiModel.PersonalApiModel;
import com.zallavia.data.apiModel.PileApiModel;
import com.zallavia.data.auth.Auth;
import com.zallavia.data.entity.ScanOnResult;
import com.zallavia.data.http.entity.Device;
import com.zallavia.data.http.exception.ApiException;
import com.zallavia.data.http.response.CommonSubscriber;
import com.zallavia.library.base.RxPresenter;
import com.zallavia.utils.tools.KHToast;

import javax.inject.Inject;

public class FindPilePresenter extends RxPresenter<FindPileContract.View> implements FindPileContract.Presenter {

    /**
     * These fields are filled after construction by the members injector, so they are null inside
     * the constructor.
     */
    @Inject
    public DataManager mDataManager;

    @Inject
    public PileApiModel pileApiModel;

    @Inject
    public PersonalApiModel mPersonalApiModel;

    @Inject
    public FindPilePresenter() {
    }


    @Override
    public void attachView(FindPileContract.View mView) {
        super.attachView(mView);
        // Registration activates the @Subscribe methods below; without it, scanOnResult and
        // LoginResult never run.
        RxBus.get().register(this);
    }

    @Override
    public void detachView() {
        super.detachView();
        pileApiModel.detachView();
        mPersonalApiModel.detachView();
        RxBus.get().unregister(this);
    }


    /*************************************************************************************
     *********************************  处理业务  ******************************************
     *************************************************************************************/


    @Override
    public void findDeviceDetail(String finalResult) {
        // On success the view stops waiting and opens the detail screen for the returned device.
        pileApiModel.findDeviceDetail(finalResult, new CommonSubscriber<Device>() {
            @Override
            public void onNext(Device findPileEntity) {
                mView.stopWaiting();
                mView.toDeviceDetail(findPileEntity);
            }

            @Override
            public void onError(Throwable e) {
                // Errors take one of three routes. An ApiException carrying the disabled-device
                // message calls deviceDisabled. Any other non-empty ApiException message is shown
                // as a toast. An empty message, or any other exception type, calls
                // toDeviceDetail(null).
                super.onError(e);
                mView.stopWaiting();
                if (e instanceof ApiException) {
                    // The comparison is exact, so a message that differs by even one character
                    // goes to the toast branch instead.
                    if (e.getMessage().equals("该设备已禁用")) {
                        mView.deviceDisabled();

                    } else {
                        if (e.getMessage().length() > 0) {
                            if (mView != null) {
                                mView.stopWaiting();
                            }
                            KHToast.info(e.getMessage());
                        } else {
                            mView.toDeviceDetail(null);
                        }
                    }
                } else {
                    mView.toDeviceDetail(null);
                }
            }
        });
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {
            @Tag("scanOnResult")
    })
    public void scanOnResult(ScanOnResult scanOnResult) {
        // For QR-code scans the view gets the parsed serial number; for other scan types it gets
        // the raw result text.
        if (scanOnResult.isQR_CODE()){
            mView.scanOnResult(scanOnResult.getSerialnum());
        }else {
            mView.scanOnResult(scanOnResult.getResult());

        }

    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {
            @Tag("CHECK_LOGIN_RESULT")
    })
    public void LoginResult(Object object) {

        // The event can arrive with no view attached, and in that case nothing is updated.
        if (mView == null){
            return;
        }
        if (Auth.isLogin()) {

            // While charging with orders, the order count is passed along, so two orders give
            // chargingNow(true, 2). A null or empty order list uses the one-argument form.
            if (Auth.getUser().getCharging()) {
                //正在充电
                if (Auth.getUser().getOrderVoList()!=null && Auth.getUser().getOrderVoList().size()>0){
                    mView.chargingNow(true,Auth.getUser().getOrderVoList().size());
                }else {
                    mView.chargingNow(true);
                }
            } else {
                //未充电
                mView.chargingNow(false);
            }
        } else {
            //未登录
            mView.setClientbulletin(null);
            // When logged out, the bulletin is cleared and the screen is shown as not charging.
            mView.chargingNow(false);

        }
    }
}
