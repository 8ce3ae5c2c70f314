/*
 * Keeps at most one OkHttp WebSocket to Config.WEB_SOCKET_URL. connectWebSocket only bumps a
 * sequence number and queues an AsyncTask. Under the instance lock, the task drops itself if that
 * number has moved on; otherwise it closes the previous socket and client and opens fresh ones.
 * disconnectWebSocket also bumps the number, so queued tasks do nothing. reconnectWebSocket probes
 * the socket and connects only when the probe fails; the built-in listener uses it to retry after
 * a failure.
 */
package com.zallavia.data.wesocket;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zallavia.data.config.Config;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

/**
 * Wraps one OkHttp WebSocket. The socket and client fields are written on the AsyncTask thread and
 * read elsewhere; send, connect, disconnect and the task's writes are synchronized.
 */
public class WebSocketExample {
    private static final long CONNECT_TIMEOUT = 10; // 连接超时时间（秒）
    private static final long READ_TIMEOUT = 30; // 读取超时时间（秒）

    private static final String TAG = "WebSocketExample";
    private static final String WEBSOCKET_URL = Config.WEB_SOCKET_URL; // 初始 WebSocket URL
    private OkHttpClient client;
    private WebSocket webSocket;
    private WebSocketListener mWebSocketListener;
    /**
     * Incremented by every connect and disconnect, and read by the task under the same lock.
     * Example: connect (1) then disconnect (2) before the task runs leaves the task holding 1, so
     * it returns without opening a socket.
     */
    private int mConnectSeq;

    // 构造函数，设置监听器
    public WebSocketExample(WebSocketListener webSocketListener) {
        this.mWebSocketListener = webSocketListener;
    }

    // 连接 WebSocket
    public synchronized void connectWebSocket() {
        // Every call starts a new task; the task closes the previous client and socket before
        // creating new ones, and skips if a later connect or disconnect has been called.
        new WebSocketConnectTask(++mConnectSeq).execute();
    }

    // 发送消息
    public synchronized void sendMessage(String message) {
        if (webSocket != null) {
            Log.d(TAG, "WebSocket sendMessage:" + message);
            webSocket.send(message);
        }
    }

    // 断开连接
    public synchronized void disconnectWebSocket() {
        mConnectSeq++;
        if (webSocket != null) {
            // 1000 is the WebSocket normal-closure code.
            webSocket.close(1000, "Normal closure");
            webSocket = null; // Clean up reference
        }
        if (client != null) {
            // Each connect builds its own client, so that client's dispatcher executor is shut
            // down here rather than shared.
            client.dispatcher().executorService().shutdown(); // Clean up client
            client = null; // Clean up reference
        }
    }

    // 检查连接状态，未连接时重新连接
    public void reconnectWebSocket() {
        // The probe sends a real message, so when a socket exists this call also sends an empty
        // frame to the server.
        if (webSocket != null && isWebSocketReallyConnected()) {
            Log.d(TAG, "WebSocket is already connected.");
        } else {
            connectWebSocket();
        }
    }

    /**
     * 检查 WebSocket 实例是否存在
     *
     * @return true：已创建 WebSocket；false：未创建
     */
    public boolean isWebSocketConnected() {
        // Only reports whether a socket object is held. A socket that has failed or been closed
        // remotely still counts until disconnect or the next connect replaces it.
        return webSocket != null;
    }

    public boolean isWebSocketReallyConnected() {
        if (webSocket == null) {
            return false;
        }
        try {
            // 发送一个空的二进制数据包用于 ping
            final ByteString EMPTY = ByteString.EMPTY;
            // OkHttp's send returns false when the socket is closing, closed or cancelled, or when
            // its outgoing queue is full; this method treats that as not connected. The empty
            // message reaches the server as a binary data frame, not a ping control frame.
            return webSocket.send(EMPTY);
        } catch (Exception e) {
            Log.e(TAG, "Error sending ping to WebSocket: " + e.getMessage());
            return false;
        }
    }


    // 异步任务来处理连接逻辑
    private class WebSocketConnectTask extends AsyncTask<Void, Void, Void> {
        private final int mSeq;

        WebSocketConnectTask(int seq) {
            mSeq = seq;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            synchronized (WebSocketExample.this) {
            // A stale task, one overtaken by a later connect or disconnect, leaves the current
            // socket untouched.
            if (mSeq != mConnectSeq) {
                return null;
            }
            if (webSocket != null) {
                webSocket.close(1000, "Normal closure");
            }
            if (client != null) {
                client.dispatcher().executorService().shutdown();
            }
            // A caller-supplied listener replaces the logging one entirely, including its retry on
            // failure, so callers that pass one must handle reconnection themselves.
            try {
                // 创建 OkHttpClient 实例
                client = getUnsafeOkHttpClient();
                // 创建请求
                Request request = new Request.Builder().url(WEBSOCKET_URL).build();

                // 创建 WebSocket 连接
                webSocket = client.newWebSocket(request, mWebSocketListener != null ? mWebSocketListener : new WebSocketListener() {
                    @Override
                    public void onOpen(WebSocket webSocket, Response response) {
                        super.onOpen(webSocket, response);
                        Log.d(TAG, "WebSocket connected");
                    }

                    @Override
                    public void onMessage(WebSocket webSocket, String message) {
                        super.onMessage(webSocket, message);
                        Log.d(TAG, "Received message: " + message); // 处理收到的文本消息
                    }

                    @Override
                    public void onMessage(WebSocket webSocket, ByteString bytes) {
                        super.onMessage(webSocket, bytes);
                        Log.d(TAG, "Received binary message: " + bytes.hex()); // 处理收到的二进制消息
                    }

                    @Override
                    public void onClosing(WebSocket webSocket, int code, String reason) {
                        super.onClosing(webSocket, code, reason);
                        Log.d(TAG, "WebSocket closing: " + code + " - " + reason); // 连接关闭中
                    }

                    @Override
                    public void onClosed(WebSocket webSocket, int code, String reason) {
                        super.onClosed(webSocket, code, reason);
                        Log.d(TAG, "WebSocket closed: " + code + " - " + reason); // 连接已关闭
                    }

                    @Override
                    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                        // After a failure, webSocket still holds the failed socket, so the probe
                        // in reconnectWebSocket returns false and a new connection starts about
                        // 10,000 ms later.
                        super.onFailure(webSocket, t, response);
                        Log.e(TAG, "WebSocket connection failed: " + t.getMessage()); // 连接失败，打印错误

                        // 连接失败后等待一个连接超时时长再重连，不处理状态码
                        new Handler(Looper.getMainLooper()).postDelayed(WebSocketExample.this::reconnectWebSocket, TimeUnit.SECONDS.toMillis(CONNECT_TIMEOUT));
                    }
                });
            } catch (Exception e) {
                // Errors while building the client or request are only logged; no retry is
                // scheduled from here.
                Log.e(TAG, "Error creating WebSocket connection: " + e.getMessage());
            }
            }
            return null;
        }
    }

    // 创建使用系统默认证书校验的 OkHttpClient 实例
    public static OkHttpClient getUnsafeOkHttpClient() {
        // Builds a new client on every call, with a 10 s connect timeout and a 30 s read timeout.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // 设置连接超时和读取超时时间
        builder.connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS); // 连接超时时间
        builder.readTimeout(READ_TIMEOUT, TimeUnit.SECONDS); // 读取超时时间

        return builder.build();
    }
}
