/*
 * Declares the two sides of the real-time charging screen. One side is what the screen can show or
 * do. The other is the operations its presenter offers, from loading device details and pricing to
 * opening a socket and stopping a charge.
 */
package com.zallavia.charging.real_charging;

import com.zallavia.data.entity.RealData;
import com.zallavia.data.http.entity.Device;
import com.zallavia.data.http.entity.PriceEntity;
import com.zallavia.library.base.BasePresenter;
import com.zallavia.library.base.BaseView;

import java.util.ArrayList;

public interface RealChargingContract {

  /**
   * Methods taking android.view.View are click handlers, written with the full type because the
   * simple name View here means this interface.
   */
  interface View extends BaseView{

    void realData(RealData data);
    void updateChargeTime(long time);
    void toChargeRecord();
    void chargingRule(android.view.View view);
    void servicePhone(android.view.View view);
    void stopCharge(android.view.View view);
    void deviceDetail(Device deviceDetail);
    void deviceRule(ArrayList<PriceEntity> data );
    void findDeviceReallyData(boolean isFind);
    void showCommunicationAbnormal();

    void showDeviceCommunicationAbnormal();
    void chargeStopSuccess();
    void chargeStopFail();

    void deviceOffLine(boolean onLine);
    void deviceOnLine();
    void getOrderTimeOut();
    void showDeviceOffLine();
    void onWaitTip(boolean show);
    void exit();
  }

  /**
   * Bound to the View above through BasePresenter's type parameter.
   */
  interface Presenter extends BasePresenter<View>{

    /**
     * Takes the device and gun identifiers along with an initial RealData snapshot.
     */
    void initData(String deviceId, String gunId, RealData data);
    void findDeviceDetail(String deviceId);
    void findDeviceRule(String gunSn);
    void realData(RealData data);
    void updateChargeTime(int time);
    void stopCharge(String deviceId,String gunId, String gunSn);
    void reset();
    void openSocket(String deviceId,String gunId);
    void findGunReallyData(String gunSn,String deviceId,String gunId);
    void closeSocket();
    void waitCommunicationNormal();
    boolean websocketIsCloase();
    boolean inFinishingBill();
    void onPause(boolean pause);
  }


}
