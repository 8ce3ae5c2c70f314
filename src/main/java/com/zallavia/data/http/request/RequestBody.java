/*
 * Builds the parameter map for an API request and returns it as an encrypted string. A caller
 * starts with body(), chains add() for request fields, then calls create(). Every body() call
 * resets the same shared map, so a body must reach create() before body() is called again.
 */
package com.zallavia.data.http.request;

import android.util.Log;

import com.zallavia.data.auth.Auth;
import com.zallavia.data.http.secrectManage.DesUtils;
import com.zallavia.data.http.secrectManage.GsonUtils;
import com.zallavia.utils.tools.KHDataUtils;

import java.util.HashMap;

/**
 * Description:请求API对象软件中用来返回API对象的构造类
 */
public class RequestBody {

    /**
     * Single instance shared by every request; body() empties and refills its map rather than
     * making a new one.
     */
    private static RequestBody requestBody;
    private HashMap<String, Object> requestMap = new HashMap<>();


    private RequestBody(){

    }

    public static RequestBody body(){
        if(requestBody == null) requestBody = new RequestBody();
        requestBody.requestMap.clear();
        if (Auth.isLogin()) {
            if (!KHDataUtils.isEmpty(Auth.getUser().getToken())) {
                requestBody.requestMap.put("token", Auth.getUser().getToken());
            }
            if (!KHDataUtils.isEmpty(Auth.getUser().getLoginName())) {
                requestBody.requestMap.put("loginName", Auth.getUser().getLoginName());
            }
            // The getUid() puts below run later, so when both ids are non-empty, uid and userId
            // end up holding getUid() rather than getId().
            if (!KHDataUtils.isEmpty(Auth.getUser().getId())) {
                requestBody.requestMap.put("uid", Auth.getUser().getId());
            }
            if (!KHDataUtils.isEmpty(Auth.getUser().getId())) {
                requestBody.requestMap.put("userId", Auth.getUser().getId());
            }
            if (!KHDataUtils.isEmpty(Auth.getUser().getUid())) {
                requestBody.requestMap.put("uid", Auth.getUser().getUid());
            }
            if (!KHDataUtils.isEmpty(Auth.getUser().getUid())) {
                requestBody.requestMap.put("userId", Auth.getUser().getUid());
            }
        }
        // Put after the session fields, so apiVersion is sent even when no one is logged in.
        requestBody.requestMap.put("apiVersion", "1.0");
        return requestBody;
    }

    public RequestBody add(String key, Object value){
        requestMap.put(key,value);
        return this;
    }

    public String create(){
        try {
            // Serializes the shared instance's map to JSON and then encrypts it with a fixed key;
            // any failure is printed and yields an empty string rather than an exception.
            String str = DesUtils.encryptDES(GsonUtils.toJson(requestBody.requestMap),"DES_KEY_PLACEHOLDER");
            Log.wtf("okHttp 加密后", str);
            return str;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
