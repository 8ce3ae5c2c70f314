/*
 * Checks the pieces the charging screens depend on without opening any screen. The socket tests
 * build a ChargingApiModel from its factory and open its WebSocket against the Backend. They
 * either feed frames straight into the private okhttp listener, reached by reflection, or let the
 * backend push. What is posted on the RxBus tag event_code_real_data is collected by the Screen
 * subscriber. The remaining tests call OrderConstants and TimeUtils directly with fixed inputs.
 */
package com.zallavia.charging;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.zallavia.backend.Backend;
import com.zallavia.charging.utils.TimeUtils;
import com.zallavia.data.apiModel.ChargingApiModel;
import com.zallavia.data.apiModel.ChargingApiModel_Factory;
import com.zallavia.data.constants.OrderConstants;
import com.zallavia.data.entity.RealData;
import com.zallavia.data.wesocket.WebSocketExample;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;

/**
 * Rules the charging screens rest on: the live-charging socket's frames, the order status labels,
 * and the time texts.
 */
@RunWith(RobolectricTestRunner.class)
public class ChargingRulesTest {

    /** Receives what the socket posts to the live-charging screen. */
    public static class Screen {
        /**
         * Filled on the main thread, so tests idle the main looper or wait before reading it.
         */
        final List<RealData> got = new ArrayList<>();

        /**
         * The tag and the main-thread delivery must match what the socket posts, or nothing
         * reaches this method.
         */
        @Subscribe(tags = {@Tag("event_code_real_data")}, thread = EventThread.MAIN_THREAD)
        public void realData(RealData data) {
            got.add(data);
        }
    }

    /**
     * getDeclaredField looks only at the given class, not its superclasses, and throws
     * NoSuchFieldException if the field is renamed.
     */
    private static Object field(Object of, Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(of);
    }

    @Test
    public void socketFramesHeartbeatsAreDroppedAndDataIsUnwrapped() throws Exception {
        Backend.start();
        ChargingApiModel model = ChargingApiModel_Factory.create(m -> { }).get();
        model.openSocket("DC0000000001", "1");
        // Reaching the socket's own listener lets the test hand frames to onMessage synchronously,
        // without any network traffic.
        WebSocketExample socket = (WebSocketExample) field(model, ChargingApiModel.class, "WebSocket");
        WebSocketListener listener = (WebSocketListener) field(socket, WebSocketExample.class, "mWebSocketListener");
        Screen screen = new Screen();
        RxBus.get().register(screen);

        // the server's data frame: an array whose first element carries RealData as a JSON string
        JsonObject data = new JsonObject();
        data.addProperty("chargeVoltage", 500.0);
        data.addProperty("currentSoc", 40);
        data.addProperty("equipmentStatus", 2);
        data.addProperty("online", true);
        JsonObject frame = new JsonObject();
        frame.addProperty("data", data.toString());
        JsonArray frames = new JsonArray();
        frames.add(frame);
        // A heartbeat frame; the single received item asserted below shows that it posted nothing.
        listener.onMessage(null, "{\"heart\":\"0\"}");
        listener.onMessage(null, frames.toString());
        // Posts made for the main thread run only once the looper is idled.
        ShadowLooper.shadowMainLooper().idle();
        model.closeSocket();

        assertEquals(1, screen.got.size());
        RealData got = screen.got.get(0);
        assertEquals(500.0, got.getChargeVoltage(), 0);
        assertEquals(40, got.getCurrentSoc());
        assertEquals(2, got.getEquipmentStatus());
        // Socket pushes carry errorMsg "websocket", which the next test uses to tell them apart
        // from anything else posted on the tag.
        assertEquals("websocket", got.getErrorMsg());
        RxBus.get().unregister(screen);
    }

    @Test
    public void aReconnectedSocketSubscribesTheGunAskedForLast() throws Exception {
        Backend backend = Backend.start();
        // L2 is an order on gun 2 of the same pile, so the backend has something to push for that
        // gun.
        Screens.order(backend, "L2", "1", "DC0000000001", System.currentTimeMillis()).addProperty("gunNo", "2");
        ChargingApiModel model = ChargingApiModel_Factory.create(m -> { }).get();
        model.openSocket("DC0000000001", "1");
        // websocketIsCloase turns false once the first connection is open, and only then is it
        // closed.
        Backend.waitFor(() -> !model.websocketIsCloase());
        model.closeSocket();
        Screen screen = new Screen();
        RxBus.get().register(screen);

        // the same model is asked for the pile's other gun
        model.openSocket("DC0000000001", "2");
        // Only socket pushes count here, picked out by their websocket errorMsg.
        Backend.waitFor(() -> screen.got.stream().anyMatch(data -> "websocket".equals(data.getErrorMsg())));
        model.closeSocket();
        RxBus.get().unregister(screen);
        // The first socket push must be for gun 2, so the reopened socket subscribed the gun
        // passed last rather than gun 1.
        assertEquals("2", screen.got.stream().filter(data -> "websocket".equals(data.getErrorMsg())).findFirst().get().getGunNo());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aSocketOnItsDefaultListenerWaitsAfterAFailedConnectBeforeTheNext() throws Exception {
        Backend backend = Backend.start();
        // Keeps the real /webSocket/ handler so the finally block can restore it on the same
        // backend.
        Backend.RawEndpoint live = ((Map<String, Backend.RawEndpoint>) field(backend, Backend.class, "rawRoutes")).get("/webSocket/");
        AtomicInteger tries = new AtomicInteger();
        // Every connection attempt now fails with 503 and is counted.
        backend.onRaw("/webSocket/", request -> {
            tries.incrementAndGet();
            return new MockResponse().setResponseCode(503);
        });
        try {
            WebSocketExample socket = new WebSocketExample(null);
            socket.connectWebSocket();
            Backend.waitFor(() -> tries.get() == 1);
            // One second after the first failure there is still only one attempt, so the next try
            // comes later than that.
            Thread.sleep(1000);
            assertEquals(1, tries.get());
            socket.disconnectWebSocket();
        } finally {
            backend.onRaw("/webSocket/", live);
        }
    }

    @Test
    public void orderStatusLabels() {
        // Statuses 0, 4, 6 and 9 share one label; status 7 is not in the table.
        String[][] labels = {{"0", "已结算"}, {"1", "充电中"}, {"2", "异常"}, {"3", "下发"}, {"4", "已结算"},
                {"5", "上传中"}, {"6", "已结算"}, {"8", "已上报"}, {"9", "已结算"}};
        for (String[] label : labels) {
            assertEquals("status " + label[0], label[1], OrderConstants.getOrderStatusString(label[0]));
        }
        // A null status yields an empty string rather than an exception.
        assertEquals("", OrderConstants.getOrderStatusString(null));
    }

    @Test
    public void timeTextsAsTheScreensShowThem() {
        assertEquals("00:00:00", TimeUtils.secToTime(0));
        assertEquals("00:00:59", TimeUtils.secToTime(59));
        assertEquals("01:02:05", TimeUtils.secToTime(3725));
        // Hours do not wrap at 24: 90061 s is 25 h plus 61 s, shown as 25:01:01.
        assertEquals("25:01:01", TimeUtils.secToTime(90061));
        // GregorianCalendar months are zero-based, so 0 is January; the assertion relies on
        // getTime formatting in the same default time zone.
        long time = new GregorianCalendar(2024, 0, 2, 3, 4, 5).getTimeInMillis();
        assertEquals("2024-01-02 03:04:05", TimeUtils.getTime(time, "yyyy-MM-dd HH:mm:ss"));
    }
}
