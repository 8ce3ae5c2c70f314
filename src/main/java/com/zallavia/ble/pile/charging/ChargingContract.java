/*
 * Defines both sides of the charging screen's model-view-presenter split. View lists the callbacks
 * the presenter uses to push login, rule, real-time, device, order, timing and network results to
 * the screen, plus the click handlers bound to its buttons. Presenter lists the requests the
 * screen makes, such as device detail, rules, real-time data, stopping a charge and order lookup.
 * Presenter extends BasePresenter typed on this View, so an implementation is bound to this
 * contract's View.
 */
package com.zallavia.ble.pile.charging;

import com.zallavia.ble.pile.entity.BtRealDataVo;
import com.zallavia.ble.pile.entity.ChargeRealDataVo;
import com.zallavia.ble.pile.entity.PeakPingguRuleVo;
import com.zallavia.ble.pile.entity.SecretKeyLoginVo;
import com.zallavia.data.entity.BtRuleVo;
import com.zallavia.data.entity.RealData;
import com.zallavia.data.http.entity.Device;
import com.zallavia.data.http.entity.HistoryDataVo;
import com.zallavia.data.http.entity.PriceEntity;
import com.zallavia.library.base.BasePresenter;
import com.zallavia.library.base.BaseView;

import java.util.ArrayList;

public interface ChargingContract {
    /**
     * realData and ruleResponse are overloaded on their argument type, so the compiler picks the
     * variant from the static type of the value passed.
     */
    interface View extends BaseView {
        void loginResponse(SecretKeyLoginVo secretKeyLoginVo);

        void ruleResponse(BtRuleVo ruleVo);

        void ruleResponse(PeakPingguRuleVo ruleVo);

        void realData(RealData realData);
        void findDeviceReallyData(RealData deviceRealData);
        void realData(ChargeRealDataVo chargeRealDataVo);
        void deviceDetail(Device device);

        void deviceRule(ArrayList<PriceEntity> rules);

        void initData();

        void updateChargeTime(int time);

        void updateChargeTimeRemaining(int timeRemaining);

        void chargeStopSuccess();

        void chargeStopFail();

        void deviceOnLine();

        void deviceOffLine(boolean whether);

        /**
         * android.view.View is written in full because inside this contract the simple name View
         * refers to the nested interface.
         */
        void stopCharge(android.view.View view);

        void chargingRule(android.view.View view);

        void servicePhone(android.view.View view);

        void receiveOrderData(boolean whether, HistoryDataVo data);

        void toOrderInfo(HistoryDataVo historyData);

        void noNet();

        //跳转充电记录
        void toChargeRecord();

        /**
         * 上传枪信息
         * @param btGunChannelBack
         * @param btRealDataVo
         */
        void UploadGunData(byte btGunChannelBack, BtRealDataVo btRealDataVo);
    }

    /**
     * Presenter methods take plain ids and keys rather than view objects, so implementations reach
     * the screen only through the View callbacks.
     */
    interface Presenter extends BasePresenter<ChargingContract.View> {
        void realData(RealData realData);

        void setData(String uid, int emsChargeState);

        void receiveData(byte[] data);

        void updateChargeTime(int changeTime);

        void updateChargeTimeRemaining(int timeRemaining);

        void stopCharge(String uid,String key,String gunId);

        void reset();
        //获取设备详情
        void findDeviceDetail(String deviceId);
        void findDeviceReallyData(String deviceId);

        void findDeviceRule(String deviceId);

        void stopTimeRun();

        void checkNetworkChanged();

        /**
         * The click listener type is also fully qualified, for the same reason as the View
         * parameters above.
         */
        void findOrderDetail(String orderNo, String deviceId, android.view.View.OnClickListener listener);
    }
}
