/*
 * Declares the contract between the pile detail screen and its presenter. View lists the callbacks
 * the screen offers: device details, billing rules, refund mode, dialogs, QR codes, moving to
 * charging, ending a refresh, and handing out raw byte commands. Presenter lists the requests the
 * screen can make, from detail and rule queries and binding changes to starting a charge. It also
 * has entry points that take incoming data as strings or raw bytes.
 */
package com.zallavia.ble.pile.details;

import com.zallavia.ble.pile.entity.BtRealDataVo;
import com.zallavia.ble.pile.entity.ChargeRealDataVo;
import com.zallavia.ble.pile.entity.PeakPingguRuleVo;
import com.zallavia.ble.pile.entity.SecretKeyLoginVo;
import com.zallavia.data.entity.BtRuleVo;
import com.zallavia.data.entity.ClientPermissions;
import com.zallavia.data.http.entity.Device;
import com.zallavia.data.http.entity.HistoryDataVo;
import com.zallavia.data.http.entity.PriceEntity;
import com.zallavia.data.http.entity.RefundMode;
import com.zallavia.library.base.BasePresenter;
import com.zallavia.library.base.BaseView;

import java.util.ArrayList;

public interface PileDetailContract {

    /**
     * The presenter calls back into the screen only through these methods, so a new screen must
     * implement all of them.
     */
    interface View extends BaseView {
        /**
         * 获取设备绑定权限
         *
         * @param clientPermissions
         */
        void ClientPermissions(ClientPermissions clientPermissions);

        /**
         * 显示设备详情
         *
         * @param device 设备详情
         */
        void showDeviceDetail(Device device);

        /**
         * 设备准备充电
         */
        void showStartChargingDialog();

        /**
         * 显示余额不足，重新充值提示弹窗
         *
         * @param balance: 账户余额
         */
        void showEmptyCardDialog(double balance);

        /**
         * 退款方式的显示
         *
         * @param refundMode
         */
        void loadRefundType(RefundMode refundMode);

        /**
         * 设置二维码
         *
         * @param qrCodeContent 二维码内容
         */
        void setQCode(String qrCodeContent);

        /**
         * 跳转至充电界面
         */
        void toCharging(ChargeRealDataVo chargeData);

        /**
         * 打开APP扫一扫接口
         */
        void scanOnResult(String scancode);

        /**
         * 结束刷新状态
         */
        void finishRefresh();

        /**
         * 显示蓝牙相关menu
         */
        void showBleMenu();


        /**
         * 隐藏蓝牙相关menu
         */
        void initBleMenu();

        //处理刷新
        void refresh();

        //退出当前页面
        void exit();

        /**
         * 是否接受到情侣账户绑定命令
         *
         * @return
         */
        boolean hasAuthorize();

        void relieveBindSucc();

        //设置绑定二维码消息
        void setQRCodeResult();

        //获取计费规则成功
        void deviceRule(ArrayList<PriceEntity> entity);

        //获取计费规则失败 设备失去总电源等原因导致
        void deviceDisabled(String message);

        void disBindingPileDialog();

        void showRelativeAccountDialog();

        //排序
        void orderResult(int[] order);

        /**
         * Delivers a success flag together with the order record, so an implementation should
         * check result before relying on historyDataVo.
         */
        void receiveOrderData(boolean result, HistoryDataVo historyDataVo);

        /**
         * Both this method and sendCmd hand the view a raw byte array. The bytes are built by the
         * caller, and the view receives them as they are.
         */
        void sendStartCharge(byte[] bytes);

        void loginResponse(SecretKeyLoginVo entity);

        /**
         * There are two ruleResponse overloads. The one that runs is chosen at compile time from
         * the static type of the argument, BtRuleVo or PeakPingguRuleVo.
         */
        void ruleResponse(BtRuleVo response);

        void ruleResponse(PeakPingguRuleVo response);

        //获取计费规则方案的失败
        void getCurrentRuleVersionError();

        void sendCmd(byte[] bytes);

        /**
         * The gun number is a single byte here, while the activity reads its gun number from an
         * int extra.
         */
        void UploadGunData(byte gunNo, BtRealDataVo btRealDataVo);
    }

    /**
     * Typed to this contract's View through BasePresenter, so only a PileDetailContract.View can
     * be attached.
     */
    interface Presenter extends BasePresenter<View> {

        /**
         * receiveLoginData and receiveOrderData take their input as a String, while receiveData
         * below takes raw bytes.
         */
        void receiveLoginData(String data);

        void receiveOrderData(String data);

        /**
         * 获取设备绑定权限
         */
        void getClientPermissions();

        /**
         * 根据设备sn码查询设备详情
         */
        void findDeviceDetail();


        void checkStartChargeEnable();//查询当前的充电状态

        /**
         * Takes the user id and serial number as arguments, whereas findDeviceDetail and
         * findDeviceRule take none and so must get the device from elsewhere.
         */
        void findRefundType(String userId, String serialNum);

        /**
         * 生成二维码
         *
         * @param serialNum  设备序列号
         */
        void bindPile(String serialNum, String userPhone);

        /**
         * 方法描述:更新绑定的桩
         */
        void bindFamilyUser(String serialNum, String item, String name);

        //获取当前充电设备规则
        void findDeviceRule();

        //开始充电
        void startCharge();

        //获取当前的规则版本
        void getCurrentRuleVersion(String serialNum, String pkdj);


        void resetCountDown();

        /**
         * Takes the serial number and a phone number, while relieveBindPile takes the serial
         * number and scanned QR codes.
         */
        void relieveFamilyUser(String serialNum, String userPhone);

        /**
         * 体外扫码解绑设备
         *
         * @param serialNum
         * @param qrCodes
         */
        void relieveBindPile(String serialNum, String qrCodes);


        /**
         * 校验是否是体外扫码绑定的扫码枪 而且不是自己绑定的设备，vip钱包支持家庭账户看到该信息
         *
         * @param qrCodes
         */

        void checkBinding(String qrCodes);

        void receiveData(byte[] bytes);

        /**
         * Both the command and its result arrive as strings.
         */
        void receiveSetRuleResult(String command, String result);
    }

}
