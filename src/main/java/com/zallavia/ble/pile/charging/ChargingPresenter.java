/*
 * Drives a charging screen for a pile reached both through the network API and over Bluetooth. It
 * relays stop requests, device details and pricing rules from the two API models, reacts to
 * real-time data posted on an RxBus tag, and parses raw Bluetooth packets with AnalysisService,
 * dispatching on a command byte. Each real-time update calls reset() and then restarts an
 * elapsed-time counter and, when time remains, a remaining-time countdown, so the counters on
 * screen resume from the last reported values. The one-shot timers are tracked in autoRelease and
 * cancelled in detachView. attachView must run before any data arrives, because it registers with
 * the bus and creates the packet parser.
 */
package com.zallavia.ble.pile.charging;

import android.content.Context;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.zallavia.ble.pile.R;
import com.zallavia.ble.pile.entity.BtRealDataVo;
import com.zallavia.ble.pile.entity.ChargeRealDataVo;
import com.zallavia.ble.pile.entity.PeakPingguRuleVo;
import com.zallavia.ble.pile.entity.StartStopChargeResultVo;
import com.zallavia.ble.pile.utils.AnalysisService;
import com.zallavia.data.DataManager;
import com.zallavia.data.apiModel.ChargingApiModel;
import com.zallavia.data.apiModel.PileApiModel;
import com.zallavia.data.entity.BtRuleVo;
import com.zallavia.data.entity.RealData;
import com.zallavia.data.enums.StatusEnums;
import com.zallavia.data.http.entity.Device;
import com.zallavia.data.http.entity.HistoryDataVo;
import com.zallavia.data.http.entity.Order;
import com.zallavia.data.http.entity.PriceEntity;
import com.zallavia.data.http.response.CommonSubscriber;
import com.zallavia.library.base.RxPresenter;
import com.zallavia.library.common.APP;
import com.zallavia.library.common.Constants;
import com.zallavia.library.di.scope.ActivityScope;
import com.zallavia.library.utils.CountDownTimerUtils;
import com.zallavia.utils.tools.KHClickUtils;
import com.zallavia.utils.tools.KHDataUtils;
import com.zallavia.utils.tools.KHNetUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Activity-scoped, so its flags and timers describe one charging session shown by one screen.
 */
@ActivityScope
public class ChargingPresenter extends RxPresenter<ChargingContract.View> implements ChargingContract.Presenter {

    /**
     * True from a successful stop request until its timeout ends; while set, bus real-time data
     * does not close the "stopping" waiting dialog.
     */
    private boolean isEnding;
    /**
     * Guard that keeps at most one offline timeout running; cleared when the device reports
     * online, when the timeout finishes, or by reset().
     */
    private boolean deviceOffLineCountDown;
    /**
     * Decides whether the offline timeout, on finishing, stops the counters and shows the blocking
     * offline dialog; any later online or charging message clears it first.
     */
    private boolean deviceOffLineDialogEnable;
    private CountDownTimerUtils mStopChargeCountDown;
    private CountDownTimerUtils mChargeTimeCountDown;
    private CountDownTimerUtils mChargeTimeRemainingCountDown;
    /**
     * Non-null while a delayed order lookup is pending, which blocks findOrderDetail from
     * scheduling a second one.
     */
    private CountDownTimerUtils orderCountDownTimer;

    /**
     * Timers that detachView cancels; each one-shot timer removes itself on finish, and reset()
     * removes the two charge timers before they are replaced.
     */
    private List<CountDownTimerUtils> autoRelease = new ArrayList<>();

    @Inject
    ChargingApiModel mChargingApiModel;

    @Inject
    PileApiModel mPileApiModel;

    /**
     * Seconds-style counters that the tick delegates step by one and push to the view; they are
     * seeded from each real-time report.
     */
    private int mChargeTime = 0;
    private int mChargeTimeRemaining = 0;
    AnalysisService mAnalysisService;

    /**
     * 等待订单结算标志位，true表示停止充电成功、正在等待订单数据，此时收到实时数据不关闭等待框；收到订单数据后置为false
     */
    public boolean isOrderWaiting = false;

    /**
     * The API models and other fields arrive by field injection after this constructor, so they
     * are only usable from attachView on.
     */
    @Inject
    public ChargingPresenter(DataManager dataManager) {

    }

    @Override
    public void attachView(ChargingContract.View baseView) {
        // The base view is attached first, then both API models get the same view so their
        // subscribers can report to it.
        super.attachView(baseView);
        this.mChargingApiModel.attachView(baseView);
        this.mPileApiModel.attachView(baseView);
        // Registering makes the @Subscribe method realData receive "event_code_real_data" events
        // from now until detachView.
        RxBus.get().register(this);
        // A new parser is created on each attach, so receiveData must not be called before
        // attachView.
        mAnalysisService = new AnalysisService();
    }

    @Override
    public void detachView() {
        super.detachView();
        this.mChargingApiModel.detachView();
        this.mPileApiModel.detachView();
        // Unregistering before cancelling timers stops further bus events from restarting the
        // counters during teardown.
        RxBus.get().unregister(this);
        // Every timer still tracked in autoRelease is cancelled here so none can call into a
        // detached view. Charge timers removed by reset() are already cancelled.
        for (CountDownTimerUtils countdown : autoRelease) {
            if (countdown != null) {
                countdown.cancel();
            }
        }
    }

    /**
     * 充电停止
     *
     * @param serialnum 设备编号
     * @param orderId   订单编号
     */
    @Override
    public void stopCharge(String serialnum, String orderId, String memberId) {
        // On server acceptance a waiting dialog is shown and a 60-unit timeout begins; if no order
        // lookup cancels it first, the view gets chargeStopFail. A failed request reports
        // chargeStopFail at once.
        mChargingApiModel.stopCharge(serialnum, orderId, memberId, new CommonSubscriber() {
            @Override
            public void onNext(Object o) {
                mView.startWaiting(APP.getInstance().getResources().getString(R.string.stoping));
                // Set before the timer starts so realData keeps the waiting dialog open while
                // stopping.
                isEnding = true;
                mStopChargeCountDown = CountDownTimerUtils.getCountDownTimer();
                mStopChargeCountDown.setMillisInFuture(60 * Constants.MILLISECOND).setFinishDelegate(new CountDownTimerUtils.FinishDelegate() {
                    @Override
                    public void onFinish() {
                        isEnding = false;
                        if (mView != null) {
                            mView.chargeStopFail();
                        }
                        // The finished timer removes itself from autoRelease so detachView does
                        // not cancel it again; cancel here only releases it.
                        if (autoRelease.contains(mStopChargeCountDown)) {
                            autoRelease.remove(mStopChargeCountDown);
                            mStopChargeCountDown.cancel();
                        }
                    }
                }).start();
                // Added after start() so detachView can cancel it if the screen closes before the
                // timeout.
                autoRelease.add(mStopChargeCountDown);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (mView != null) {
                    mView.chargeStopFail();
                }
            }
        });
    }

    /**
     * 实时数据监听
     *
     * @param data
     */
    @Subscribe(
            tags = {
                    @Tag("event_code_real_data")
            }, thread = EventThread.MAIN_THREAD)
    @Override
    public void realData(RealData data) {
        // A null event means there is no data to show, so the running counters are stopped and
        // nothing else changes.
        if (data == null) {
            stopTimeRun();
        } else {
            // Events carrying a serial number are online/offline notices; events without one are
            // charging data.
            if (!KHDataUtils.isEmpty(data.getSerialnum())) {
                // The flag is compared as the string "true"; any other value, including null, is
                // treated as offline.
                if ("true".equals(data.getFlag())) {
                    mView.deviceOnLine();
                    deviceOffLineCountDown = false;
                    deviceOffLineDialogEnable = false;
                } else {
                    // The non-blocking offline notice is shown at once, and the blocking one is
                    // deferred to the offline timeout.
                    mView.deviceOffLine(false);
                    handlerDeviceOffLine();
                }
            } else {
                deviceOffLineDialogEnable = false;
                // Any status other than CHARGING ends handling here, after only clearing the
                // offline dialog flag.
                if (data.getEquipmentStatus() != StatusEnums.EquipmentStatus.CHARGING) {
                    if (KHClickUtils.isRepeatedClick()) {
                        return;
                    }
                    return;
                } else {
                    if (!data.isStop()) {
                        //如果是停止状态但是并不是主动停止的 弹出无订单
                        mView.chargeStopFail();
                        return;
                    }
                    // Only stopped-state data with a non-zero charging time updates the screen;
                    // e.g. chargingTime 300 restarts the elapsed counter, which shows 301 after
                    // its first tick.
                    if (data.isStop() && data.getChargingTime() != 0) {
                        if (!isEnding) {
                            mView.stopWaiting();
                        }
                        deviceOffLineCountDown = false;
                        mView.realData(data);
                        // reset() must come before the update calls, because each update returns
                        // early while its timer field is still set.
                        reset();
                        updateChargeTime(data.getChargingTime());
                        if (data.getSurplusTime() > 0) {
                            updateChargeTimeRemaining(data.getSurplusTime());
                        }
                    }
                }
            }
        }
    }

    /**
     * 离线处理
     */
    public void handlerDeviceOffLine() {
        // Worked case: offline at 0, online at 30 clears deviceOffLineDialogEnable, so at 60 the
        // finishing timer only releases itself and no dialog appears.
        if (!deviceOffLineCountDown) {
            deviceOffLineCountDown = true;
            deviceOffLineDialogEnable = true;
            // Held in a final local because the delegate must refer to this exact timer when it
            // removes itself.
            final CountDownTimerUtils temp = CountDownTimerUtils.getCountDownTimer();
            temp.setMillisInFuture(60 * Constants.MILLISECOND).setFinishDelegate(new CountDownTimerUtils.FinishDelegate() {
                @Override
                public void onFinish() {
                    deviceOffLineCountDown = false;
                    if (deviceOffLineDialogEnable) {
                        // The counters are stopped before the blocking offline dialog so they do
                        // not keep ticking behind it.
                        stopTimeRun();
                        mView.deviceOffLine(true);
                    }
                    if (autoRelease.contains(temp)) {
                        autoRelease.remove(temp);
                        temp.cancel();
                    }
                }
            }).start();
            autoRelease.add(temp);
        }
    }

    @Override
    public void stopTimeRun() {
        if (mChargeTimeCountDown != null) {
            mChargeTimeCountDown.cancel();
            mChargeTimeCountDown = null;
        }
        if (mChargeTimeRemainingCountDown != null) {
            mChargeTimeRemainingCountDown.cancel();
            mChargeTimeRemainingCountDown = null;
        }
    }

    @Override
    public void updateChargeTime(int chargeTime) {
        // A running counter wins, so a second call without stopTimeRun or reset() keeps the old
        // count.
        if (mChargeTimeCountDown != null) {
            return;
        }
        mChargeTime = chargeTime;
        mChargeTimeCountDown = CountDownTimerUtils.getCountDownTimer();
        // Integer.MAX_VALUE as the length makes this countdown act as an open-ended ticker.
        mChargeTimeCountDown.setMillisInFuture(Integer.MAX_VALUE).setCountDownInterval(1 * Constants.MILLISECOND).setTickDelegate(new CountDownTimerUtils.TickDelegate() {
            @Override
            public void onTick(long millisUntilFinished) {
                mChargeTime++;
                mView.updateChargeTime(mChargeTime);
            }
        }).setFinishDelegate(new CountDownTimerUtils.FinishDelegate() {
            @Override
            public void onFinish() {
                if (autoRelease.contains(mChargeTimeCountDown)) {
                    autoRelease.remove(mChargeTimeCountDown);
                    mChargeTimeCountDown.cancel();
                }
            }
        }).start();
        autoRelease.add(mChargeTimeCountDown);
    }

    @Override
    public void updateChargeTimeRemaining(int chargeTimeRemaining) {
        if (mChargeTimeRemainingCountDown != null) {
            return;
        }
        mChargeTimeRemaining = chargeTimeRemaining;
        mChargeTimeRemainingCountDown = CountDownTimerUtils.getCountDownTimer();
        // The length is derived from the remaining time, so the finish matches the counter
        // reaching about zero.
        mChargeTimeRemainingCountDown.setMillisInFuture(mChargeTimeRemaining * Constants.MILLISECOND).setCountDownInterval(1 * Constants.MILLISECOND).setTickDelegate(new CountDownTimerUtils.TickDelegate() {
            @Override
            public void onTick(long millisUntilFinished) {
                mChargeTimeRemaining--;
                mView.updateChargeTimeRemaining(mChargeTimeRemaining);
            }
        }).setFinishDelegate(new CountDownTimerUtils.FinishDelegate() {
            @Override
            public void onFinish() {
                if (autoRelease.contains(mChargeTimeRemainingCountDown)) {
                    autoRelease.remove(mChargeTimeRemainingCountDown);
                    mChargeTimeRemainingCountDown.cancel();
                }
            }
        }).start();
        autoRelease.add(mChargeTimeRemainingCountDown);
    }

    /**
     * 获取设备详情信息
     *
     * @param serialnum
     */
    @Override
    public void findDeviceDetail(String serialnum) {
        // On failure the view receives null and must handle a missing device.
        mPileApiModel.findDeviceDetail(serialnum, new CommonSubscriber<Device>() {
            @Override
            public void onNext(Device device) {
                mView.deviceDetail(device);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.deviceDetail(null);
            }
        });
    }

    @Override
    public void findDeviceRule(String serialnum) {
        // The rule list is copied into an ArrayList before handing it to the view; failures go
        // only to CommonSubscriber's default onError.
        mPileApiModel.findDeviceRule(serialnum, new CommonSubscriber<List<PriceEntity>>() {
            @Override
            public void onNext(List<PriceEntity> chargeRules) {
                ArrayList<PriceEntity> chargRules = new ArrayList<>();
                chargRules.addAll(chargeRules);
                mView.deviceRule(chargRules);
            }
        });
    }

    /**
     * 重置数据
     */
    @Override
    public void reset() {
        // The charge timers are removed from autoRelease before stopTimeRun nulls the fields,
        // since afterwards their references would be lost.
        autoRelease.remove(mChargeTimeCountDown);
        autoRelease.remove(mChargeTimeRemainingCountDown);
        stopTimeRun();
        // Clearing both offline flags means a pending offline timeout will not raise its dialog,
        // and a new one may start.
        deviceOffLineDialogEnable = false;
        deviceOffLineCountDown = false;
        // Only the two charge timers are removed from the list and cancelled, by stopTimeRun.
        // Other running timers, such as offline or stop, stay tracked.
        mChargeTime = 0;
        mChargeTimeRemaining = 0;
    }

    @Override
    public void checkNetworkChanged() {
        // The no-network screen is shown only when the network is down and the screen is on;
        // otherwise the counters keep running.
        if (!KHNetUtils.isNetworkAvailable(APP.getInstance())) {
            if (isScreenOn()) {
                reset();
                mView.noNet();
            }
        }
    }

    private boolean isScreenOn() {
        // Asks the system PowerManager whether the screen is on.
        PowerManager pm = (PowerManager) APP.getInstance().getSystemService(Context.POWER_SERVICE);
        return pm.isScreenOn();
    }

    /**
     * 蓝牙充电桩：获取实时充电数据
     *
     * @param serialnum 设备编号
     */
    @Override
    public void findDeviceReallyData(String serialnum) {
        // A successful reply replaces the screen data, restarts the counters, and arms the offline
        // timeout, which raises the blocking offline dialog unless an online notice arrives first.
        mChargingApiModel.findDeviceReallyResult(serialnum, new CommonSubscriber<RealData>() {
            @Override
            public void onNext(RealData realData) {
                mView.stopWaiting();
                mView.findDeviceReallyData(realData);
                reset();
                updateChargeTime(realData.getChargingTime());
                if (realData.getSurplusTime() > 0) {
                    updateChargeTimeRemaining(realData.getSurplusTime());
                }
                // With a non-charging status and zero elapsed time, a waiting dialog is shown
                // until live data arrives.
                if (realData.getEquipmentStatus() != StatusEnums.EquipmentStatus.CHARGING && realData.getChargingTime() == 0) {
                    mView.startWaiting(APP.getInstance().getString(R.string.data_channel_in_communication), true);
                }
                handlerDeviceOffLine();
            }
        });
    }

    /**
     * 充电停止后，根据订单信息，查询充电订单详情
     *
     * @param orderNum 订单号
     */
    @Override
    public void findOrderDetail(final String orderNum, final String serialnum, final View.OnClickListener listener) {
        // Only one order lookup is scheduled per presenter until a response clears the field. A
        // zero charge time also clears it, so a later call can schedule a new lookup.
        if (orderCountDownTimer != null) {
            return;
        }
        if (mStopChargeCountDown != null) {
            mStopChargeCountDown.cancel();
            mStopChargeCountDown = null;
        }
        orderCountDownTimer = CountDownTimerUtils.getCountDownTimer();
        // The lookup runs after a 10-unit delay, not at once.
        orderCountDownTimer.setMillisInFuture(10 * Constants.MILLISECOND).setFinishDelegate(new CountDownTimerUtils.FinishDelegate() {
            @Override
            public void onFinish() {
                mChargingApiModel.findOrderDetail(orderNum, serialnum, new CommonSubscriber<Order>() {
                    @Override
                    public void onNext(Order o) {
                        // A zero charge time means the order is not complete yet. Nothing is shown
                        // and the timer field is released.
                        if (o.getChargeTime() == 0L) {
                            // 未获取到充电时长，不处理
                            autoRelease.remove(orderCountDownTimer);
                            orderCountDownTimer = null;
                            return;
                        }
                        // A fresh user click takes priority over the automatic navigation, so the
                        // lookup is scheduled again.
                        if (KHClickUtils.isRepeatedClick()) {
                            // 避免与用户操作冲突
                            autoRelease.remove(orderCountDownTimer);
                            orderCountDownTimer = null;
                            ChargingPresenter.this.findOrderDetail(orderNum, serialnum, listener);
                            return;
                        }
                        // With a listener the caller decides where to go; with none the view opens
                        // the charge record.
                        if (listener != null && o != null && o.getChargeTime() > 0L) {
                            listener.onClick(null);
                            // The timer is still listed at this point because this finish delegate
                            // does not remove it itself.
                            if (autoRelease.contains(orderCountDownTimer)) {
                                autoRelease.remove(orderCountDownTimer);
                                // 倒计时结束，将计时器释放
                                orderCountDownTimer.cancel();
                                orderCountDownTimer = null;
                            }
                        } else {
                            mView.toChargeRecord();
                            if (autoRelease.contains(orderCountDownTimer)) {
                                autoRelease.remove(orderCountDownTimer);
                                // 倒计时结束，将计时器释放
                                orderCountDownTimer.cancel();
                                orderCountDownTimer = null;
                            }
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (autoRelease.contains(orderCountDownTimer)) {
                            autoRelease.remove(orderCountDownTimer);
                            // 倒计时结束，将计时器释放
                            orderCountDownTimer.cancel();
                            orderCountDownTimer = null;
                        }
                        mView.toChargeRecord();
                    }

                });
            }
        }).start();
        autoRelease.add(orderCountDownTimer);
    }

    /*****************************************蓝牙终端  开始******************************************/

    private int orderNum;
    /**
     * Both fields come from setData; serialnum is sent with uploads and orderNum is matched
     * against parsed order records.
     */
    private String serialnum;

    @Override
    public void setData(String serialnum, int orderNum) {
        this.serialnum = serialnum;
        this.orderNum = orderNum;
    }

    /**
     * 处理蓝牙返回的数据包，按命令字分发
     *
     * @param bytes 蓝牙返回的包
     */
    @Override
    public void receiveData(byte[] bytes) {
        if (mView == null) {
            return;
        }
        // Byte 4 holds the command; masking turns the signed byte -127 into 129, so it matches
        // case 0x81.
        int command = bytes[4] & 0xFF;
        switch (command) {
            case 0x81:
                mView.loginResponse(mAnalysisService.receiveLogin(bytes));
                break;
            case 0x87:
                StartStopChargeResultVo startStopChargeResultVo = mAnalysisService.receiveStartStopChargeResult(bytes);
                mView.stopWaiting();
                // 判断是否结束
                if (startStopChargeResultVo.getResult() == 1) {
                    isOrderWaiting = true;
                    mView.startWaiting("等待订单结算");
                    stopTimeRun();
                } else {
                    mView.showToast(3, "充电停止失败");
                }
                break;
            case 0x08://报文为0x08代表上报实时充电数据
                if (!isOrderWaiting) {
                    mView.stopWaiting();
                }
                // With network, the packet is uploaded as spaced hex, e.g. bytes 0x0A and 0xFF
                // become "0A FF ", before being parsed and shown.
                if (KHNetUtils.isNetworkAvailable(APP.getInstance())) {
                    StringBuilder builder = new StringBuilder();
                    for (byte b : bytes) {
                        builder.append(String.format("%02X ", b));
                    }
                    receiveRealData(builder.toString());
                }
                ChargeRealDataVo chargeRealDataVo = mAnalysisService.receiveChargeRealData(bytes);
                mView.realData(chargeRealDataVo);
                // Same reset-then-restart order as realData, so counters follow the packet's
                // values.
                reset();
                updateChargeTime(chargeRealDataVo.getChargeTime());
                if (chargeRealDataVo.getSurplusTime() > 0) {
                    updateChargeTimeRemaining(chargeRealDataVo.getSurplusTime());
                }
                Log.i("Bluetoothle ", "充电实时数据:" + chargeRealDataVo.toString());
                break;
            // Handled like 0x08, but the waiting dialog always closes and nothing is uploaded.
            case 0x92:
                mView.stopWaiting();
                ChargeRealDataVo chargeRealDataVo2 = mAnalysisService.receiveChargeRealData(bytes);
                mView.realData(chargeRealDataVo2);
                reset();
                updateChargeTime(chargeRealDataVo2.getChargeTime());
                if (chargeRealDataVo2.getSurplusTime() > 0) {
                    updateChargeTimeRemaining(chargeRealDataVo2.getSurplusTime());
                }
                Log.i("Bluetoothle ", "充电实时数据:" + chargeRealDataVo2.toString());
                break;
            case 0x9B://计费规则
                BtRuleVo btRuleVo = mAnalysisService.receiveNewQueryRule(bytes);
                mView.ruleResponse(btRuleVo);
                break;
            case 0x90://尖峰平谷计费规则
                PeakPingguRuleVo peakPingguRuleVo = mAnalysisService.receiveQueryRule(bytes);
                mView.ruleResponse(peakPingguRuleVo);
                break;
            case 0x09://报文为0x09代表平谷电价详细计费信息
                // An order packet ends the settlement wait, so real-time packets may close dialogs
                // again.
                isOrderWaiting = false;
                receiveOrderData(bytes);
                break;
            case 0x1C://报文为0x1C代表全部详细费率计费信息
                isOrderWaiting = false;
                receiveNewOrderData(bytes);
                break;
            case 0x13://UploadGunData_Code
                BtRealDataVo btRealDataVo = mAnalysisService.receiveUploadGunData(bytes);
                // Byte 5 is passed to the view as the gun index alongside the parsed data.
                byte index = bytes[5];
                mView.UploadGunData(index, btRealDataVo);
                // Gun data is uploaded only with network; without it the packet is only logged.
                if (KHNetUtils.isNetworkAvailable(APP.getInstance())) {
                    StringBuilder builder = new StringBuilder();
                    for (byte b : bytes) {
                        builder.append(String.format("%02X ", b));
                    }
                    mPileApiModel.receiveUploadGunData(serialnum, builder.toString(), new CommonSubscriber<Object>() {
                        @Override
                        public void onNext(Object o) {
                            Log.i("Bluetoothle 枪状态上传", "枪状态上传成功");
                        }
                    });
                } else {
                    Log.i("Bluetoothle 枪状态上传", "无网络不上传");
                }
                break;
            default:
                break;
        }
    }


    /******************************************充电结算订单数据  开始******************************************/

    /**
     * 平谷电价详细计费信息
     *
     * @param bytes 平谷电价详细计费信息
     */
    public void receiveOrderData(byte[] bytes) {
        // A null parse or a record number other than orderNum is still uploaded, but the screen
        // does not move to the order.
        HistoryDataVo historyDataVo = mAnalysisService.receiveOrderData(bytes);
        if (historyDataVo == null || (historyDataVo.getSerial_record() != orderNum)) {
            Log.i("Bluetoothle ", "接收到非本次充电订单数据 不跳转至订单界面");
            StringBuilder builder = new StringBuilder();
            for (byte b : bytes) {
                builder.append(String.format("%02X ", b));
            }
            mPileApiModel.receiveOrderData(builder.toString(), new CommonSubscriber<HistoryDataVo>() {
                @Override
                public void onNext(HistoryDataVo historyDataVo) {
                    Log.i("Bluetoothle 订单数据", "上传成功,回复并通知前端");
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    Log.i("Bluetoothle 订单数据", "上传失败，请重试");
                }
            });
            return;
        }
        // For the current order: with network, a successful upload shows the server's order, and a
        // failed upload falls back to the locally parsed record; without network the local record
        // is shown at once.
        if (KHNetUtils.isNetworkAvailable(APP.getInstance())) {
            StringBuilder builder = new StringBuilder();
            for (byte b : bytes) {
                builder.append(String.format("%02X ", b));
            }
            Log.i("Bluetoothle ", "充电订单数据 上传：" + builder.toString());
            mPileApiModel.receiveOrderData(builder.toString(), new CommonSubscriber<HistoryDataVo>() {
                @Override
                public void onNext(HistoryDataVo historyDataVo) {
                    Log.i("Bluetoothle 订单数据", "上传成功,回复并通知前端");
                    mView.receiveOrderData(true, historyDataVo);

                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    Log.i("Bluetoothle 订单数据", "上传失败，请重试");
                    // The bytes are parsed again here to build the local order shown on failure.
                    mView.toOrderInfo(mAnalysisService.receiveOrderData(bytes));
                }
            });
        } else {
            mView.toOrderInfo(mAnalysisService.receiveOrderData(bytes));
            Log.i("Bluetoothle ", "充电订单数据 跳转至订单界面");
        }
    }

    /**
     * 全部详细费率计费信息
     *
     * @param bytes 全部详细费率计费信息
     */
    public void receiveNewOrderData(byte[] bytes) {
        // Same flow as receiveOrderData(byte[]), using the full-rate parser; both kinds upload
        // through the same receiveOrderData endpoint.
        HistoryDataVo historyDataVo = mAnalysisService.receiveNewOrderData(bytes);
        if (historyDataVo == null || (historyDataVo.getSerial_record() != orderNum)) {
            Log.i("Bluetoothle ", "接收到非本次充电订单数据 不跳转至订单界面");
            StringBuilder builder = new StringBuilder();
            for (byte b : bytes) {
                builder.append(String.format("%02X ", b));
            }
            mPileApiModel.receiveOrderData(builder.toString(), new CommonSubscriber<HistoryDataVo>() {
                @Override
                public void onNext(HistoryDataVo historyDataVo) {
                    Log.i("Bluetoothle 订单数据", "上传成功,回复并通知前端");
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    Log.i("Bluetoothle 订单数据", "上传失败，请重试");
                }
            });
            return;
        }
        // Only the current order reaches this point; the network check picks a server-confirmed
        // view or the local fallback.
        if (KHNetUtils.isNetworkAvailable(APP.getInstance())) {
            StringBuilder builder = new StringBuilder();
            for (byte b : bytes) {
                builder.append(String.format("%02X ", b));
            }
            Log.i("Bluetoothle ", "充电订单数据 上传：" + builder.toString());
            mPileApiModel.receiveOrderData(builder.toString(), new CommonSubscriber<HistoryDataVo>() {
                @Override
                public void onNext(HistoryDataVo historyDataVo) {
                    Log.i("Bluetoothle 订单数据", "上传成功,回复并通知前端");
                    mView.receiveOrderData(true, historyDataVo);

                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    Log.i("Bluetoothle 订单数据", "上传失败，请重试");
                    mView.toOrderInfo(mAnalysisService.receiveNewOrderData(bytes));
                }
            });
        } else {
            mView.toOrderInfo(mAnalysisService.receiveNewOrderData(bytes));
            Log.i("Bluetoothle ", "充电订单数据 跳转至订单界面");
        }
    }

    /**
     * Takes an already hex-formatted packet; without network it returns without uploading, and on
     * failure only logs, so the view is not notified.
     */
    public void receiveOrderData(String data) {
        if (!KHNetUtils.isNetworkAvailable(APP.getInstance())) {
            Log.i("Bluetoothle 订单数据", "无网络不上传订单");
            return;
        }
        Log.i("Bluetoothle 订单数据", "上传订单中");
        mPileApiModel.receiveOrderData(data, new CommonSubscriber<HistoryDataVo>() {
            @Override
            public void onNext(HistoryDataVo historyDataVo) {
                Log.i("Bluetoothle 订单数据", "上传成功,回复并通知前端");
                mView.receiveOrderData(true, historyDataVo);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Log.i("Bluetoothle 订单数据", "上传失败，请重试");
            }
        });
    }

    /******************************************充电结算订单数据  结束******************************************/

    /**
     * 实时数据上传
     *
     * @param data
     */
    void receiveRealData(String data) {
        // Uploads a hex real-time packet tagged with serialnum from setData; the result is only
        // logged and never reaches the view.
        mPileApiModel.receiveRealData(serialnum, data, new CommonSubscriber() {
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

/*****************************************蓝牙终端  结束******************************************/

}
