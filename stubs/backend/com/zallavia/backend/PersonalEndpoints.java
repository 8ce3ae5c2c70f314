/*
 * Part of the backend stand-in (see Backend): the personal centre's endpoints (account, login,
 * wallet, invoices, ...). Add an endpoint as a method here and one on(...) line in register.
 */
package com.zallavia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zallavia.data.http.secrectManage.DigestUtils;

class PersonalEndpoints {

    static void register(Backend backend) {
        backend.on("center/login", PersonalEndpoints::login);
        backend.on("center/logout", PersonalEndpoints::logout);
        PersonalAccountEndpoints.register(backend);
    }

    /**
     * The password arrives as the MD5 that the app computes (or keeps, for an automatic login); the
     * answer is the user with a new session token.
     */
    static Object login(Call call) throws Fail {
        JsonObject user = call.state.find("users", "loginName", call.required("loginName"));
        if (user == null) {
            throw new Fail(404, "用户不存在");
        }
        if (!call.required("password").equals(PersonalAccountEndpoints.passwordMd5(user))) {
            throw new Fail(402, "密码错误");
        }
        JsonObject answer = user.deepCopy();
        answer.remove("password");
        // the user's running charges on their cards, which the home screen and the pile details list
        JsonArray running = new JsonArray();
        for (JsonElement e : call.state.list("orders")) {
            JsonObject order = e.getAsJsonObject();
            JsonObject card = call.state.find("cards", "account", order.get("account").getAsString());
            if ("1".equals(order.get("status").getAsString()) && card != null
                    && card.get("loginName").getAsString().equals(user.get("loginName").getAsString())) {
                running.add(order.deepCopy());
            }
        }
        answer.add("orderVoList", running);
        answer.addProperty("token", call.state.login(user));
        return answer;
    }

    static Object logout(Call call) throws Fail {
        call.user();
        call.state.logout(call.param("token"));
        return "";
    }
}
