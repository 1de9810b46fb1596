// Stand-in for MyAndroidFrameWork's com.actor.myandroidframework.utils.easyhttp.EasyHttpConfigUtils
// (library not served): sets up EasyHttp's shared OkHttpClient and opens real OkHttp WebSockets with it.
package com.actor.myandroidframework.utils.easyhttp;

import android.app.Activity;

import com.hjq.http.EasyConfig;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class EasyHttpConfigUtils {

    /**
     * @param isDebug not used by this stand-in (logging is added by OkHttpConfigUtils.addLogInterceptor)
     * @return a new builder for the client later passed to {@link #init}
     */
    public static OkHttpClient.Builder initOkHttp(boolean isDebug) {
        return new OkHttpClient.Builder();
    }

    /**
     * Installs the client as EasyConfig's shared client.
     *
     * @param isDebug not used by this stand-in
     * @param baseUrl kept as EasyConfig's server address
     */
    public static void init(boolean isDebug, String baseUrl, OkHttpClient okHttpClient) {
        EasyConfig.with(okHttpClient).setServer(baseUrl).into();
    }

    /**
     * Opens a WebSocket to url with EasyConfig's client.
     *
     * @param activity not used by this stand-in: the caller closes the socket itself
     */
    public static WebSocket getSocket(Activity activity, String url, WebSocketListener listener) {
        Request request = new Request.Builder().url(url).build();
        return EasyConfig.getInstance().getClient().newWebSocket(request, listener);
    }

    /**
     * Cancels the socket and opens a new one to the same request.
     */
    public static WebSocket socketReConnection(WebSocket webSocket, WebSocketListener listener) {
        webSocket.cancel();
        return EasyConfig.getInstance().getClient().newWebSocket(webSocket.request(), listener);
    }

    public static void socketClose(WebSocket webSocket, int code, String reason) {
        if (webSocket != null) {
            webSocket.close(code, reason);
        }
    }

    public static void socketCancel(WebSocket webSocket) {
        if (webSocket != null) {
            webSocket.cancel();
        }
    }
}
