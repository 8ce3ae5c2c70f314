/*
 * Part of the backend stand-in (see Backend): the endpoints of charging through the server (orders, live data, records, ...).
 * Add an endpoint as a method here and one on(...) line in register.
 *
 * Orders are the state's "orders" collection (Order's JSON names; charge/startCharge, in
 * PileEndpoints, adds them with status "1"). A running charge runs on the clock: its time, energy
 * (the pile's power), money (PRICE per kWh) and SOC grow with the seconds since it was created,
 * until stopCharge stops and settles it. The live-charging WebSocket
 * (/webSocket/app/9) pushes that charge every PUSH_MS after the app names "<serialnum>:<gun>", and
 * answers each heartbeat {"flag":0} with {"heart":"0"}.
 */
package com.zallavia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zallavia.data.http.secrectManage.GsonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;

class ChargingEndpoints {

    /** Electricity and service, yuan per kWh. */
    static final double PRICE = 1.2;
    static final long PUSH_MS = 1000;
    private static final ScheduledExecutorService PUSHER = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "backend-websocket-push");
        t.setDaemon(true);
        return t;
    });
    private static Backend backend;

    static void register(Backend backend) {
        ChargingEndpoints.backend = backend;
        backend.on("charge/stopCharge", ChargingEndpoints::stopCharge);
        backend.on("charge/reqRealData", ChargingEndpoints::reqRealData);
        backend.on("center/findOrderDetail", ChargingEndpoints::findOrderDetail);
        backend.on("center/getOrdersClassify", ChargingEndpoints::getOrdersClassify);
        backend.on("charge/applyRepair", ChargingEndpoints::applyRepair);
        backend.onRaw("/webSocket/", request -> new MockResponse().withWebSocketUpgrade(new LiveCharging()));
    }

    /** Stops the charge on the pile's gun and settles it (status "0") with what it came to. */
    static Object stopCharge(Call call) throws Fail {
        call.user();
        JsonObject order = charging(call.state, call.required("serialnum"), call.required("gunNo"));
        if (order == null) {
            throw new Fail(500, "该枪没有正在进行的充电");
        }
        grow(order, System.currentTimeMillis());
        order.addProperty("status", "0");
        order.addProperty("updateTime", System.currentTimeMillis());
        order.addProperty("orderMoney", order.get("totalAmount").getAsDouble());
        JsonObject device = call.state.find("devices", "serialnum", order.get("serialnum").getAsString());
        if (device != null && device.has("guns")) {
            for (JsonElement gun : device.getAsJsonArray("guns")) {
                if (order.get("gunNo").getAsString().equals(gun.getAsJsonObject().get("gunNum").getAsString())) {
                    gun.getAsJsonObject().addProperty("status", "1");
                }
            }
        }
        return "";
    }

    /** The live data of the charge on the pile's gun. */
    static Object reqRealData(Call call) throws Fail {
        call.user();
        JsonObject order = charging(call.state, call.required("serialnum"), call.required("gunNo"));
        if (order == null) {
            throw new Fail(500, "未查询到充电数据");
        }
        return realData(call.state, order);
    }

    static Object findOrderDetail(Call call) throws Fail {
        call.user();
        JsonObject order = call.state.find("orders", "orderNum", call.required("orderNum"));
        if (order == null) {
            throw new Fail(404, "订单不存在");
        }
        if ("1".equals(order.get("status").getAsString())) {
            grow(order, System.currentTimeMillis());
        }
        return order;
    }

    /**
     * The user's orders of one tab, newest first, a page at a time: 0 charging (1, 6, 9), 1 finished
     * (0, 2, 8), 2 distributing (3, 4), 3 uploading (5).
     */
    static Object getOrdersClassify(Call call) throws Fail {
        String loginName = call.user().get("loginName").getAsString();
        String statuses;
        switch (call.required("type")) {
            case "0": statuses = ",1,6,9,"; break;
            case "1": statuses = ",0,2,8,"; break;
            case "2": statuses = ",3,4,"; break;
            case "3": statuses = ",5,"; break;
            default: throw new Fail(400, "参数错误");
        }
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : call.state.list("orders")) {
            JsonObject order = e.getAsJsonObject();
            if (loginName.equals(order.get("loginName").getAsString())
                    && statuses.contains("," + order.get("status").getAsString() + ",")) {
                mine.add(order);
            }
        }
        mine.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
        int pageNo = Integer.parseInt(call.required("pageNo"));
        int pageSize = Integer.parseInt(call.required("pageSize"));
        JsonArray page = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i >= 0 && i < mine.size() && i < pageNo * pageSize; i++) {
            JsonObject order = mine.get(i);
            if ("1".equals(order.get("status").getAsString())) {
                grow(order, System.currentTimeMillis());
            }
            page.add(order);
        }
        JsonObject result = new JsonObject();
        result.addProperty("counts", mine.size());
        result.addProperty("pageTotal", (mine.size() + pageSize - 1) / pageSize);
        result.add("result", page);
        return result;
    }

    /** A repair report for an order whose start failed while issuing ("3"): it becomes "8". */
    static Object applyRepair(Call call) throws Fail {
        call.user();
        JsonObject order = call.state.find("orders", "orderNum", call.required("orderNum"));
        if (order == null || !"3".equals(order.get("status").getAsString())) {
            throw new Fail(500, "该订单不能报修");
        }
        order.addProperty("status", "8");
        return "";
    }

    /** The pile's rated power (kW), from the order or its device. */
    private static double power(JsonObject order) {
        if (order.has("power")) {
            return order.get("power").getAsDouble();
        }
        JsonObject device = backend.state.find("devices", "serialnum", order.get("serialnum").getAsString());
        return device == null ? 7.0 : device.get("ratedPower").getAsDouble();
    }

    /** The running charge (status "1") on the pile's gun, or null. */
    static JsonObject charging(State state, String serialnum, String gunNo) {
        for (JsonElement e : state.list("orders")) {
            JsonObject order = e.getAsJsonObject();
            if (serialnum.equals(order.get("serialnum").getAsString()) && gunNo.equals(order.get("gunNo").getAsString())
                    && "1".equals(order.get("status").getAsString())) {
                return order;
            }
        }
        return null;
    }

    /** Brings a running charge up to the given time: seconds, kWh at the pile's power, money. */
    static void grow(JsonObject order, long now) {
        int seconds = (int) ((now - order.get("createTime").getAsLong()) / 1000);
        double kwh = power(order) * seconds / 3600.0;
        order.addProperty("chargeTime", seconds);
        order.addProperty("chargePower", kwh);
        order.addProperty("totalAmount", kwh * PRICE);
        order.addProperty("orderMoney", kwh * PRICE);
    }

    /** The charge as the pile reports it (RealData's JSON names); equipmentStatus 2 is charging. */
    static JsonObject realData(State state, JsonObject order) {
        boolean running = "1".equals(order.get("status").getAsString());
        if (running) {
            grow(order, System.currentTimeMillis());
        }
        JsonObject device = state.find("devices", "serialnum", order.get("serialnum").getAsString());
        double kw = power(order);
        double voltage = kw > 20 ? 500.0 : 220.0;
        JsonObject data = new JsonObject();
        data.addProperty("serialNum", order.get("serialnum").getAsString());
        data.addProperty("gunNo", order.get("gunNo").getAsString());
        data.addProperty("online", device == null || device.get("online").getAsInt() == 1);
        data.addProperty("equipmentStatus", running ? 2 : 3);
        data.addProperty("chargingTime", order.has("chargeTime") ? order.get("chargeTime").getAsInt() : 0);
        data.addProperty("chargingPower", order.has("chargePower") ? order.get("chargePower").getAsDouble() : 0);
        data.addProperty("totalAmount", order.has("totalAmount") ? order.get("totalAmount").getAsDouble() : 0);
        data.addProperty("chargeVoltage", running ? voltage : 0);
        data.addProperty("chargeCurrent", running ? kw * 1000 / voltage : 0);
        data.addProperty("currentSoc", Math.min(100, 20 + (int) (order.has("chargePower") ? order.get("chargePower").getAsDouble() : 0)));
        // 1 while the station holds the charge in its queue (an order's "queuingStatus")
        data.addProperty("queuingStatus", order.has("queuingStatus") ? order.get("queuingStatus").getAsInt() : 0);
        return data;
    }

    /** One app's live-charging socket. */
    static class LiveCharging extends WebSocketListener {
        private ScheduledFuture<?> push;

        @Override
        public void onMessage(WebSocket socket, String text) {
            JsonObject message = GsonUtils.fromJson(text, JsonObject.class);
            if (message.has("data")) {
                String[] target = message.get("data").getAsString().split(":");
                if (push != null) {
                    push.cancel(false);
                }
                push = PUSHER.scheduleAtFixedRate(() -> push(socket, target[0], target[1]), 0, PUSH_MS, TimeUnit.MILLISECONDS);
            } else if (message.has("flag") && "-1".equals(message.get("flag").getAsString())) {
                stop();
            } else if (message.has("flag")) {
                socket.send("{\"heart\":\"0\"}");
            }
        }

        private void push(WebSocket socket, String serialnum, String gunNo) {
            JsonObject data;
            synchronized (backend.state) {
                JsonObject order = charging(backend.state, serialnum, gunNo);
                if (order == null) {
                    order = lastOrder(backend.state, serialnum, gunNo);
                }
                if (order == null) {
                    return;
                }
                data = realData(backend.state, order);
            }
            JsonObject frame = new JsonObject();
            frame.addProperty("data", GsonUtils.toJson(data));
            JsonArray frames = new JsonArray();
            frames.add(frame);
            socket.send(GsonUtils.toJson(frames));
        }

        private void stop() {
            if (push != null) {
                push.cancel(false);
            }
        }

        @Override
        public void onClosing(WebSocket socket, int code, String reason) {
            stop();
            socket.close(1000, null);
        }

        @Override
        public void onFailure(WebSocket socket, Throwable t, Response response) {
            stop();
        }
    }

    /** The newest order on the pile's gun, whatever its status. */
    private static JsonObject lastOrder(State state, String serialnum, String gunNo) {
        JsonObject last = null;
        for (JsonElement e : state.list("orders")) {
            JsonObject order = e.getAsJsonObject();
            if (serialnum.equals(order.get("serialnum").getAsString()) && gunNo.equals(order.get("gunNo").getAsString())) {
                last = order;
            }
        }
        return last;
    }
}
