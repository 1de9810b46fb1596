// Stand-in for MyAndroidFrameWork's com.actor.myandroidframework.utils.okhttputils.OkHttpConfigUtils
// (library not served): builds the OkHttpClient, with request/response logging in debug builds.
package com.actor.myandroidframework.utils.okhttputils;

import com.actor.myandroidframework.utils.okhttputils.log.RequestInterceptor;

import okhttp3.OkHttpClient;

public class OkHttpConfigUtils {

    /**
     * @param isDebug adds a {@link RequestInterceptor} when true
     * @return the built client
     */
    public static OkHttpClient addLogInterceptor(OkHttpClient.Builder builder, boolean isDebug) {
        if (isDebug) {
            builder.addInterceptor(new RequestInterceptor());
        }
        return builder.build();
    }
}
