/*
 * Part of the backend stand-in (see Backend): the personal centre's car, invoice, feedback and
 * customer-service endpoints. Their data (operators with their invoice settings, the user's
 * charging orders, car brands, invoice headers, feedback) comes from seed-personal-service.json,
 * added to the state on first use; requests change it like the real server would: a saved car is
 * returned by the next lookup, an invoice request takes its orders off the invoiceable list and is
 * issued (or refused) by the back office once it has been listed as pending, a feedback gets the
 * operator's reply once it has been listed, and reading a reply lowers the unread count.
 */
package com.zallavia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zallavia.data.config.Config;
import com.zallavia.data.http.secrectManage.GsonUtils;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

class PersonalServiceEndpoints {

    static final String SEED = "stubs/backend/seed-personal-service.json";
    static final String PDF_PREFIX = "/api-file/invoice/";
    static final String TAX_NUMBER = "^[0-9A-HJ-NPQRTUWXY]{2}\\d{6}[0-9A-HJ-NPQRTUWXY]{10}$";

    static void register(Backend backend) {
        backend.on("center/findCar", PersonalServiceEndpoints::findCar);
        backend.on("center/findUserCarByUid", PersonalServiceEndpoints::findUserCarByUid);
        backend.on("center/saveUserCar", PersonalServiceEndpoints::saveUserCar);
        backend.on("center/updateUserCar", PersonalServiceEndpoints::updateUserCar);
        backend.on("center/getIsInvoice", PersonalServiceEndpoints::getIsInvoice);
        backend.on("center/findInvoiceConfigList", PersonalServiceEndpoints::findInvoiceConfigList);
        backend.on("center/getInvoiceConfig", PersonalServiceEndpoints::getInvoiceConfig);
        backend.on("center/getInvoiceOrderList", PersonalServiceEndpoints::getInvoiceOrderList);
        backend.on("center/getInvoiceSelectAllData", PersonalServiceEndpoints::getInvoiceSelectAllData);
        backend.on("center/getInvoiceTitle", PersonalServiceEndpoints::getInvoiceTitle);
        backend.on("center/findInvoiceTitle", PersonalServiceEndpoints::findInvoiceTitle);
        backend.on("center/saveInvoiceTitle", PersonalServiceEndpoints::saveInvoiceTitle);
        backend.on("center/updateInvoiceTitle", PersonalServiceEndpoints::updateInvoiceTitle);
        backend.on("center/updateInvoiceTitleStatus", PersonalServiceEndpoints::updateInvoiceTitleStatus);
        backend.on("center/delInvoiceTitleById", PersonalServiceEndpoints::delInvoiceTitleById);
        backend.on("center/makeInvoice", PersonalServiceEndpoints::makeInvoice);
        backend.on("center/findInvoiceList", PersonalServiceEndpoints::findInvoiceList);
        backend.on("center/getInvoiceChargeDetail", PersonalServiceEndpoints::getInvoiceChargeDetail);
        backend.on("center/getMerchantsByLoginName", PersonalServiceEndpoints::getMerchantsByLoginName);
        backend.on("center/getFeedBackList", PersonalServiceEndpoints::getFeedBackList);
        backend.on("center/feedBack", PersonalServiceEndpoints::feedBack);
        backend.on("center/isReadFeedBack", PersonalServiceEndpoints::isReadFeedBack);
        backend.on("center/getFeedBackCount", PersonalServiceEndpoints::getFeedBackCount);
        backend.onRaw(PDF_PREFIX, request -> invoicePdf(backend.state, request.getPath()));
    }

    /** The collection, with this area's seed added to the state the first time any is used. */
    static JsonArray list(State state, String name) {
        if (state.list("personalServiceSeeded").size() == 0) {
            try {
                String json = new String(Files.readAllBytes(Paths.get(SEED)), StandardCharsets.UTF_8);
                for (Map.Entry<String, JsonElement> e : GsonUtils.fromJson(json, JsonObject.class).entrySet()) {
                    for (JsonElement item : e.getValue().getAsJsonArray()) {
                        JsonObject seeded = item.getAsJsonObject();
                        // an element the main seed has already (same id) gets this area's fields
                        JsonObject known = seeded.has("id") ? state.find(e.getKey(), "id", seeded.get("id").getAsString()) : null;
                        if (known == null) {
                            state.list(e.getKey()).add(seeded);
                        } else {
                            for (Map.Entry<String, JsonElement> field : seeded.entrySet()) {
                                if (!known.has(field.getKey())) known.add(field.getKey(), field.getValue());
                            }
                        }
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException("cannot read " + SEED, e);
            }
            state.list("personalServiceSeeded").add(true);
        }
        return state.list(name);
    }

    static String uid(Call call) throws Fail {
        return call.user().get("id").getAsString();
    }

    /** The caller's elements of a collection (field uid). */
    static List<JsonObject> mine(Call call, String name) throws Fail {
        String uid = uid(call);
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(call.state, name)) {
            if (uid.equals(e.getAsJsonObject().get("uid").getAsString())) out.add(e.getAsJsonObject());
        }
        return out;
    }

    static JsonObject byId(List<JsonObject> items, String id) throws Fail {
        for (JsonObject item : items) {
            if (item.get("id").getAsString().equals(id)) return item;
        }
        throw new Fail(404, "记录不存在");
    }

    static String next(Call call, String prefix) {
        JsonArray ids = list(call.state, "personalServiceIds");
        ids.add(prefix);
        return prefix + (100 + ids.size());
    }

    static String now() {
        return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date());
    }

    // ---- car ----

    static Object findCar(Call call) throws Fail {
        call.user();
        return list(call.state, "carBrands");
    }

    /** The user's car; none answers with no data, which only completes the request. */
    static Object findUserCarByUid(Call call) throws Fail {
        List<JsonObject> cars = mine(call, "cars");
        return cars.isEmpty() ? null : cars.get(0);
    }

    static JsonObject carFields(Call call, JsonObject car) throws Fail {
        car.addProperty("brandName", call.required("brandName"));
        car.addProperty("carModel", call.required("carModel"));
        car.addProperty("carPlate", call.required("carPlate"));
        car.addProperty("vinCode", call.param("vinCode"));
        car.addProperty("driverNumber", call.param("driverNumber"));
        return car;
    }

    static Object saveUserCar(Call call) throws Fail {
        if (!mine(call, "cars").isEmpty()) throw new Fail(400, "已绑定车辆，请修改");
        JsonObject car = carFields(call, new JsonObject());
        car.addProperty("id", next(call, "C"));
        car.addProperty("uid", uid(call));
        list(call.state, "cars").add(car);
        return car;
    }

    static Object updateUserCar(Call call) throws Fail {
        return carFields(call, byId(mine(call, "cars"), call.required("id")));
    }

    // ---- invoices ----

    static JsonObject merchant(Call call, String id) throws Fail {
        list(call.state, "merchants");
        JsonObject merchant = call.state.find("merchants", "id", id);
        if (merchant == null) throw new Fail(404, "商户不存在");
        return merchant;
    }

    /** The user's charging orders at the merchant that no invoice holds yet. */
    static List<JsonObject> invoiceable(Call call, String merchantId) throws Fail {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject order : mine(call, "chargeOrders")) {
            if (order.get("merchantId").getAsString().equals(merchantId) && !order.has("invoiceId")) out.add(order);
        }
        return out;
    }

    /** An order as InvoiceInfo: the money is its electricity fee plus its service fee. */
    static JsonObject orderInfo(Call call, JsonObject order) throws Fail {
        JsonObject info = order.deepCopy();
        info.addProperty("tenantName", merchant(call, order.get("merchantId").getAsString()).get("tenantName").getAsString());
        info.addProperty("money", order.get("chargeAmount").getAsBigDecimal().add(order.get("serviceAmount").getAsBigDecimal()));
        return info;
    }

    static Object getIsInvoice(Call call) throws Fail {
        for (JsonElement merchant : list(call.state, "merchants")) {
            if (!invoiceable(call, merchant.getAsJsonObject().get("id").getAsString()).isEmpty()) return "1";
        }
        throw new Fail(400, "暂无可开票订单");
    }

    /** The operators the user has charged with that have invoicing set up. */
    static Object findInvoiceConfigList(Call call) throws Fail {
        JsonArray out = new JsonArray();
        for (JsonElement e : list(call.state, "merchants")) {
            JsonObject merchant = e.getAsJsonObject();
            boolean charged = false;
            for (JsonObject order : mine(call, "chargeOrders")) {
                charged |= order.get("merchantId").getAsString().equals(merchant.get("id").getAsString());
            }
            if (charged && !merchant.get("spbm1").getAsString().isEmpty()) {
                JsonObject operator = new JsonObject();
                operator.addProperty("tenantId", merchant.get("id").getAsString());
                operator.addProperty("tenantName", merchant.get("tenantName").getAsString());
                operator.addProperty("spbm1", merchant.get("spbm1").getAsString());
                operator.addProperty("spbm2", merchant.get("spbm2").getAsString());
                out.add(operator);
            }
        }
        return out;
    }

    static Object getInvoiceConfig(Call call) throws Fail {
        call.user();
        return merchant(call, call.required("merchantId"));
    }

    /** One page of invoiceable orders; groupId "0" means every station. */
    static Object getInvoiceOrderList(Call call) throws Fail {
        String groupId = call.param("groupId");
        List<JsonObject> orders = new ArrayList<>();
        for (JsonObject order : invoiceable(call, call.required("merchantId"))) {
            if (groupId == null || "0".equals(groupId) || groupId.equals(order.get("groupId").getAsString())) {
                orders.add(orderInfo(call, order));
            }
        }
        return page(orders, call);
    }

    static JsonObject page(List<JsonObject> items, Call call) {
        int pageNo = Math.max(1, Integer.parseInt(call.param("pageNo") == null ? "1" : call.param("pageNo")));
        int pageSize = Math.max(1, Integer.parseInt(call.param("pageSize") == null ? "15" : call.param("pageSize")));
        JsonArray result = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(items.size(), pageNo * pageSize); i++) {
            result.add(items.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("counts", items.size());
        answer.addProperty("pageTotal", (items.size() + pageSize - 1) / pageSize);
        answer.add("result", result);
        return answer;
    }

    static Object getInvoiceSelectAllData(Call call) throws Fail {
        BigDecimal elec = BigDecimal.ZERO;
        BigDecimal service = BigDecimal.ZERO;
        for (JsonObject order : invoiceable(call, call.required("merchantId"))) {
            elec = elec.add(order.get("chargeAmount").getAsBigDecimal());
            service = service.add(order.get("serviceAmount").getAsBigDecimal());
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("totalElecMoney", elec);
        answer.addProperty("totalServiceMoney", service);
        answer.addProperty("totalMoney", elec.add(service));
        return answer;
    }

    /** The user's default header (status 1); none answers with no data. */
    static Object getInvoiceTitle(Call call) throws Fail {
        for (JsonObject title : mine(call, "invoiceTitles")) {
            if (title.get("status").getAsInt() == 1) return title;
        }
        return null;
    }

    static Object findInvoiceTitle(Call call) throws Fail {
        JsonArray out = new JsonArray();
        for (JsonObject title : mine(call, "invoiceTitles")) out.add(title);
        return out;
    }

    static JsonObject titleFields(Call call, JsonObject title) throws Fail {
        String nsrsbh = call.required("nsrsbh");
        if (!nsrsbh.matches(TAX_NUMBER)) throw new Fail(400, "纳税人识别号格式错误");
        title.addProperty("invoiceTitle", call.required("invoiceTitle"));
        title.addProperty("enterprise", call.required("enterprise"));
        title.addProperty("nsrsbh", nsrsbh);
        setDefault(call, title, Integer.parseInt(call.required("status")));
        return title;
    }

    /** Status 1 makes the header the default, and so no other header stays the default. */
    static void setDefault(Call call, JsonObject title, int status) throws Fail {
        if (status == 1) {
            for (JsonObject other : mine(call, "invoiceTitles")) other.addProperty("status", 0);
        }
        title.addProperty("status", status);
    }

    static Object saveInvoiceTitle(Call call) throws Fail {
        JsonObject title = new JsonObject();
        title.addProperty("id", next(call, "T"));
        title.addProperty("uid", uid(call));
        titleFields(call, title);
        list(call.state, "invoiceTitles").add(title);
        return title;
    }

    static Object updateInvoiceTitle(Call call) throws Fail {
        return titleFields(call, byId(mine(call, "invoiceTitles"), call.required("id")));
    }

    static Object updateInvoiceTitleStatus(Call call) throws Fail {
        JsonObject title = byId(mine(call, "invoiceTitles"), call.required("id"));
        setDefault(call, title, Integer.parseInt(call.required("status")));
        return title;
    }

    static Object delInvoiceTitleById(Call call) throws Fail {
        JsonObject title = byId(mine(call, "invoiceTitles"), call.required("id"));
        list(call.state, "invoiceTitles").remove(title);
        return "";
    }

    /**
     * An invoice request for orders of one merchant ("all" = every invoiceable one); its amounts
     * must be what the orders add up to (only the electricity fee where the merchant has no service
     * fee code). It starts pending (status 1) and holds its orders from then on.
     */
    static Object makeInvoice(Call call) throws Fail {
        String merchantId = call.required("merchantId");
        JsonObject merchant = merchant(call, merchantId);
        List<JsonObject> available = invoiceable(call, merchantId);
        List<JsonObject> orders = new ArrayList<>();
        String orderNums = call.required("orderNums");
        if ("all".equals(orderNums)) {
            orders.addAll(available);
        } else {
            for (String num : Arrays.asList(orderNums.split(","))) {
                JsonObject found = null;
                for (JsonObject order : available) {
                    if (order.get("orderNum").getAsString().equals(num)) found = order;
                }
                if (found == null) throw new Fail(400, "订单" + num + "不可开票");
                orders.add(found);
            }
        }
        if (orders.isEmpty()) throw new Fail(400, "没有可开票的订单");
        boolean service = !merchant.get("spbm2").getAsString().isEmpty();
        BigDecimal elec = BigDecimal.ZERO;
        BigDecimal fee = BigDecimal.ZERO;
        for (JsonObject order : orders) {
            elec = elec.add(order.get("chargeAmount").getAsBigDecimal());
            if (service) fee = fee.add(order.get("serviceAmount").getAsBigDecimal());
        }
        if (new BigDecimal(call.required("money")).compareTo(elec.add(fee)) != 0) {
            throw new Fail(400, "开票金额与订单金额不符");
        }
        int billType = Integer.parseInt(call.required("billType"));
        if (billType == 0) {
            call.required("enterprise");
            call.required("nsrsbh");
        } else {
            call.required("userName");
        }
        call.required("mobile");
        JsonObject invoice = call.params.deepCopy();
        for (String key : new String[]{"token", "loginName", "userId"}) invoice.remove(key);
        String id = next(call, "I");
        invoice.addProperty("id", id);
        invoice.addProperty("uid", uid(call));
        invoice.addProperty("reqNo", "FP" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + id);
        invoice.addProperty("merchantName", merchant.get("tenantName").getAsString());
        invoice.addProperty("chargeAmount", elec);
        invoice.addProperty("serviceAmount", fee);
        invoice.addProperty("status", 1);
        invoice.addProperty("createTime", System.currentTimeMillis());
        for (JsonObject order : orders) order.addProperty("invoiceId", id);
        list(call.state, "invoices").add(invoice);
        return invoice;
    }

    /**
     * The user's requests with the status, newest first. Pending requests this answer lists are
     * then handled by the back office: issued (status 2, with the PDF's address) or, for an
     * enterprise whose tax number is malformed, refused (status 4, the reason in remark).
     */
    static Object findInvoiceList(Call call) throws Fail {
        String status = call.required("status");
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject invoice : mine(call, "invoices")) {
            if (invoice.get("status").getAsString().equals(status)) items.add(0, invoice.deepCopy());
        }
        JsonObject answer = page(items, call);
        for (JsonObject invoice : mine(call, "invoices")) {
            if (invoice.get("status").getAsInt() == 1 && "1".equals(status)) {
                if (invoice.get("billType").getAsInt() == 0 && !invoice.get("nsrsbh").getAsString().matches(TAX_NUMBER)) {
                    JsonObject reason = new JsonObject();
                    reason.addProperty("msg", "纳税人识别号有误，请核对后重新申请");
                    invoice.addProperty("remark", reason.toString());
                    invoice.addProperty("status", 4);
                    for (JsonObject order : mine(call, "chargeOrders")) {
                        if (order.has("invoiceId") && order.get("invoiceId").getAsString().equals(invoice.get("id").getAsString())) {
                            order.remove("invoiceId");
                        }
                    }
                } else {
                    invoice.addProperty("invoiceUrl", Config.FILE_SERVICE_HOST + "/invoice/" + invoice.get("reqNo").getAsString() + ".pdf");
                    invoice.addProperty("status", 2);
                }
            }
        }
        return answer;
    }

    static Object getInvoiceChargeDetail(Call call) throws Fail {
        String id = call.required("id");
        byId(mine(call, "invoices"), id);
        JsonArray out = new JsonArray();
        for (JsonObject order : mine(call, "chargeOrders")) {
            if (order.has("invoiceId") && order.get("invoiceId").getAsString().equals(id)) out.add(orderInfo(call, order));
        }
        return out;
    }

    /** The PDF of an issued invoice, made from the request (a one-page PDF with its numbers). */
    static MockResponse invoicePdf(State state, String path) {
        String reqNo = path.substring(PDF_PREFIX.length()).replace(".pdf", "");
        JsonObject invoice = null;
        for (JsonElement e : state.list("invoices")) {
            if (e.getAsJsonObject().get("reqNo").getAsString().equals(reqNo)) invoice = e.getAsJsonObject();
        }
        if (invoice == null || invoice.get("status").getAsInt() != 2) return new MockResponse().setResponseCode(404);
        String text = "Invoice " + reqNo + " amount " + invoice.get("money").getAsString();
        String stream = "BT /F1 12 Tf 40 780 Td (" + text + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) pdf.append(String.format("%010d 00000 n \n", offset));
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return new MockResponse().setHeader("Content-Type", "application/pdf")
                .setHeader("Content-Disposition", "attachment; filename=" + reqNo + ".pdf")
                .setBody(new Buffer().writeString(pdf.toString(), StandardCharsets.ISO_8859_1));
    }

    // ---- feedback and customer service ----

    static Object getMerchantsByLoginName(Call call) throws Fail {
        call.user();
        JsonArray out = new JsonArray();
        for (JsonElement e : list(call.state, "merchants")) {
            JsonObject merchant = new JsonObject();
            for (String key : new String[]{"id", "tenantName", "address", "telphone"}) {
                merchant.add(key, e.getAsJsonObject().get(key));
            }
            out.add(merchant);
        }
        return out;
    }

    /**
     * The user's feedback, newest first. The operator answers each one this list has shown
     * unanswered: it is then replied (status 0) and unread (isRead 0).
     */
    static Object getFeedBackList(Call call) throws Fail {
        JsonArray out = new JsonArray();
        List<JsonObject> items = mine(call, "feedbacks");
        for (int i = items.size() - 1; i >= 0; i--) out.add(items.get(i).deepCopy());
        for (JsonObject item : items) {
            if (item.get("status").getAsInt() == 1) {
                item.addProperty("status", 0);
                item.addProperty("isRead", 0);
                item.addProperty("reply", "您好，" + item.get("tenantName").getAsString() + "已收到您的反馈，正在处理。");
                item.addProperty("updateTime", now());
            }
        }
        return out;
    }

    static Object feedBack(Call call) throws Fail {
        String content = call.required("content");
        if (content.length() > 200) throw new Fail(400, "反馈内容不能超过200字");
        JsonObject merchant = merchant(call, call.required("merchantId"));
        JsonObject item = new JsonObject();
        item.addProperty("id", next(call, "F"));
        item.addProperty("uid", uid(call));
        item.addProperty("merchantId", merchant.get("id").getAsString());
        item.addProperty("tenantName", merchant.get("tenantName").getAsString());
        item.addProperty("content", content);
        item.addProperty("contactWay", call.param("contactWay"));
        item.addProperty("status", 1);
        item.addProperty("isRead", 0);
        item.addProperty("createTime", now());
        item.addProperty("updateTime", now());
        list(call.state, "feedbacks").add(item);
        return item;
    }

    static Object isReadFeedBack(Call call) throws Fail {
        JsonObject item = byId(mine(call, "feedbacks"), call.required("id"));
        item.addProperty("isRead", 1);
        return "";
    }

    /** How many replies the user has not read yet. */
    static Object getFeedBackCount(Call call) throws Fail {
        int count = 0;
        for (JsonObject item : mine(call, "feedbacks")) {
            if (item.get("status").getAsInt() == 0 && item.get("isRead").getAsInt() == 0) count++;
        }
        return count;
    }
}
