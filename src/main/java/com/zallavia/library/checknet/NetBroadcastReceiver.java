/*
 * On each broadcast it logs, runs NetUtils.isConnected so that call logs the connection state,
 * then posts an empty string tagged "NetworkChange" on RxBus, registering itself only around that
 * post.
 */
package com.zallavia.library.checknet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.hwangjr.rxbus.RxBus;

public class NetBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("日志","NetBroadcastReceiver 网络变化");
        NetUtils.isConnected(context);

        RxBus.get().register(this);
        RxBus.get().post("NetworkChange", "");
        RxBus.get().unregister(this);
    }
}
