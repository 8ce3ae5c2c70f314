// Stand-in for the GeTui push SDK (com.igexin.sdk), which no registry here serves. Push is a remote
// service: this plain stand-in lets the program run and reaches no server.
// The SDK's push service, which the app declares under its own name; it binds nothing.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
