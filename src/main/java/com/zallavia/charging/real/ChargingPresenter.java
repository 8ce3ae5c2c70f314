/*
 * Drives a live charging screen by sending socket, stop, device and order requests to two API
 * models and turning their replies and real-time RxBus events into view calls. Real-time data
 * reaches realData on the main thread, which handles online and offline status, stop confirmation
 * or order settlement, and restarts the elapsed and remaining-time counters. Timers come from
 * CountDownTimerUtils and are kept in autoRelease so detachView can cancel them; the elapsed,
 * remaining, offline and order timers are guarded by a field or flag, so a repeated start while
 * one is pending returns early. setData must run before real-time data can trigger settlement,
 * because realData passes the stored order and serial numbers to findOrderDetail.
 */
package com.zallavia.charging.real;

import android.content.Context;
import android.os.PowerManager;
import android.view.View;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.zallavia.charging.R;
import com.zallavia.data.DataManager;
import com.zallavia.data.apiModel.ChargingApiModel;
import com.zallavia.data.apiModel.PileApiModel;
import com.zallavia.data.entity.RealData;
import com.zallavia.data.http.entity.Device;
import com.zallavia.data.http.entity.Order;
import com.zallavia.data.http.entity.PriceEntity;
import com.zallavia.data.http.response.CommonSubscriber;
import com.zallavia.library.base.RxPresenter;
import com.zallavia.library.common.APP;
import com.zallavia.library.di.scope.ActivityScope;
import com.zallavia.library.utils.CountDownTimerUtils;
import com.zallavia.utils.tools.KHClickUtils;
import com.zallavia.utils.tools.KHDataUtils;
import com.zallavia.utils.tools.KHNetUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@ActivityScope
public class ChargingPresenter extends RxPresenter<ChargingContract.View> implements ChargingContract.Presenter {
private DataManager mDataManager;
@Inject
PileApiModel mPileApiModel;
@Inject
ChargingApiModel mChargingApiModel;
/**
 * Stored by setData and read only by realData when it starts order settlement.
 */
private String orderNum, serialnum;
/**
 * Non-null while settlement polling runs; findOrderDetail returns at once while it is set.
 */
private CountDownTimerUtils orderCountDownTimer;
/**
 * Timers that detachView cancels; each finish delegate removes its own timer, and reset empties
 * the list.
 */
private List<CountDownTimerUtils> autoRelease = new ArrayList<>();
/**
 * Elapsed charging seconds, seeded from device data and raised by one on each elapsed-counter
 * tick.
 */
private int mChargeTime = 0;
/**
 * Remaining charging seconds, seeded from device data and lowered by one on each remaining-counter
 * tick.
 */
private int mChargeTimeRemaining = 0;
private CountDownTimerUtils mChargeTimeCountDown, mChargeTimeRemainingCountDown, mStopChargeCountDown;
private CountDownTimerUtils mDeviceOffLineCountDown;
private boolean deviceOffLineCountDown;//设备离线弹框
/**
 * Cleared whenever the device reports online or sends charging data, so a pending offline timer
 * finishes without showing the final offline state.
 */
private boolean deviceOffLineDialogEnable;
/**
 * True from an accepted stop command until its timeout or settlement; while set, realData leaves
 * the waiting indicator up.
 */
private boolean isEnding;
/**
 * Counts settlement replies whose status is not 0, across all polls, and is not reset in this
 * class.
 */
int findOrderCount = 0;
@Inject
public ChargingPresenter(DataManager dataManager) {
    mDataManager = dataManager;
}
@Override
public void attachView(ChargingContract.View view) {
    super.attachView(view);
    mChargingApiModel.attachView(view);
    mPileApiModel.attachView(view);
    // Registration comes after the view is attached because realData calls mView without a null
    // check.
    RxBus.get().register(this);
}
@Override
public void detachView() {
    super.detachView();
    mChargingApiModel.detachView();
    mPileApiModel.detachView();
    RxBus.get().unregister(this);
    // Cancels every timer still listed, and the poll, stop and offline timers, so none calls the
    // view after detach.
    for (CountDownTimerUtils autoRelease : autoRelease) {
        if (autoRelease != null)
        autoRelease.cancel();
    }
    if (orderCountDownTimer != null) orderCountDownTimer.cancel();
    if (mStopChargeCountDown != null) mStopChargeCountDown.cancel();
    if (mDeviceOffLineCountDown != null) mDeviceOffLineCountDown.cancel();
}
@Override
public void openSocket(String serialnum, String orderNum) {
    mChargingApiModel.openSocket(serialnum, orderNum);
}
@Override
public void closeSocket() {
    mChargingApiModel.closeSocket();
}
@Override
public void stopCharge(String serialnum, String orderNum, String gunNo) {
    // On success the view shows a waiting state and a 60-second timeout starts; if no settlement
    // cancels it first, the timeout reports a failed stop.
    mChargingApiModel.stopCharge(serialnum, orderNum, gunNo, new CommonSubscriber() {
        @Override
        public void onNext(Object o) {
            mView.startWaiting(APP.getInstance().getResources().getString(R.string.stoping));
            isEnding = true;
            mStopChargeCountDown = CountDownTimerUtils.getCountDownTimer();
            mStopChargeCountDown
                    .setMillisInFuture(60 * 1000)
                    .setFinishDelegate(new CountDownTimerUtils.FinishDelegate() {
                        @Override
                        public void onFinish() {
                            isEnding = false;
                            if (mView != null) {
                                mView.chargeStopFail();
                            }

                            // The timer is removed and cancelled only if it is still listed, so a
                            // timer dropped by reset is left alone.
                            if (autoRelease.contains(mStopChargeCountDown)) {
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
            if (mView != null) {
                mView.chargeStopFail();
            }
        }
    });
}
@Override
@Subscribe(tags = {@Tag("event_code_real_data")}, thread = EventThread.MAIN_THREAD)
public void realData(RealData realData) {
    // A null event stops both counters and changes nothing else.
    if (realData == null) {
        stopTimeRun();
        return;
    }
    // Events that carry a serial number are status messages: flag "true" means online and anything
    // else starts the offline timer; they return before touching the counters.
    if (!KHDataUtils.isEmpty(realData.getSerialnum())) {
        if ("true".equals(realData.getFlag())) {
            mView.deviceOnLine();
            deviceOffLineCountDown = false;
            deviceOffLineDialogEnable = false;
            if (mDeviceOffLineCountDown != null) {
                mDeviceOffLineCountDown.cancel();
                autoRelease.remove(mDeviceOffLineCountDown);
                mDeviceOffLineCountDown = null;
            }
        } else {
            mView.deviceOffLine(false);
            handlerDeviceOffLine();
        }
        return;
    }

    // Any data event cancels a pending final offline dialog.
    deviceOffLineDialogEnable = false;

    // Any equipment status other than 2 starts order settlement; status 2 is treated as ongoing
    // charging data.
    if (realData.getEquipmentStatus() != 2) {
        // Bursts of events are dropped when KHClickUtils reports a repeated click, so settlement
        // is not started twice.
        if (KHClickUtils.isRepeatedClick()) {
            return;
        }
        findOrderDetail(orderNum, serialnum, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isEnding = false;
                stopTimeRun();
                mView.stopWaiting();
                mView.chargeStopSuccess();
            }
        });
    } else {
        //停止命令下发后接收到的数据判断
        if (!realData.isStop()) {
            mView.chargeStopFail();
            return;
        }

        // Data with zero charging time is ignored.
        if (realData.isStop() && realData.getChargingTime() != 0) {
            if (!isEnding) {
                mView.stopWaiting();
            }
            deviceOffLineCountDown = false;
            mView.realData(realData);
            // reset nulls both counters so the update calls below pass their guards and restart
            // from the reported values; for example, a reported 125 makes the next tick show 126.
            reset();

            updateChargeTime(realData.getChargingTime());
            if (realData.getSurplusTime() > 0) {
                updateChargeTimeRemaining(realData.getSurplusTime());
            }
        }
    }
}
/***
 * 处理设备离线
 */
public void handlerDeviceOffLine() {
    if (deviceOffLineCountDown) return;
    deviceOffLineCountDown = true;
    deviceOffLineDialogEnable = true;
    // The local keeps the finish delegate bound to this timer even if the field is later replaced
    // or nulled.
    CountDownTimerUtils temp = CountDownTimerUtils.getCountDownTimer();
    mDeviceOffLineCountDown = temp;
    temp.setMillisInFuture(2 * 60 * 1000)
            .setFinishDelegate(new CountDownTimerUtils.FinishDelegate() {
                @Override
                public void onFinish() {
                    deviceOffLineCountDown = false;
                    if (mView == null) return;

                    if (deviceOffLineDialogEnable) {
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
/**
 * Nulling the fields lets updateChargeTime and updateChargeTimeRemaining start fresh counters
 * afterwards.
 */
private void stopTimeRun() {
    if (mChargeTimeCountDown != null) {
        mChargeTimeCountDown.cancel();
        mChargeTimeCountDown = null;
    }
    if (mChargeTimeRemainingCountDown != null) {
        mChargeTimeRemainingCountDown.cancel();
        mChargeTimeRemainingCountDown = null;
    }
}
/***
 * 充电计时
 */
@Override
public void updateChargeTime(int chargeTime) {
    if (mChargeTimeCountDown != null) return;
    mChargeTime = chargeTime;
    mChargeTimeCountDown = CountDownTimerUtils.getCountDownTimer();
    mChargeTimeCountDown
            .setMillisInFuture(Integer.MAX_VALUE)
            .setCountDownInterval(1000)
            .setTickDelegate(new CountDownTimerUtils.TickDelegate() {
                @Override
                public void onTick(long millisUntilFinished) {
                    mChargeTime++;
                    mView.updateChargeTime(mChargeTime);
                    checkNetworkChanged();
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
            }).start();
    autoRelease.add(mChargeTimeCountDown);
}
/***
 * 剩余充电时间倒计时（单位：秒）
 */
@Override
public void updateChargeTimeRemaining(int surplusTime) {
    if (mChargeTimeRemainingCountDown != null) return;
    mChargeTimeRemaining = surplusTime;
    mChargeTimeRemainingCountDown = CountDownTimerUtils.getCountDownTimer();
    mChargeTimeRemainingCountDown
            .setMillisInFuture(mChargeTimeRemaining * 1000)
            .setCountDownInterval(1000)
            .setTickDelegate(new CountDownTimerUtils.TickDelegate() {
                @Override
                public void onTick(long millisUntilFinished) {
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
            }).start();
    autoRelease.add(mChargeTimeRemainingCountDown);
}
@Override
public void findDeviceDetail(String serialnum) {
    mPileApiModel.findDeviceDetail(serialnum, new CommonSubscriber<Device>() {
        @Override
        public void onNext(Device o) {
            mView.deviceDetail(o);
        }
    });
}
@Override
public void findDeviceRule(String serialnum) {
    mPileApiModel.findDeviceRule(serialnum, new CommonSubscriber<List<PriceEntity>>() {
        @Override
        public void onNext(List<PriceEntity> list) {
            // The reply list is copied into a new ArrayList before being handed to the view.
            ArrayList<PriceEntity> data = new ArrayList<>();
            data.addAll(list);
            mView.deviceRule(data);
        }
    });
}
@Override
public void reset() {
    stopTimeRun();
    deviceOffLineDialogEnable = false;
    deviceOffLineCountDown = false;
    autoRelease.clear();
    mChargeTime = 0;
    mChargeTimeRemaining = 0;
}
@Override
public void checkNetworkChanged() {
    if (!KHNetUtils.isNetworkAvailable(APP.getInstance()) && isScreenOn()) {
        reset();
        mView.noNet();
    }
}
@Override
public void findGunReallyData(String serialnum, String orderNum, String gunNo) {
    mChargingApiModel.findGunReallyResult(serialnum, orderNum, gunNo, new CommonSubscriber<Object>() {
        @Override
        public void onNext(Object o) {
            mView.stopWaiting();
            mView.findDeviceReallyData(true);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            mView.findDeviceReallyData(false);
        }
    });
}
private boolean isScreenOn() {
    PowerManager pm;
    pm = (PowerManager) APP.getInstance().getSystemService(Context.POWER_SERVICE);
    return pm.isScreenOn();
}
@Override
public void findDeviceReallyData(String serialnum) {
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
            if (realData.getEquipmentStatus() != 2) {
                if (realData.getChargingTime() == 0) {
                    mView.startWaiting(APP.getInstance().getString(R.string.data_channel_in_communication), true);
                }
            }
            handlerDeviceOffLine();
        }
    });
}
@Override
public void findOrderDetail(final String orderNum, final String serialnum, final View.OnClickListener listener) {
    // Only one settlement poll runs at a time.
    if (orderCountDownTimer != null) return;
    mView.startWaiting("充电已结束，" + "正在结算订单");
    // The socket is closed so no more real-time events arrive during settlement, and the stop
    // timeout is cancelled so it cannot report a failed stop afterwards.
    closeSocket();
    if (mStopChargeCountDown != null) {
        mStopChargeCountDown.cancel();
        mStopChargeCountDown = null;
    }
    orderCountDownTimer = CountDownTimerUtils.getCountDownTimer();
    // Polls the order every 3 seconds for up to 60 seconds, about 20 requests, and the finish
    // delegate shows an alert if none settles it.
    orderCountDownTimer.setMillisInFuture(60 * 1000)
            .setCountDownInterval(3000)
            .setTickDelegate(new CountDownTimerUtils.TickDelegate() {
                @Override
                public void onTick(long millisUntilFinished) {
                    mChargingApiModel.findOrderDetail(orderNum, serialnum, new CommonSubscriber<Order>() {
                        @Override
                        public void onNext(Order order) {
                            if (KHClickUtils.isRepeatedClick()) {
                                return;
                            }
                            // A status other than 0 means the order is not yet settled; once more
                            // than 20 such replies have been counted, the app posts
                            // START_MAIN_ACTIVITY and the view exits.
                            if (order.getStatus() != 0) {
                                findOrderCount++;
                                if (findOrderCount > 20) {
                                    RxBus.get().post("START_MAIN_ACTIVITY", "");
                                    if (autoRelease.contains(orderCountDownTimer)) {
                                        autoRelease.remove(orderCountDownTimer);
                                        orderCountDownTimer.cancel();
                                        orderCountDownTimer = null;
                                    }
                                    mView.exit();
                                }
                                return;
                            } else {
                                // Status 0 ends polling, and the listener, when given, or else the
                                // charge record screen takes over.
                                mView.stopWaiting();

                                if (listener != null && order != null) {
                                    listener.onClick(null);
                                    if (orderCountDownTimer != null) {
                                        autoRelease.remove(orderCountDownTimer);
                                        orderCountDownTimer.cancel();
                                        orderCountDownTimer = null;
                                    }
                                } else {
                                    mView.toChargeRecord();
                                    if (orderCountDownTimer != null) {
                                        autoRelease.remove(orderCountDownTimer);
                                        orderCountDownTimer.cancel();
                                        orderCountDownTimer = null;
                                    }
                                }
                            }
                        }
                        @Override
                        public void onError(Throwable e) {
                            // Any request error stops polling and sends the view to the charge
                            // record screen.
                            super.onError(e);
                            if (autoRelease.contains(orderCountDownTimer)) {
                                autoRelease.remove(orderCountDownTimer);
                                orderCountDownTimer.cancel();
                                orderCountDownTimer = null;
                            }
                            if (mView != null) {
                                mView.toChargeRecord();
                            }
                        }
                    });
                }
            })
            .setFinishDelegate(new CountDownTimerUtils.FinishDelegate() {
                @Override
                public void onFinish() {
                    if (mView != null) {
                        mView.stopWaiting();
                        mView.showAlert("订单获取异常", "请前往充电记录查看是否正常结算");
                    }
                }
            })
            .start();
    autoRelease.add(orderCountDownTimer);
}
@Override
public void setData(String serialnum, String orderNum) {
    this.serialnum = serialnum;
    this.orderNum = orderNum;
}
}
