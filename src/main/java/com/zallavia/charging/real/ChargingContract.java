/*
 * Declares the view and presenter roles of the charging screen: View lists what the screen must
 * show or react to, Presenter what it may request. Presenter extends BasePresenter typed by this
 * View, tying any presenter to this screen's view type. Several names appear on both sides, such
 * as findDeviceReallyData, realData, stopCharge and updateChargeTime, pairing a presenter request
 * with a view callback of the same name.
 */
package com.zallavia.charging.real;

import com.zallavia.data.entity.RealData;
import com.zallavia.data.http.entity.Device;
import com.zallavia.data.http.entity.PriceEntity;
import com.zallavia.library.base.BasePresenter;
import com.zallavia.library.base.BaseView;

import java.util.ArrayList;

public interface ChargingContract {

    interface View extends BaseView {
        /**
         * Overloaded: this form carries only a success flag, the next one the fetched data.
         */
        void findDeviceReallyData(boolean result);

        void findDeviceReallyData(RealData realData);

        void realData(RealData realData);

        void deviceOnLine();

        void deviceOffLine(boolean updateUi);

        void toChargeRecord();

        /**
         * These three View-taking methods match the click handlers ChargingActivity_ViewBinding
         * wires to the rule, phone and option views.
         */
        void chargingRule(android.view.View view);

        void servicePhone(android.view.View view);

        void stopCharge(android.view.View view);

        void updateChargeTime(int value);

        void updateChargeTimeRemaining(int value);

        void initData();

        void deviceDetail(Device device);

        void deviceRule(ArrayList<PriceEntity> data);

        void chargeStopSuccess();

        void chargeStopFail();

        void exit();

        void noNet();
    }

    interface Presenter extends BasePresenter<View> {
        void setData(String orderId, String gunNo);

        void openSocket(String deviceId, String gunCode);

        void closeSocket();

        /**
         * Unlike the other requests, this one also takes a click listener from the caller.
         */
        void findOrderDetail(String orderId, String gunCode, android.view.View.OnClickListener listener);

        void findDeviceReallyData(String gunCode);

        void findGunReallyData(String orderId, String deviceId, String gunCode);

        void stopCharge(String orderId, String gunCode, String deviceId);

        void realData(RealData realData);

        void updateChargeTime(int value);

        void updateChargeTimeRemaining(int value);

        void checkNetworkChanged();

        void findDeviceDetail(String deviceId);

        void findDeviceRule(String deviceId);

        void reset();
    }
}
