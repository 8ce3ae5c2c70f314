/*
 * Wraps the charging backend. Each HTTP method builds a request body, sends it through the
 * DataManager's HTTP provider and hands the subscription to addSubscribe, while openSocket keeps
 * one WebSocket for live device data. Socket text is cleaned into JSON, parsed into RealData and
 * posted on RxBus under event_code_real_data. On open, a separate Looper thread starts a repeating
 * heartbeat timer. The closing, closed and failure callbacks call closeHeartbeat, and
 * mHeartbeatGeneration lets a late heartbeat thread see it is no longer wanted.
 */
package com.zallavia.data.apiModel;

import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.zallavia.data.DataManager;
import com.zallavia.data.di.component.DaggerAppComponent;
import com.zallavia.data.di.module.AppModule;
import com.zallavia.data.entity.RealData;
import com.zallavia.data.http.entity.Order;
import com.zallavia.data.http.entity.ResultList;
import com.zallavia.data.http.request.RequestBody;
import com.zallavia.data.http.response.CommonSubscriber;
import com.zallavia.data.http.response.RxUtils;
import com.zallavia.data.wesocket.WebSocketExample;
import com.zallavia.library.common.APP;
import com.zallavia.library.common.Constants;
import com.zallavia.library.utils.CountDownTimerUtils;

import javax.inject.Inject;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChargingApiModel extends RxModel {

    @Inject
    DataManager mDataManager;
    /**
     * Created on the first openSocket and kept afterwards; closeSocket disconnects it but does not
     * clear the field, so later openSocket calls reuse it.
     */
    WebSocketExample WebSocket;
    CountDownTimerUtils mCountDownTimerUtils;
    /**
     * Volatile because onOpen reads them on the socket's callback thread after openSocket writes
     * them on the caller's thread.
     */
    private volatile String mSerialnum;
    private volatile String mGun;
    /**
     * Bumped by every closeHeartbeat; a heartbeat thread compares it with the value captured in
     * onOpen and gives up if the two differ.
     */
    private volatile int mHeartbeatGeneration;
    /**
     * Looper of the current heartbeat thread, quit by closeHeartbeat to end that thread.
     */
    private Looper mHeartbeatLooper;

    @Inject
    ChargingApiModel() {
        // Builds an application component around the APP instance and injects this object, so
        // mDataManager is set once construction returns.
        DaggerAppComponent.builder().appModule(new AppModule(APP.getInstance())).build().inject(this);
    }

    /**
     * 开始充电
     *
     * @param serialnum
     * @param gunNo
     * @param fyvo
     * @param subscriber
     */
    public void startCharge(String account, String serialnum, String gunNo, int fyvo, CommonSubscriber subscriber) {
        // Sends account, serialnum, gunNo and fyvo. startDisCharge and batteryCheck send the same
        // four fields and differ only in the HTTP provider method called. subscribeWith returns
        // the subscriber it was given, which addSubscribe then keeps.
        addSubscribe(mDataManager.getHttpProvider().startCharge(RequestBody.body()
                .add("account", account)
                .add("serialnum", serialnum)
                .add("gunNo", gunNo)
                .add("fyvo", fyvo).create()).compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(subscriber));
    }

    /**
     * 放电
     *
     * @param serialnum
     * @param gunNo
     * @param fyvo
     * @param subscriber
     */
    public void startDisCharge(String account, String serialnum, String gunNo, int fyvo, CommonSubscriber subscriber) {
        addSubscribe(mDataManager.getHttpProvider().startDisCharge(RequestBody.body()
                .add("account", account)
                .add("serialnum", serialnum)
                .add("gunNo", gunNo)
                .add("fyvo", fyvo).create()).compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(subscriber));
    }

    /**
     * 电池检测
     *
     * @param serialnum
     * @param gunNo
     * @param fyvo
     * @param subscriber
     */
    public void batteryCheck(String account, String serialnum, String gunNo, int fyvo, CommonSubscriber subscriber) {
        addSubscribe(mDataManager.getHttpProvider().batteryCheck(RequestBody.body()
                .add("account", account)
                .add("serialnum", serialnum)
                .add("gunNo", gunNo)
                .add("fyvo", fyvo).create()).compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(subscriber));
    }

    /**
     * 完成充电
     *
     * @param serialnum
     * @param gunNo
     * @param subscriber
     */
    public void stopCharge(String account, String serialnum, String gunNo, CommonSubscriber subscriber) {
        // Same as startCharge but without fyvo.
        addSubscribe(mDataManager.getHttpProvider().stopCharge(RequestBody.body()
                .add("account", account)
                .add("serialnum", serialnum)
                .add("gunNo", gunNo).create()).compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(subscriber));
    }

    /**
     * 设备实时数据状态检测
     *
     * @param orderNum
     * @param subscriber
     */
    public void findDeviceReallyResult(String orderNum, CommonSubscriber<RealData> subscriber) {
        // Only the order number is sent, and the subscriber is typed for RealData.
        addSubscribe(mDataManager.getHttpProvider().findDeviceReallyResult(RequestBody.body()
                .add("orderNum", orderNum)
                .create()).compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(subscriber));
    }

    /**
     * 充电枪重连
     * serialnum
     * orderNum
     * gunNo
     * loginName
     *
     * @param subscriber
     */
    public void findGunReallyResult(String serialnum, String orderNum, String gunNo, String loginName, CommonSubscriber<RealData> subscriber) {
        addSubscribe(mDataManager.getHttpProvider().findGunReallyResult(RequestBody.body()
                .add("serialnum", serialnum)
                .add("gunNo", gunNo)
                .add("orderNum", orderNum)
                .add("loginName", loginName)
                .create()).compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(subscriber));
    }

    /**
     * 充电记录列表
     *
     * @param pageNo
     * @param pageSize
     * @param account
     * @param subscriber
     */
    public void findOrders(int pageNo, int pageSize, String account, CommonSubscriber<ResultList<Order>> subscriber) {
        // pageNo and pageSize are passed through as given, with no checks here.
        addSubscribe(mDataManager.getHttpProvider().findOrders(RequestBody.body()
                .add("pageNo", pageNo)
                .add("pageSize", pageSize)
                .add("account", account)
                .create()).compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(subscriber));
    }

    /**
     * 获取不同状态的充电记录列表
     *
     * @param type
     * @param pageNo
     * @param pageSize
     * @param subscriber
     */
    public void findOrdersByType(int type, int pageNo, int pageSize, CommonSubscriber<ResultList<Order>> subscriber) {
        // Filters by type instead of account; no account field is sent.
        addSubscribe(mDataManager.getHttpProvider().findOrdersByType(RequestBody.body()
                .add("type", type)
                .add("pageNo", pageNo)
                .add("pageSize", pageSize)
                .create()).compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(subscriber));
    }

    /**
     * 充电失败申请维修
     *
     * @param orderNum
     * @param subscriber
     */
    public void applyRepair(String orderNum, CommonSubscriber<Object> subscriber) {
        addSubscribe(mDataManager.getHttpProvider().applyRepair(RequestBody.body()
                .add("orderNum", orderNum)
                .create()).compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(subscriber));
    }

    /**
     * 充电订单详情
     *
     * @param orderNum
     * @param serialnum
     * @param subscriber
     */
    public void findOrderDetail(String orderNum, String serialnum, CommonSubscriber<Order> subscriber) {
        addSubscribe(mDataManager.getHttpProvider().findOrderDetail(RequestBody.body()
                .add("orderNum", orderNum)
                .add("serialnum", serialnum)
                .create()).compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(subscriber));
    }

    /**
     * 完整连接WebSocket并进行数据传送
     */
    public void openSocket(String serialnum, String gun) {
        // Stored before anything else so onOpen, which may run later on another thread, sends this
        // latest serial number and gun.
        mSerialnum = serialnum;
        mGun = gun;
        // The first call creates the socket and connects. Later calls either resend the data
        // message on a live connection or ask for a reconnect.
        if(WebSocket==null) {
            WebSocket = new WebSocketExample(new WebSocketListener() {
                @Override
                public void onOpen(WebSocket webSocket, Response response) {
                    super.onOpen(webSocket, response);
                    Log.d("WebSocketExample", "WebSocket connected");
                    // 连接成功后，可以发送一个消息
                    Log.d("WebSocketExample", "WebSocket send:{\"data\":\"" + mSerialnum + ":" + mGun + "\"}");
                    // The data message joins serial number and gun with a colon, so serialnum SN1
                    // and gun 2 give {"data":"SN1:2"}.
                    webSocket.send("{\"data\":\"" + mSerialnum + ":" + mGun + "\"}");
                    // The heartbeat runs on its own thread with a Looper, since the timer needs a
                    // Looper on the thread that starts it. closeHeartbeat quits that Looper, so the
                    // thread ends when the timer is cancelled.
                    final int generation = mHeartbeatGeneration;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            //如果您想在新线程中使用Looper
                            Looper.prepare();
                            // openHeartbeat is synchronized on this same object, and Java locks
                            // are reentrant, so it can be called while this lock is held. The
                            // Looper is recorded under the same lock that closeHeartbeat uses to
                            // quit it.
                            synchronized (ChargingApiModel.this) {
                                // Skip when the socket closed meanwhile or a timer already runs.
                                if (generation != mHeartbeatGeneration || mCountDownTimerUtils != null) {
                                    return;
                                }
                                mHeartbeatLooper = Looper.myLooper();
                                openHeartbeat();
                            }
                            // loop runs outside the synchronized block so the lock is not held for
                            // the thread's whole life; it returns once closeHeartbeat quits this
                            // Looper.
                            Looper.loop();
                        }
                    }).start();
                }

                @Override
                public void onMessage(WebSocket webSocket, String text) {
                    super.onMessage(webSocket, text);
                    Log.d("WebSocketExample", "Received message: " + text);
                    //这里的数据都处理好发给UI
                    final String text1 = text.replace("\\", "").replace("\"{", "{").replace("}\"", "}")
                            .replace("\"[", "[").replace("]\"", "]");
                    // A cleaned message containing "heart":"0" is a heartbeat reply and is
                    // ignored.
                    if (text1.contains("\"heart\":\"0\"")) {
                        //心跳正常
                    } else {
                        try {
                            //[{"data":"{"connector_freq_a":0.0,"connector_freq_b":0.0,"connector_v_a":50,"connector_v_b":0,"connector_i_a":0.0,"connector_i_b":0.0,"connector_soc_a":278,"connector_soc_b":0,"connector_model_a":0,"connector_model_b":0,"connector_soh_a":0.0,"connector_soh_b":0.0,"connector_a_bat_volt":528.0,"connector_b_bat_volt":0.0,"battery_temp":[35],"device_status":4,"error_code":{"code":"103","message":"电池保护"},"connector_status_a":2,"connector_status_b":10,"error":true,"error_message":"A枪、电池保护，"}","service":{"code":200},"status":true}]
                            //JSONArray类
                            JSONArray array = new JSONArray(text1);
                            // 首先获取第一个JSONObject
                            JSONObject jsonObject = array.getJSONObject(0);
                            // 然后获取其中的"data"字段
                            String values = jsonObject.getString("data");
                            // After cleanup, data is a nested object; Android's org.json getString
                            // returns it as JSON text, which Gson then maps onto RealData.
                            RealData eventMessage = new Gson().fromJson(values, RealData.class);
                            // Tagging errorMsg with "websocket" lets socket data be told apart
                            // from the heartbeat error events posted under the same tag.
                            eventMessage.setErrorMsg("websocket");
                            RxBus.get().post("event_code_real_data", eventMessage);
                        } catch (JSONException e) {
                            // A message that is not an array, an empty array, or an element
                            // without data throws JSONException and is only logged; nothing is
                            // posted.
                            e.printStackTrace();
                            Log.d("WebSocket", "JSONException event_code_real_data: " + e.getMessage());
                        }
                    }
                }

                @Override
                public void onMessage(WebSocket webSocket, ByteString bytes) {
                    super.onMessage(webSocket, bytes);
                    // Binary frames are only logged as hex.
                    Log.d("WebSocketExample", "Received binary message: " + bytes.hex());
                }

                @Override
                public void onClosing(WebSocket webSocket, int code, String reason) {
                    super.onClosing(webSocket, code, reason);
                    Log.d("WebSocketExample", "WebSocket closing: " + code + " - " + reason);
                    // Closing, closed and failure all stop the heartbeat; repeated calls only bump
                    // the generation again, since the other fields are already null.
                    closeHeartbeat();
                }

                @Override
                public void onClosed(WebSocket webSocket, int code, String reason) {
                    super.onClosed(webSocket, code, reason);
                    closeHeartbeat();
                    Log.d("WebSocketExample", "WebSocket closed: " + code + " - " + reason);
                }

                @Override
                public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                    super.onFailure(webSocket, t, response);
                    closeHeartbeat();
                    Log.e("WebSocketExample", "WebSocket connection failed: " + t.getMessage());
                }
            });
            WebSocket.connectWebSocket();
        }else {
            if(WebSocket.isWebSocketReallyConnected()){
                // On a live connection the new pair is sent straight away, as onOpen will not run
                // again.
                WebSocket.sendMessage("{\"data\":\"" + serialnum + ":" + gun + "\"}");
            }else{
                WebSocket.reconnectWebSocket();
            }
        }
    }

    public void closeSocket() {
        if (WebSocket != null) {
            // Only a live connection gets the {"flag":"-1"} message and a disconnect; otherwise
            // the call does nothing, and the heartbeat is left to the socket callbacks.
            if(WebSocket.isWebSocketReallyConnected()) {
                WebSocket.sendMessage("{\"flag\":\"-1\"}");
                WebSocket.disconnectWebSocket();
            }
        }
    }

    /**
     * True when no socket was ever created or it is not connected right now.
     */
    public boolean websocketIsCloase() {
        if(WebSocket==null) {
            return true;
        }
        return !WebSocket.isWebSocketReallyConnected();
    }

    public synchronized void openHeartbeat() {
        // Only one timer runs at a time: a second call while one exists returns without change.
        if (mCountDownTimerUtils == null) {
            mCountDownTimerUtils = CountDownTimerUtils.getCountDownTimer();
            // 2147483647 ms is Integer.MAX_VALUE, about 24.8 days, so the countdown acts as an
            // open-ended repeating timer.
            mCountDownTimerUtils.setMillisInFuture(2147483647L);
            // 每 5 秒发送一次心跳
            mCountDownTimerUtils.setCountDownInterval(Constants.MILLISECOND * 5);

            mCountDownTimerUtils.setTickDelegate(new CountDownTimerUtils.TickDelegate() {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Each tick pings with {"flag":0} when connected. With no socket or no
                    // connection, it instead posts a RealData with errorCode 1 on
                    // event_code_real_data, once per tick while the timer runs.
                    if (WebSocket != null) {
                        if(WebSocket.isWebSocketReallyConnected()) {
                            WebSocket.sendMessage("{\"flag\":0}");
                        }else {
                            RealData eventMessage = new RealData();
                            eventMessage.setErrorCode(1);
                            eventMessage.setErrorMsg("bug#128629:异常跟踪,请检查实时数据是否正常");
                            RxBus.get().post("event_code_real_data", eventMessage);
                        }
                    }else{
                        RealData eventMessage = new RealData();
                        eventMessage.setErrorCode(1);
                        eventMessage.setErrorMsg("bug#128629:异常跟踪,请检查实时数据是否正常");
                        RxBus.get().post("event_code_real_data", eventMessage);
                    }
                }
            });
            mCountDownTimerUtils.start();
        }
    }

    public synchronized void closeHeartbeat() {
        // The generation is bumped first so a heartbeat thread that has not yet entered its
        // synchronized block will skip starting a timer.
        mHeartbeatGeneration++;
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancel();
            mCountDownTimerUtils = null;
        }
        if (mHeartbeatLooper != null) {
            // Quitting the Looper makes Looper.loop return, which ends the heartbeat thread.
            mHeartbeatLooper.quit();
            mHeartbeatLooper = null;
        }
    }
}
