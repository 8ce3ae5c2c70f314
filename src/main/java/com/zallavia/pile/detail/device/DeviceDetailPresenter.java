/*
 * Drives the pile detail screen: it loads a device by serial number, shows its guns and price
 * rules, and starts charging, discharging or a battery check on the chosen gun with the first
 * bound card. A start request returns an order number. resetCountDown's timer then polls that
 * order, while a websocket opened through ChargingApiModel feeds RealData pushes to realData over
 * RxBus. The start ends in one of three ways: realData sees the selected gun report CHARGING and
 * routes to the live charging screen, polling finds an abnormal order, or the timer runs out and a
 * repair request is sent. The callbacks share device, serialNum, mGun, mCard, orderNum and the two
 * flags. device, mGun and mCard must therefore be set before any start call, which
 * checkStartChargeEnable checks for.
 */
package com.zallavia.pile.detail.device;

import android.util.Log;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.zallavia.data.apiModel.ChargingApiModel;
import com.zallavia.data.apiModel.PileApiModel;
import com.zallavia.data.constants.OrderConstants;
import com.zallavia.data.entity.RealData;
import com.zallavia.data.enums.StatusEnums;
import com.zallavia.data.http.entity.Card;
import com.zallavia.data.http.entity.Device;
import com.zallavia.data.http.entity.FactoryParamModel;
import com.zallavia.data.http.entity.Gun;
import com.zallavia.data.http.entity.Order;
import com.zallavia.data.http.entity.PriceEntity;
import com.zallavia.data.http.entity.RefundMode;
import com.zallavia.data.http.exception.ApiException;
import com.zallavia.data.http.response.CommonSubscriber;
import com.zallavia.data.route.RouterMgr;
import com.zallavia.library.base.RxPresenter;
import com.zallavia.library.common.Constants;
import com.zallavia.library.utils.CountDownTimerUtils;
import com.zallavia.pile.detail_appbar.dialog.FactorySettingsInfo;
import com.zallavia.utils.tools.KHClickUtils;
import com.zallavia.utils.tools.KHToast;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * 设备详情页面 Presenter.
 */
public class DeviceDetailPresenter extends RxPresenter<DeviceDetailContract.View> implements DeviceDetailContract.Presenter {

    /**
     * 注入RouterMgr对象
     */
    @Inject
    RouterMgr mRouterMgr;

    /**
     * 注入pileApiModel对象
     */
    @Inject
    public PileApiModel pileApiModel;

    /**
     * 引入充电接口Model
     */
    @Inject
    @Singleton
    public ChargingApiModel mChargingApiModel;

    /**
     * 延时重新注册RxBus并打开websocket
     */
    CountDownTimerUtils mCountDownTimerUtils = null;

    /**
     * 注入使用
     */
    @Inject
    public DeviceDetailPresenter() {
        // Registers at construction, before attachView, so realData can be called while mView is
        // still null; realData returns early in that case.
        RxBus.get().register(this);
    }

    /**
     * 充电桩对象
     */
    public Device device;

    /**
     * 桩Serialnum
     */
    public String serialNum;
    /**
     * 充电枪
     */
    public Gun mGun;
    /**
     * 充电卡
     */
    public Card mCard;
    /**
     * 充电枪Position
     */
    public int selectPosition = -1;

    /**
     * The 12V/24V auxiliary power the screen picked (-1 for the device default), passed as the
     * fyvo argument of startCharge, startDisCharge and batteryCheck.
     */
    public int fyvo = -1;

    /**
     * 订单编号
     */
    public String orderNum;


    @Override
    public void attachView(DeviceDetailContract.View view) {
        super.attachView(view);
    }

    @Override
    public void detachView() {
        // Tears down everything a start may have left running: both API models, the order-polling
        // timer, the delayed re-registration timer, the bus subscription and the websocket.
        super.detachView();
        mChargingApiModel.detachView();
        pileApiModel.detachView();
        if (countDownTimer != null)
            countDownTimer.cancel();
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancel();
            mCountDownTimerUtils = null;
        }
        if (RxBus.get().hasRegistered(this)) {
            RxBus.get().unregister(this);
        }
        mChargingApiModel.closeSocket();
    }

    /**
     * Both registration helpers check hasRegistered first, so calling either twice in a row has no
     * further effect.
     */
    public void registerRxBus() {
        if (!RxBus.get().hasRegistered(this)) {
            RxBus.get().register(this);
        }
    }

    public void unregisterRxBus() {
        if (RxBus.get().hasRegistered(this)) {
            RxBus.get().unregister(this);
        }
    }

    /**
     * 用于判断启动时订单情况
     */
    CountDownTimerUtils countDownTimer = CountDownTimerUtils.getCountDownTimer();

    /**
     * Set once a poll sees the order charging; later ticks then skip findOrderDetail. Each start
     * call clears it again.
     */
    public boolean orderStatusSuccess = false;

    /**
     * 是 否处于等待启动中
     */
    public boolean isWaitToChargeing = false;

    /**
     * 接口拿到订单后，检测订单状态
     */
    @Override
    public void resetCountDown() {
        /** 启动时间 */
        int millisInFuture = 90 * Constants.MILLISECOND;
        /** 间隔时间 */
        int countDownInterval = 5 * Constants.MILLISECOND;

        // Only configures the timer; callers start() it afterwards. The window is 90 and the tick
        // 5 Constants.MILLISECOND, so the window is eighteen tick intervals long.
        countDownTimer = CountDownTimerUtils.getCountDownTimer();
        countDownTimer.setMillisInFuture(millisInFuture).setCountDownInterval(countDownInterval)
                .setTickDelegate(new CountDownTimerUtils.TickDelegate() {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        Log.i("启动充电","轮询订单" );
                        // Polls only until the order is seen charging; the timer itself keeps
                        // running after that.
                        if (!orderStatusSuccess){
                            mChargingApiModel.findOrderDetail(orderNum, serialNum, new CommonSubscriber<Order>() {
                                @Override
                                public void onNext(Order order) {
                                    // A response arriving while KHClickUtils reports a repeated
                                    // click is dropped without updating any state.
                                    if (KHClickUtils.isRepeatedClick()) return;
                                    if (order != null && OrderConstants.isCharging(order.getStatus())) {
                                        /** 正在充电中 */
                                        Log.i("启动充电","订单正在充电状态" );
                                        // The timer is not cancelled here. It stops when realData
                                        // gets a CHARGING push for the selected gun; otherwise
                                        // onFinish still runs at the end of the window.
                                        orderStatusSuccess = true;
                                        realData(null);
                                        Log.i("启动充电","启动websocket 等待实时数据推送" );
                                        // Opens the websocket for the selected gun so realData can
                                        // receive the push that ends the wait.
                                        mChargingApiModel.openSocket(device.getSerialnum(), mGun.getGunNum());


                                    } else if (order != null && OrderConstants.isAbnormal(order.getStatus())) {
                                        /** 不在冲电中，处于异常状态*/
                                        countDownTimer.cancel();
                                        // Clearing the field drops this timer; the next start
                                        // builds a new one in resetCountDown.
                                        countDownTimer = null;
                                        isWaitToChargeing = false;
                                        mView.stopWaiting();
                                        mChargingApiModel.closeSocket();

                                        // Runs only after the waiting state and socket are
                                        // cleared; the view then reports the failure and reloads.
                                        mView.onStartFail();
                                        mView.refresh();
                                    }
                                }
                            });
                        }


                    }
                })
                .setFinishDelegate(new CountDownTimerUtils.FinishDelegate() {
                    @Override
                    public void onFinish() {
                            /** 超时*/
                            Log.i("启动充电","启动充电超时" );
                            // Runs when the whole window passes without realData ending the wait,
                            // even if polling already saw the order charging.
                            isWaitToChargeing = false;
                            mView.stopWaiting();
                            mChargingApiModel.closeSocket();
                            // Requests a repair for the stuck order. The retry alert appears only
                            // when that call succeeds, while refresh below runs regardless.
                            mChargingApiModel.applyRepair(orderNum, new CommonSubscriber<Object>() {
                                @Override
                                public void onNext(Object o) {
                                    mView.showAlert("启动失败", "请重试或者更换充电桩");
                                }
                            });
                            mView.refresh();
                    }
                });
    }

    @Override
    public void findDeviceDetail(final boolean isBeginCharge) {

        // The loading indicator is shown only for the first load; later refreshes rely on
        // finishRefresh instead.
        if (device == null) {
            mView.startWaiting("加载中");
        }
        // Uses the serialNum set by the caller and falls back to the loaded device, so one of the
        // two must be non-null.
        pileApiModel.findDeviceDetail(serialNum == null ? device.getSerialnum() : serialNum, new CommonSubscriber<Device>(mView) {
            @Override
            public void onNext(Device device) {
                // Checked before the field is replaced below, so it pairs with the startWaiting
                // call made for the first load.
                if (DeviceDetailPresenter.this.device == null) {
                    mView.stopWaiting();
                }
                // Re-reads the selected gun from the fresh gun list so mGun carries the latest
                // status. A selectPosition of -1 means no gun is chosen and leaves mGun as it is.
                if (selectPosition != -1) {
                    mGun = device.getGuns().get(selectPosition);
                }
                if (mView != null) {
                    mView.finishRefresh();
                }
                DeviceDetailPresenter.this.device = device;
                DeviceDetailPresenter.this.serialNum = device.getSerialnum();
                // Joins every gun number with a trailing comma for the delayed socket open below;
                // for example, guns 1 and 2 give 1,2, with the final comma kept.
                final StringBuffer guns = new StringBuffer();
                for (Gun gun : device.getGuns()) {
                    guns.append(gun.getGunNum());
                    guns.append(",");
                }
                // Reopens the bus registration and socket after one second, but only when realData
                // had unregistered after charging began; the reset to null runs either way.
                if (mCountDownTimerUtils == null) {
                    mCountDownTimerUtils = CountDownTimerUtils.getCountDownTimer();
                    mCountDownTimerUtils.setFinishDelegate(new CountDownTimerUtils.FinishDelegate() {
                        @Override
                        public void onFinish() {
                            if (!RxBus.get().hasRegistered(DeviceDetailPresenter.this)) {
                                RxBus.get().register(DeviceDetailPresenter.this);
                                mChargingApiModel.openSocket(device.getSerialnum(), guns.toString());
                            }
                            mCountDownTimerUtils = null;
                        }
                    }).setMillisInFuture(Constants.MILLISECOND).start();
                }
                // The first bound account becomes the charging card; an empty list leaves mCard
                // unchanged.
                if (!device.getAccountList().isEmpty()) {
                    mCard = device.getAccountList().get(0);
                }
                if (mView != null) {
                    mView.showDeviceDetail(device);
                }
                // Price rules are reloaded after every detail load, whether it succeeds or fails.
                DeviceDetailPresenter.this.findDeviceRule();

                // Lets a caller refresh and then go straight into the start-charge checks using
                // the new data.
                if (isBeginCharge) {
                    checkStartChargeEnable();
                }

            }

            @Override
            public void onError(Throwable e) {
                // For an ApiException the message picks the outcome: one specific text marks the
                // device disabled, any other non-empty text is toasted, and an empty one clears
                // the detail view. Other errors are treated as network failures.
                if (e instanceof ApiException) {
                    if (e.getMessage().equals("该设备已禁用")) {
                        mView.deviceDisabled();
                    } else {
                        if (e.getMessage().length() > 0) {
                            if (mView != null) {
                                mView.stopWaiting();
                            }
                            KHToast.info(e.getMessage());

                        } else {
                            if (mView != null) {
                                mView.stopWaiting();
                                mView.finishRefresh();
                                mView.showDeviceDetail(null);
                            }
                        }
                    }
                } else {
                    if (mView != null) {
                        mView.stopWaiting();
                        mView.finishRefresh();
                        KHToast.error("网络异常，请检查网络连接!");
                    }
                }
                DeviceDetailPresenter.this.findDeviceRule();
            }
        });
    }

    /**
     * 设置桩参数
     */
    @Override
    public void pileSetting(final FactorySettingsInfo mInfo) {
        // The second flag passed to the view is true only when the setting type is 1.
        pileApiModel.pileSetting(device.getSerialnum(), mInfo.getType(), mInfo.getValues(), new CommonSubscriber<Object>() {
            @Override
            public void onNext(Object o) {
                mView.onpPileSetting(true, mInfo.getType().equals("1"));
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.onpPileSetting(false, false);
            }
        });
    }

    @Override
    public void findDeviceRule() {
        pileApiModel.findDeviceRule(serialNum == null ? device.getSerialnum() : serialNum, new CommonSubscriber<List<PriceEntity>>() {
            @Override
            public void onNext(List<PriceEntity> priceEntity) {
                // Copies the returned list into an ArrayList before handing it to the view.
                ArrayList<PriceEntity> entitiePriceEntity = new ArrayList<>();
                entitiePriceEntity.addAll(priceEntity);
                mView.deviceRule(entitiePriceEntity);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }


    @Override
    public void findRefundType(String mSerialnum, String mAccount) {
        // The view receives null on failure, so it must handle a missing refund mode.
        pileApiModel.getUserRefundMode(mSerialnum, mAccount, new CommonSubscriber<RefundMode>() {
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
    public void checkStartChargeEnable() {
        // Returns quietly until a device has loaded; a missing gun gets a toast instead.
        if (device == null) {
            return;
        }
        if (mGun == null) {
            KHToast.info("请选中充电枪");
            return;
        }
        //已绑定用户
        if (!device.getAccountList().isEmpty()) {
            // Re-reads the first account so startCharge uses the current balance. A balance below
            // 5 stops here: a balance of 4 shows showEmptyCardDialog(4), while 5 or more opens the
            // start dialog.
            mCard = device.getAccountList().get(0);
            if (mCard.getBalance() < 5) {
                mView.showEmptyCardDialog(mCard.getBalance());
                return;
            }

            mView.showStartChargingDialog();
        } else {
            // With no bound account, the view shows an empty card with balance 0.
            mView.showEmptyCardDialog(0);
        }
    }

    @Override
    public void checkStartDisChargeEnable() {
        if (mGun == null) {
            KHToast.info("请选中充电枪");
            return;
        }
    }

    @Override
    public void startCharge() {
        // Needs mCard, device and mGun to be set, as checkStartChargeEnable ensures before the
        // start dialog appears.
        mView.startWaiting("正在启动充电");
        mChargingApiModel.startCharge(mCard.getAccount(), device.getSerialnum(), mGun.getGunNum(), fyvo
                , new CommonSubscriber<String>(mView) {
                    @Override
                    public void onNext(String mOrderNum) {
                        // orderNum is stored before resetCountDown so the polling ticks look up
                        // the new order.
                        orderNum = mOrderNum;
                        isWaitToChargeing = true;
                        mView.startWaiting("等待设备启动");
                        resetCountDown();
                        countDownTimer.start();
                        mChargingApiModel.openSocket(device.getSerialnum(), mGun.getGunNum());
                        // Cleared so the new timer's ticks poll again if a previous run left it
                        // true.
                        orderStatusSuccess = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.stopWaiting();
                        // A message containing 504 gets a network hint, any other message an
                        // alert, and no message a generic toast. The detail is then reloaded
                        // without starting a charge.
                        if (e.getMessage() != null && e.getMessage().contains("504")) {
                            mView.showToast("请检查网络是否可用");
                        } else if (e.getMessage() != null) {
                            mView.showAlert("启动失败", e.getMessage());//启动充电失败
                        } else {
                            mView.showToast("启动充电失败");//启动充电失败
                        }
                        findDeviceDetail(false);
                    }
                });
    }

    @Override
    public void startDisCharge() {
        mView.startWaiting("正在启动放电");
        // Same flow as startCharge, except the waiting text is not changed after the order is
        // created and errors are toasted instead of alerted.
        mChargingApiModel.startDisCharge(mCard.getAccount(), device.getSerialnum(), mGun.getGunNum(), fyvo
                , new CommonSubscriber<String>(mView) {
                    @Override
                    public void onNext(String mOrderNum) {
                        orderNum = mOrderNum;
                        isWaitToChargeing = true;
                        resetCountDown();
                        mChargingApiModel.openSocket(device.getSerialnum(), mGun.getGunNum());
                        orderStatusSuccess = false;
                        countDownTimer.start();

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.stopWaiting();
                        if (e.getMessage() != null && e.getMessage().contains("504")) {
                            mView.showToast("请检查网络是否可用");
                        } else if (e.getMessage() != null) {
                            mView.showToast(e.getMessage());//启动放电失败
                        } else {
                            mView.showToast("启动放电失败");//启动放电失败
                        }
                        findDeviceDetail(false);
                    }
                });
    }


    @Override
    public void batteryCheck() {
        mView.startWaiting("正在启动电池检测");
        // Same flow as startDisCharge, including its error texts.
        mChargingApiModel.batteryCheck(mCard.getAccount(), device.getSerialnum(), mGun.getGunNum(), fyvo
                , new CommonSubscriber<String>(mView) {
                    @Override
                    public void onNext(String mOrderNum) {
                        orderNum = mOrderNum;
                        isWaitToChargeing = true;
                        resetCountDown();
                        mChargingApiModel.openSocket(device.getSerialnum(), mGun.getGunNum());
                        orderStatusSuccess = false;
                        countDownTimer.start();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.stopWaiting();
                        if (e.getMessage() != null && e.getMessage().contains("504")) {
                            mView.showToast("请检查网络是否可用");
                        } else if (e.getMessage() != null) {
                            mView.showToast(e.getMessage());//启动放电失败
                        } else {
                            mView.showToast("启动放电失败");//启动放电失败
                        }
                        findDeviceDetail(false);
                    }
                });
    }


    @Override
    public boolean isWebsocketClose() {
        return mChargingApiModel.websocketIsCloase();
    }

    @Override
    public void websocketOpen() {
        // Does nothing until both a device and a gun are known.
        if (device != null && mGun != null) {
            mChargingApiModel.openSocket(device.getSerialnum(), mGun.getGunNum());
        }
    }

    @Override
    public void readDileSetting(final boolean isOpenDialog) {
        // Uses serialNum directly, with no fallback to device.
        pileApiModel.readDileSetting(serialNum, new CommonSubscriber<FactoryParamModel>() {
            @Override
            public void onNext(FactoryParamModel mFactoryParamModel) {
                mView.stopWaiting();
                mView.resultPileSetting(mFactoryParamModel, isOpenDialog);
            }

            @Override
            public void onError(Throwable e) {
                // Keeps the waiting indicator while a start is pending, so a failed settings read
                // does not hide it.
                if (!isWaitToChargeing) {
                    mView.stopWaiting();
                }
                // Errors are shown only when the read was made to open the settings dialog.
                if (mView != null && isOpenDialog) {
                    if (e instanceof ApiException) {
                        if (e.getMessage() != null && e.getMessage().length() > 0) {
                            KHToast.info(e.getMessage());
                        } else {
                            KHToast.error("请求失败");
                        }
                    } else {
                        KHToast.error("网络异常，请检查网络连接!");
                    }
                }
            }
        });
    }

    /**
     * Called on the main thread for each event posted with this tag, and called directly with null
     * from the polling tick.
     */
    @Subscribe(
            tags = {
                    @Tag("event_code_real_data")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void realData(RealData data) {
        // Pushes are ignored when there is no view, when no serial number is known yet, or when
        // the push carries no serial number.
        if (mView == null) return;
        if (this.serialNum == null) {
            return;
        }
        if (data == null || data.getSerialNum() == null) {
            return;
        }
        if (data.getSerialNum().equals(serialNum)) {
            /** 刷新 */
            if (data.getGunNo() != null && device != null) {
                // Copies the pushed status onto every gun whose number matches, then redraws the
                // device.
                for (Gun gun : device.getGuns()) {
                    if (data.getGunNo().equals(gun.getGunNum())) {
                        gun.setStatus("" + data.getEquipmentStatus());
                    }
                }
                mView.showDeviceDetail(device);
            }
            Log.d("WebSocket", " event_code_real_data: " + data.toString());
            // getGunNo is null-checked here, as in the refresh block above; a push without a
            // gun number is skipped.
            if (isWaitToChargeing && mGun != null && data.getGunNo() != null && data.getGunNo().equals(mGun.getGunNum()) && data.getEquipmentStatus() == StatusEnums.EquipmentStatus.CHARGING) {
                /** 充电中 */
                Log.d("启动充电", "websocket 推送设备已经在充电中");
                // Ends the wait. Unregistering stops further pushes until registerRxBus or
                // findDeviceDetail's delayed timer registers again. The socket and polling timer
                // are stopped before routing to the live charging screen with this push.
                isWaitToChargeing = false;
                RxBus.get().unregister(this);
                mChargingApiModel.closeSocket();
                countDownTimer.cancel();
                countDownTimer = null;
                mView.stopWaiting();
                mRouterMgr.openRealCharging(device.getSerialnum(), mGun.getGunNum(), orderNum, mCard.getAccount(), data, null);
            }
        }
    }
}
