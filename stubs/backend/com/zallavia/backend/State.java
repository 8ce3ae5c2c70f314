/*
 * Part of the backend stand-in (see Backend): the server's data, in memory, seeded from
 * stubs/backend/seed.json. Each top-level array of the seed is a collection (users, stations,
 * devices, ...); endpoints read and change them, and may add collections of their own.
 */
package com.zallavia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zallavia.data.http.secrectManage.GsonUtils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class State {

    static final String SEED = "stubs/backend/seed.json";

    private final JsonObject root;
    private final Map<String, String> tokens = new HashMap<>();

    private State(JsonObject root) {
        this.root = root;
    }

    static State seeded() {
        try {
            String json = new String(Files.readAllBytes(Paths.get(SEED)), StandardCharsets.UTF_8);
            return new State(GsonUtils.fromJson(json, JsonObject.class));
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + SEED, e);
        }
    }

    /** The collection of that name, created empty when the seed has none. */
    public JsonArray list(String name) {
        if (!root.has(name)) {
            root.add(name, new JsonArray());
        }
        return root.getAsJsonArray(name);
    }

    /** The first element of the collection whose field has the value, or null. */
    public JsonObject find(String name, String field, String value) {
        for (JsonElement element : list(name)) {
            JsonObject object = element.getAsJsonObject();
            JsonElement v = object.get(field);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) {
                return object;
            }
        }
        return null;
    }

    /** Starts a session for the user: the token the app sends with each later request. */
    public String login(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.get("loginName").getAsString());
        return token;
    }

    public void logout(String token) {
        tokens.remove(token);
    }

    public JsonObject userByToken(String token) {
        String loginName = token == null ? null : tokens.get(token);
        return loginName == null ? null : find("users", "loginName", loginName);
    }
}
