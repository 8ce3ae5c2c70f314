/*
 * Shares one Gson instance for every conversion; because fromJson takes a plain Class, a generic
 * type such as ResultList loses its element type.
 */
package com.zallavia.data.http.secrectManage;

import com.google.gson.Gson;

public class GsonUtils {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }
}
