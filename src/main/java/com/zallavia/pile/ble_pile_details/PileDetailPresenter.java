/*
 * Presenter for a charging-pile detail screen, sitting between the view, a Bluetooth serial link
 * to the pile and the backend API models. Raw frames from the pile arrive in receiveData and are
 * dispatched by their command byte. AnalysisService parses them for the view, and many are also
 * sent as hex text through pileApiModel for upload. User actions such as binding, family-account
 * changes, starting a charge and refreshing billing rules call the API models and report back
 * through the view's waiting dialog, toasts and alerts. Shared fields such as serialNum, device,
 * mCard, mGun, orderNum and waitingToChargeActivity carry state between these calls. The presenter
 * registers with RxBus on construction, and detachView must run to cancel the timer and unregister
 * it.
 */
package com.zallavia.pile.ble_pile_details;

import android.util.Log;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.zallavia.data.DataManager;
import com.zallavia.data.apiModel.ChargingApiModel;
import com.zallavia.data.apiModel.PileApiModel;
import com.zallavia.data.auth.Auth;
import com.zallavia.data.config.Config;
import com.zallavia.data.constants.OrderConstants;
import com.zallavia.data.entity.BtFamilyUser;
import com.zallavia.data.entity.BtUserRegister;
import com.zallavia.data.entity.ClientPermissions;
import com.zallavia.data.entity.RealData;
import com.zallavia.data.entity.ScanOnResult;
import com.zallavia.data.entity.updateLog;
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
import com.zallavia.pile.blespp.entity.ChargeRealDataVo;
import com.zallavia.pile.blespp.entity.StartStopChargeResultVo;
import com.zallavia.pile.blespp.util.AnalysisService;
import com.zallavia.pile.blespp.util.SerialPortUtil;
import com.zallavia.utils.tools.KHClickUtils;
import com.zallavia.utils.tools.KHNetUtils;
import com.zallavia.utils.tools.KHStringUtils;
import com.zallavia.utils.tools.KHToast;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

public class PileDetailPresenter extends RxPresenter<PileDetailContract.View> implements PileDetailContract.Presenter {

    /**
     * Latest pile details from findDeviceDetail; checkStartChargeEnable and startCharge need it
     * set, and findDeviceDetail and findDeviceRule use its serial number when serialNum is null.
     */
    public Device device;
    /**
     * First entry of the device's account list, picked in findDeviceDetail and again in
     * checkStartChargeEnable; startCharge reads its account, so it must be non-null by then.
     */
    public Card mCard;
    public int selectPosition = -1;//选中的枪
    /**
     * Gun chosen by the view; checkStartChargeEnable stops while it is null and startCharge reads
     * its gun number.
     */
    public Gun mGun;
    DataManager mDataManager;
    /**
     * Shared instance from CountDownTimerUtils.getCountDownTimer; detachView cancels it and
     * resetCountDown reassigns and configures it.
     */
    CountDownTimerUtils countDownTimer;
    @Inject
    @Singleton
    public ChargingApiModel mChargingApiModel;//充电接口
    /**
     * orderNumber is the number the server returns in startCharge and is reported by applyRepair;
     * orderNum is the serial number a successful 0x87 frame reports and is what resetCountDown
     * polls.
     */
    public String orderNumber = "", orderNum;//订单标号
    @Inject
    public PileApiModel pileApiModel;//充电桩接口
    /**
     * Log type stamped on each export record written to the database in the 0x15 branch.
     */
    public int logType = 0;
    /**
     * When 0, each 0x87 start/stop result frame is also uploaded to the server.
     */
    public int PileType = 0;
    public boolean hasNet = false;
    @Inject
    RouterMgr mRouterMgr;
    /**
     * Set to true once resetCountDown's polling sees the order in a charging state.
     */
    public boolean orderStatusSuccess = false;//启动充电，订单充电中是否执行
    /**
     * Pile serial number passed to most API calls in this presenter.
     */
    public String serialNum;
    /**
     * Hex lines of the export in progress while online: recreated at 0x94, appended at 0x15,
     * joined and uploaded at 0x16, and flushed to the database if the network is gone when a later
     * 0x15 arrives.
     */
    List<String> mLogList;//导出的记录
    public AnalysisService mAnalysisService;
    /**
     * Read by the 0x87 start timeout: when true, the timeout alert is not shown.
     */
    public boolean toChargeActivity = false;
    /**
     * True from a successful 0x87 result until the timeout fires; while true, login and upload
     * callbacks leave the waiting dialog open so it stays up until the charge screen opens.
     */
    public boolean waitingToChargeActivity = false;//跳转界面之前是否开启等待弹窗


    @Inject
    public PileDetailPresenter(DataManager dataManager) {
        mDataManager = dataManager;
        countDownTimer = CountDownTimerUtils.getCountDownTimer();
        mAnalysisService = new AnalysisService();
        RxBus.get().register(this);
    }

    /**
     * 设置view
     */
    @Override
    public void attachView(PileDetailContract.View v) {
        super.attachView(v);
    }

    /**
     * 释放资源
     */
    @Override
    public void detachView() {
        super.detachView();
        // Both API models are detached and the shared timer cancelled so their callbacks stop
        // reaching a released view.
        mChargingApiModel.detachView();
        pileApiModel.detachView();
        if (countDownTimer != null)
            countDownTimer.cancel();
        // The hasRegistered check is needed because findDeviceDetail may register again, and
        // unregistering an object that is not registered must be avoided.
        if (RxBus.get().hasRegistered(this)) {
            RxBus.get().unregister(this);
        }
    }

    @Override
    public void receiveData(byte[] mBytes) {
        // The mask turns the signed byte into 0-255, e.g. byte -127 becomes 0x81 (129) and matches
        // the login case.
        int mKeyWord = 0xff & mBytes[4];
        if (mView == null) {
            return;
        }
        switch (mKeyWord) {
            case 0x81://登录
                // While waiting for the charge screen, the dialog opened by the start result must
                // stay visible.
                if (!waitingToChargeActivity) {
                    mView.stopWaiting();
                }
                mView.finishRefresh();
                mView.loginResponse(mAnalysisService.receiveLogin(mBytes));
                // The login frame is uploaded as hex with no separators.
                receiveLoginData(SerialPortUtil.bytesToHexStringEmpty(mBytes));
                break;
            case 0x87://启停充电结果
                if (PileType == 0) {
                    // Builds space-separated upper-case hex, e.g. bytes {0x0A, 0xFF} become "0A FF
                    // ", the form the upload API receives.
                    StringBuilder builders = new StringBuilder();
                    for (byte bt : mBytes) {
                        builders.append(String.format("%02X ", bt));
                    }
                    pileApiModel.receiveStartStopChargeResult(serialNum, builders.toString(), new CommonSubscriber() {
                        @Override
                        public void onNext(Object o) {
                            Log.i("Bluetoothle 启动状态上传", "启动状态上传成功");
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            Log.i("Bluetoothle 启动状态上传", "启动状态上传失败");
                        }
                    });
                }
                StartStopChargeResultVo mStartStopChargeResultVo = mAnalysisService.receiveStartStopChargeResult(mBytes);
                mView.stopWaiting();
                // Result 1 means the pile accepted: its serial number becomes orderNum, a waiting
                // dialog opens and a timeout of Constants.MILLISECOND times 60 starts on the
                // shared timer.
                if (mStartStopChargeResultVo.getResult() == 1) {
                    orderNum = mStartStopChargeResultVo.getSerialNumber();
                    mView.startWaiting("等待设备启动");
                    waitingToChargeActivity = true;
                    int l = Constants.MILLISECOND * 60;
                    CountDownTimerUtils.getCountDownTimer().setFinishDelegate(new CountDownTimerUtils.FinishDelegate() {
                        @Override
                        public void onFinish() {
                            // The timeout only alerts if the view is still attached, the charge
                            // screen has not opened and the wait is still active; it also clears
                            // the wait flag.
                            if (mView != null && !toChargeActivity && waitingToChargeActivity) {
                                mView.stopWaiting();
                                PileDetailPresenter.this.waitingToChargeActivity = false;
                                mView.showAlert("设备启动超时", "请检查枪状态后重试");
                            }

                        }
                    }).setMillisInFuture(l).start();
                } else {
                    String title = "启动充电失败", content;
                    // Maps the failure code to a message; code 3 also replaces the title, and any
                    // code above 7 gets the generic unknown-reason text.
                    switch (mStartStopChargeResultVo.getFailReason()) {
                        case 0:
                            content = "正常";
                            break;
                        case 1:
                            content = "秘钥错误";
                            break;
                        case 2:
                            content = "余额不足";
                            break;
                        case 3:
                            title = "枪未连接";
                            content = "请将充电枪与汽车连接";
                            break;
                        case 4:
                            content = "枪被占用";
                            break;
                        case 5:
                            content = "系统故障";
                            break;
                        case 6:
                            content = "账号不匹配";
                            break;
                        case 7:
                            content = "系统升级中";
                            break;
                        default:
                            content = "未知原因";
                            break;
                    }
                    mView.showAlert(title, content);
                }
                break;
            case 0x97://订单指令响应
                mView.stopWaiting();
                // The parsed order-command result is passed to the view as an int array.
                int[] orderRecord = mAnalysisService.receiveOrderCmdResult(mBytes);
                mView.orderResult(orderRecord);
                break;
            case 0x8a://确认升级
                mAnalysisService.receiveConfirmUpdate(mBytes);
                break;
            case 0x99://重启
                mView.stopWaiting();
                // Restart result 1 means the command was accepted, and the screen is then closed.
                if (mAnalysisService.receiveRestartResult(mBytes) == 1) {
                    KHToast.success("指令下发成功");
                    mView.exit();
                } else {
                    KHToast.error("指令下发失败");
                }
                break;
            case 0x94://记录导出开始
                mView.ecportDataStart(0, mAnalysisService.receiveRecordExportStart(mBytes));
                // A fresh list at export start drops any lines left from an earlier export.
                mLogList = new ArrayList<>();
                break;
            case 0x15://记录导出中
                StringBuilder recordIng = new StringBuilder();
                for (byte bt : mBytes) {
                    recordIng.append(String.format("%02X ", bt));
                }
                // Online, the line is buffered for one upload at 0x16; offline, it goes straight
                // to the database.
                if (KHNetUtils.isNetworkAvailable(APP.getInstance())) {
                    if (mLogList == null) {
                        mLogList = new ArrayList<>();
                    }
                    Log.v("Bluetoothle 保存记录：", recordIng.toString());
                    mLogList.add(recordIng.toString());
                } else {
                    // Lines buffered while online are written first so the database keeps arrival
                    // order, then the buffer is cleared so they are not uploaded again.
                    if (mLogList != null) {
                        for (String log : mLogList) {
                            updateLog mUpdateLog = new updateLog();
                            mUpdateLog.setSerialNum(serialNum);
                            mUpdateLog.setLogType(logType);
                            mUpdateLog.setContext(log);
                            mDataManager.getDbProvider().addUpdateLog(mUpdateLog);
                        }
                        mLogList = null;
                    }
                    Log.v("Bluetoothle 保存记录至数据库：", recordIng.toString());
                    updateLog mUpdateLog = new updateLog();
                    mUpdateLog.setSerialNum(serialNum);
                    mUpdateLog.setLogType(logType);
                    mUpdateLog.setContext(recordIng.toString());
                    mDataManager.getDbProvider().addUpdateLog(mUpdateLog);
                }
                // ecportDataStart is called with stage 0 at start, 1 per record and 2 at the end.
                mView.ecportDataStart(1, mAnalysisService.receiveRecordExportIng(mBytes));
                break;
            case 0x16://记录导出结束
                mView.ecportDataStart(2, mAnalysisService.receiveRecordExportEnd(mBytes));
                //记录结束后上传数据
                if (KHNetUtils.isNetworkAvailable(APP.getInstance())) {
                    // Lines are joined with commas and the trailing comma removed, e.g. "A1 " and
                    // "B2 " give "A1 ,B2 ,", then "A1 ,B2 ".
                    if (mLogList != null && mLogList.size() > 0) {
                        StringBuffer mLog = new StringBuffer();
                        for (String log : mLogList) {
                            mLog.append(log);
                            mLog.append(",");
                        }
                        receiveRecordExportData(mLog.deleteCharAt(mLog.length() - 1).toString());
                    } else {
                        KHToast.info("无可上传记录");
                    }
                } else {
                    mView.showAlert("温馨提示", "当前无网络，已保存至数据库");
                }
                break;
            case 0x90:
                // 0x90 carries the pile's billing rule, parsed for the view.
                mView.ruleResponse(mAnalysisService.receiveQueryRule(mBytes));
                break;
            case 0x91:
                // 0x91 is the pile's answer to a rule command sent by getCurrentRuleVersion; its
                // upload callback closes the waiting dialog.
                receiveSetRuleResult(serialNum, SerialPortUtil.bytesToHexStringEmpty(mBytes));
                break;
            case 0x8d:
                String QRCode = mAnalysisService.receiveQRCode(mBytes);
                mView.setQCode(QRCode);
                break;
            case 0x8e:
                mView.stopWaiting();
                // A QR-code set result of 1 means success; the view is told to refresh its QR
                // state.
                if (mAnalysisService.receiveQRCodeResult(mBytes) == 1) {
                    mView.showToast(2, "设置成功！");
                    mView.setQRCodeResult();
                } else {
                    mView.showToast(3, "设置失败，请重试！");
                }
                break;
            case 0x13://枪状态上传
                StringBuilder builder = new StringBuilder();
                for (byte bt : mBytes) {
                    builder.append(String.format("%02X ", bt));
                }
                // The view always gets byte 5 and the parsed gun data; the server upload only
                // happens when a network is available.
                mView.UploadGunData(mBytes[5], mAnalysisService.receiveUploadGunData(mBytes));
                Log.i("Bluetoothle 枪状态上传", "无网络不上传");
                if (KHNetUtils.isNetworkAvailable(APP.getInstance())) {
                    pileApiModel.receiveUploadGunData(serialNum, builder.toString(), new CommonSubscriber<Object>() {
                        @Override
                        public void onNext(Object o) {
                            Log.i("Bluetoothle 枪状态上传", "枪状态上传成功");
                        }
                    });
                }

                break;
            case 0x0c:
                // Only a finished update produces the rescan hint; 0x0b progress frames are parsed
                // without touching the view.
                if (mAnalysisService.receiveUpdateFinish(mBytes)) {
                    KHToast.info("请在充电桩重启后重新扫码");
                }
                break;
            case 0x0b:
                mAnalysisService.receiveUpdateing(mBytes);
                break;
            //充电订单数据
            case 0x09:
                Log.i("Bluetoothle ", "充电订单数据:");
                StringBuilder convertview_order = new StringBuilder();
                for (byte bt : mBytes) {
                    convertview_order.append(String.format("%02X ", bt));
                }
                // Order frames are uploaded as hex; receiveOrderData itself drops them when
                // offline.
                receiveOrderData(convertview_order.toString());
                break;
            //充电实时数据
            case 0x08:
                mView.stopWaiting();
                StringBuilder convertview_real = new StringBuilder();
                for (byte bt : mBytes) {
                    convertview_real.append(String.format("%02X ", bt));
                }
                // Real-time data is uploaded only when online, but the view is always moved to the
                // charging display with the parsed values.
                if (KHNetUtils.isNetworkAvailable(APP.getInstance())) {
                    receiveRealData(convertview_real.toString());
                }
                ChargeRealDataVo mChargeRealDataVo = mAnalysisService.receiveChargeRealData(mBytes);
                mView.toCharging(mChargeRealDataVo);
                Log.i("Bluetoothle ", "充电实时数据:" + mChargeRealDataVo.toString());
                break;
        }
    }

    @Override
    public void bindPile(String name, String serialnum) {
        mView.startWaiting("绑定充电桩中");
        pileApiModel.bindingPile(name, serialnum, new CommonSubscriber<List<BtUserRegister>>() {
            @Override
            public void onNext(List<BtUserRegister> btUserRegisters) {
                mView.stopWaiting();
                //查询电桩详情 通知界面更新
                findDeviceDetail();
                //打印信息
                mView.showToast(2, "绑定充电桩成功");
                if (name.equals(mDataManager.getSpProvider().loadLoginName())) {
                    mDataManager.getSpProvider().saveRegister(btUserRegisters);
                    mView.showBleMenu();
                    mView.initBleMenu();
                    //隐藏绑定弹窗
                    mView.disBindingPileDialog();
                } else {
                    mView.exit();
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                // A message containing "504" is shown as a no-network hint, any other as a failure
                // toast with the raw message.
                if (t != null && t.getMessage() != null && t.getMessage().contains("504")) {
                    mView.showToast(4, "请在有网络的环境下进行绑定");
                } else
                    mView.showToast(3, t.getMessage());
                mView.stopWaiting();
            }
        });
    }

    @Override
    public void relieveBindPile(String phone, String serialNum) {
        mView.startWaiting("解除绑定充电桩中");
        pileApiModel.cancelBindingPile(phone, serialNum, new CommonSubscriber() {
            @Override
            public void onNext(Object o) {
                mView.stopWaiting();
                mView.showToast(2, "解除绑定成功");
                mView.relieveBindSucc();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                mView.stopWaiting();
                // ApiException messages are shown as an alert, with a fallback text when empty;
                // other errors are matched on "504" for no network and "584" to show the message
                // as is.
                if (t instanceof ApiException) {
                    if (!KHStringUtils.isEmpty(t.getMessage())) {
                        mView.showAlert("解除绑定失败", t.getMessage());
                    } else {
                        mView.showAlert("解除绑定失败", "请再次尝试");
                    }
                } else if (t != null && t.getMessage() != null && t.getMessage().contains("504")) {
                    mView.showToast(4, "请在有网络的环境下进行解除绑定");
                } else if (t != null && t.getMessage() != null && t.getMessage().contains("584")) {
                    mView.showToast(4, t.getMessage());
                } else {
                    mView.showToast(3, "解除绑定失败，请重试");
                }
            }
        });
    }

    @Override
    public void bindFamilyUser(String payload, String accountName, String serialno) {
        mView.startWaiting("添加至充电桩亲情列表中");
        pileApiModel.addFamilyUserBind(serialno, payload, accountName, new CommonSubscriber<List<BtFamilyUser>>() {
            @Override
            public void onNext(List<BtFamilyUser> BtFamilyUsers) {
                mView.stopWaiting();
                mView.showToast(2, "添加成功");
                mDataManager.getSpProvider().saveFamilyUserList(BtFamilyUsers);
                mView.showRelativeAccountDialog();
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                if (throwable instanceof ApiException) {
                    if (!KHStringUtils.isEmpty(throwable.getMessage())) {
                        mView.showAlert("添加失败", throwable.getMessage());
                    } else {
                        mView.showAlert("添加失败", "请再次尝试");
                    }
                } else if (throwable != null && throwable.getMessage() != null && throwable.getMessage().contains("504")) {
                    mView.showToast(4, "请在有网络的环境下进行绑定");
                } else {
                    mView.showToast(4, "添加失败，" + throwable.getMessage());
                }
                mView.showRelativeAccountDialog();
                mView.stopWaiting();
            }
        });
    }

    @Override
    public void relieveFamilyUser(String payload, String serialNum) {
        mView.startWaiting("从充电桩亲情列表中移除");
        pileApiModel.delFamilyUser(payload, serialNum, new CommonSubscriber() {
            @Override
            public void onNext(Object o) {
                mView.stopWaiting();
                mView.showToast(2, "移除成功");
                //移除数据库中的信息
                mDataManager.getSpProvider().deleteFamilyUser(payload);
                //关闭dialog，重新请求数据
                mView.showRelativeAccountDialog();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                if (t instanceof ApiException) {
                    if (!KHStringUtils.isEmpty(t.getMessage())) {
                        mView.showAlert("移除失败", t.getMessage());
                    } else {
                        mView.showAlert("移除失败", "请再次尝试");
                    }
                } else if (t != null && t.getMessage() != null && t.getMessage().contains("504")) {
                    mView.showToast(4, "请在有网络的环境下进行移除");
                } else
                    mView.showToast(4, "移除失败，请重试");
                mView.stopWaiting();
            }
        });
    }

    @Override
    public void receiveLoginData(String serData) {
        pileApiModel.receiveLoginData(serData, new CommonSubscriber() {
            @Override
            public void onNext(Object o) {
                if (!waitingToChargeActivity) {
                    mView.stopWaiting();
                }
                if (device != null && device.getSerialnum() != null && device.getSerialnum().length() == 0) {
                    findDeviceDetail();
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                if (!waitingToChargeActivity)
                    mView.stopWaiting();
            }
        });
    }

    @Override
    public void getClientPermissions() {
        // The view gets the permissions, or null on any error; super.onError is not called here.
        pileApiModel.getClientPermissions(serialNum, new CommonSubscriber<ClientPermissions>() {
            @Override
            public void onNext(ClientPermissions mClientPermissions) {
                mView.ClientPermissions(mClientPermissions);
            }

            @Override
            public void onError(Throwable t) {
                mView.ClientPermissions(null);
            }
        });
    }

    @Override
    public void receiveRecordExportData(String size) {
        mView.startWaiting("上传记录中");
        pileApiModel.receiveRecordExportData(serialNum, size, new CommonSubscriber() {
            @Override
            public void onNext(Object o) {
                if (!waitingToChargeActivity) {
                    mView.stopWaiting();
                }
                mView.showToast(2, "上传成功");
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                if (!waitingToChargeActivity) {
                    mView.showToast(4, "上传失败，请重试");
                }
                mView.stopWaiting();
            }
        });
    }

    /**
     * Offline, order data is only logged and dropped, with nothing stored locally.
     */
    @Override
    public void receiveOrderData(String serData) {
        if (!KHNetUtils.isNetworkAvailable(APP.getInstance())) {
            Log.i("Bluetoothle 订单数据", "无网络不上传订单");
            return;
        }
        Log.i("Bluetoothle 订单数据", "上传订单中");
        pileApiModel.receiveOrderData(serData, new CommonSubscriber<HistoryDataVo>() {
            @Override
            public void onNext(HistoryDataVo historyDataVo) {
                Log.i("Bluetoothle 订单数据", "上传成功");
                mView.receiveOrderData(true, historyDataVo);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                Log.i("Bluetoothle 订单数据", "上传失败，请重试");
            }
        });
    }

    /**
     * Package-private upload of a real-time frame tagged with serialNum; the result is only
     * logged.
     */
    void receiveRealData(String serData) {
        pileApiModel.receiveRealData(serialNum, serData, new CommonSubscriber() {
            @Override
            public void onNext(Object o) {
                Log.i("Bluetoothle 实时数据", "上传成功");
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                Log.e("Bluetoothle 实时数据", "上传失败");
            }
        });
    }

    @Override
    public void findDeviceDetail() {
        // The subscriber receives mView; the serial number comes from serialNum or, when that is
        // null, from device, so one of them must be set.
        pileApiModel.findDeviceDetail(serialNum == null ? device.getSerialnum() : serialNum, new CommonSubscriber<Device>(mView) {
            @Override
            public void onNext(Device device) {
                PileDetailPresenter.this.device = device;
                if (device.getAccountList() != null && device.getAccountList().size() > 0) {
                    mCard = device.getAccountList().get(0);
                }
                // The presenter is registered on RxBus again if it is not registered already.
                if (!RxBus.get().hasRegistered(PileDetailPresenter.this)) {
                    RxBus.get().register(PileDetailPresenter.this);
                }
                if (device == null || device.getSerialnum().length() == 0)
                    return;
                mView.showDeviceDetail(device);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                // Only the two exact server messages for a disabled or frozen device reach
                // deviceDisabled; other errors are left to the base subscriber.
                if (t instanceof ApiException && (t.getMessage().equals("该设备已禁用") || t.getMessage().equals("该设备已冻结"))) {
                    mView.deviceDisabled(t.getMessage());
                }
            }
        });
    }

    @Override
    public void findDeviceRule() {
        pileApiModel.findDeviceRule(serialNum == null ? device.getSerialnum() : serialNum, new CommonSubscriber<List<PriceEntity>>() {
            @Override
            public void onNext(List<PriceEntity> list) {
                // The result is copied into an ArrayList because the view takes that type.
                ArrayList<PriceEntity> mPriceRule = new ArrayList<>();
                mPriceRule.addAll(list);
                mView.deviceRule(mPriceRule);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }
        });
    }

    @Override
    public void resetCountDown() {
        int l = Constants.MILLISECOND * 60;
        int second1 = Constants.MILLISECOND * 5;
        countDownTimer = CountDownTimerUtils.getCountDownTimer();
        countDownTimer.setMillisInFuture(l).setCountDownInterval(second1).setTickDelegate(new CountDownTimerUtils.TickDelegate() {
            @Override
            public void onTick(long millisUntilFinished) { //专门用来返回查看订单的
                mChargingApiModel.findOrderDetail(orderNum, serialNum, new CommonSubscriber<Order>() {
                    @Override
                    public void onNext(Order order) {
                        // Responses that arrive within KHClickUtils' repeat window are ignored,
                        // which throttles handling of overlapping polls.
                        if (KHClickUtils.isRepeatedClick()) {
                            return;
                        }
                        // A charging order stops polling and fires realData(null); an abnormal one
                        // stops polling, closes the socket, files a repair report for orderNum and
                        // refreshes the view.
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
            @Override
            public void onFinish() {
                // When 60 units pass without a charging or abnormal status, the same failure steps
                // run as for an abnormal order.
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
    public void checkStartChargeEnable() {
        if (device == null) {
            mView.showToast(4, "该桩不可用充电");
            return;
        }
        mCard = null;
        if (device.getAccountList() != null && device.getAccountList().size() > 0) {
            mCard = device.getAccountList().get(0);
            if (mCard.getBalance() < 5) {
                mView.showEmptyCardDialog(mCard.getBalance());
                return;
            }
        } else {
            mView.showEmptyCardDialog(0.00);
            return;
        }

        if (mGun == null) {
            KHToast.info("请选中充电枪");
            return;
        }

        mView.showStartChargingDialog();
    }

    @Override
    public void startCharge() {
        mView.startWaiting("正在启动充电");
        pileApiModel.sendStartChargeCmd(mCard.getAccount(), device.getSerialnum(), mGun.getGunNum(),
                Config.SECRET_KEY, Auth.getUser().getLoginName(), new CommonSubscriber<sendStartChargeCmdVo>(mView) {
                    @Override
                    public void onNext(sendStartChargeCmdVo o) {
                        orderNumber = o.getOrderNum();
                        // All whitespace is removed before conversion, e.g. "68 01" becomes "6801"
                        // and then bytes {0x68, 0x01}.
                        mView.sendStartCharge(SerialPortUtil.hexStringToBytes(o.getData().trim().replaceAll("\\s*", "")));
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mView.stopWaiting();
                        // A 403 ApiException shows the server's message; any other error gets a
                        // generic no-order message.
                        if (t instanceof ApiException && ((ApiException) t).getCode() == 403) {
                            mView.showToast(t.getMessage());
                        } else {
                            mView.showToast("启动充电失败,无法获取订单");
                        }
                    }
                });
    }

    @Override
    public void findRefundType(String account, String userId) {
        // The view receives the refund mode, or null on error.
        pileApiModel.getUserRefundMode(account, userId, new CommonSubscriber<RefundMode>() {
            @Override
            public void onNext(RefundMode mRefundMode) {
                mView.loadRefundType(mRefundMode);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                mView.loadRefundType(null);
            }
        });
    }

    @Override
    public void checkBinding(String serialNum) {
        mView.startWaiting("检查桩状态");
        // Only shows and hides the waiting dialog; the result is not used.
        pileApiModel.checkBinding(serialNum, new CommonSubscriber() {
            @Override
            public void onNext(Object o) {
                mView.stopWaiting();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                mView.stopWaiting();
            }
        });
    }

    @Override
    public void getCurrentRuleVersion(String serialNum, String ruleVsersion) {
        // A non-empty byte list from the server is a rule command for the pile; the waiting dialog
        // stays open until the 0x91 reply is uploaded through receiveSetRuleResult.
        pileApiModel.getCurrentRuleVersion(serialNum, ruleVsersion, new CommonSubscriber<ArrayList<Byte>>() {
            @Override
            public void onNext(ArrayList<Byte> list) {
                if (list != null && list.size() > 0) {
                    mView.startWaiting("刷新计费规则");
                    mView.sendCmd(SerialPortUtil.listByteToByteArray(list));
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                // Errors whose text mentions NullPointerException are not reported to the view;
                // all others call getCurrentRuleVersionError.
                if (!t.toString().contains("NullPointerException"))
                    mView.getCurrentRuleVersionError();
            }
        });
    }

    @Override
    public void receiveSetRuleResult(String serialNum, String data) {
        // Uploads the pile's rule-set reply; the waiting dialog closes whether the upload succeeds
        // or fails.
        pileApiModel.receiveSetRuleResult(serialNum, data, new CommonSubscriber() {
            @Override
            public void onNext(Object o) {
                mView.stopWaiting();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                mView.stopWaiting();
            }
        });
    }

    /**
     * Subscribed on the main thread to the "event_code_real_data" tag; resetCountDown also calls
     * it directly with null.
     */
    @Subscribe(
            tags = {
                    @Tag("event_code_real_data")
            }, thread = EventThread.MAIN_THREAD
    )
    public void realData(RealData realData) {
    }

    @Subscribe(tags = {
            @Tag("scanOnResult")}, thread = EventThread.MAIN_THREAD)
    public void scanOnResult(ScanOnResult scanOnResult) {
        // The view gets the scan result only for a QR code with a non-empty serial number, and
        // null otherwise.
        if (scanOnResult.isQR_CODE() && scanOnResult.getSerialnum() != null && scanOnResult.getSerialnum().length() > 0) {
            mView.scanOnResult(scanOnResult.getResult());
        } else {
            mView.scanOnResult(null);
        }
    }

    /**
     * Reports a failed start for orderNumber, the server's order from startCharge, and ignores the
     * response.
     */
    public void applyRepair() {//失败上报
        mChargingApiModel.applyRepair(orderNumber, new CommonSubscriber<Object>() {
            @Override
            public void onNext(Object o) {
            }
        });
    }

    void getAccount() {
    }

}
