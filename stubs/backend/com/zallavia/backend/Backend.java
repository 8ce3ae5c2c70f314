/*
 * Stand-in for the charging service's server, test scope only: a MockWebServer
 * on a free localhost port that speaks the app's own wire format. Requests are POST forms with one
 * field requestParams, DES-decrypted here with the app's DesUtils; answers are the app's Response
 * envelope written with its GsonUtils. State lives in memory (State), seeded from
 * stubs/backend/seed.json. Endpoints live in one file per area (see README.md).
 */
package com.zallavia.backend;

import com.google.gson.JsonObject;
import com.zallavia.data.config.Config;
import com.zallavia.data.di.ComponentHelper;
import com.zallavia.data.http.response.Response;
import com.zallavia.data.http.secrectManage.DesUtils;
import com.zallavia.data.http.secrectManage.GsonUtils;

import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class Backend extends Dispatcher {

    /** The key RequestBody encrypts with (a placeholder that stays as it is). */
    static final String DES_KEY = "DES_KEY_PLACEHOLDER";

    /** An endpoint: computes the data of a success answer, or throws Fail. */
    public interface Endpoint {
        Object answer(Call call) throws Fail;
    }

    /** A route that answers with a raw response (files, the WebSocket). */
    public interface RawEndpoint {
        MockResponse answer(RecordedRequest request);
    }

    private static Backend running;

    private final MockWebServer server = new MockWebServer();
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Map<String, RawEndpoint> rawRoutes = new LinkedHashMap<>();
    private final Map<String, Integer> calls = new HashMap<>();
    public State state;

    private Backend() {
        AppEndpoints.register(this);
        PersonalEndpoints.register(this);
        PersonalServiceEndpoints.register(this);
        PileEndpoints.register(this);
        ChargingEndpoints.register(this);
        BlePileEndpoints.register(this);
    }

    /**
     * Starts the stand-in (once per test JVM sandbox; a later call starts over from the seed) and
     * points the app's settings at it.
     */
    public static synchronized Backend start() {
        try {
            if (running == null) {
                running = new Backend();
                running.server.setDispatcher(running);
                running.server.start(InetAddress.getByName("127.0.0.1"), 0);
            }
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in did not start", e);
        }
        running.state = State.seeded();
        running.calls.clear();
        String host = running.server.getHostName() + ":" + running.server.getPort();
        Config.SERVICE_HOST = "http://" + host;
        Config.FILE_SERVICE_HOST = "http://" + host + "/api-file";
        Config.WEB_SOCKET_URL = "ws://" + host + "/webSocket/app/9";
        forgetAppGraph();
        return running;
    }

    /**
     * Robolectric makes a new Application for each test, while ComponentHelper keeps the app-wide
     * graph (built on the first test's Application and host) in a static field: a test starts with
     * none, as the app does.
     */
    private static void forgetAppGraph() {
        try {
            Field field = ComponentHelper.class.getDeclaredField("appComponent");
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Registers an endpoint by its KHApi path without "/app/", e.g. "center/login". */
    public void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    /** Registers a raw route for every path that starts with the prefix, e.g. "/api-file/". */
    public void onRaw(String prefix, RawEndpoint endpoint) {
        rawRoutes.put(prefix, endpoint);
    }

    /** How often the endpoint was called since start(). */
    public synchronized int calls(String path) {
        Integer n = calls.get(path);
        return n == null ? 0 : n;
    }

    /**
     * Runs the main looper until the condition holds (answers come over the network on io threads
     * and reach the subscribers on the main thread), for at most 10 seconds.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer from the backend stand-in in time");
            }
            Thread.sleep(10);
            ShadowLooper.shadowMainLooper().idle();
        }
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String path = request.getPath();
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        for (Map.Entry<String, RawEndpoint> raw : rawRoutes.entrySet()) {
            if (path.startsWith(raw.getKey())) {
                return raw.getValue().answer(request);
            }
        }
        String name = path.startsWith("/app/") ? path.substring("/app/".length()) : path.replaceFirst("^/", "");
        Endpoint endpoint = endpoints.get(name);
        if (endpoint == null) {
            count(name);
            return new MockResponse().setResponseCode(404);
        }
        Response<Object> answer;
        try {
            Call call = new Call(name, decrypt(request), state);
            synchronized (state) {
                answer = new Response<>(Response.SUCCESS, "success", endpoint.answer(call));
            }
        } catch (Fail fail) {
            answer = new Response<>(fail.code, fail.getMessage(), null);
        }
        count(name); // after the endpoint's work, so a test that waits on the call sees its state
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(GsonUtils.toJson(answer));
    }

    private synchronized void count(String name) {
        calls.put(name, calls(name) + 1);
    }

    /** The form field requestParams, decrypted and parsed; no field gives no parameters. */
    private static JsonObject decrypt(RecordedRequest request) throws Fail {
        String form = request.getBody().readUtf8();
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals("requestParams")) {
                try {
                    String value = URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                    return GsonUtils.fromJson(DesUtils.decryptDES(value, DES_KEY), JsonObject.class);
                } catch (Exception e) {
                    throw new Fail(400, "参数错误");
                }
            }
        }
        return new JsonObject();
    }
}
