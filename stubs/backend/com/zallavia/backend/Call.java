/*
 * Part of the backend stand-in (see Backend): one request as an endpoint sees it, the decrypted
 * parameters, the state, and the logged-in user that its token names.
 */
package com.zallavia.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class Call {

    public final String path;
    public final JsonObject params;
    public final State state;

    Call(String path, JsonObject params, State state) {
        this.path = path;
        this.params = params;
        this.state = state;
    }

    /** A parameter as text, or null when the request has none. */
    public String param(String name) {
        JsonElement value = params.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** A parameter that must be there: its absence is answered with code 400. */
    public String required(String name) throws Fail {
        String value = param(name);
        if (value == null || value.isEmpty()) {
            throw new Fail(400, "缺少参数" + name);
        }
        return value;
    }

    /** The user whose token the request carries; without a known token the answer is code 401. */
    public JsonObject user() throws Fail {
        JsonObject user = state.userByToken(param("token"));
        if (user == null) {
            throw new Fail(401, "登录已失效，请重新登录");
        }
        return user;
    }
}
