/*
 * Part of the backend stand-in (see Backend): the endpoints of finding piles (stations, devices, search, scan, ...).
 * Add an endpoint as a method here and one on(...) line in register.
 */
package com.zallavia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class PileEndpoints {

    /** Firmware packages that center/receiveUpgradeFileParam hands out, one file a version. */
    static final String FIRMWARE = "stubs/backend/firmware";

    static void register(Backend backend) {
        backend.on("findPile/findGroup", PileEndpoints::findGroup);
        backend.on("findPile/findGroupDetail", PileEndpoints::findGroupDetail);
        backend.on("charge/findDevice", PileEndpoints::findDevice);
        backend.on("charge/findDeviceDetail", PileEndpoints::findDeviceDetail);
        backend.on("center/findDeviceRule", PileEndpoints::findDeviceRule);
        backend.on("center/getCodeByCodeFlag", PileEndpoints::getCodeByCodeFlag);
        backend.on("center/getUserRefundMode", PileEndpoints::getUserRefundMode);
        backend.on("center/setUserRefundMode", PileEndpoints::setUserRefundMode);
        backend.on("center/setAccountRefundMode", PileEndpoints::setAccountRefundMode);
        backend.on("center/readDileSetting", PileEndpoints::readDileSetting);
        backend.on("findPile/pileSetting", PileEndpoints::pileSetting);
        backend.on("findPile/receiveUpgradeFileParam", PileEndpoints::receiveUpgradeFileParam);
        backend.on("charge/startCharge", PileEndpoints::startCharge);
        backend.on("charge/startDisCharge", PileEndpoints::startDisCharge);
        backend.on("charge/batteryCheck", PileEndpoints::batteryCheck);
    }

    /** Great-circle distance in km. */
    static double km(double lat1, double lgt1, double lat2, double lgt2) {
        double dLat = Math.toRadians(lat2 - lat1), dLgt = Math.toRadians(lgt2 - lgt1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLgt / 2) * Math.sin(dLgt / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static double number(Call call, String name, double orElse) {
        String value = call.param(name);
        try {
            return value == null || value.isEmpty() ? orElse : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return orElse;
        }
    }

    /** A copy of the station with its distance from the caller's position. */
    static JsonObject withDistance(JsonObject station, Call call) {
        JsonObject answer = station.deepCopy();
        answer.addProperty("distance", (float) km(number(call, "lat", 0), number(call, "lgt", 0),
                station.get("lat").getAsDouble(), station.get("lgt").getAsDouble()));
        return answer;
    }

    static JsonObject page(List<JsonObject> all, Call call) {
        int pageNo = (int) number(call, "pageNo", 1);
        int pageSize = (int) Math.min(number(call, "pageSize", 15), Integer.MAX_VALUE);
        JsonArray result = new JsonArray();
        long from = (long) (pageNo - 1) * pageSize;
        for (long i = from; i < all.size() && i < from + pageSize; i++) {
            result.add(all.get((int) i));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("counts", all.size());
        answer.addProperty("pageTotal", pageSize == 0 ? 0 : (all.size() + pageSize - 1) / pageSize);
        answer.add("result", result);
        return answer;
    }

    /**
     * Stations around lat/lgt within distance km, whose name holds name, with DC piles for type
     * "1" and AC piles for type "2" (any other type: all), nearest first, one page.
     */
    static Object findGroup(Call call) {
        double distance = number(call, "distance", Double.MAX_VALUE);
        String name = call.param("name");
        String type = call.param("type");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : call.state.list("stations")) {
            JsonObject station = withDistance(element.getAsJsonObject(), call);
            if (station.get("distance").getAsDouble() > distance) continue;
            if (name != null && !name.isEmpty() && !station.get("name").getAsString().contains(name)) continue;
            if ("1".equals(type) && station.get("dcNum").getAsInt() == 0) continue;
            if ("2".equals(type) && station.get("acNum").getAsInt() == 0) continue;
            found.add(station);
        }
        found.sort(Comparator.comparingDouble(s -> s.get("distance").getAsDouble()));
        return page(found, call);
    }

    static Object findGroupDetail(Call call) throws Fail {
        JsonObject station = call.state.find("stations", "id", call.required("groupId"));
        if (station == null) {
            throw new Fail(404, "站点不存在");
        }
        JsonObject answer = new JsonObject();
        answer.add("result", withDistance(station, call));
        return answer;
    }

    /** The devices of a station, one page. */
    static Object findDevice(Call call) throws Fail {
        String groupId = call.required("groupId");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : call.state.list("devices")) {
            if (groupId.equals(element.getAsJsonObject().get("groupId").getAsString())) {
                found.add(element.getAsJsonObject());
            }
        }
        return page(found, call);
    }

    /**
     * The device a request names; a scanned code's text (".../SERIAL" or "...=SERIAL") names the
     * device of its last part.
     */
    static JsonObject device(Call call) throws Fail {
        String serialnum = call.required("serialnum").trim();
        JsonObject device = call.state.find("devices", "serialnum", serialnum);
        if (device == null) {
            int cut = Math.max(serialnum.lastIndexOf('/'), serialnum.lastIndexOf('='));
            device = call.state.find("devices", "serialnum", serialnum.substring(cut + 1));
        }
        if (device == null) {
            throw new Fail(404, "未查询到此桩");
        }
        if (device.has("disabled") && device.get("disabled").getAsBoolean()) {
            throw new Fail(500, "该设备已禁用");
        }
        return device;
    }

    /**
     * The device with the cards (collection "cards") that the calling user holds at the device's
     * operator; without a login, no cards.
     */
    static Object findDeviceDetail(Call call) throws Fail {
        JsonObject answer = device(call).deepCopy();
        JsonArray cards = new JsonArray();
        JsonObject user = call.state.userByToken(call.param("token"));
        if (user != null) {
            for (JsonElement element : call.state.list("cards")) {
                JsonObject card = element.getAsJsonObject();
                if (card.get("loginName").getAsString().equals(user.get("loginName").getAsString())) {
                    cards.add(card);
                }
            }
        }
        answer.add("accountList", cards);
        return answer;
    }

    /** One all-day price slot from the station's price. */
    static Object findDeviceRule(Call call) throws Fail {
        JsonObject device = device(call);
        JsonObject station = call.state.find("stations", "id", device.get("groupId").getAsString());
        JsonObject slot = new JsonObject();
        slot.addProperty("time", "00:00~23:59");
        slot.addProperty("price", station == null || !station.has("groupPrice") ? "0" : station.get("groupPrice").getAsString());
        slot.addProperty("serviceAmount", "0");
        slot.addProperty("flag", 0);
        JsonArray rules = new JsonArray();
        rules.add(slot);
        return rules;
    }

    /** A printed code flag resolved to its pile (collection "codeFlags"). */
    static Object getCodeByCodeFlag(Call call) throws Fail {
        JsonObject code = call.state.find("codeFlags", "codeFlag", call.required("codeFlag"));
        if (code == null) {
            throw new Fail(404, "非可识别二维码");
        }
        return code;
    }

    static JsonObject refundMode(Call call, String serialnum, String loginName) {
        for (JsonElement element : call.state.list("refundModes")) {
            JsonObject mode = element.getAsJsonObject();
            if (mode.get("serialnum").getAsString().equals(serialnum) && mode.get("loginName").getAsString().equals(loginName)) {
                return mode;
            }
        }
        JsonObject mode = new JsonObject();
        mode.addProperty("serialnum", serialnum);
        mode.addProperty("loginName", loginName);
        mode.addProperty("merchantRefundMode", 0);
        mode.addProperty("userRefundMode", 1);
        mode.addProperty("type", 0);
        call.state.list("refundModes").add(mode);
        return mode;
    }

    static Object getUserRefundMode(Call call) throws Fail {
        device(call);
        return refundMode(call, call.required("serialnum"), call.required("loginName"));
    }

    static Object setUserRefundMode(Call call) throws Fail {
        device(call);
        refundMode(call, call.required("serialnum"), call.required("loginName"))
                .addProperty("userRefundMode", Integer.parseInt(call.required("refundMode")));
        return "";
    }

    static Object setAccountRefundMode(Call call) throws Fail {
        JsonObject card = call.state.find("cards", "account", call.required("account"));
        if (card == null) {
            throw new Fail(404, "卡号不存在");
        }
        card.addProperty("refundMode", Integer.parseInt(call.required("refundMode")));
        return "";
    }

    static JsonObject settings(JsonObject device) {
        if (!device.has("factorySettings")) {
            JsonObject settings = new JsonObject();
            settings.addProperty("bmsVersion", 2);
            settings.addProperty("alarmVoice", 1);
            settings.addProperty("clearRecord", 0);
            settings.addProperty("logout", 0);
            device.add("factorySettings", settings);
        }
        return device.getAsJsonObject("factorySettings");
    }

    static Object readDileSetting(Call call) throws Fail {
        return settings(device(call));
    }

    /** Type "1" writes the four factory settings, given as "bms,alarm,clear,logout". */
    static Object pileSetting(Call call) throws Fail {
        JsonObject settings = settings(device(call));
        if (!"1".equals(call.required("type"))) {
            throw new Fail(400, "不支持的设置类型");
        }
        String[] values = call.required("values").split(",");
        String[] names = {"bmsVersion", "alarmVoice", "clearRecord", "logout"};
        if (values.length != names.length) {
            throw new Fail(400, "参数错误");
        }
        for (int i = 0; i < names.length; i++) {
            settings.addProperty(names[i], Integer.parseInt(values[i].trim()));
        }
        return "";
    }

    /** The firmware package of the asked version, read from stubs/backend/firmware/<version>.bin. */
    static Object receiveUpgradeFileParam(Call call) throws Fail {
        String version = call.required("version");
        Path file = Paths.get(FIRMWARE, version + ".bin");
        if (version.contains("/") || !Files.isRegularFile(file)) {
            throw new Fail(404, "文件不存在");
        }
        JsonArray data = new JsonArray();
        try {
            for (byte b : Files.readAllBytes(file)) {
                data.add(b);
            }
        } catch (IOException e) {
            throw new Fail(500, "文件读取失败");
        }
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        return answer;
    }

    static JsonObject gun(JsonObject device, String gunNo) throws Fail {
        for (JsonElement element : device.getAsJsonArray("guns")) {
            if (element.getAsJsonObject().get("gunNum").getAsString().equals(gunNo)) {
                return element.getAsJsonObject();
            }
        }
        throw new Fail(404, "充电枪不存在");
    }

    /** The caller's card of that account with at least the minimum balance of 5. */
    static JsonObject card(Call call) throws Fail {
        JsonObject user = call.user();
        JsonObject card = call.state.find("cards", "account", call.required("account"));
        if (card == null || !card.get("loginName").getAsString().equals(user.get("loginName").getAsString())) {
            throw new Fail(404, "卡号不存在");
        }
        if (card.get("balance").getAsDouble() < 5) {
            throw new Fail(500, "卡内余额不足,请充值");
        }
        return card;
    }

    /**
     * Starts an order of the given kind on a connected gun: the gun goes to "charging" (2) and the
     * order, kept in "orders" with status "1" under the caller's loginName and card, is answered by
     * its number. It carries its pile's operator and rated values and its station's address parts,
     * as the records and bills read them.
     */
    static String start(Call call, String chargeType) throws Fail {
        JsonObject card = card(call);
        JsonObject device = device(call);
        if (device.get("online").getAsInt() != 1) {
            throw new Fail(500, "设备离线");
        }
        JsonObject gun = gun(device, call.required("gunNo"));
        String status = gun.get("status").getAsString();
        if ("2".equals(status)) {
            throw new Fail(500, "该枪已启动充电/放电");
        }
        if (!"1".equals(status)) {
            throw new Fail(500, "请将充电枪与汽车连接");
        }
        gun.addProperty("status", "2");
        JsonObject order = new JsonObject();
        String orderNum = String.valueOf(System.currentTimeMillis()) + call.state.list("orders").size();
        order.addProperty("orderNum", orderNum);
        order.addProperty("status", "1");
        order.addProperty("chargeType", chargeType);
        order.addProperty("account", card.get("account").getAsString());
        order.addProperty("loginName", call.user().get("loginName").getAsString());
        order.addProperty("serialnum", device.get("serialnum").getAsString());
        order.addProperty("gunNo", gun.get("gunNum").getAsString());
        order.addProperty("deviceSerialnum", device.get("serialnum").getAsString());
        order.addProperty("deviceGun", gun.get("gunNum").getAsString());
        order.addProperty("deviceName", device.get("name").getAsString());
        order.addProperty("deviceType", device.get("deviceType").getAsString());
        order.addProperty("deviceTypeName", device.get("typeName").getAsString());
        order.addProperty("groupName", device.get("groupName").getAsString());
        order.addProperty("tenantName", device.get("tenantName").getAsString());
        order.addProperty("vo", device.get("ratedVo").getAsDouble());
        order.addProperty("cu", device.get("ratedCu").getAsDouble());
        order.addProperty("power", device.get("ratedPower").getAsDouble());
        JsonObject station = call.state.find("stations", "id", device.get("groupId").getAsString());
        for (String part : new String[]{"province", "city", "district", "address"}) {
            order.addProperty(part, station == null ? "" : station.get(part).getAsString());
        }
        order.addProperty("fyvo", call.param("fyvo"));
        order.addProperty("createTime", System.currentTimeMillis());
        order.addProperty("time", order.get("createTime").getAsLong());
        call.state.list("orders").add(order);
        return orderNum;
    }

    static Object startCharge(Call call) throws Fail {
        return start(call, "1");
    }

    static Object startDisCharge(Call call) throws Fail {
        return start(call, "2");
    }

    static Object batteryCheck(Call call) throws Fail {
        return start(call, "3");
    }
}
