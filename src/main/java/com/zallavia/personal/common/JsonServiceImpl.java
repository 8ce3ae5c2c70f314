/*
 * Serializes route extras as JSON with Gson for ARouter. gson stays null until ARouter calls init.
 */
package com.zallavia.personal.common;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Lets ARouter carry objects as route extras (withObject / @Autowired objects) as JSON.
 */
@Route(path = "/personalService/json")
public class JsonServiceImpl implements SerializationService {
    private Gson gson;

    @Override
    public void init(Context context) {
        gson = new Gson();
    }

    @Override
    public <T> T json2Object(String input, Class<T> clazz) {
        return gson.fromJson(input, clazz);
    }

    @Override
    public String object2Json(Object instance) {
        return gson.toJson(instance);
    }

    /**
     * This takes a Type rather than a Class, so generic types such as the one captured by
     * TypeWrapper survive.
     */
    @Override
    public <T> T parseObject(String input, Type clazz) {
        return gson.fromJson(input, clazz);
    }
}
