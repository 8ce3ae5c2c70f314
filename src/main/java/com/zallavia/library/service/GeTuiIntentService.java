/*
 * Receives callbacks from the GeTui push SDK and relays the relevant ones to the rest of the app
 * over RxBus. The service registers itself on the bus when the push service process id arrives,
 * and unregisters on destruction. A new client id is stored in Constants.CID before CHECK_LOGIN is
 * posted, so subscribers to that event can read the new id. A clicked notification is reduced to
 * an integer type from keywords in its title and posted as NOTIFICATION_MESSAGE_CLICKED. The
 * payload, online-state and arrived-notification callbacks only log.
 */
package com.zallavia.library.service;

import android.content.Context;
import android.util.Log;

import com.hwangjr.rxbus.RxBus;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.zallavia.library.common.Constants;

/**
 * Function Description:个推服务类
 */
public class GeTuiIntentService extends GTIntentService {
    @Override
    public void onReceiveServicePid(Context context, int pid) {
        RxBus.get().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only when onReceiveServicePid has registered this instance.
        if (RxBus.get().hasRegistered(this)) {
            RxBus.get().unregister(this);
        }
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {
        byte[] payload = gtTransmitMessage.getPayload();
        Log.d("intentSer", "receiver payload = " + new String(payload));
        gtTransmitMessage.getTaskId();
        gtTransmitMessage.getMessageId();
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.e("intentSer", "onReceiveClientId -> " + "clientid = " + clientid);
        Constants.CID = clientid;
        RxBus.get().post("CHECK_LOGIN", "个推设备ID获取到检查登录");
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        Log.e("intentSer", "onReceiveClientId -> " + "clientid online = " + (online ? "true" : "false"));
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {
        Log.e("intentSer", "GTNotificationMessage -> " + gtNotificationMessage);
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {
        Log.e("intentSer", "GTNotificationMessage -> " + gtNotificationMessage);
        int type = 1;//1代表个推结束，0代表个推充满
        // The first keyword is tested first, so a title containing both keywords gives 1. A null
        // message, a null title or a title with neither keyword keeps the default 1.
        if (gtNotificationMessage != null && gtNotificationMessage.getTitle() != null && gtNotificationMessage.getTitle().contains("结束")) {
            type = 1;
        } else if (gtNotificationMessage != null && gtNotificationMessage.getTitle() != null && gtNotificationMessage.getTitle().contains("充满")) {
            type = 0;
        }
        RxBus.get().post("NOTIFICATION_MESSAGE_CLICKED", type);
    }
}
