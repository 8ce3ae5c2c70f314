/*
 * Responds to a broadcast that carries charging-session extras. If the app's own package is not
 * found among the recent running tasks, the receiver only launches the app. Otherwise it uses
 * ARouter to go to the real-charging page, passing those extras and using the current top activity
 * as the navigation context. getAppSatus sorts the package into foreground, background or not
 * running from the tasks that ActivityManager reports. The two injected fields are the targets of
 * ResumeAppBroadcastReceiver_MembersInjector, but onReceive never reads them.
 */
package com.zallavia.WiseCharge.message;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.zallavia.WiseCharge.R;
import com.zallavia.data.apiModel.ChargingApiModel;
import com.zallavia.data.route.RouterMgr;
import com.zallavia.utils.tools.KHDataUtils;

import java.util.List;

import javax.inject.Inject;

public class ResumeAppBroadcastReceiver extends BroadcastReceiver {

    @Inject
    ChargingApiModel mChargingApiModel;
    @Inject
    RouterMgr mRouterMgr;

    /**
     * These are the return codes of getAppSatus; onReceive only separates APP_IS_DEATH from the
     * other two.
     */
    public static final int APP_IS_DEATH = 0;
    public static final int APP_IS_LIVING_BACKGROUND = 1;
    public static final int APP_IS_LIVING_FRONT = 2;


    @Override
    public void onReceive(Context context, Intent intent) {
        String account = intent.getStringExtra("account");
        String code = intent.getStringExtra("code");
        if (KHDataUtils.isInteger(code)){
            Integer.parseInt(code);
        }
        String serialnum = intent.getStringExtra("serialnum");
        String gun = intent.getStringExtra("gun");
        String orderNum = intent.getStringExtra("orderNum");
        //应用程序没有启动，启动APP
        switch (getAppSatus(context,AppUtils.getAppPackageName())) {
            // The package is launched by name alone, so none of the charging extras reach the
            // started app.
            case APP_IS_DEATH:
                AppUtils.launchApp(AppUtils.getAppPackageName());
                break;
            // Both the background and foreground codes take this path. getStringExtra returns null
            // for an absent extra, and that null is passed on to the route.
            default:
                //跳转真实充电页面
                ARouter.getInstance().build("/charging/toRealCharging")
                        .withString("serialnum",serialnum)
                        .withString("gun",gun)
                        .withString("orderNum",orderNum)
                        .withString("account",account)
                        .withTransition(R.anim.window_left_in, R.anim.window_left_out).navigation(ActivityUtils.getTopActivity());
                break;
        }
    }

    /**
     * 判断app状态
     *
     * @param context     上下文
     * @param packageName 包名
     * @return APP_IS_DEATH-应用程序未运行  APP_IS_LIVING_BACKGROUND-应用程序处于后台 APP_IS_LIVING_FRONT-应用程序处于前端
     */
    public int getAppSatus(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // At most 20 tasks come back, most recent first, so index 0 is the task the user is
        // currently in.
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(20);
        // When no task information is available, the app is reported as not running.
        if (list == null || list.isEmpty()) {
            return APP_IS_DEATH;
        }

        ActivityManager.RunningTaskInfo info = list.get(0);
        if (info.topActivity.getPackageName().equals(packageName)) {
            //栈顶处于前台
            return APP_IS_LIVING_FRONT;
        } else {
            // Any task whose top activity belongs to the package means the app is alive behind
            // another task. For example, the tasks [launcher, this app] give
            // APP_IS_LIVING_BACKGROUND.
            for (ActivityManager.RunningTaskInfo info1 : list) {
                if (info1.topActivity.getPackageName().equals(packageName)) {
                    //栈顶不处于前台，处于后台
                    return APP_IS_LIVING_BACKGROUND;
                }
            }
        }
        return APP_IS_DEATH;
    }
}
