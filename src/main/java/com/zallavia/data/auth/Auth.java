/*
 * Keeps the signed-in user and a few small flags in SharedPreferences, reached through
 * KHUtils.getContext(). The user is stored as Gson JSON under base_user, and getUser re-reads and
 * re-parses it on every call, refreshing the static field; isLogin builds on getUser. Separate
 * preference files hold the count that decides when a notification prompt appears and the sn typed
 * into an input box.
 */
package com.zallavia.data.auth;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.zallavia.data.entity.User;
import com.zallavia.utils.tools.KHDataUtils;
import com.zallavia.utils.tools.KHStringUtils;
import com.zallavia.utils.tools.KHUtils;

public class Auth {
    /**
     * Holds the last user loaded or saved; getUser overwrites it from storage on each call.
     */
    private static User user;

    public static User getUser() {
        SharedPreferences sharedPreferences = KHUtils.getContext().
                getSharedPreferences("user", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String jsonStr = sharedPreferences.getString("base_user", "");
        if (KHStringUtils.isEmpty(jsonStr)) {
            Auth.user = null;
        } else {
            // Malformed stored JSON makes Gson throw JsonSyntaxException rather than return null.
            Auth.user = gson.fromJson(jsonStr, User.class);
        }
        return Auth.user;
    }

    public static void setUser(User user) {
        SharedPreferences sharedPreferences = KHUtils.getContext().
                getSharedPreferences("user", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (user == null) {
            // A null user is stored as an empty string rather than removing the key, and the
            // method returns before the JSON path.
            editor.putString("base_user", "");
            editor.apply();
            return;
        }
        Auth.user = user;
        Gson gson = new Gson();
        editor.putString("base_user", gson.toJson(user));
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following getUser already sees the new JSON.
        editor.apply();
    }

    public static boolean isLogin() {
        // Each check re-reads and parses the stored JSON through getUser.
        return !KHDataUtils.isEmpty(getUser());
    }

    /**
     * Logs out by clearing the saved sn, the cached user and the stored user JSON, in that order.
     */
    public static void destory() {
        saveEnterSn("");
        Auth.user = null;
        setUser(null);
    }

    /**
     * 设置通知
     *
     * @param count 计数
     */
    public static void saveNoneNotificationCount(int count) {
        SharedPreferences sharedPreferences = KHUtils.getContext().
                getSharedPreferences("authorize_notification", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("none_notification_count", count);
        editor.apply();
    }

    /**
     * 获取未开启通知的计数
     */
    public static int fetchNoneNotificationCount() {
        SharedPreferences sharedPreferences = KHUtils.getContext().
                getSharedPreferences("authorize_notification", Context.MODE_PRIVATE);
        int noneNotificationCount = sharedPreferences.getInt("none_notification_count", 0);
        return noneNotificationCount;
    }

    /**
     * 输入框中的精灵sn
     *
     * @param sn
     */
    public static void saveEnterSn(String sn) {
        SharedPreferences sharedPreferences = KHUtils.getContext().
                getSharedPreferences("enter_sn", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("enter_sn", sn);
        editor.apply();
    }

    /**
     * 获取输入框中的精灵sn
     */
    public static String fetchEnterSn() {
        SharedPreferences sharedPreferences = KHUtils.getContext().
                getSharedPreferences("enter_sn", Context.MODE_PRIVATE);
        return sharedPreferences.getString("enter_sn", "");
    }

    /**
     * 是否提示通知
     *
     * @return
     */
    public static boolean canShowNoneNotificationAuthAlert() {
        // True when the count is a multiple of 10, e.g. 0 (the default before any save), 10 or 20;
        // a count of 7 gives 7 % 10 = 7, so no prompt.
        return fetchNoneNotificationCount() % 10 == 0;
    }
}
