/*
 * Drives a charging screen for a pile reached both through a server API and over a Bluetooth link:
 * it relays API results to the view, decodes raw Bluetooth frames through AnalysisService, and
 * forwards hex copies of those frames to the server when a network is available. An elapsed-charge
 * clock and a remaining-charge clock are CountDownTimerUtils timers. Accepted realtime data,
 * whether from the event bus, the server query or a Bluetooth frame, calls reset and then restarts
 * both clocks from the reported values. Every started timer is kept in autoRelease so detachView
 * can cancel whatever is still running. attachView must come first, since it registers the bus
 * subscriber and creates the frame parser that receiveData uses.
 */
package com.zallavia.pile.ble_charging;

import android.content.Context;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.zallavia.data.DataManager;
import com.zallavia.data.apiModel.ChargingApiModel;
import com.zallavia.data.apiModel.PileApiModel;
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
import com.zallavia.pile.R;
import com.zallavia.pile.blespp.entity.BtRealDataVo;
import com.zallavia.pile.blespp.entity.ChargeRealDataVo;
import com.zallavia.pile.blespp.entity.StartStopChargeResultVo;
import com.zallavia.pile.blespp.util.AnalysisService;
import com.zallavia.pile.blespp.util.PeakPingguRuleVo;
import com.zallavia.utils.tools.KHClickUtils;
import com.zallavia.utils.tools.KHDataUtils;
import com.zallavia.utils.tools.KHNetUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@ActivityScope
public class ChargingBlePresenter extends RxPresenter<ChargingBleContract.View> implements ChargingBleContract.Presenter {

    @Inject
    ChargingApiModel mChargingApiModel;

    @Inject
    PileApiModel mPileApiModel;
    private DataManager mDataManager;
    /**
     * Every timer this presenter starts is added here. A finishing timer removes itself, and
     * detachView cancels whatever is left. Removing an entry from the list does not stop that
     * timer by itself.
     */
    private List<CountDownTimerUtils> autoRelease = new ArrayList<>();
    /**
     * True while an offline timeout is pending, which keeps handlerDeviceOffLine from starting a
     * second one.
     */
    private boolean deviceOffLineCountDown;
    /**
     * Cleared by later online or realtime data. If it is still true when the offline timeout ends,
     * the clocks stop and the view gets deviceOffLine(true).
     */
    private boolean deviceOffLineDialogEnable;

    /**
     * Display counters: mChargeTime goes up by one per tick from the last reported charging time,
     * and mChargeTimeRemaining goes down by one per tick from the last surplus time.
     */
    private int mChargeTime = 0;
    private int mChargeTimeRemaining = 0;
    /**
     * Null when the clock is not running. The update methods do nothing while these fields are
     * set, so only stopTimeRun or reset lets a new reported value take over.
     */
    private CountDownTimerUtils mChargeTimeCountDown;
    private CountDownTimerUtils mChargeTimeRemainingCountDown;
    /**
     * Non-null while a delayed order lookup is pending, which makes findOrderDetail ignore further
     * calls.
     */
    private CountDownTimerUtils orderCountDownTimer;

    /**
     * Set when the server accepts a stop request and cleared when the stop timeout ends. While it
     * is set, realtime bus data does not dismiss the waiting dialog.
     */
    private boolean isEnding;
    private CountDownTimerUtils mStopChargeCountDown;
    /**
     * Stored by setData. serialnum tags the realtime and gun-status uploads, and orderNum is
     * compared with each parsed order record to decide whether it belongs to the current charge.
     */
    private String serialnum;
    private int orderNum;


    @Inject
    public ChargingBlePresenter(DataManager dataManager) {
        this.mDataManager = dataManager;
    }

    @Override
    public void attachView(ChargingBleContract.View view) {
        super.attachView(view);
        mChargingApiModel.attachView(view);
        mPileApiModel.attachView(view);
        // After registering, RxBus delivers events tagged event_code_real_data to realData on the
        // main thread until detachView unregisters.
        RxBus.get().register(this);
        mAnalysisService = new AnalysisService();
    }

    @Override
    public void detachView() {
        super.detachView();
        mChargingApiModel.detachView();
        mPileApiModel.detachView();
        RxBus.get().unregister(this);
        // Cancels every timer still tracked, so tracked timers stop ticking after the view is
        // detached.
        for (CountDownTimerUtils timeCount : autoRelease) {
            if (timeCount != null) {
                timeCount.cancel();
            }
        }
    }

    /**
     * Only an accepted request starts the stop wait: the view shows a waiting message, and a
     * timeout of 60 × Constants.MILLISECOND begins. Unless findOrderDetail cancels it first, the
     * timeout clears isEnding and reports chargeStopFail. A failed request reports chargeStopFail
     * at once, with no timeout.
     */
    @Override
    public void stopCharge(String serialnum, String orderNum, String userId) {
        mChargingApiModel.stopCharge(serialnum, orderNum, userId, new CommonSubscriber() {
            @Override
            public void onNext(Object o) {
                mView.startWaiting(APP.getInstance().getResources().getString(R.string.stoping));
                isEnding = true;
                mStopChargeCountDown = CountDownTimerUtils.getCountDownTimer();
                mStopChargeCountDown.setMillisInFuture(Constants.MILLISECOND*60)
                        .setFinishDelegate(new CountDownTimerUtils.FinishDelegate() {
                            @Override
                            public void onFinish() {
                                isEnding = false;
                                if(mView != null){
                                    mView.chargeStopFail();
                                }
                                // The timer untracks itself when it finishes, so detachView will
                                // not cancel it a second time.
                                if(autoRelease.contains(mStopChargeCountDown)){
                                    autoRelease.remove(mStopChargeCountDown);
                                    mStopChargeCountDown.cancel();
                                }
                            }
                        })
                        .start();
                autoRelease.add(mStopChargeCountDown);

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if(mView != null){
                    mView.chargeStopFail();
                }
            }
        });
    }

    /**
     * A null event stops both clocks. An event carrying a serial number is handled as an
     * online/offline report. Any other event is realtime data, and it updates the view only while
     * the pile is charging.
     */
    @Override
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = @Tag(value = "event_code_real_data"))
    public void realData(RealData result) {

        if (result == null) {
            stopTimeRun();
            return;
        }
        // Events with a serial number are connectivity reports. The flag "true" marks the pile
        // online and cancels any pending offline dialog. Anything else shows offline and arms the
        // offline timeout. Both cases return before the realtime handling below.
        if (!KHDataUtils.isEmpty(result.getSerialnum())) {
            if ("true".equals(result.getFlag())) {
                mView.deviceOnLine();
                deviceOffLineCountDown = false;
                deviceOffLineDialogEnable = false;
                return;

            } else {
                mView.deviceOffLine(false);
                handlerDeviceOffLine();
                return;
            }
        }
        // Any realtime event counts as the pile being reachable, so an offline timeout that is
        // already running will not show its dialog when it finishes.
        deviceOffLineDialogEnable = false;
        if (result.getEquipmentStatus() != StatusEnums.EquipmentStatus.CHARGING) {
            // When the pile is not charging, the repeated-click check is the only action, and the
            // event is otherwise ignored.
            if (KHClickUtils.isRepeatedClick()) {
                return;
            }
        } else {
            // While charging, an event whose stop flag is false is reported as chargeStopFail.
            if (!result.isStop()) {
                mView.chargeStopFail();
            } else if (result.isStop() && result.getChargingTime()!=0) {
                // While a stop is pending, the waiting dialog stays up.
                if(!isEnding){
                    mView.stopWaiting();
                }
                deviceOffLineCountDown = false;
                mView.realData(result);
                // reset clears the running clocks first. Without it, updateChargeTime would return
                // early and the clock would keep its old count.
                reset();
                updateChargeTime(result.getChargingTime());
                if (result.getSurplusTime() > 0) {
                    updateChargeTimeRemaining(result.getSurplusTime());
                }
            }
        }
    }

    /**
     * Starts one offline timeout of 60 × Constants.MILLISECOND unless one is already pending. If
     * no realtime or online data clears deviceOffLineDialogEnable before it ends, the clocks stop
     * and the view is told the pile is offline. In every case deviceOffLineCountDown is cleared at
     * the end, so a later call can arm a new timeout.
     */
    public void handlerDeviceOffLine() {
        if (!deviceOffLineCountDown) {
            deviceOffLineCountDown = true;
            deviceOffLineDialogEnable = true;
            CountDownTimerUtils temp = CountDownTimerUtils.getCountDownTimer();
            temp.setMillisInFuture(Constants.MILLISECOND * 60)
                    .setFinishDelegate(new CountDownTimerUtils.FinishDelegate() {
                        @Override
                        public void onFinish() {
                            deviceOffLineCountDown = false;
                            if (deviceOffLineDialogEnable) {
                                stopTimeRun();
                                mView.deviceOffLine(true);
                            }
                            if (autoRelease.contains(temp)) {
                                autoRelease.remove(temp);
                                temp.cancel();
                            }
                        }
                    })
                    .start();
            autoRelease.add(temp);
        }
    }

    /**
     * Cancels both clocks and nulls their fields, which is what lets the two update methods start
     * new ones. The timers stay in autoRelease; reset removes them before calling this.
     */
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

    /**
     * Starts a count-up clock from chargeTime, with one tick per Constants.MILLISECOND interval.
     * Its duration is set to Integer.MAX_VALUE, so in practice it ends only when cancelled. Each
     * tick adds one and shows the result; for example, a report of 120 shows 121 after the first
     * tick.
     */
    @Override
    public void updateChargeTime(int chargeTime) {
        // A running clock wins: a new chargeTime is ignored until stopTimeRun or reset clears the
        // field.
        if (mChargeTimeCountDown != null) return;
        mChargeTime = chargeTime;
        mChargeTimeCountDown = CountDownTimerUtils.getCountDownTimer();
        mChargeTimeCountDown.setMillisInFuture(Integer.MAX_VALUE)
                .setCountDownInterval(Constants.MILLISECOND)
                .setTickDelegate(new CountDownTimerUtils.TickDelegate() {
                    @Override
                    public void onTick(long l) {
                        mChargeTime++;
                        mView.updateChargeTime(mChargeTime);
                    }
                })
                .setFinishDelegate(new CountDownTimerUtils.FinishDelegate() {
                    @Override
                    public void onFinish() {

                        if (autoRelease.contains(mChargeTimeCountDown)) {
                            autoRelease.remove(mChargeTimeCountDown);
                            mChargeTimeCountDown.cancel();
                        }
                    }

                })
                .start();
        autoRelease.add(mChargeTimeCountDown);

    }

    /**
     * Counts down from surplusTime, one per tick, over surplusTime × Constants.MILLISECOND; for
     * example, a report of 30 shows 29 after the first tick. Callers pass only positive values.
     * Like updateChargeTime, it does nothing while a clock is already running.
     */
    @Override
    public void updateChargeTimeRemaining(int surplusTime) {
        if (mChargeTimeRemainingCountDown != null) return;
        mChargeTimeRemaining = surplusTime;
        mChargeTimeRemainingCountDown = CountDownTimerUtils.getCountDownTimer();
        mChargeTimeRemainingCountDown.setMillisInFuture(Constants.MILLISECOND * mChargeTimeRemaining)
                .setCountDownInterval(Constants.MILLISECOND)
                .setTickDelegate(new CountDownTimerUtils.TickDelegate() {
                    @Override
                    public void onTick(long l) {
                        mChargeTimeRemaining--;
                        mView.updateChargeTimeRemaining(mChargeTimeRemaining);

                    }
                })
                .setFinishDelegate(new CountDownTimerUtils.FinishDelegate() {
                    @Override
                    public void onFinish() {
                        if (autoRelease.contains(mChargeTimeRemainingCountDown)) {
                            autoRelease.remove(mChargeTimeRemainingCountDown);
                            mChargeTimeRemainingCountDown.cancel();
                        }
                    }
                })
                .start();
        autoRelease.add(mChargeTimeRemainingCountDown);
    }

    /**
     * The view receives the device on success, or null on failure, so it can leave its waiting
     * state in both cases.
     */
    @Override
    public void findDeviceDetail(String serialnum) {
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
        // Copies the returned list into an ArrayList for the view. Errors go to CommonSubscriber's
        // default handling, and the view gets no deviceRule callback.
        mPileApiModel.findDeviceRule(serialnum, new CommonSubscriber<List<PriceEntity>>() {
            @Override
            public void onNext(List<PriceEntity> priceEntities) {
                ArrayList<PriceEntity> priceEntityList = new ArrayList<>();
                priceEntityList.addAll(priceEntities);
                mView.deviceRule(priceEntityList);
            }
        });
    }

    /**
     * Returns the screen to a state with no clocks: the charge clocks are untracked and stopped,
     * both offline flags are cleared so a pending offline timeout will not show its dialog, and
     * both counters go back to zero.
     */
    @Override
    public void reset() {
        autoRelease.remove(mChargeTimeCountDown);
        autoRelease.remove(mChargeTimeRemainingCountDown);
        stopTimeRun();
        deviceOffLineDialogEnable = false;
        deviceOffLineCountDown = false;
        // Only the two charge timers are removed from the list and cancelled, by stopTimeRun.
        // Other running timers (stop-charge, offline, order polling) stay tracked.
        mChargeTime = 0;
        mChargeTimeRemaining = 0;
    }


    @Override
    public void checkNetworkChanged() {
        // Acts only when the network is down and the screen is on. With the screen off, the call
        // has no effect.
        if (!KHNetUtils.isNetworkAvailable(APP.getInstance()) && isScreenOn()) {
            reset();
            mView.noNet();
        }
    }


    private boolean isScreenOn() {
        PowerManager manager = (PowerManager) APP.getInstance().getSystemService(Context.POWER_SERVICE);
        return manager.isScreenOn();
    }

    /**
     * Server query for the pile's current realtime data. The waiting state is dismissed, the data
     * is shown, and both clocks restart from it. A pile that is not charging and has no charging
     * time yet gets a communication waiting message instead, with true passed through to the view.
     */
    @Override
    public void findDeviceReallyData(String serialnum) {
        mChargingApiModel.findDeviceReallyResult(serialnum, new CommonSubscriber<RealData>() {
            @Override
            public void onNext(RealData result) {
                mView.stopWaiting();
                mView.findDeviceReallyData(result);
                reset();
                updateChargeTime(result.getChargingTime());

                if (result.getSurplusTime() > 0) {
                    updateChargeTimeRemaining(result.getSurplusTime());
                }

                if (!(result.getEquipmentStatus() == StatusEnums.EquipmentStatus.CHARGING) && result.getChargingTime() == 0){
                    mView.startWaiting(APP.getInstance().getString(R.string.data_channel_in_communication),true);
                }
                // Arming the offline timeout here means the pile is treated as offline unless
                // realtime or online data arrives before the timeout ends.
                handlerDeviceOffLine();
            }
        });
    }

    /**
     * Looks up order settlement once, after a delay of 10 × Constants.MILLISECOND; calls made
     * while a lookup is pending are ignored. It first cancels the stop-charge timeout, so
     * chargeStopFail is not reported while the order is being looked up.
     */
    @Override
    public void findOrderDetail(String orderNum, String serialnum, View.OnClickListener listener) {
        if (orderCountDownTimer != null) return;
        if(mStopChargeCountDown != null){
            mStopChargeCountDown.cancel();
            mStopChargeCountDown = null;
        }

        orderCountDownTimer = CountDownTimerUtils.getCountDownTimer();
        orderCountDownTimer.setMillisInFuture(Constants.MILLISECOND * 10)
                .setFinishDelegate(new CountDownTimerUtils.FinishDelegate() {
                    @Override
                    public void onFinish() {
                        mChargingApiModel.findOrderDetail(orderNum, serialnum, new CommonSubscriber<Order>() {
                            @Override
                            public void onNext(Order order) {
                                // A charge time of zero means the order is not settled yet. The
                                // timer field is released, so a later call can look it up again.
                                if(order.getChargeTime() == 0){
                                    //充电时间为0,按没有结算进行下一步
                                    autoRelease.remove(orderCountDownTimer);
                                    orderCountDownTimer = null;
                                    return;
                                }
                                // Inside the click-throttle window, the lookup starts again. The
                                // field is cleared first, so the recursive call gets past the
                                // pending-lookup guard and schedules a new delayed lookup.
                                if (KHClickUtils.isRepeatedClick()) {
                                    autoRelease.remove(orderCountDownTimer);
                                    orderCountDownTimer = null;
                                    ChargingBlePresenter.this.findOrderDetail(orderNum, serialnum, listener);
                                    return;
                                }
                                // A settled order goes to the listener, invoked with a null View,
                                // when one was given; otherwise the view opens the charge record.
                                // Either way the finished timer is untracked and the field is
                                // cleared.
                                if (listener != null && order != null && order.getChargeTime() > 0) {
                                    listener.onClick(null);
                                    if (autoRelease.contains(orderCountDownTimer)) {
                                        autoRelease.remove(orderCountDownTimer);
                                        orderCountDownTimer.cancel();
                                    }
                                    orderCountDownTimer = null;
                                } else {
                                    mView.toChargeRecord();
                                    if (autoRelease.contains(orderCountDownTimer)) {
                                        autoRelease.remove(orderCountDownTimer);
                                        orderCountDownTimer.cancel();
                                    }
                                    orderCountDownTimer = null;
                                }
                            }

                            // On a lookup error, the view opens the charge record, the same as for
                            // a settled order with no listener.
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                if (autoRelease.contains(orderCountDownTimer)) {
                                    autoRelease.remove(orderCountDownTimer);
                                    orderCountDownTimer.cancel();
                                }
                                orderCountDownTimer = null;
                                mView.toChargeRecord();
                            }
                        });
                    }
                })
                .start();
        autoRelease.add(orderCountDownTimer);
    }


    //解析类
    AnalysisService mAnalysisService;


    /**
     * Must be called before frames arrive, because the uploads and the order-record match below
     * read these fields.
     */
    @Override
    public void setData(String serialnum, int orderNum) {
        this.serialnum = serialnum;
        this.orderNum = orderNum;
    }

    /**
     * Set when the pile accepts a stop and cleared when the order frame arrives. While it is set,
     * stop-time realtime frames leave the settlement waiting message on screen.
     */
    public boolean isOrderWaiting = false;

    /**
     * Dispatches one Bluetooth frame on its command byte at index 4. The byte is masked with 0xFF
     * so values above 0x7F compare as unsigned. Commands not listed are dropped, as are all frames
     * once the view is gone. A frame must hold at least five bytes, and gun-status frames also
     * read index 5.
     */
    @Override
    public void receiveData(byte[] data) {
        //解析出 指令 根据指令返回对象
        if(mView == null){
            return;
        }
        switch (data[4] & 0xFF) {
            case 0x81:
                //设备登录
                mView.loginResponse(mAnalysisService.receiveLogin(data));
                break;
            case 0x87:
                //启动/停止,充电结果响应
                StartStopChargeResultVo vo = mAnalysisService.receiveStartStopChargeResult(data);
                mView.stopWaiting();
                // On result 1, the clocks stop and the presenter waits for the order frame instead
                // of clearing the dialog.
                if (vo.getResult() == 1) {
                    //停止充电
                    isOrderWaiting = true;
                    mView.startWaiting("等待订单结算");
                    stopTimeRun();
                } else {
                    //停止充电失败
                    mView.showToast(3, "充电停止失败");
                }
                break;
            case 0x90:
                //查询计费、分时计费规则的应答
                PeakPingguRuleVo vo1 = mAnalysisService.receiveQueryRule(data);
                mView.ruleResponse(vo1);
                break;
            case 0x92:
                //充电启动、充电过程中实时数据
                mView.stopWaiting();
                ChargeRealDataVo vo2 = mAnalysisService.receiveChargeRealData(data);
                // The frame's own times replace the running clocks through the reset-and-restart
                // sequence below.
                mView.realData(vo2);
                // reset() cancels the running clocks and untracks them before restarting them
                // from the frame's own values. Each frame therefore resynchronises the displayed
                // times instead of being skipped by the null guards in updateChargeTime and
                // updateChargeTimeRemaining.
                reset();
                updateChargeTime(vo2.getChargeTime());
                if (vo2.getSurplusTime() > 0) {
                    updateChargeTimeRemaining(vo2.getSurplusTime());
                }
                Log.i("Bluetoothle ", "充电实时数据:" + vo2.toString());
                break;
            case 0x09:
                //计费数据
                isOrderWaiting = false;
                // The byte-array overload decides, by record serial, whether the view is shown
                // this order.
                receiveOrderData(data);
                break;
            case 0x08:
                //停止充电时的实时数据
                if (!isOrderWaiting) {
                    mView.stopWaiting();
                }
                //数据上传
                if (KHNetUtils.isNetworkAvailable(APP.getInstance())) {
                    // Builds hex text with two uppercase digits and a space per byte; for example,
                    // bytes 0x0A and 0xFF give "0A FF ". This is the form every upload in this
                    // class sends.
                    StringBuilder builder = new StringBuilder();
                    for (byte datum : data) {
                        builder.append(String.format("%02X ",datum));
                    }
                    receiveRealData(builder.toString());
                }
                // The stop-time frame is decoded by the same parser as the charging frame, and it
                // restarts the clocks the same way.
                ChargeRealDataVo vo4 = mAnalysisService.receiveChargeRealData(data);
                mView.realData(vo4);
                reset();
                updateChargeTime(vo4.getChargeTime());
                if (vo4.getSurplusTime() > 0) {
                    updateChargeTimeRemaining(vo4.getSurplusTime());
                }
                Log.i("Bluetoothle ", "充电实时数据:" + vo4.toString());

                break;
            case 0x13:
                //枪状态上传

                BtRealDataVo vo5 = mAnalysisService.receiveUploadGunData(data);
                // Byte 5 is handed to the view separately, as gunLocation1, alongside the parsed
                // status.
                byte gunLocation1 = data[5];
                mView.UploadGunData(gunLocation1, vo5);
                //数据上传
                if (KHNetUtils.isNetworkAvailable(APP.getInstance())) {
                    StringBuilder builder = new StringBuilder();
                    for (byte datum : data) {
                        builder.append(String.format("%02X ",datum));

                    }
                    // Gun status is uploaded only when a network is available. Failures fall to
                    // CommonSubscriber's default onError and do not reach the view.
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
        }
    }


    /**
     * Parses the order frame and compares its serial_record with the orderNum from setData. A
     * match is this charge: with a network, the hex is uploaded and the view gets the server's
     * reply, or toOrderInfo with the locally parsed record if the upload fails. Without a network,
     * the view gets toOrderInfo directly. A mismatched or unparsable frame is still uploaded, with
     * no network check, but is never shown.
     */
    public void receiveOrderData(byte[] data) {
        HistoryDataVo historyDataVo = mAnalysisService.receiveOrderData(data);
        //订单数据上传
        if (historyDataVo != null && historyDataVo.getSerial_record() == orderNum) {
            if (KHNetUtils.isNetworkAvailable(APP.getInstance())) {
                StringBuilder builder = new StringBuilder();
                for (byte datum : data) {
                    builder.append(String.format("%02X ",datum));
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
                        mView.toOrderInfo(mAnalysisService.receiveOrderData(data));
                    }
                });
            } else {
                mView.toOrderInfo(mAnalysisService.receiveOrderData(data));
                Log.i("Bluetoothle ", "充电订单数据 跳转至订单界面");
            }
        } else {
            Log.i("Bluetoothle ", "接收到非本次充电订单数据 不跳转至订单界面");
            //订单数据上传
            StringBuilder builder = new StringBuilder();
            for (byte datum : data) {
                builder.append(String.format("%02X ",datum));
            }
            mPileApiModel.receiveOrderData(builder.toString(), new CommonSubscriber<HistoryDataVo>() {
                @Override
                public void onNext(HistoryDataVo historyDataVo) {
                    Log.i("Bluetoothle 订单数据", "上传成功,回复不用通知前端");
                    // 不用通知前端
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    Log.i("Bluetoothle 订单数据", "上传失败，请重试");
                }
            });
        }
    }

    /**
     * Uploads hex order text that is already formatted and passes the server's reply to the view.
     * Without a network, or on upload failure, it only logs.
     */
    public void receiveOrderData(String hex) {


        if (!KHNetUtils.isNetworkAvailable(APP.getInstance())) {
            Log.i("Bluetoothle 订单数据", "无网络不上传订单");
        } else {
            Log.i("Bluetoothle 订单数据", "上传订单中");
            mPileApiModel.receiveOrderData(hex, new CommonSubscriber<HistoryDataVo>() {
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
    }

    /**
     * Uploads a realtime frame's hex text tagged with serialnum. Success and failure are only
     * logged, so the view is unaffected.
     */
    void receiveRealData(String hex) {
        mPileApiModel.receiveRealData(serialnum, hex, new CommonSubscriber() {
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
}
