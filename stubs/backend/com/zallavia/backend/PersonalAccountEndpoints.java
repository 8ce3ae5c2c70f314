/*
 * Part of the backend stand-in (see Backend): the sign-in and account endpoints of the personal
 * centre (image captcha, SMS codes, code login and register, passwords, phone change, account
 * cancellation) and its wallet (prepaid cards, recharge orders, refunds, bills and statistics).
 * Registered from PersonalEndpoints.register.
 *
 * SMS codes are "sent" by keeping them in the state (collection smsCodes); smsCode(...) reads the
 * code issued for a phone, as the phone would. The captcha is a real PNG of its digits;
 * captchaCode(...) reads the code behind a verifyKey, as a person reading the picture would.
 * Payments stay unpaid: the orders are made and kept, no payment completes them.
 */
package com.zallavia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zallavia.data.http.secrectManage.DigestUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class PersonalAccountEndpoints {

    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(Backend backend) {
        backend.on("center/captchaImage", PersonalAccountEndpoints::captchaImage);
        backend.on("center/verifyCodeByImage", PersonalAccountEndpoints::verifyCodeByImage);
        backend.on("center/verifyCodeLogin", PersonalAccountEndpoints::verifyCodeLogin);
        backend.on("center/changPasswordByCode", PersonalAccountEndpoints::changPasswordByCode);
        backend.on("center/changpassword", PersonalAccountEndpoints::changpassword);
        backend.on("center/changePhoneWithPassword", PersonalAccountEndpoints::changePhoneWithPassword);
        backend.on("center/changePhoneWithOldPhone", PersonalAccountEndpoints::changePhoneWithOldPhone);
        backend.on("center/logoff", PersonalAccountEndpoints::logoff);
        backend.on("findPile/findAccount", PersonalAccountEndpoints::findAccount);
        backend.on("center/getMerchantsPayType", PersonalAccountEndpoints::getMerchantsPayType);
        backend.on("center/getAccountRefundMode", PersonalAccountEndpoints::getAccountRefundMode);
        backend.on("center/weChatPay", call -> recharge(call, "hasWxPay"));
        backend.on("center/newAliPay", call -> recharge(call, "hasZfbPay"));
        backend.on("center/chinapay", call -> recharge(call, "hasYlPay"));
        backend.on("center/cancelRecharge", PersonalAccountEndpoints::cancelRecharge);
        backend.on("center/addRefundApply", PersonalAccountEndpoints::addRefundApply);
        backend.on("center/findRefundForUserByPage", PersonalAccountEndpoints::findRefundForUserByPage);
        backend.on("center/cancelRefundById", PersonalAccountEndpoints::cancelRefundById);
        backend.on("center/billDetail", PersonalAccountEndpoints::billDetail);
        backend.on("center/billStatistics", PersonalAccountEndpoints::billStatistics);
    }

    /** The SMS code last sent to the phone, or null. */
    public static String smsCode(Backend backend, String phone) {
        JsonObject sms = backend.state.find("smsCodes", "phone", phone);
        return sms == null ? null : sms.get("code").getAsString();
    }

    /** The code that the captcha image of this key shows, or null once it was used. */
    public static String captchaCode(Backend backend, String verifyKey) {
        JsonObject captcha = backend.state.find("captchas", "verifyKey", verifyKey);
        return captcha == null ? null : captcha.get("code").getAsString();
    }

    /** The MD5 the app sends for the user's password: kept as such once set through the app. */
    static String passwordMd5(JsonObject user) {
        if (user.has("passwordMd5")) {
            return user.get("passwordMd5").getAsString();
        }
        return user.has("password") ? DigestUtils.md5_32(user.get("password").getAsString()) : null;
    }

    // ---- sign-in and account ----

    static Object captchaImage(Call call) {
        String code = digits(4);
        String key = UUID.randomUUID().toString();
        JsonObject captcha = new JsonObject();
        captcha.addProperty("verifyKey", key);
        captcha.addProperty("code", code);
        call.state.list("captchas").add(captcha);
        JsonObject answer = new JsonObject();
        answer.addProperty("img", Base64.getEncoder().encodeToString(png(code)));
        answer.addProperty("verifyKey", key);
        return answer;
    }

    /**
     * Sends an SMS code once the captcha is right (each captcha serves one request). type 0
     * registers a new phone, 3 binds a new phone; 1 (forgotten password) and 4 (code login, old
     * phone) need a registered one.
     */
    static Object verifyCodeByImage(Call call) throws Fail {
        String phone = call.required("phone");
        String verifyKey = call.required("verifyKey");
        JsonObject captcha = call.state.find("captchas", "verifyKey", verifyKey);
        if (captcha == null || !captcha.get("code").getAsString().equalsIgnoreCase(call.required("verifyCode"))) {
            throw new Fail(400, "图形验证码错误");
        }
        call.state.list("captchas").remove(captcha);
        boolean registered = call.state.find("users", "loginName", phone) != null;
        String type = call.param("type");
        if (("0".equals(type) || "3".equals(type)) && registered) {
            throw new Fail(400, "该手机号已注册");
        }
        if (("1".equals(type) || "4".equals(type)) && !registered) {
            throw new Fail(400, "该手机号未注册");
        }
        JsonObject sms = call.state.find("smsCodes", "phone", phone);
        if (sms == null) {
            sms = new JsonObject();
            sms.addProperty("phone", phone);
            call.state.list("smsCodes").add(sms);
        }
        sms.addProperty("code", digits(4));
        return new JsonObject();
    }

    private static void checkSms(Call call, String phone, String code) throws Fail {
        JsonObject sms = call.state.find("smsCodes", "phone", phone);
        if (sms == null || !sms.get("code").getAsString().equals(code)) {
            throw new Fail(400, "验证码错误");
        }
    }

    /**
     * Logs in by SMS code; an unknown phone is registered first, with a random initial password
     * that the answer names (initialPassword). The answer carries the user's password as the app
     * keeps it for its automatic login (the MD5 that the password login stores).
     */
    static Object verifyCodeLogin(Call call) throws Fail {
        String phone = call.required("loginName");
        checkSms(call, phone, call.required("code"));
        JsonObject user = call.state.find("users", "loginName", phone);
        String initialPassword = null;
        if (user == null) {
            JsonArray users = call.state.list("users");
            long id = 1001;
            for (JsonElement u : users) {
                id = Math.max(id, u.getAsJsonObject().get("id").getAsLong() + 1);
            }
            user = new JsonObject();
            user.addProperty("id", id);
            user.addProperty("uid", id);
            user.addProperty("loginName", phone);
            user.addProperty("charging", false);
            initialPassword = digits(8);
            user.addProperty("passwordMd5", DigestUtils.md5_32(initialPassword));
            users.add(user);
        }
        JsonObject answer = user.deepCopy();
        if (initialPassword != null) {
            answer.addProperty("initialPassword", initialPassword);
        }
        answer.remove("passwordMd5");
        answer.addProperty("password", passwordMd5(user));
        answer.addProperty("token", call.state.login(user));
        return answer;
    }

    static Object changPasswordByCode(Call call) throws Fail {
        String phone = call.required("loginName");
        checkSms(call, phone, call.required("code"));
        JsonObject user = call.state.find("users", "loginName", phone);
        if (user == null) {
            throw new Fail(404, "用户不存在");
        }
        user.addProperty("passwordMd5", call.required("password"));
        call.state.list("smsCodes").remove(call.state.find("smsCodes", "phone", phone));
        return "";
    }

    static Object changpassword(Call call) throws Fail {
        JsonObject user = call.user();
        if (!call.required("oldpassword").equals(passwordMd5(user))) {
            throw new Fail(402, "原密码错误");
        }
        user.addProperty("passwordMd5", call.required("password"));
        return "";
    }

    static Object changePhoneWithPassword(Call call) throws Fail {
        JsonObject user = call.user();
        if (!call.required("password").equals(passwordMd5(user))) {
            throw new Fail(402, "密码错误");
        }
        String phone = call.required("phone");
        checkSms(call, phone, call.required("vCode"));
        return changePhone(call, user, phone);
    }

    static Object changePhoneWithOldPhone(Call call) throws Fail {
        JsonObject user = call.user();
        String oldPhone = call.required("oldPhone");
        if (!oldPhone.equals(user.get("loginName").getAsString())) {
            throw new Fail(400, "原手机号不正确");
        }
        checkSms(call, oldPhone, call.required("oldPhoneVCode"));
        String phone = call.required("phone");
        checkSms(call, phone, call.required("vCode"));
        return changePhone(call, user, phone);
    }

    /** Moves the account and its cards and records to the new phone; the session ends. */
    private static Object changePhone(Call call, JsonObject user, String phone) throws Fail {
        if (call.state.find("users", "loginName", phone) != null) {
            throw new Fail(400, "该手机号已注册");
        }
        String old = user.get("loginName").getAsString();
        for (String collection : new String[]{"cards", "bills", "refunds", "rechargeOrders"}) {
            for (JsonObject o : owned(call, collection, old)) {
                o.addProperty("loginName", phone);
            }
        }
        user.addProperty("loginName", phone);
        call.state.logout(call.param("token"));
        return "";
    }

    /** Cancels the account: the password must match and no card may hold money. */
    static Object logoff(Call call) throws Fail {
        JsonObject user = call.user();
        if (!call.required("password").equals(passwordMd5(user))) {
            throw new Fail(402, "密码错误");
        }
        for (JsonObject card : owned(call, "cards", user.get("loginName").getAsString())) {
            if (card.get("balance").getAsDouble() > 0 || freeze(card) > 0) {
                throw new Fail(403, "账户余额未退还，暂不能注销");
            }
        }
        call.state.list("users").remove(user);
        call.state.logout(call.param("token"));
        return "";
    }

    // ---- wallet ----

    private static List<JsonObject> owned(Call call, String collection, String loginName) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : call.state.list(collection)) {
            JsonElement owner = e.getAsJsonObject().get("loginName");
            if (owner != null && owner.getAsString().equals(loginName)) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    private static double freeze(JsonObject card) {
        return card.has("freezeMoney") ? card.get("freezeMoney").getAsDouble() : 0;
    }

    /** One page (pageNo from 1) of the list, as the app's ResultList. */
    private static JsonObject page(Call call, List<JsonObject> list) {
        int pageNo = call.param("pageNo") == null ? 1 : Integer.parseInt(call.param("pageNo"));
        int pageSize = call.param("pageSize") == null ? 15 : Integer.parseInt(call.param("pageSize"));
        JsonArray result = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i >= 0 && i < list.size() && i < pageNo * pageSize; i++) {
            result.add(list.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("counts", list.size());
        answer.addProperty("pageTotal", (list.size() + pageSize - 1) / pageSize);
        answer.add("result", result);
        return answer;
    }

    static Object findAccount(Call call) throws Fail {
        return page(call, owned(call, "cards", call.user().get("loginName").getAsString()));
    }

    private static JsonObject merchant(Call call, String id) throws Fail {
        JsonObject merchant = call.state.find("merchants", "id", id);
        if (merchant == null) {
            throw new Fail(404, "商户不存在");
        }
        return merchant;
    }

    private static int flag(JsonObject o, String name) {
        return o.has(name) ? o.get(name).getAsInt() : 0;
    }

    static Object getMerchantsPayType(Call call) throws Fail {
        JsonObject merchant = merchant(call, call.required("merchantId"));
        JsonObject answer = new JsonObject();
        answer.addProperty("hasWxPay", flag(merchant, "hasWxPay"));
        answer.addProperty("hasZfbPay", flag(merchant, "hasZfbPay"));
        return answer;
    }

    private static JsonObject card(Call call, String account) throws Fail {
        JsonObject card = call.state.find("cards", "account", account);
        if (card == null || !card.get("loginName").getAsString().equals(call.user().get("loginName").getAsString())) {
            throw new Fail(404, "账户不存在");
        }
        return card;
    }

    static Object getAccountRefundMode(Call call) throws Fail {
        JsonObject card = card(call, call.required("account"));
        JsonObject merchant = merchant(call, card.get("tenantId").getAsString());
        JsonObject answer = new JsonObject();
        answer.addProperty("merchantRefundMode", flag(merchant, "merchantRefundMode"));
        answer.addProperty("userRefundMode", flag(card, "userRefundMode"));
        answer.addProperty("type", flag(merchant, "refundType"));
        return answer;
    }

    /**
     * Makes an unpaid recharge order for the channel when the merchant offers it, and answers what
     * that channel's SDK is given: WeChat's pay request, Alipay's order string, ChinaPay's order.
     */
    static Object recharge(Call call, String channel) throws Fail {
        JsonObject user = call.user();
        JsonObject merchant = merchant(call, call.required("merchantId"));
        if (flag(merchant, channel) != 1) {
            throw new Fail(400, "");
        }
        BigDecimal fee;
        try {
            fee = new BigDecimal(call.required("totalFee"));
        } catch (NumberFormatException e) {
            throw new Fail(400, "充值金额不正确");
        }
        if (fee.signum() <= 0) {
            throw new Fail(400, "充值金额不正确");
        }
        String outTradeNo = "R" + System.currentTimeMillis() + digits(4);
        JsonObject order = new JsonObject();
        order.addProperty("outTradeNo", outTradeNo);
        order.addProperty("loginName", user.get("loginName").getAsString());
        order.addProperty("merchantId", merchant.get("id").getAsString());
        order.addProperty("totalFee", fee.toPlainString());
        order.addProperty("channel", channel);
        order.addProperty("status", "unpaid");
        call.state.list("rechargeOrders").add(order);

        String sign = DigestUtils.md5_32(outTradeNo + fee.toPlainString() + merchant.get("id").getAsString());
        JsonObject answer = new JsonObject();
        if ("hasWxPay".equals(channel)) {
            answer.addProperty("appId", merchant.has("wxAppId") ? merchant.get("wxAppId").getAsString() : null);
            answer.addProperty("mchId", merchant.get("id").getAsString());
            answer.addProperty("nonceStr", digits(16));
            answer.addProperty("out_trade_no", outTradeNo);
            answer.addProperty("packAge", "Sign=WXPay");
            answer.addProperty("pre_pay_id", "wx" + outTradeNo);
            answer.addProperty("sign", sign);
            answer.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        } else if ("hasZfbPay".equals(channel)) {
            answer.addProperty("outTradeNo", outTradeNo);
            answer.addProperty("sdkParam", "out_trade_no=" + outTradeNo + "&total_amount=" + fee.toPlainString()
                    + "&subject=" + merchant.get("tenantName").getAsString() + "&sign=" + sign);
        } else {
            answer.addProperty("orderNo", outTradeNo);
            answer.addProperty("orderAmt", fee.movePointRight(2).toBigInteger().toString());
            answer.addProperty("merId", merchant.get("id").getAsString());
            answer.addProperty("signature", sign);
        }
        return answer;
    }

    static Object cancelRecharge(Call call) throws Fail {
        JsonObject user = call.user();
        JsonObject order = call.state.find("rechargeOrders", "outTradeNo", call.required("outTradeNo"));
        if (order == null || !order.get("loginName").getAsString().equals(user.get("loginName").getAsString())
                || !"unpaid".equals(order.get("status").getAsString())) {
            throw new Fail(400, "订单不存在或已支付");
        }
        order.addProperty("status", "cancelled");
        return "";
    }

    /** A refund request takes the money off the card's balance and holds it until decided. */
    static Object addRefundApply(Call call) throws Fail {
        JsonObject user = call.user();
        JsonObject card = card(call, call.required("refundAccount"));
        BigDecimal money = new BigDecimal(call.required("refundMoney"));
        BigDecimal balance = card.get("balance").getAsBigDecimal();
        if (money.signum() <= 0 || money.compareTo(balance) > 0) {
            throw new Fail(400, "退款金额超限");
        }
        card.addProperty("balance", balance.subtract(money));
        card.addProperty("freezeMoney", BigDecimal.valueOf(freeze(card)).add(money));
        JsonObject refund = new JsonObject();
        refund.addProperty("id", UUID.randomUUID().toString());
        refund.addProperty("loginName", user.get("loginName").getAsString());
        refund.addProperty("refundAccount", card.get("account").getAsString());
        refund.addProperty("tenantId", card.get("tenantId").getAsString());
        refund.addProperty("tenantName", card.get("tenantName").getAsString());
        refund.addProperty("receivePerson", call.required("receivePerson"));
        refund.addProperty("receiveAccountAlipay", call.param("receiveAccountAlipay"));
        refund.addProperty("refundMoney", money);
        refund.addProperty("beforeMoney", balance);
        refund.addProperty("afterMoney", balance.subtract(money));
        refund.addProperty("applyTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        refund.addProperty("createTime", System.currentTimeMillis());
        refund.addProperty("status", 2);
        call.state.list("refunds").add(refund);
        return "";
    }

    static Object findRefundForUserByPage(Call call) throws Fail {
        String status = call.param("status");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject refund : owned(call, "refunds", call.user().get("loginName").getAsString())) {
            if (status == null || status.equals(refund.get("status").getAsString())) {
                list.add(0, refund);
            }
        }
        return page(call, list);
    }

    /** Withdraws a pending (status 2) request: it becomes cancelled (1), the money goes back. */
    static Object cancelRefundById(Call call) throws Fail {
        JsonObject user = call.user();
        JsonObject refund = call.state.find("refunds", "id", call.required("id"));
        if (refund == null || !refund.get("loginName").getAsString().equals(user.get("loginName").getAsString())
                || refund.get("status").getAsInt() != 2) {
            throw new Fail(400, "该退款申请不能取消");
        }
        refund.addProperty("status", 1);
        JsonObject card = call.state.find("cards", "account", refund.get("refundAccount").getAsString());
        BigDecimal money = refund.get("refundMoney").getAsBigDecimal();
        card.addProperty("balance", card.get("balance").getAsBigDecimal().add(money));
        card.addProperty("freezeMoney", BigDecimal.valueOf(freeze(card)).subtract(money));
        return "";
    }

    /** The user's bills, newest first; type 0 recharge, 1 consumption, 2 refund. */
    static Object billDetail(Call call) throws Fail {
        String type = call.param("type");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject bill : owned(call, "bills", call.user().get("loginName").getAsString())) {
            if (type == null || type.equals(bill.get("type").getAsString())) {
                list.add(bill);
            }
        }
        list.sort((a, b) -> Long.compare(b.get("updateTime").getAsLong(), a.get("updateTime").getAsLong()));
        return page(call, list);
    }

    /**
     * Sums the user's bills: without a year one row per year, with a year one row per month of it
     * (months as "1".."12"), each with recharge, consumption, energy and refund totals.
     */
    static Object billStatistics(Call call) throws Fail {
        String year = call.param("year");
        Map<Integer, JsonObject> rows = new TreeMap<>((a, b) -> b - a);
        Calendar calendar = Calendar.getInstance();
        for (JsonObject bill : owned(call, "bills", call.user().get("loginName").getAsString())) {
            calendar.setTimeInMillis(bill.get("updateTime").getAsLong());
            int y = calendar.get(Calendar.YEAR);
            if (year != null && !year.equals(String.valueOf(y))) {
                continue;
            }
            int key = year == null ? y : calendar.get(Calendar.MONTH) + 1;
            JsonObject row = rows.get(key);
            if (row == null) {
                row = new JsonObject();
                row.addProperty("year", String.valueOf(y));
                if (year != null) {
                    row.addProperty("month", String.valueOf(key));
                }
                for (String sum : new String[]{"rechargeMoney", "chargeMoney", "chargePower", "extractMoney"}) {
                    row.addProperty(sum, BigDecimal.ZERO);
                }
                rows.put(key, row);
            }
            String type = bill.get("type").getAsString();
            String sum = "0".equals(type) ? "rechargeMoney" : "1".equals(type) ? "chargeMoney" : "extractMoney";
            row.addProperty(sum, row.get(sum).getAsBigDecimal().add(bill.get("money").getAsBigDecimal()));
            if (bill.has("power")) {
                row.addProperty("chargePower", row.get("chargePower").getAsBigDecimal().add(bill.get("power").getAsBigDecimal()));
            }
        }
        JsonArray answer = new JsonArray();
        for (JsonObject row : rows.values()) {
            answer.add(row);
        }
        return answer;
    }

    // ---- helpers ----

    private static String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }

    /** 3x5 pixel glyphs of the digits, row by row. */
    private static final String[] GLYPHS = {
            "111101101101111", "010110010010111", "111001111100111", "111001111001111", "101101111001001",
            "111100111001111", "111100111101111", "111001010010010", "111101111101111", "111101111001111"};

    /** A grey-scale PNG that shows the digits, dark on light, 4 pixels per glyph pixel. */
    static byte[] png(String code) {
        int scale = 4;
        int width = (code.length() * 4 + 1) * scale;
        int height = 7 * scale;
        byte[] raw = new byte[(width + 1) * height];
        for (int y = 0; y < height; y++) {
            raw[y * (width + 1)] = 0;
            for (int x = 0; x < width; x++) {
                int gx = x / scale - 1;
                int gy = y / scale - 1;
                boolean ink = false;
                if (gx >= 0 && gy >= 0 && gy < 5 && gx % 4 < 3 && gx / 4 < code.length()) {
                    ink = GLYPHS[code.charAt(gx / 4) - '0'].charAt(gy * 3 + gx % 4) == '1';
                }
                raw[y * (width + 1) + 1 + x] = (byte) (ink ? 0x20 : 0xF0);
            }
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream data = new DataOutputStream(out);
            data.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            DataOutputStream h = new DataOutputStream(header);
            h.writeInt(width);
            h.writeInt(height);
            h.write(new byte[]{8, 0, 0, 0, 0});
            chunk(data, "IHDR", header.toByteArray());
            Deflater deflater = new Deflater();
            deflater.setInput(raw);
            deflater.finish();
            ByteArrayOutputStream packed = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            while (!deflater.finished()) {
                packed.write(buffer, 0, deflater.deflate(buffer));
            }
            chunk(data, "IDAT", packed.toByteArray());
            chunk(data, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream out, String type, byte[] body) throws IOException {
        out.writeInt(body.length);
        byte[] name = type.getBytes("US-ASCII");
        out.write(name);
        out.write(body);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(body);
        out.writeInt((int) crc.getValue());
    }
}
