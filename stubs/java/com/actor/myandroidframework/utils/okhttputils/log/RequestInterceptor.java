// Stand-in for MyAndroidFrameWork's com.actor.myandroidframework.utils.okhttputils.log.RequestInterceptor
// (library not served): an OkHttp interceptor that logs each request and its response, then passes both on
// unchanged.
package com.actor.myandroidframework.utils.okhttputils.log;

import android.util.Log;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

public class RequestInterceptor implements Interceptor {

    private static final String TAG = "RequestInterceptor";
    /**
     * Bodies longer than this are not logged (file uploads, downloads).
     */
    private static final long MAX_LOGGED_BODY = 64 * 1024;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        StringBuilder sb = new StringBuilder("--> ").append(request.method()).append(' ').append(request.url())
                .append('\n').append(request.headers());
        RequestBody body = request.body();
        if (body != null) {
            long length = body.contentLength();
            sb.append("Content-Type: ").append(body.contentType()).append(", Content-Length: ").append(length);
            if (isText(body.contentType()) && length >= 0 && length <= MAX_LOGGED_BODY
                    && !body.isOneShot() && !body.isDuplex()) {
                Buffer buffer = new Buffer();
                body.writeTo(buffer);
                sb.append('\n').append(buffer.readString(StandardCharsets.UTF_8));
            }
        }
        Log.i(TAG, sb.toString());

        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            Log.e(TAG, "<-- HTTP FAILED " + request.url() + ": " + e);
            throw e;
        }
        long ms = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
        StringBuilder rsb = new StringBuilder("<-- ").append(response.code()).append(' ').append(response.message())
                .append(' ').append(response.request().url()).append(" (").append(ms).append("ms)");
        if (response.body() != null && isText(response.body().contentType())) {
            rsb.append('\n').append(response.peekBody(MAX_LOGGED_BODY).string());
        }
        Log.i(TAG, rsb.toString());
        return response;
    }

    private static boolean isText(MediaType type) {
        if (type == null) return false;
        String subtype = type.subtype().toLowerCase();
        return "text".equals(type.type()) || subtype.contains("json") || subtype.contains("xml")
                || subtype.contains("x-www-form-urlencoded") || subtype.contains("html");
    }
}
