/*
 * Part of the backend stand-in (see Backend): the endpoints that the BLE pile screens call (/app/findPile/..., rules, upgrades, ...).
 * Add an endpoint as a method here and one on(...) line in register.
 */
package com.zallavia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zallavia.ble.pile.utils.AnalysisService;
import com.zallavia.ble.pile.utils.SerialPortUtil;
import com.zallavia.data.entity.ClientPermissions;
import com.zallavia.data.http.entity.HistoryDataVo;

class BlePileEndpoints {

    static void register(Backend backend) {
        backend.on("charge/getClientPermissions", BlePileEndpoints::getClientPermissions);
        backend.on("center/addUserBind", BlePileEndpoints::addUserBind);
        backend.on("center/relieveUserBind", BlePileEndpoints::relieveUserBind);
        backend.on("center/addFamilyUserBind", BlePileEndpoints::addFamilyUserBind);
        backend.on("center/delFamilyUser", BlePileEndpoints::delFamilyUser);
        backend.on("findPile/receiveOrderData", BlePileEndpoints::receiveOrderData);
        backend.on("findPile/sendStartChargeCmd", BlePileEndpoints::sendStartChargeCmd);
        backend.on("findPile/getCurrentRuleVersion", BlePileEndpoints::getCurrentRuleVersion);
        for (String upload : new String[]{"receiveLogin", "receiveRealData", "receiveStartStopChargeResult",
                "receiveUploadGunData", "receiveSetRuleResult", "uploadPileLog"}) {
            backend.on("findPile/" + upload, call -> upload(call, upload));
        }
    }

    /** The user (by login name) whose registered piles hold this serial, or null. */
    static JsonObject owner(Call call, String serialnum) {
        for (JsonElement u : call.state.list("users")) {
            JsonObject user = u.getAsJsonObject();
            for (JsonElement r : user.getAsJsonArray("btUserRegisterList")) {
                if (serialnum.equals(r.getAsJsonObject().get("serialnum").getAsString())) {
                    return user;
                }
            }
        }
        return null;
    }

    /** What the signed-in user may do on the pile: staff roles, owner, family member. */
    static Object getClientPermissions(Call call) throws Fail {
        JsonObject user = call.user();
        String serialnum = call.required("serialnum");
        String loginName = user.get("loginName").getAsString();
        JsonObject owner = owner(call, serialnum);
        boolean family = false;
        if (owner != null) {
            for (JsonElement f : owner.getAsJsonArray("allFamilyUserList")) {
                family |= loginName.equals(f.getAsJsonObject().get("mobile").getAsString());
            }
        }
        Integer role = user.has("roleCode") ? user.get("roleCode").getAsInt() : null;
        ClientPermissions permissions = new ClientPermissions();
        permissions.setRoleCode(role);
        permissions.setBluetoothPerms(role != null && role <= 1);
        permissions.setParamsPerms(role != null && role <= 1);
        permissions.setDeviceRegisterFlag(owner != null);
        permissions.setRegisterUser(owner != null && loginName.equals(owner.get("loginName").getAsString()));
        permissions.setFamilyUser(family);
        return permissions;
    }

    static Object addUserBind(Call call) throws Fail {
        String serialnum = call.required("serialnum");
        String mobile = call.required("mobile");
        if (owner(call, serialnum) != null) {
            throw new Fail(400, "该桩已被绑定");
        }
        JsonObject user = call.state.find("users", "loginName", mobile);
        if (user == null) {
            throw new Fail(400, "请先注册再进行绑定");
        }
        JsonObject register = new JsonObject();
        register.addProperty("serialnum", serialnum);
        register.addProperty("mobile", mobile);
        register.addProperty("status", 1);
        user.getAsJsonArray("btUserRegisterList").add(register);
        return user.getAsJsonArray("btUserRegisterList");
    }

    static Object relieveUserBind(Call call) throws Fail {
        String serialnum = call.required("serialnum");
        JsonObject owner = owner(call, serialnum);
        if (owner == null || !owner.get("loginName").getAsString().equals(call.required("mobile"))) {
            throw new Fail(400, "解除绑定失败");
        }
        java.util.Iterator<JsonElement> it = owner.getAsJsonArray("btUserRegisterList").iterator();
        while (it.hasNext()) {
            if (serialnum.equals(it.next().getAsJsonObject().get("serialnum").getAsString())) {
                it.remove();
            }
        }
        return serialnum;
    }

    /** The owner of the pile adds a family account to it; answers the owner's family accounts. */
    static Object addFamilyUserBind(Call call) throws Fail {
        String serialnum = call.required("serialnum");
        String mobile = call.required("mobile");
        JsonObject owner = owner(call, serialnum);
        if (owner == null || !owner.get("loginName").getAsString().equals(call.required("pMobile"))) {
            throw new Fail(403, "无权限添加亲情账号");
        }
        JsonArray family = owner.getAsJsonArray("allFamilyUserList");
        int count = 0;
        for (JsonElement f : family) {
            JsonObject one = f.getAsJsonObject();
            if (serialnum.equals(one.get("serialnum").getAsString())) {
                count++;
                if (mobile.equals(one.get("mobile").getAsString())) {
                    throw new Fail(400, "该账号已经在用户亲情列表");
                }
            }
        }
        if (count >= 6) {
            throw new Fail(400, "最多添加6个亲情账号");
        }
        JsonObject user = new JsonObject();
        user.addProperty("id", serialnum + "-" + mobile);
        user.addProperty("serialnum", serialnum);
        user.addProperty("pMobile", owner.get("loginName").getAsString());
        user.addProperty("mobile", mobile);
        user.addProperty("status", 1);
        family.add(user);
        return family;
    }

    static Object delFamilyUser(Call call) throws Fail {
        String id = call.required("id");
        JsonObject owner = owner(call, call.required("serialnum"));
        if (owner != null) {
            java.util.Iterator<JsonElement> it = owner.getAsJsonArray("allFamilyUserList").iterator();
            while (it.hasNext()) {
                if (id.equals(it.next().getAsJsonObject().get("id").getAsString())) {
                    it.remove();
                    return id;
                }
            }
        }
        throw new Fail(404, "亲情账号不存在");
    }

    /**
     * A charge on an operator pile reached over Bluetooth: the server checks the card, keeps the
     * order and answers the start frame (0x07) that the app writes to the pile.
     */
    static Object sendStartChargeCmd(Call call) throws Fail {
        String loginName = call.user().get("loginName").getAsString();
        String serialnum = call.required("serialnum");
        if (call.state.find("devices", "serialnum", serialnum) == null) {
            throw new Fail(404, "设备不存在");
        }
        JsonObject card = call.state.find("cards", "account", call.required("account"));
        if (card == null || !loginName.equals(card.get("loginName").getAsString())) {
            throw new Fail(403, "充电卡不存在");
        }
        if (card.get("balance").getAsDouble() < 5) {
            throw new Fail(403, "卡内余额不足,请充值");
        }
        JsonArray orders = call.state.list("bleStartOrders");
        int orderNum = (int) (System.currentTimeMillis() / 1000) + orders.size();
        byte[] frame = new AnalysisService().sendStartStopCharge(orderNum, call.required("gunNo"), call.required("secretKey"), "1",
                call.required("mobile"), card.get("account").getAsString(), null);
        JsonObject order = new JsonObject();
        order.addProperty("orderNum", String.valueOf(orderNum));
        order.addProperty("serialnum", serialnum);
        order.addProperty("account", card.get("account").getAsString());
        order.addProperty("data", SerialPortUtil.bytesToHexStringEmpty(frame));
        orders.add(order);
        return order;
    }

    /**
     * The rule frame the pile must be given when the version it reported is not the platform's
     * current one for it (collection "pileRules": serialnum, ruleVersion, data as hex); else none.
     */
    static Object getCurrentRuleVersion(Call call) throws Fail {
        JsonObject rule = call.state.find("pileRules", "serialnum", call.required("serialnum"));
        JsonArray frame = new JsonArray();
        if (rule != null && !rule.get("ruleVersion").getAsString().equals(call.param("version"))) {
            for (byte b : SerialPortUtil.hexStringToBytes(rule.get("data").getAsString().replaceAll("\\s", ""))) {
                frame.add(b);
            }
        }
        return frame;
    }

    /**
     * An order record the app read from a pile (0x09, or 0x1C with every tier's figures): kept, and
     * answered with the bill it records, which the app acknowledges to the pile by its rule type.
     */
    static Object receiveOrderData(Call call) throws Fail {
        byte[] frame = SerialPortUtil.hexStringToBytes(call.required("data").replaceAll("\\s", ""));
        boolean allTiers = (frame[4] & 0xFF) == 0x1C;
        AnalysisService analysis = new AnalysisService();
        HistoryDataVo bill = allTiers ? analysis.receiveNewOrderData(frame) : analysis.receiveOrderData(frame);
        if (bill == null) {
            throw new Fail(400, "订单数据有误");
        }
        bill.setRuleType(allTiers ? 1 : 0);
        upload(call, "receiveOrderData");
        return bill;
    }

    /** A frame the app read from a pile, kept as it came (hex) with the pile's serial. */
    static Object upload(Call call, String kind) throws Fail {
        JsonObject upload = new JsonObject();
        upload.addProperty("kind", kind);
        upload.addProperty("serialnum", call.param("serialnum"));
        upload.addProperty("data", call.param("data") != null ? call.param("data") : call.param("log"));
        call.state.list("pileUploads").add(upload);
        return upload;
    }
}
