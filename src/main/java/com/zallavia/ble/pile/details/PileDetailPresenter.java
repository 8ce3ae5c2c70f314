/*
 * Presenter for a charging-pile detail screen that links a Bluetooth connection to the pile, the
 * backend API models and the view. Raw Bluetooth frames enter receiveData, which dispatches on the
 * command byte, parses the frame with AnalysisService, updates the view and, for several commands,
 * uploads a hex copy to the server. Server calls such as binding, family users, rule refresh and
 * start-charge show a waiting state and clear it in their callbacks. Shared fields (device,
 * serialNum, mCard, mGun, the two order numbers and the waiting flags) tie the start-charge flow
 * together: checkStartChargeEnable, then startCharge, then the 0x87 reply starts a timeout. The
 * presenter registers on RxBus in its constructor, unregisters in detachView and registers again
 * when device details load.
 */
package com.zallavia.ble.pile.details;

import android.util.Log;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.zallavia.ble.pile.entity.BtRealDataVo;
import com.zallavia.ble.pile.entity.ChargeRealDataVo;
import com.zallavia.ble.pile.entity.PeakPingguRuleVo;
import com.zallavia.ble.pile.entity.StartStopChargeResultVo;
import com.zallavia.ble.pile.operations.print.printConfig;
import com.zallavia.ble.pile.utils.AnalysisService;
import com.zallavia.ble.pile.utils.SerialPortUtil;
import com.zallavia.data.DataManager;
import com.zallavia.data.apiModel.ChargingApiModel;
import com.zallavia.data.apiModel.PileApiModel;
import com.zallavia.data.auth.Auth;
import com.zallavia.data.config.Config;
import com.zallavia.data.constants.OrderConstants;
import com.zallavia.data.entity.BtFamilyUser;
import com.zallavia.data.entity.BtRuleVo;
import com.zallavia.data.entity.BtUserRegister;
import com.zallavia.data.entity.ClientPermissions;
import com.zallavia.data.entity.RealData;
import com.zallavia.data.entity.ScanOnResult;
import com.zallavia.data.http.entity.Card;
import com.zallavia.data.http.entity.Device;
import com.zallavia.data.http.entity.Gun;
import com.zallavia.data.http.entity.HistoryDataVo;
import com.zallavia.data.http.entity.Order;
import com.zallavia.data.http.entity.PriceEntity;
import com.zallavia.data.http.entity.RefundMode;
import com.zallavia.data.http.entity.sendStartChargeCmdVo;
import com.zallavia.data.http.exception.ApiException;
import com.zallavia.data.http.response.CommonSubscriber;
import com.zallavia.data.route.RouterMgr;
import com.zallavia.library.base.RxPresenter;
import com.zallavia.library.common.APP;
import com.zallavia.library.common.Constants;
import com.zallavia.library.utils.CountDownTimerUtils;
import com.zallavia.utils.tools.KHClickUtils;
import com.zallavia.utils.tools.KHNetUtils;
import com.zallavia.utils.tools.KHToast;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Holds screen state in public fields that the view reads and writes directly, so their values can
 * change outside these methods.
 */
public class PileDetailPresenter extends RxPresenter<PileDetailContract.View> implements PileDetailContract.Presenter {

    /**
     * Used for order polling, socket closing and repair requests. The other injected model does
     * everything that talks to the pile's server endpoints.
     */
    @Inject
    @Singleton
    public ChargingApiModel mChargingApiModel;
    @Inject
    public PileApiModel pileApiModel;
    @Inject
    RouterMgr mRouterMgr;
    /**
     * Last device detail loaded by findDeviceDetail. When serialNum is null, findDeviceDetail and
     * findDeviceRule take the serial from here, so at least one of the two must be set first.
     */
    public Device device;
    /**
     * Serial used for uploads of real-time data, gun data, start/stop results and rule results. It
     * is also used for the device queries when it is not null.
     */
    public String serialNum;
    /**
     * First account of the device's account list. checkStartChargeEnable resets it and checks it,
     * and startCharge reads it without a null check.
     */
    public Card mCard;
    /**
     * Selected gun. startCharge reads its gun number, so it must be set before charging starts.
     */
    public Gun mGun;
    /**
     * 启动或结束充电订单
     */
    public String orderNum;
    //分析指令的工具类
    public AnalysisService mAnalysisService;
    public int selectPosition = -1;
    /**
     * Order number returned by the server when the start-charge command is built. It is separate
     * from orderNum, which comes from the pile's 0x87 reply, and it is used only by applyRepair().
     */
    public String orderNumber = "";
    public int logType = 0;
    /**
     * When 0, the raw 0x87 start/stop result frame is also uploaded to the server.
     */
    public int PileType = 0;
    public boolean hasNet = false;
    /**
     * Set to true only when order polling sees a charging status.
     */
    public boolean orderStatusSuccess = false;
    /**
     * Read by the start-timeout callback. When true, the timeout alert is suppressed.
     */
    public boolean toChargeActivity = false;
    /**
     * True while waiting for the pile to start after a successful 0x87 result. While it is set,
     * login replies do not dismiss the waiting dialog, so that dialog stays up until the timeout
     * or a state change.
     */
    public boolean waitingToChargeActivity = false;
    List<String> mLogList;
    /**
     * Timer that detachView cancels. resetCountDown replaces it, while the start timeout in
     * receiveData uses its own local reference.
     */
    CountDownTimerUtils countDownTimer;
    DataManager mDataManager;

    @Inject
    public PileDetailPresenter(DataManager dataManager) {
        this.mDataManager = dataManager;
        this.countDownTimer = CountDownTimerUtils.getCountDownTimer();
        mAnalysisService = new AnalysisService();
        RxBus.get().register(this);
    }

    @Override
    public void attachView(PileDetailContract.View view) {
        super.attachView(view);
    }

    @Override
    public void detachView() {
        // Both API models are detached and the timer is cancelled so that late callbacks do not
        // reach a view that is gone.
        super.detachView();
        mChargingApiModel.detachView();
        pileApiModel.detachView();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The hasRegistered check avoids unregistering twice, because findDeviceDetail may
        // register again after construction.
        if (RxBus.get().hasRegistered(this)) {
            RxBus.get().unregister(this);
        }
    }

    /**
     * 蓝牙数据接收处理
     */
    @Override
    public void receiveData(byte[] readBytes) {
        // Byte 4 of the frame is the command code. Masking with 0xFF gives 0..255, so cases such
        // as 0x87 or 0x9D match; a signed byte 0x87 would be -121. Frames shorter than five bytes
        // throw here, before the view check.
        int cmd = readBytes[4] & 0xFF;
        // The command byte is read first, but nothing is dispatched once the view is detached.
        if (mView == null) {
            return;
        }
        switch (cmd) {
            // 0x09 has no statements and falls through, so it is handled exactly like 0x1C.
            case 0x09:
                //订单数据
            case 0x1C:
                Log.i("Bluetoothle ", "充电订单数据:");
                StringBuilder builder = new StringBuilder();
                // Each byte becomes two uppercase hex digits and a space. For example, bytes 0x0A,
                // 0xFF give "0A FF " with a trailing space. This text form is what the upload
                // endpoints receive.
                for (int i = 0, count = readBytes.length; i < count; i++) {
                    builder.append(String.format("%02X ", readBytes[i]));
                }
                receiveOrderData(builder.toString());
                break;
            case 0x87:
                //启动或结束充电结果指令通知
                if (PileType == 0) {
                    StringBuilder build = new StringBuilder();
                    for (int i = 0, count = readBytes.length; i < count; i++) {
                        build.append(String.format("%02X ", readBytes[i]));
                    }
                    // The upload result is only logged. The local parsing below runs whether the
                    // upload succeeds or not.
                    pileApiModel.receiveStartStopChargeResult(serialNum, build.toString(), new CommonSubscriber() {
                        @Override
                        public void onNext(Object o) {
                            Log.i("Bluetoothle 启动状态上传", "启动状态上传成功");
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            Log.i("Bluetoothle 启动状态上传", "启动状态上传失败");
                        }
                    });
                }
                // The waiting dialog is closed first, and then either reopened for the start wait
                // or replaced by a failure alert.
                StartStopChargeResultVo vo = mAnalysisService.receiveStartStopChargeResult(readBytes);
                mView.stopWaiting();
                // A result of 1 means the start was accepted. The pile's serial number becomes
                // orderNum, and a timeout watches for the move to the charging screen. The return
                // skips the failure alert below.
                if (vo.getResult() == 1) {
                    orderNum = vo.getSerialNumber();
                    mView.startWaiting("等待设备启动");
                    waitingToChargeActivity = true;
                    // The timer is taken from CountDownTimerUtils here and not stored in
                    // countDownTimer, so detachView does not cancel this timer. Its callback
                    // therefore re-checks mView itself.
                    CountDownTimerUtils timer = CountDownTimerUtils.getCountDownTimer().setFinishDelegate(new CountDownTimerUtils.FinishDelegate() {
                        @Override
                        public void onFinish() {
                            if (PileDetailPresenter.this.mView == null) return;
                            // The alert appears only if the view never moved to charging and no
                            // other code cleared the waiting flag during the countdown.
                            if (!PileDetailPresenter.this.toChargeActivity && PileDetailPresenter.this.waitingToChargeActivity) {
                                ((PileDetailContract.View) PileDetailPresenter.this.mView).stopWaiting();
                                waitingToChargeActivity = false;
                                ((PileDetailContract.View) PileDetailPresenter.this.mView).showAlert("设备启动超时", "请检查枪状态后重试");
                            }
                        }
                    });
                    // The timeout is 60 times Constants.MILLISECOND and starts right away.
                    timer.setMillisInFuture(60 * Constants.MILLISECOND).start();
                    return;
                }
                // Each failure code maps to a message under a common title. Code 3 also replaces
                // the title, and unknown codes fall to the default message.
                String msg = "";
                String title = "启动充电失败";
                switch (vo.getFailReason()) {
                    case 0:
                        msg = "正常";
                        break;
                    case 1:
                        msg = "秘钥错误";
                        break;
                    case 2:
                        msg = "余额不足";
                        break;
                    case 3:
                        title = "枪未连接";
                        msg = "请将充电枪与汽车连接";
                        break;
                    case 4:
                        msg = "枪被占用";
                        break;
                    case 5:
                        msg = "系统故障";
                        break;
                    case 6:
                        msg = "账号不匹配";
                        break;
                    case 7:
                        msg = "系统升级中";
                        break;
                    default:
                        msg = "未知原因";
                        break;
                }
                vo.getFailReason();
                mView.showAlert(title, msg);
                break;
            case 0x81:
                // A login reply must not close the dialog of a pending start. See
                // waitingToChargeActivity.
                if (!waitingToChargeActivity) {
                    mView.stopWaiting();
                }
                mView.finishRefresh();
                mView.loginResponse(mAnalysisService.receiveLogin(readBytes));
                // The same frame is uploaded as a hex string from bytesToHexStringEmpty, which
                // differs from the StringBuilder formatting used for the other commands.
                receiveLoginData(SerialPortUtil.bytesToHexStringEmpty(readBytes));
                break;
            case 0x08:
                //充电实时数据指令解析
                mView.stopWaiting();
                // Real-time data is uploaded only when the network is available. Parsing and
                // passing the data to the view happen in both cases.
                if (KHNetUtils.isNetworkAvailable(APP.getInstance())) {
                    StringBuilder build = new StringBuilder();
                    for (int i = 0, count = readBytes.length; i < count; i++) {
                        build.append(String.format("%02X ", readBytes[i]));
                    }
                    receiveRealData(build.toString());
                }
                ChargeRealDataVo chargeRealDataVo1 = mAnalysisService.receiveChargeRealData(readBytes);
                mView.toCharging(chargeRealDataVo1);
                Log.i("Bluetoothle ", "充电实时数据:" + chargeRealDataVo1.toString());
                break;
            case 0x97:
                //订单指令结果
                mView.stopWaiting();
                int[] ret = mAnalysisService.receiveOrderCmdResult(readBytes);
                mView.orderResult(ret);
                break;
            case 0x8D:
                String qCode1 = mAnalysisService.receiveQRCode(readBytes);
                mView.setQCode(qCode1);
                break;
            case 0x8E:
                //设置二维码指令结果通知
                mView.stopWaiting();
                if (mAnalysisService.receiveQRCodeResult(readBytes) == 1) {
                    mView.showToast(2, "设置成功！");
                    mView.setQRCodeResult();
                } else {
                    mView.showToast(3, "设置失败，请重试！");
                }
                break;
            case 0x13:
                BtRealDataVo data = mAnalysisService.receiveUploadGunData(readBytes);
                // Byte 5 is passed raw as the gun status next to the parsed data.
                byte gunStatus = readBytes[5];
                mView.UploadGunData(gunStatus, data);
                StringBuilder buil = new StringBuilder();
                for (int i = 0, count = readBytes.length; i < count; i++) {
                    buil.append(String.format("%02X ", readBytes[i]));
                }
                Log.i("Bluetoothle 枪状态上传", "无网络不上传");
                if (KHNetUtils.isNetworkAvailable(APP.getInstance())) {
                    // Gun data is uploaded only with a network. The upload has no error handling
                    // of its own beyond CommonSubscriber.
                    pileApiModel.receiveUploadGunData(serialNum, buil.toString(), new CommonSubscriber<Object>() {
                        @Override
                        public void onNext(Object o) {
                            Log.i("Bluetoothle 枪状态上传", "枪状态上传成功");
                        }
                    });
                }
                break;
            case 0x90:
                //获取当前费率信息
                PeakPingguRuleVo peakPingguRuleVo = mAnalysisService.receiveQueryRule(readBytes);
                mView.ruleResponse(peakPingguRuleVo);
                break;
            case 0x91:
                //设置费率指令结果通知
                String str = SerialPortUtil.bytesToHexStringEmpty(readBytes);
                // The hex reply is forwarded to the server, and receiveSetRuleResult closes the
                // waiting dialog that getCurrentRuleVersion opened.
                receiveSetRuleResult(serialNum, str);
                break;
            case 0x8A:
                //固件升级
                mAnalysisService.receiveConfirmUpdate(readBytes);
                break;
            case 0x0B:
                mAnalysisService.receiveUpdateing(readBytes);
                break;
            case 0x0C:
                // The toast is shown only when receiveUpdateFinish returns true. The other two
                // upgrade commands just pass the frame to AnalysisService.
                if (mAnalysisService.receiveUpdateFinish(readBytes)) {
                    KHToast.info("请在充电桩重启后重新扫码");
                }
                break;
            case 0x9B:
                BtRuleVo btRuleVo = mAnalysisService.receiveNewQueryRule(readBytes);
                mView.ruleResponse(btRuleVo);
                break;
            case 0x9D:
                // Any 0x9D reply clears the pending-print flag. The printing state changes only
                // when the first result byte is 0x01, and then it flips: off with a toast if it
                // was on, otherwise on.
                printConfig.waitingToPrint = false;
                if (new AnalysisService().receiveStartPrintLog(readBytes)[0] == 0x01) {
                    if (printConfig.isPrinting) {
                        printConfig.isPrinting = false;
                        KHToast.success("已停止打印");
                    } else {
                        printConfig.isPrinting = true;
                    }
                }
                break;
            case 0x99:
                mView.stopWaiting();
                // A result of 1 shows success and closes the screen. Any other value keeps the
                // screen open with an error toast.
                if (mAnalysisService.receiveRestartResult(readBytes) == 1) {
                    KHToast.success("指令下发成功");
                    mView.exit();
                } else {
                    KHToast.error("指令下发失败");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 绑定充电桩
     */
    @Override
    public void bindPile(String phone, String serialNum) {
        // The dialog is closed in both callbacks.
        mView.startWaiting("绑定充电桩中");
        pileApiModel.bindingPile(phone, serialNum, new CommonSubscriber<List<BtUserRegister>>() {
            @Override
            public void onNext(List<BtUserRegister> btUserRegisters) {
                mView.stopWaiting();
                // Device details are reloaded on every successful bind, whoever was bound.
                findDeviceDetail();
                mView.showToast(2, "绑定充电桩成功");
                // Binding the logged-in account saves the returned register list and shows the
                // Bluetooth menu. Binding any other phone closes the screen.
                if (phone.equals(mDataManager.getSpProvider().loadLoginName())) {
                    mDataManager.getSpProvider().saveRegister(btUserRegisters);
                    mView.showBleMenu();
                    mView.initBleMenu();
                    mView.disBindingPileDialog();
                } else {
                    mView.exit();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // An error message containing "504" is shown as a no-network hint. A null message
                // skips the hint, and the else branch would throw on a null e.
                if (e != null && e.getMessage() != null && e.getMessage().contains("504")) {
                    mView.showToast(4, "请在有网络的环境下进行绑定");
                } else {
                    mView.showToast(3, e.getMessage());
                }
                mView.stopWaiting();
            }
        });
    }

    /**
     * 解除绑定充电桩
     */
    @Override
    public void relieveBindPile(String phone, String serialNum) {
        mView.startWaiting("解除绑定充电桩中");
        // On success the view handles the unbound state. Failures other than an error message
        // containing "504" get one fixed retry message and not the server text.
        pileApiModel.cancelBindingPile(phone, serialNum, new CommonSubscriber<Object>() {
            @Override
            public void onNext(Object btUserRegisters) {
                mView.stopWaiting();
                mView.showToast(2, "解除绑定成功");
                mView.relieveBindSucc();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.stopWaiting();
                if (e != null && e.getMessage() != null && e.getMessage().contains("504")) {
                    mView.showToast(4, "请在有网络的环境下进行解除绑定");
                } else {
                    mView.showToast(3, "解除绑定失败，请重试");
                }
            }
        });
    }

    /**
     * 添加关联账号中
     */
    @Override
    public void bindFamilyUser(String familyName, String familyPhone, String deviceNum) {
        mView.startWaiting("添加至充电桩亲情列表中");
        // The family list returned by the server replaces the saved one, and the relative-account
        // dialog is reopened whether the call succeeds or fails.
        pileApiModel.addFamilyUserBind(deviceNum, familyName, familyPhone, new CommonSubscriber<List<BtFamilyUser>>() {
            @Override
            public void onNext(List<BtFamilyUser> btUserRegisters) {
                mView.stopWaiting();
                mView.showToast(2, "添加成功");
                mDataManager.getSpProvider().saveFamilyUserList(btUserRegisters);
                mView.showRelativeAccountDialog();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (e != null && e.getMessage() != null && e.getMessage().contains("504")) {
                    mView.showToast(4, "请在有网络的环境下进行绑定");
                } else {
                    mView.showToast(4, "添加失败，" + e.getMessage());
                }
                mView.showRelativeAccountDialog();
                mView.stopWaiting();
            }
        });
    }

    /**
     * 删除关联账号
     */
    @Override
    public void relieveFamilyUser(String id, String serialNum) {
        mView.startWaiting("从充电桩亲情列表中移除");
        // The local entry with this id is deleted only after the server confirms, so a failed call
        // leaves the saved list unchanged.
        pileApiModel.delFamilyUser(id, serialNum, new CommonSubscriber<Object>() {
            @Override
            public void onNext(Object btUserRegisters) {
                mView.stopWaiting();
                mView.showToast(2, "移除成功");
                mDataManager.getSpProvider().deleteFamilyUser(id);
                mView.showRelativeAccountDialog();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (e != null && e.getMessage() != null && e.getMessage().contains("504")) {
                    mView.showToast(4, "请在有网络的环境下进行移除");
                } else {
                    mView.showToast(4, "移除失败，请重试");
                }
                mView.stopWaiting();
            }
        });
    }

    /**
     * Uploads the hex login reply. The dialog rule follows receiveData: it is left open while a
     * start is pending.
     */
    @Override
    public void receiveLoginData(String result) {
        pileApiModel.receiveLoginData(result, new CommonSubscriber<Object>() {
            @Override
            public void onNext(Object o) {
                if (!waitingToChargeActivity) {
                    mView.stopWaiting();
                }
                // Details are reloaded only when the device is loaded and its serial is an empty
                // string. A null serial or a null device skips the reload.
                if (device != null && device.getSerialnum() != null && device.getSerialnum().length() == 0) {
                    findDeviceDetail();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (!waitingToChargeActivity) {
                    mView.stopWaiting();
                }
            }
        });
    }

    @Override
    public void receiveOrderData(String result) {
        //充电订单直接上传，无网络不进行上传
        if (!KHNetUtils.isNetworkAvailable(APP.getInstance())) {
            Log.i("Bluetoothle 订单数据", "无网络不上传订单");
            return;
        } else {
            Log.i("Bluetoothle 订单数据", "上传订单中");
        }
        // The server's parsed order is passed to the view with true. A failed upload is only
        // logged, so the view is not told about it.
        pileApiModel.receiveOrderData(result, new CommonSubscriber<HistoryDataVo>() {
            @Override
            public void onNext(HistoryDataVo historyDataVo) {
                Log.i("Bluetoothle 订单数据", "上传成功");
                mView.receiveOrderData(true, historyDataVo);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Log.i("Bluetoothle 订单数据", "上传失败，请重试");
            }
        });

    }

    /**
     * Upload only, with the result logged. receiveData calls this just after its own network
     * check.
     */
    void receiveRealData(String readBytes) {
        pileApiModel.receiveRealData(serialNum, readBytes, new CommonSubscriber() {
            @Override
            public void onNext(Object o) {
                Log.i("Bluetoothle 实时数据", "上传成功");
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Log.e("Bluetoothle 实时数据", "上传失败");
            }
        });
    }

    /**
     * Configures the timer but does not start it. It polls the order every 5 units of
     * Constants.MILLISECOND over 60 units, so the tick interval is one twelfth of the total.
     */
    @Override
    public void resetCountDown() {
        countDownTimer = CountDownTimerUtils.getCountDownTimer();
        countDownTimer.setMillisInFuture(60 * Constants.MILLISECOND).setCountDownInterval(5 * Constants.MILLISECOND).setTickDelegate(new CountDownTimerUtils.TickDelegate() {
            @Override
            public void onTick(long l) {
                // Each tick queries the order by orderNum, the number taken from the pile's 0x87
                // reply.
                mChargingApiModel.findOrderDetail(orderNum, serialNum, new CommonSubscriber<Order>() {
                    @Override
                    public void onNext(Order order) {
                        // Responses are dropped while KHClickUtils.isRepeatedClick returns true,
                        // which limits how often two close responses are acted on.
                        if (KHClickUtils.isRepeatedClick()) {
                            return;
                        }
                        // Charging ends the polling with success. An abnormal status closes the
                        // socket, asks for a repair and refreshes. Any other status leaves polling
                        // running until the next tick.
                        if (order != null && OrderConstants.isCharging(order.getStatus())) {
                            orderStatusSuccess = true;
                            countDownTimer.cancel();
                            realData(null);
                        } else if (order != null && OrderConstants.isAbnormal(order.getStatus())) {
                            countDownTimer.cancel();
                            mView.stopWaiting();
                            mChargingApiModel.closeSocket();
                            mChargingApiModel.applyRepair(orderNum, new CommonSubscriber<Object>() {
                                @Override
                                public void onNext(Object o) {
                                    mView.showToast("启动充电失败,请联系客服");
                                }
                            });
                            mView.refresh();
                        }
                    }
                });
            }
        }).setFinishDelegate(new CountDownTimerUtils.FinishDelegate() {
            // Reaching the end without a charging or abnormal status takes the same path as an
            // abnormal status: close the waiting dialog and the socket, request a repair, then
            // refresh.
            @Override
            public void onFinish() {
                mView.stopWaiting();
                mChargingApiModel.closeSocket();
                mChargingApiModel.applyRepair(orderNum, new CommonSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        mView.showToast("启动充电失败,请联系客服");
                    }
                });
                mView.refresh();
            }
        });
    }

    @Override
    public void findDeviceDetail() {
        // The serialNum field takes priority over device's serial. Passing mView to
        // CommonSubscriber lets it use the view for its default handling.
        pileApiModel.findDeviceDetail(serialNum == null ? device.getSerialnum() : serialNum, new CommonSubscriber<Device>(mView) {
            @Override
            public void onNext(Device device) {
                PileDetailPresenter.this.device = device;
                // Only the first account is kept as the active card, and an empty list keeps the
                // previous card.
                if (device.getAccountList() != null && device.getAccountList().size() > 0) {
                    mCard = device.getAccountList().get(0);
                }
                // The presenter is registered on RxBus again if it is not registered already.
                if (!RxBus.get().hasRegistered(PileDetailPresenter.this)) {
                    RxBus.get().register(PileDetailPresenter.this);
                }
                // Devices whose serial is an empty string are stored but not shown.
                if (device != null && device.getSerialnum().length() != 0) {
                    mView.showDeviceDetail(device);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

                // Only an ApiException whose message exactly matches one of the two
                // disabled/frozen texts reaches deviceDisabled. Other errors get only the default
                // handling.
                if (e instanceof ApiException) {
                    if (e.getMessage().equals("该设备已禁用") || e.getMessage().equals("该设备已冻结")) {
                        mView.deviceDisabled(e.getMessage());
                    }
                }
            }
        });

    }

    @Override
    public void findDeviceRule() {
        pileApiModel.findDeviceRule(serialNum == null ? device.getSerialnum() : serialNum, new CommonSubscriber<List<PriceEntity>>() {
            @Override
            public void onNext(List<PriceEntity> list) {
                // The server list is copied into a new ArrayList before it goes to the view.
                ArrayList<PriceEntity> arrayList = new ArrayList<>();
                arrayList.addAll(list);
                mView.deviceRule(arrayList);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    @Override
    public void checkStartChargeEnable() {
        // A device must be loaded before any card or gun check.
        if (device == null) {
            mView.showToast(4, "该桩不可用充电");
            return;
        }
        // The card is reset so that a card from an earlier device detail is never reused when the
        // account list is now empty.
        mCard = null;
        if (device != null && device.getAccountList() != null && device.getAccountList().size() > 0) {
            mCard = device.getAccountList().get(0);
            // A balance below 5 blocks charging. For example, 4.5 opens the low-balance dialog
            // with 4.5, while exactly 5 goes on to the gun check.
            if (mCard.getBalance() < 5) {
                mView.showEmptyCardDialog(mCard.getBalance());
            } else {
                if (mGun == null) {
                    KHToast.info("请选中充电枪");
                } else {
                    mView.showStartChargingDialog();
                }
            }
        } else {
            // No account at all is treated as a zero balance.
            mView.showEmptyCardDialog(0);
        }
    }

    /**
     * 订阅实时数据
     */
    @Subscribe(tags = {@Tag("event_code_real_data")}, thread = EventThread.MAIN_THREAD)
    public void realData(RealData realData) {
    }

    @Override
    public void startCharge() {
        mView.startWaiting("正在启动充电");
        // mCard, device and mGun must all be non-null here, because they are used without checks.
        // checkStartChargeEnable checks them before it shows the start dialog.
        pileApiModel.sendStartChargeCmd(mCard.getAccount(), device.getSerialnum(), mGun.getGunNum(), Config.SECRET_KEY, Auth.getUser().getLoginName(), new CommonSubscriber<sendStartChargeCmdVo>(mView) {
            @Override
            public void onNext(sendStartChargeCmdVo sendStartChargeCmdVo) {
                orderNumber = sendStartChargeCmdVo.getOrderNum();
                // The command comes back as hex text. Trim and the whitespace removal turn "0A 1B"
                // into "0A1B", which is converted to bytes and sent to the pile through the view.
                mView.sendStartCharge(SerialPortUtil.hexStringToBytes(sendStartChargeCmdVo.getData().trim().replaceAll("\\s*", "")));
            }


            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.stopWaiting();
                if (e instanceof ApiException) {
                    // A 403 shows the server's own message. Every other failure shows a generic
                    // "no order" text.
                    if (((ApiException) e).getCode() == 403) {
                        mView.showToast(e.getMessage());
                    } else {
                        mView.showToast("启动充电失败,无法获取订单");
                    }
                } else {
                    mView.showToast("启动充电失败,无法获取订单");
                }
            }
        });
    }

    @Override
    public void findRefundType(String serialnum, String account) {
        // The view gets null on failure, so it handles a missing refund mode as that case.
        pileApiModel.getUserRefundMode(serialnum, account, new CommonSubscriber<RefundMode>() {
            @Override
            public void onNext(RefundMode refundMode) {
                mView.loadRefundType(refundMode);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.loadRefundType(null);
            }
        });
    }

    @Override
    public void checkBinding(String serialnum) {
        mView.startWaiting("检查桩状态");
        // Only opens and closes the waiting dialog. The callback result is not used.
        pileApiModel.checkBinding(serialnum, new CommonSubscriber<Object>() {
            @Override
            public void onNext(Object o) {
                mView.stopWaiting();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.stopWaiting();
            }
        });
    }

    @Override
    public void getCurrentRuleVersion(String serialNum, String clientId) {
        pileApiModel.getCurrentRuleVersion(serialNum, clientId, new CommonSubscriber<ArrayList<Byte>>() {
            @Override
            public void onNext(ArrayList<Byte> bytes) {
                // A non-empty byte list is a rule command to send to the pile, and the dialog
                // opened here stays up until the 0x91 reply. An empty or null list sends nothing.
                if (bytes != null && bytes.size() > 0) {
                    mView.startWaiting("刷新计费规则");
                    mView.sendCmd(SerialPortUtil.listByteToByteArray(bytes));
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Errors whose text contains "NullPointerException" do not reach
                // getCurrentRuleVersionError. All other errors do.
                if (!e.toString().contains("NullPointerException")) {
                    mView.getCurrentRuleVersionError();
                }
            }
        });
    }

    @Override
    public void receiveSetRuleResult(String serialNum, String data) {
        // Closes the dialog opened by getCurrentRuleVersion, whether the upload succeeds or fails.
        pileApiModel.receiveSetRuleResult(serialNum, data, new CommonSubscriber<Object>() {
            @Override
            public void onNext(Object bytes) {
                mView.stopWaiting();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.stopWaiting();
            }
        });
    }

    @Override
    public void getClientPermissions() {
        pileApiModel.getClientPermissions(serialNum, new CommonSubscriber<ClientPermissions>() {
            @Override
            public void onNext(ClientPermissions clientPermissions) {
                mView.ClientPermissions(clientPermissions);
            }

            @Override
            public void onError(Throwable e) {
                // super.onError is not called, so CommonSubscriber's default error handling is
                // skipped and the view just gets null permissions.
                mView.ClientPermissions(null);
            }
        });
    }

    @Subscribe(tags = {@Tag("scanOnResult")}, thread = EventThread.MAIN_THREAD)
    public void scanOnResult(ScanOnResult scanOnResult) {
        // A scan is accepted only when it is a QR code with a non-empty serial. Any other scan
        // passes null to the view.
        if (scanOnResult.isQR_CODE() && scanOnResult.getSerialnum() != null && scanOnResult.getSerialnum().length() > 0) {
            mView.scanOnResult(scanOnResult.getResult());
        } else {
            mView.scanOnResult(null);
        }
    }

    void getAccount() {
    }

    public void applyRepair() {
        // Uses orderNumber from startCharge, not orderNum from the Bluetooth reply. The result is
        // ignored.
        mChargingApiModel.applyRepair(orderNumber, new CommonSubscriber<Object>() {
            @Override
            public void onNext(Object o) {
            }
        });
    }


}
