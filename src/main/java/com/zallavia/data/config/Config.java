/*
 * Builds the service endpoints from one host: the HTTPS base, the file API under /api-file and a
 * secure WebSocket path, plus a key and a service phone.
 */
package com.zallavia.data.config;

public class Config {
    public static final String HTTP = "https://";
    public static final String HOST = "service.example";
    public static String SERVICE_HOST = HTTP + HOST;
    public static String FILE_SERVICE_HOST = HTTP + HOST + "/api-file";
    public static String WEB_SOCKET_URL = "wss://" + HOST + "/webSocket/app/9";
    public static String SECRET_KEY = "YOUR_SECRET_KEY";
    public static String SERVICE_PHONE = "4000000000";
}
