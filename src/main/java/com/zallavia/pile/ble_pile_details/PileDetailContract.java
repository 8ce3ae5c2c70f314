/*
 * Defines both halves of the pile detail screen's view-presenter contract. View lists the
 * callbacks the presenter uses to push results to the screen, such as device details, price rules,
 * login results, real-time gun data and raw command bytes. Presenter lists the entry points the
 * screen calls with received bytes or JSON and with user actions such as binding, unbinding and
 * starting a charge. Presenter extends BasePresenter typed to this View, which ties each presenter
 * to this screen's callbacks.
 */
package com.zallavia.pile.ble_pile_details;

import com.zallavia.data.entity.ClientPermissions;
import com.zallavia.data.http.entity.Device;
import com.zallavia.data.http.entity.HistoryDataVo;
import com.zallavia.data.http.entity.PriceEntity;
import com.zallavia.data.http.entity.RefundMode;
import com.zallavia.library.base.BasePresenter;
import com.zallavia.library.base.BaseView;
import com.zallavia.pile.blespp.entity.BtRealDataVo;
import com.zallavia.pile.blespp.entity.ChargeRealDataVo;
import com.zallavia.pile.blespp.entity.SecretKeyLoginVo;
import com.zallavia.pile.blespp.util.PeakPingguRuleVo;

import java.util.ArrayList;

public interface PileDetailContract {

    interface View extends BaseView {
        void setQCode(String qcodeUrl);

        void setQRCodeResult(); //二维码绑定设备成功

        void scanOnResult(String result);

        void loginResponse(SecretKeyLoginVo loginResponseData);

        /**
         * Receives the parsed real-time data for one gun, identified by its index byte.
         */
        void UploadGunData(byte gunIndex, BtRealDataVo dataVo);

        /**
         * hasAuthorize is the only View method that returns a value, so the presenter can query
         * the screen as well as notify it.
         */
        boolean hasAuthorize();

        void exit();

        void refresh();

        void orderResult(int[] ends);

        void showDeviceDetail(Device deviceBean);

        void deviceDisabled(String s);

        void ClientPermissions(ClientPermissions clientPermissions); //客户权限

        void relieveBindSucc(); //设备解绑成功

        void receiveOrderData(boolean canCharge, HistoryDataVo dataVo); //预约充电

        void deviceRule(ArrayList<PriceEntity> priceList);

        void ruleResponse(PeakPingguRuleVo dataVo); // 峰平谷

        void showRelativeAccountDialog(); //展示关联账户弹窗

        void showEmptyCardDialog(double sum); //无卡弹窗

        void toCharging(ChargeRealDataVo dataVo);

        void loadRefundType(RefundMode refundModeBean);

        /**
         * sendCmd and sendStartCharge both take a raw byte array rather than a typed command.
         */
        void sendCmd(byte[] cmd);

        void sendStartCharge(byte[] cmd);

        void ecportDataStart(int allPackage, int[] data);

        void finishRefresh();

        void disBindingPileDialog();

        void initBleMenu();

        void showBleMenu();

        void getCurrentRuleVersionError();
        void showStartChargingDialog(); //开始充电弹窗
    }

    interface Presenter extends BasePresenter<View> {

        /**
         * Raw bytes arrive here, while the next four methods take JSON strings.
         */
        void receiveData(byte[] data);

        void receiveLoginData(String json);

        void receiveOrderData(String json);

        void receiveRecordExportData(String json);

        void receiveSetRuleResult(String ruleVersion, String result);

        void getClientPermissions(); //获取客户权限

        void checkStartChargeEnable();

        void getCurrentRuleVersion(String deviceCode, String ruleVersion);

        void bindFamilyUser(String familyPhone, String gunNo, String deviceCode); // 关联

        void startCharge(); // 开始充电接口

        void bindPile(String bindCode, String code); // 绑定设备

        void relieveBindPile(String bindCode, String bindRela); // 解绑设备

        void relieveFamilyUser(String userCode, String detail); // 关联后，解除关联

        void findDeviceDetail(); // 获取详情

        void findDeviceRule();

        void findRefundType(String no, String code);

        void checkBinding(String code);

        void resetCountDown();
    }
}
