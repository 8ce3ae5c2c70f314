/*
 * Part of the backend stand-in (see Backend): the app shell's endpoints (splash, main screen: versions, bulletins, ...).
 * Add an endpoint as a method here and one on(...) line in register.
 *
 * Published app versions are the state's "appVersions" ({appVersionNo, updateDescription,
 * appFileLocation}; ".F" at the end of the number marks a forced upgrade), whose files are served
 * under /api-file/; announcements are "bulletins" ({title, content}); uploaded BLE pile export
 * records are kept in "exportRecords".
 */
package com.zallavia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

class AppEndpoints {

    static void register(Backend backend) {
        backend.on("center/getNewVersion", AppEndpoints::getNewVersion);
        backend.on("center/getNowClientBulletin", AppEndpoints::getNowClientBulletin);
        backend.on("findPile/receiveRecordExportData", AppEndpoints::receiveRecordExportData);
        backend.on("findPile/uploadRecordExportData", AppEndpoints::receiveRecordExportData);
        backend.onRaw("/api-file/apk/", request -> apkFile(backend.state, request.getPath()));
    }

    /**
     * The newest Android version above the one the app runs: code "2" when it is forced, "1" when
     * not, "0" (no data) when the app is up to date.
     */
    static Object getNewVersion(Call call) throws Fail {
        if (!"2".equals(call.required("appType"))) {
            throw new Fail(400, "参数错误");
        }
        String running = call.required("version");
        JsonObject newest = null;
        for (JsonElement e : call.state.list("appVersions")) {
            JsonObject v = e.getAsJsonObject();
            if (compare(number(v), running) > 0 && (newest == null || compare(number(v), number(newest)) > 0)) {
                newest = v;
            }
        }
        JsonObject answer = new JsonObject();
        if (newest == null) {
            answer.addProperty("code", "0");
        } else {
            answer.addProperty("code", newest.get("appVersionNo").getAsString().endsWith(".F") ? "2" : "1");
            answer.add("data", newest);
        }
        return answer;
    }

    private static String number(JsonObject version) {
        return version.get("appVersionNo").getAsString().replace(".F", "");
    }

    /** Compares dotted version numbers part by part ("2.10.0" is above "2.4.2"). */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0, q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    /** The announcements in force, newest first. */
    static Object getNowClientBulletin(Call call) {
        JsonArray answer = new JsonArray();
        JsonArray all = call.state.list("bulletins");
        for (int i = all.size() - 1; i >= 0; i--) {
            answer.add(all.get(i));
        }
        return answer;
    }

    /** Keeps the uploaded records of one pile (comma-joined rows, with a table header if any). */
    static Object receiveRecordExportData(Call call) throws Fail {
        call.user();
        JsonObject upload = new JsonObject();
        upload.addProperty("serialnum", call.required("serialnum"));
        upload.addProperty("data", call.required("data"));
        upload.addProperty("tableHeader", call.param("tableHeader"));
        call.state.list("exportRecords").add(upload);
        return "";
    }

    /** The installation file of a published version, named in Content-Disposition. */
    private static MockResponse apkFile(State state, String path) {
        synchronized (state) {
            for (JsonElement e : state.list("appVersions")) {
                JsonObject v = e.getAsJsonObject();
                if (path.equals("/api-file" + v.get("appFileLocation").getAsString())) {
                    String name = path.substring(path.lastIndexOf('/') + 1);
                    return new MockResponse().setHeader("Content-Disposition", "attachment; filename=\"" + name + "\"")
                            .setBody(new Buffer().writeUtf8("APK " + v.get("appVersionNo").getAsString()));
                }
            }
        }
        return new MockResponse().setResponseCode(404);
    }
}
