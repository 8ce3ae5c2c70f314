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
        registerOperations(backend);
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

    // ---- BLE pile operations: cloud price rule versions, firmware versions ----

    static void registerOperations(Backend backend) {
        backend.on("findPile/generateRuleVersion", BlePileEndpoints::generateRuleVersion);
        backend.on("findPile/getRuleVersionList", BlePileEndpoints::getRuleVersionList);
        backend.on("findPile/getRuleByVersion", BlePileEndpoints::getRuleByVersion);
        backend.on("findPile/uploadRuleVersion", BlePileEndpoints::uploadRuleVersion);
        backend.on("findPile/getNewUpgradeFileVersion", BlePileEndpoints::getNewUpgradeFileVersion);
    }

    /** The newest firmware package (stubs/backend/firmware/<version>.bin) above the pile's version. */
    static Object getNewUpgradeFileVersion(Call call) throws Fail {
        String current = call.required("version");
        String newest = null;
        java.io.File[] files = new java.io.File(PileEndpoints.FIRMWARE).listFiles();
        for (java.io.File file : files == null ? new java.io.File[0] : files) {
            String version = file.getName().replaceAll("\\.bin$", "");
            if (version.compareTo(current) > 0 && (newest == null || version.compareTo(newest) > 0)) {
                newest = version;
            }
        }
        if (newest == null) {
            throw new Fail(404, "已是最新版本");
        }
        com.zallavia.data.http.entity.pileVersion answer = new com.zallavia.data.http.entity.pileVersion();
        answer.setSoftwareVersion(newest);
        return answer;
    }

    /** The pile's cloud rule versions ("ruleVersions": PriceRuleVersion JSON with serialnum and ruleType). */
    static java.util.List<JsonObject> ruleVersions(Call call, String serialnum) {
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        for (JsonElement e : call.state.list("ruleVersions")) {
            if (serialnum.equals(e.getAsJsonObject().get("serialnum").getAsString())) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    /** The next version of today for the pile: yyMMdd and a counter above every version it has or was given. */
    static Object generateRuleVersion(Call call) throws Fail {
        String serialnum = call.required("serialnum");
        String today = new java.text.SimpleDateFormat("yyMMdd").format(new java.util.Date());
        int last = 0;
        java.util.List<String> taken = new java.util.ArrayList<>();
        for (JsonObject v : ruleVersions(call, serialnum)) {
            taken.add(v.get("versionName").getAsString());
        }
        for (JsonElement e : call.state.list("generatedRuleVersions")) {
            taken.add(e.getAsString());
        }
        for (String v : taken) {
            if (v.length() == 10 && v.startsWith(today)) {
                last = Math.max(last, Integer.parseInt(v.substring(6)));
            }
        }
        String version = today + String.format("%04d", last + 1);
        call.state.list("generatedRuleVersions").add(version);
        return version;
    }

    static boolean ruleTypeMatches(Call call, JsonObject version) {
        return call.param("ruleType") == null || !version.has("ruleType")
                || version.get("ruleType").getAsString().equals(call.param("ruleType"));
    }

    /** The pile's versions whose name contains what was typed. */
    static Object getRuleVersionList(Call call) throws Fail {
        String typed = call.param("version") == null ? "" : call.param("version");
        com.google.gson.JsonArray list = new com.google.gson.JsonArray();
        for (JsonObject v : ruleVersions(call, call.required("serialnum"))) {
            if (v.get("versionName").getAsString().contains(typed) && ruleTypeMatches(call, v)) {
                list.add(v);
            }
        }
        return list;
    }

    static Object getRuleByVersion(Call call) throws Fail {
        String version = call.required("version");
        for (JsonObject v : ruleVersions(call, call.required("serialnum"))) {
            if (v.get("versionName").getAsString().equals(version) && ruleTypeMatches(call, v)) {
                return v;
            }
        }
        throw new Fail(404, "该版本计费规则不存在");
    }

    /**
     * A rule the pile took: the frame that set it (cmd, hex: 0x11 old or 0x1A new protocol) and the
     * pile's answer (data). The rule in the frame becomes (or replaces) the pile's cloud version.
     */
    static Object uploadRuleVersion(Call call) throws Fail {
        String serialnum = call.required("serialnum");
        String cmd = call.param("cmd") == null ? "" : call.param("cmd").replace(" ", "");
        JsonObject upload = new JsonObject();
        upload.addProperty("serialnum", serialnum);
        upload.addProperty("cmd", cmd);
        upload.addProperty("data", call.param("data"));
        call.state.list("ruleUploads").add(upload);
        if (cmd.length() > 10) {
            byte[] frame = com.zallavia.ble.pile.utils.SerialPortUtil.hexStringToBytes(cmd);
            com.google.gson.JsonArray rows = new com.google.gson.JsonArray();
            JsonObject version = new JsonObject();
            com.zallavia.ble.pile.utils.AnalysisService frames = new com.zallavia.ble.pile.utils.AnalysisService();
            if ((frame[4] & 0xFF) == 0x1A) {
                com.zallavia.data.entity.BtRuleVo rule = frames.receiveNewQueryRule(frame);
                version.addProperty("versionName", rule.getRuleVersion());
                version.addProperty("ruleType", 1);
                java.util.List<com.zallavia.data.entity.BtRuleTimeUnit> units = rule.getTimeInterval();
                for (int i = 0; i < units.size(); i++) {
                    JsonObject row = new JsonObject();
                    row.addProperty("time", units.get(i).getTime() + "~" + (i + 1 < units.size() ? units.get(i + 1).getTime() : "23:59"));
                    row.addProperty("flag", units.get(i).getFlag());
                    row.addProperty("price", units.get(i).getPrice());
                    row.addProperty("serviceAmount", units.get(i).getServicePrice());
                    rows.add(row);
                }
            } else {
                com.zallavia.ble.pile.entity.PeakPingguRuleVo rule = frames.receiveQueryRule(frame);
                version.addProperty("versionName", rule.getRuleVersion());
                version.addProperty("ruleType", 0);
                version.addProperty("pvElecPrice", rule.getjPrice() + "," + rule.getfPrice() + "," + rule.getpPrice() + "," + rule.getgPrice());
                version.addProperty("pvServicePrice", rule.getjServicePrice() + "," + rule.getfServicePrice() + "," + rule.getpServicePrice() + "," + rule.getgServicePrice());
                java.util.List<com.zallavia.ble.pile.entity.PeakPingguTimeUnit> units = rule.getTimeInterval();
                float[] prices = {rule.getjPrice(), rule.getfPrice(), rule.getpPrice(), rule.getgPrice()};
                float[] fees = {rule.getjServicePrice(), rule.getfServicePrice(), rule.getpServicePrice(), rule.getgServicePrice()};
                for (int i = 0; i < units.size(); i++) {
                    int flag = units.get(i).getFlag();
                    JsonObject row = new JsonObject();
                    row.addProperty("time", units.get(i).getTime() + "~" + (i + 1 < units.size() ? units.get(i + 1).getTime() : "23:59"));
                    row.addProperty("flag", flag);
                    row.addProperty("price", flag >= 0 && flag < 4 ? prices[flag] : 0);
                    row.addProperty("serviceAmount", flag >= 0 && flag < 4 ? fees[flag] : 0);
                    rows.add(row);
                }
            }
            version.addProperty("serialnum", serialnum);
            version.add("ruleDatas", rows);
            java.util.Iterator<JsonElement> it = call.state.list("ruleVersions").iterator();
            while (it.hasNext()) {
                JsonObject v = it.next().getAsJsonObject();
                if (serialnum.equals(v.get("serialnum").getAsString()) && v.get("versionName").equals(version.get("versionName"))) {
                    it.remove();
                }
            }
            call.state.list("ruleVersions").add(version);
        }
        return upload;
    }
}
