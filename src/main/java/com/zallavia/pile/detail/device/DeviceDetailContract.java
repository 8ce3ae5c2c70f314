/*
 * Declares the view and presenter roles for a device detail screen. The presenter exposes requests
 * for device detail, charge and discharge start, battery check, websocket state, settings write
 * and read, refund type and device rule. The view exposes callbacks that take results such as
 * Device, FactoryParamModel, RefundMode and a list of PriceEntity, along with refresh and failure
 * signals.
 */
package com.zallavia.pile.detail.device;

import com.zallavia.data.http.entity.Device;
import com.zallavia.data.http.entity.FactoryParamModel;
import com.zallavia.data.http.entity.PriceEntity;
import com.zallavia.data.http.entity.RefundMode;
import com.zallavia.library.base.BasePresenter;
import com.zallavia.library.base.BaseView;
import com.zallavia.pile.detail_appbar.dialog.FactorySettingsInfo;

import java.util.ArrayList;

public interface DeviceDetailContract {

    interface View extends BaseView{

        void showDeviceDetail(Device device);

        void showEmptyCardDialog(double balance);

        void showStartChargingDialog();

        /**
         * Both flags are passed through unchanged, and resultPileSetting receives the same isRead
         * flag next to its model.
         */
        void onpPileSetting(boolean ret, boolean isRead);

        void resultPileSetting(FactoryParamModel factoryParamModel, boolean isRead);

        void onStartFail();

        void loadRefundType(RefundMode refundMode);

        void refresh();

        void finishRefresh();
        //设备禁用
        void deviceDisabled();

        void deviceRule(ArrayList<PriceEntity> list);
    }

    interface Presenter extends BasePresenter<View>{

        // 获取设备详情
        void findDeviceDetail(boolean showDialog);

        void resetCountDown();

        void startCharge();

        void startDisCharge();

        void checkStartChargeEnable();

        void checkStartDisChargeEnable();

        void batteryCheck();

        void websocketOpen();

        /**
         * This is the only presenter method here that returns a value; every other one is void.
         */
        boolean isWebsocketClose();

        void pileSetting(FactorySettingsInfo settings);

        /**
         * Uses the name as spelled; isUserOperation is its only argument.
         */
        void readDileSetting(boolean isUserOperation);

        void findRefundType(String deviceCode, String paramValue);

        void findDeviceRule();

    }

}
