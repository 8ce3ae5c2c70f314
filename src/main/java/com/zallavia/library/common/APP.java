/*
 * Application subclass that runs library setup only in the main process, keeps a static handle to
 * itself, and tracks the current activity through a weak reference. onCreate checks the process
 * through shouldInit, then publishes the instance and initialises the utility, logging and routing
 * libraries. attachBaseContext installs MultiDex before any of that runs. getResources pins the
 * font scale to 1.0 for lookups made through this object.
 */
package com.zallavia.library.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.multidex.MultiDex;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;
import com.zallavia.utils.logger.AndroidLogAdapter;
import com.zallavia.utils.logger.KHLogger;
import com.zallavia.utils.tools.KHUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.List;

public class APP extends Application {
    /**
     * Set by onCreate in the main process; volatile makes that assignment visible to other threads
     * reading it through getInstance's double-checked lock.
     */
    protected static volatile APP _INSTANCE;

    private Reference<Activity> _currentActivity;


    public static String WEIXIN_APPID;

    public APP() {
    }

    /**
     * Before onCreate assigns the running application, this builds a bare APP through its
     * constructor, with no base context attached.
     */
    public static APP getInstance() {//获取单例
        if (_INSTANCE == null) {
            synchronized (APP.class) {
                if (_INSTANCE == null) {
                    _INSTANCE = new APP();
                }
            }
        }
        return _INSTANCE;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // In any other process, such as one named "package:remote", _INSTANCE is not set here and
        // none of the libraries below are initialised.
        if (!shouldInit()) {
            return;
        }

        _INSTANCE = this;

        KHUtils.init(this);
        Utils.init(this);

        // logger 日志开始
        KHLogger.addLogAdapter(new AndroidLogAdapter());
        // logger 日志结束

         ARouter.init(this);
    }


    /**
     * The previous reference is cleared first; the weak reference lets the activity be collected
     * once the system drops it, and passing null simply forgets it.
     */
    public void setCurrentActivity(Activity activity) {
        if (_currentActivity != null)
            _currentActivity.clear();
        if (activity == null) {
            _currentActivity = null;
           return;
        }
        _currentActivity = new WeakReference<>(activity);
    }


    public Activity getCurrentActivity() {
        Activity result = null;
        if (_currentActivity != null) {
            result = _currentActivity.get();
            // The result is null when the activity was collected, when it is destroyed on API 18
            // and above, or when it is finishing on older versions.
            if (Build.VERSION.SDK_INT >= 18) {
                if (result != null && result.isDestroyed()) result = null;
            } else {
                if (result != null && result.isFinishing()) result = null;
            }
        }

        return result;
    }

    // 仅在主进程中初始化
    public boolean shouldInit() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        // A process matches only when its pid equals ours and its name equals the package name; an
        // empty process list gives false.
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed here, before onCreate, so that classes in secondary dex
        // files can load once startup code runs.
        MultiDex.install(this);
    }

    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                // The cmdline text ends in NUL padding, and trim drops those characters because it
                // removes anything at or below a space.
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }


    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        // For example, a system font scale of 1.3 is reset to 1.0 and resources come from a
        // context built with that configuration, so text sizes ignore the user's font setting.
        if (configuration.fontScale != 1.0f) {//非默认值
            configuration.fontScale = 1.0f;
            Context context = createConfigurationContext(configuration);//创建保存该配置信息上下文环境该上下文环境可获取该配置信息的资源
            resources = context.getResources();
        }

        return resources;
    }

    /**
     * Logs each crash-screen event from CustomActivityOnCrash under the tag OnCrash and does
     * nothing else.
     */
    static class CustomEventListener implements CustomActivityOnCrash.EventListener {
        @Override
        public void onLaunchErrorActivity() {
            Log.e("OnCrash", ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>onLaunchErrorActivity()");
        }

        @Override
        public void onRestartAppFromErrorActivity() {
            Log.e("OnCrash", ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>onRestartAppFromErrorActivity()");
        }

        @Override
        public void onCloseAppFromErrorActivity() {
            Log.e("OnCrash", ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>onCloseAppFromErrorActivity()");
        }
    }


}
