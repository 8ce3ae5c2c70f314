/*
 * Drives the live-charging screen. It keeps a websocket open to one charger gun, turns each
 * RealData into view updates, and runs timers that tick the local charge clock, watch for a silent
 * connection and poll the order until it settles. RealData arrives as RxBus events tagged
 * event_code_real_data, and initData and findGunReallyData also pass data straight to realData.
 * Stopping, whether the user asks or a push reports a non-charging state, closes the socket,
 * cancels the tracked timers and starts a polling countdown whose result
 * findOrderDetailByCountDown reads. Timers are collected in autoRelease so clearAllTimer can
 * cancel them together.
 */
package com.zallavia.charging.real_charging;

import android.util.Log;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.zallavia.charging.R;
import com.zallavia.data.DataManager;
import com.zallavia.data.apiModel.ChargingApiModel;
import com.zallavia.data.apiModel.PileApiModel;
import com.zallavia.data.auth.Auth;
import com.zallavia.data.constants.OrderConstants;
import com.zallavia.data.entity.RealData;
import com.zallavia.data.enums.StatusEnums;
import com.zallavia.data.http.entity.Device;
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

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * One instance per activity scope. RealChargingPresenter_MembersInjector assigns the two API
 * models after the constructor runs, so they are null inside the constructor.
 */
@ActivityScope
public class RealChargingPresenter extends RxPresenter<RealChargingContract.View> implements RealChargingContract.Presenter {

    @Inject
    ChargingApiModel mChargingApiModel;
    @Inject
    PileApiModel mPileApiModel;
    /**
     * initData sets the serial and order numbers. Only openSocket sets gun, after an emptiness
     * check, so any call made before openSocket passes a null gun.
     */
    private String serialnum, orderNum, gun;
    /**
     * 自动释放定时器
     */
    private List<CountDownTimerUtils> autoRelease = new ArrayList<>();
    /**
     * 定时器：停止充电需要等待结算
     */
    private CountDownTimerUtils mStopChargeCountDown, orderCountDownTimer, CommunicationAnomalyCountDown;

    /**
     * Ticks the displayed charging duration. Each accepted updateChargeTime replaces it, and
     * stopTimeRun cancels it.
     */
    private CountDownTimerUtils mChargeTimeCountDown;
    /**
     * Set to true once a user stop request succeeds. While it is true, a non-charging push does
     * not start a second settlement countdown. It is cleared when that stop countdown finishes.
     */
    private boolean Settleing = false;

    /**
     * Read through inFinishingBill. It is true from the start of a settlement wait until a
     * charging push, a settled or abnormal order, a refused stop, or the end of the countdown
     * clears it.
     */
    private boolean inFinishBillObserver = false;


    /**
     * Charging duration sent to the view. It only moves forward through updateChargeTime and
     * ticks, and reset sets it back to zero.
     */
    private int mChargeTime = 0;//充电时长
    boolean isPause = false;

    @Inject
    public RealChargingPresenter(DataManager mDataManager) {
    }

    @Override
    public void attachView(RealChargingContract.View view) {
        // The API models get the same view so their subscribers can report to it. Registering with
        // RxBus last means realData receives pushes only after the view and models are attached.
        super.attachView(view);
        mChargingApiModel.attachView(view);
        mPileApiModel.attachView(view);
        RxBus.get().register(this);
    }

    @Override
    public void detachView() {
        super.detachView();
        mChargingApiModel.detachView();
        mPileApiModel.detachView();
        // Unregistering stops further realData events. clearAllTimer then cancels every tracked
        // countdown so that none of them calls back into the detached view.
        RxBus.get().unregister(this);
        clearAllTimer();
    }

    @Override
    public void initData(String serialnum, String orderNum, RealData realData) {
        this.serialnum = serialnum;
        this.orderNum = orderNum;
        findDeviceDetail(serialnum);//设备信息
        if (realData != null) {
            // Tags the handed-over data with its source; the fetched copy is tagged
            // findGunReallyResult instead.
            realData.setErrorMsg("last Page");
            realData(realData);
        }
        findDeviceRule(serialnum);//计费规则
        // Uses the stored gun, which is still null unless openSocket ran earlier, and the
        // logged-in user's login name.
        findGunReallyData(serialnum, gun, Auth.getUser().getLoginName());//充电实时数据
    }

    @Override
    public void openSocket(String serialnum, String gun) {
        // If the serial number or gun is empty, the method returns without storing gun, opening
        // the socket or starting a timer.
        if (KHDataUtils.isEmpty(serialnum) || KHDataUtils.isEmpty(gun)) {
            return;
        }
        this.gun = gun;
        mChargingApiModel.openSocket(serialnum, gun);

        // Starts the watchdog that expects a charging push. Each charging push in realData
        // restarts it.
        startCommunicationAnomalyCountDown();
    }

    @Override
    public boolean websocketIsCloase() {
        return mChargingApiModel.websocketIsCloase();
    }

    @Override
    public void closeSocket() {
        mChargingApiModel.closeSocket();
    }

    //停止充电
    @Override
    public void stopCharge(String orderNum, final String serialnum, String gun) {
        mView.startWaiting(APP.getInstance().getResources().getString(R.string.stoping));
        closeSocket();// 先关闭websocket，防止进入充电结束
        // Success here only means the stop was accepted. The outcome is learned by polling the
        // order every 6 units for up to 60 units, which is about ten polls.
        mChargingApiModel.stopCharge(orderNum, serialnum, gun, new CommonSubscriber() {
            @Override
            public void onNext(Object object) {
                // Set before the timers are cleared, so a later non-charging push skips the
                // settlement branch in realData.
                Settleing = true;
                mView.startWaiting("等待订单结算");
                inFinishBillObserver = true;
                // Cancels the watchdog and the charge clock entries in autoRelease before the
                // polling countdown is created.
                clearAllTimer();
                mStopChargeCountDown = CountDownTimerUtils.getCountDownTimer();
                mStopChargeCountDown.setMillisInFuture(Constants.MILLISECOND * 60)//1 Minute
                        .setCountDownInterval(Constants.MILLISECOND * 6)//6 second
                        .setTickDelegate(new CountDownTimerUtils.TickDelegate() {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                findOrderDetailByCountDown();
                            }
                        })
                        .setFinishDelegate(new CountDownTimerUtils.FinishDelegate() {
                            @Override
                            public void onFinish() {
                                // If 60 units pass without a settled or abnormal order, the stop
                                // counts as failed. Both flags are cleared so the screen leaves
                                // the settlement state.
                                Settleing = false;
                                inFinishBillObserver = false;
                                if (mView != null) mView.chargeStopFail();
                                // Untracks and cancels this countdown. The contains check skips
                                // this step if clearAllTimer already emptied the list.
                                if (autoRelease.contains(mStopChargeCountDown)) {
                                    autoRelease.remove(mStopChargeCountDown);
                                    mStopChargeCountDown.cancel();
                                    mStopChargeCountDown = null;
                                }
                            }
                        })
                        .start();

                // Tracking the countdown lets clearAllTimer, reset or detachView cancel it.
                autoRelease.add(mStopChargeCountDown);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The stop was refused, so the socket closed above is reopened with the stored
                // gun. This also restarts the watchdog through openSocket.
                inFinishBillObserver = false;
                openSocket(serialnum, RealChargingPresenter.this.gun);
                if (mView != null) mView.chargeStopFail();
            }
        });
    }

    @Override
    @Subscribe(tags = {@Tag("event_code_real_data")}, thread = EventThread.MAIN_THREAD)
    public void realData(RealData realData) {
        // Events that arrive while no view is attached are dropped.
        if (mView == null) {
            return;
        }
        mView.stopWaiting();//停止等待
        if (realData == null) {
            return;
        }
        // Error code 1 marks a heartbeat problem. It is only logged; no state changes and no timer
        // restarts.
        if (realData.getErrorCode() == 1) {
            Log.i("WebSocket", "心跳异常：" + realData.toString());
            return;
        }
        // For an offline device, the charge clock, the socket and every tracked timer are stopped
        // before the user is told.
        if (!realData.isOnline()) {
            stopTimeRun();
            closeSocket();
            clearAllTimer();
            Log.i("WebSocket", "websocket 推送设备离线通知：" + realData.toString());
            mView.showDeviceOffLine(); // 设备离线提示用户
        }
        //正在充电
        else if (realData.getEquipmentStatus() == StatusEnums.EquipmentStatus.CHARGING) {
            // A charging push ends any settlement wait and shows the link is alive, so the
            // watchdog restarts from zero.
            inFinishBillObserver = false;
            startCommunicationAnomalyCountDown(); // 重置websocket推送超时判断
            mView.realData(realData);
            // Resynchronises the local clock with the server's charging time. updateChargeTime
            // ignores values smaller than the current one.
            updateChargeTime(realData.getChargingTime());
            // Queuing status 1 shows the waiting tip; any other value hides it.
            if (realData.getQueuingStatus() == 1) {//默认为1代表排队中
                mView.onWaitTip(true);
            } else {
                mView.onWaitTip(false);
            }
        }
        //充电结束
        else {
            // 避免多次触发调用findOrderDetail接口
            Log.i("WebSocket", "websocket 推送设备状态非充电中：" + realData.getEquipmentStatus());
            // Skipped when a user stop has set Settleing, because stopCharge already started the
            // same polling countdown.
            if (!Settleing) {
                mView.startWaiting("充电已结束，等待订单结算");
                inFinishBillObserver = true;
                closeSocket();// 先关闭websocket，防止进入充电结束
                clearAllTimer();
                mStopChargeCountDown = CountDownTimerUtils.getCountDownTimer();
                mStopChargeCountDown.setMillisInFuture(Constants.MILLISECOND * 60)//1 Minute
                        .setCountDownInterval(Constants.MILLISECOND * 6)//6 second
                        .setTickDelegate(new CountDownTimerUtils.TickDelegate() {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                findOrderDetailByCountDown();
                            }
                        })
                        .setFinishDelegate(new CountDownTimerUtils.FinishDelegate() {
                            @Override
                            public void onFinish() {
                                // Unlike the user-stop path, expiry here reports an order timeout
                                // and leaves Settleing unchanged.
                                inFinishBillObserver = false;
                                mView.stopWaiting();
                                mView.getOrderTimeOut();
                            }
                        })
                        .start();
                autoRelease.add(mStopChargeCountDown);
            }
        }
    }

    @Override
    public void onPause(boolean pause) {
        isPause = pause;
    }

    //停止计时
    private void stopTimeRun() {
        // Cancelling and nulling the clock lets updateChargeTime create a fresh one. The cancelled
        // timer stays in autoRelease until clearAllTimer runs.
        if (mChargeTimeCountDown != null) {
            mChargeTimeCountDown.cancel();
            mChargeTimeCountDown = null;
        }
    }

    /**
     * 清除计数器
     */
    void clearAllTimer() {
        // Cancels each tracked timer, then empties the list. Fields such as mStopChargeCountDown
        // keep their references to the cancelled timers.
        for (CountDownTimerUtils countDownTimerUtils : autoRelease) {
            countDownTimerUtils.cancel();
        }
        if (autoRelease != null) autoRelease.clear();
    }

    @Override
    public void updateChargeTime(int time) {
        // 避免因某种条件下后台重置charingTime，本地也歇菜了的情况
        if (time < mChargeTime) {
            // Example: if the local value is 300, a push of 290 is ignored and the clock keeps
            // running, while a push of 305 restarts the clock from 305.
            return;
        }
        mChargeTime = time;
        // Only one clock runs at a time. The previous clock is cancelled but stays in autoRelease
        // until the list is cleared.
        if (null != mChargeTimeCountDown) mChargeTimeCountDown.cancel();
        mChargeTimeCountDown = CountDownTimerUtils.getCountDownTimer();
        // A span of Integer.MAX_VALUE keeps the clock running until stopTimeRun, updateChargeTime
        // or clearAllTimer cancels it.
        mChargeTimeCountDown.setMillisInFuture(Integer.MAX_VALUE)
                .setCountDownInterval(Constants.MILLISECOND)//1 s
                .setTickDelegate(new CountDownTimerUtils.TickDelegate() {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Adds one per tick, so the shown time advances between pushes. For
                        // example, a push of 100 followed by three ticks shows 103.
                        mChargeTime += 1;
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

    @Override
    public void reset() {
        // The clock is stopped first so that mChargeTimeCountDown is also nulled. Zeroing
        // mChargeTime then lets the next push of any value be accepted.
        stopTimeRun();
        // Cancels and untracks every remaining timer.
        clearAllTimer();
        mChargeTime = 0;
    }

    /**
     * 查询设备详情：获取设备当前状态
     */
    @Override
    public void findDeviceDetail(String serialnum) {
        mPileApiModel.findDeviceDetail(serialnum, new CommonSubscriber<Device>() {
            @Override
            public void onNext(Device device) {
                mView.deviceDetail(device);
            }
        });
    }

    /**
     * 查询计费规则
     */
    @Override
    public void findDeviceRule(String serialNum) {
        mPileApiModel.findDeviceRule(serialNum, new CommonSubscriber<List<PriceEntity>>() {
            @Override
            public void onNext(List<PriceEntity> list) {
                // Copies the result into a new ArrayList before handing it to the view. An empty
                // result gives an empty list.
                ArrayList<PriceEntity> massges = new ArrayList<>();
                massges.addAll(list);
                mView.deviceRule(massges);
            }
        });
    }

    /**
     * 查询实时数据
     */
    @Override
    public void findGunReallyData(String serialnum, String gun, String userSn) {
        // Passes the stored orderNum rather than a parameter, together with the given serial
        // number, gun and user.
        mChargingApiModel.findGunReallyResult(serialnum, orderNum, gun, userSn, new CommonSubscriber<RealData>() {
            @Override
            public void onNext(RealData realData) {
                mView.stopWaiting();
                // Passing true tells the view the fetch succeeded. onError passes false after the
                // base subscriber handles the error.
                mView.findDeviceReallyData(true);
                realData.setErrorMsg("findGunReallyResult");
                // Sends the fetched data through the same path as pushed data, so it can start the
                // clock, the watchdog or the settlement countdown.
                realData(realData);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.findDeviceReallyData(false);
            }
        });
    }

    /**
     * 获取订单详情，检查订单状态
     * 若处于结算中的订单，等待。
     */
    void findOrderDetail() {
        mChargingApiModel.findOrderDetail(orderNum, serialnum, new CommonSubscriber<Order>() {
            @Override
            public void onNext(Order order) {
                // Any status other than charging counts as finished: the wait ends and the view
                // moves to the charge record.
                if (!OrderConstants.isCharging(order.getStatus())) {//后台未查到处于充电中订单，订单已经结算
                    mView.stopWaiting();
                    mView.toChargeRecord();
                    if (autoRelease.contains(orderCountDownTimer)) {
                        autoRelease.remove(orderCountDownTimer);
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
                    orderCountDownTimer.cancel();
                    orderCountDownTimer = null;
                }
            }
        });
    }

    //MARK:通信异常判断：开启一个定时器
    int count = 0;

    void startCommunicationAnomalyCountDown() {
        // Resets the tick counter used in the log. The old watchdog is then untracked and
        // cancelled before a new one replaces it.
        count = 0;
        if (CommunicationAnomalyCountDown != null && autoRelease.contains(CommunicationAnomalyCountDown)) {
            autoRelease.remove(CommunicationAnomalyCountDown);
            CommunicationAnomalyCountDown.cancel();
            CommunicationAnomalyCountDown = null;
        }
        CommunicationAnomalyCountDown = CountDownTimerUtils.getCountDownTimer();
        // 130 units with a 10-unit interval gives about thirteen order polls before
        // showCommunicationAbnormal, unless a charging push restarts the timer.
        CommunicationAnomalyCountDown.setMillisInFuture(Constants.MILLISECOND * 130)//130 second
                .setCountDownInterval(Constants.MILLISECOND * 10)//10 second
                .setTickDelegate(new CountDownTimerUtils.TickDelegate() {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // The log is written before count is incremented, so the first tick logs
                        // 0.
                        Log.i("websocket", "通信异常超时判断 " + count * 10 + "秒未推送实时数据");
                        count++;
                        // Each tick also polls the order, so a charger that finished without a
                        // final push is still detected.
                        findOrderDetailByCountDown();
                    }
                })
                .setFinishDelegate(new CountDownTimerUtils.FinishDelegate() {
                    @Override
                    public void onFinish() {
                        if (mView != null) mView.showCommunicationAbnormal();
                    }
                })
                .start();
        autoRelease.add(CommunicationAnomalyCountDown);
    }

    /**
     * Shared by the watchdogs and the settlement countdowns. Only a settled or abnormal order
     * changes state; a charging order is just logged.
     */
    void findOrderDetailByCountDown() {
        mChargingApiModel.findOrderDetail(orderNum, serialnum, new CommonSubscriber<Order>() {
            @Override
            public void onNext(Order order) {
                // A response is dropped whenever KHClickUtils.isRepeatedClick() returns true,
                // before its status is read.
                if (KHClickUtils.isRepeatedClick()) return;
                if (OrderConstants.isCharging(order.getStatus())) {
                    Log.i("findOrderDetail", "订单状态: 还在充电中");
                } else if (OrderConstants.isSettled(order.getStatus())) {
                    Log.i("findOrderDetail", "订单状态: 正常结算");
                    inFinishBillObserver = false;
                    mView.stopWaiting();
                    stopTimeRun();
                    // Settled order: the charge clock stops and the view reports success.
                    mView.chargeStopSuccess();
                } else if (OrderConstants.isAbnormal(order.getStatus())) {//订单异常结算
                    Log.i("findOrderDetail", "订单状态: 异常");
                    inFinishBillObserver = false;
                    mView.stopWaiting();
                    mView.toChargeRecord();
                    // Abnormal order: besides sending the view to the charge record, only the
                    // watchdog is cancelled and nulled here, and it stays in autoRelease.
                    if (CommunicationAnomalyCountDown != null) {
                        CommunicationAnomalyCountDown.cancel();
                        CommunicationAnomalyCountDown = null;
                    }
                }
            }

            // Errors are ignored, so the next tick simply polls again.
            @Override
            public void onError(Throwable e) {
            }
        });
    }

    @Override
    public void waitCommunicationNormal() {
        // Reopens the socket only when it is closed, and calls the model directly, so the 130-unit
        // watchdog from openSocket is not started.
        if (mChargingApiModel.websocketIsCloase()) {
            mChargingApiModel.openSocket(serialnum, gun);
        }
        count = 0;
        if (CommunicationAnomalyCountDown != null && autoRelease.contains(CommunicationAnomalyCountDown)) {
            // The previous timer is untracked and cancelled before the new one starts.
            autoRelease.remove(CommunicationAnomalyCountDown);
            CommunicationAnomalyCountDown.cancel();
        }
        CommunicationAnomalyCountDown = CountDownTimerUtils.getCountDownTimer();
        // This window is shorter: 60 units with 10-unit ticks gives about six polls before
        // showDeviceCommunicationAbnormal.
        CommunicationAnomalyCountDown.setMillisInFuture(Constants.MILLISECOND * 60)//1 Minute
                .setCountDownInterval(Constants.MILLISECOND * 10)//10 second
                .setTickDelegate(new CountDownTimerUtils.TickDelegate() {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Incremented before logging, so the first tick logs 10, unlike the
                        // 130-unit watchdog.
                        count++;
                        Log.i("websocket", "通信异常超时判断 " + count * 10 + "秒未推送实时数据");
                        findOrderDetailByCountDown();
                    }
                })
                .setFinishDelegate(new CountDownTimerUtils.FinishDelegate() {
                    @Override
                    public void onFinish() {
                        mView.showDeviceCommunicationAbnormal();
                    }
                })
                .start();
        autoRelease.add(CommunicationAnomalyCountDown);
    }

    @Override
    public boolean inFinishingBill() {
        // Lets the view check whether a settlement wait is in progress.
        return inFinishBillObserver;
    }
}
