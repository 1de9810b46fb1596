// Stand-in for EasyHttp's com.hjq.http.EasyConfig (library not served): the one shared configuration,
// here only the OkHttpClient that every request goes through. MyAndroidFrameWork's
// EasyHttpConfigUtils.init installs it (EasyConfig.with(client).into()); the app reads getClient().
package com.hjq.http;

import okhttp3.OkHttpClient;

public final class EasyConfig {

    private static volatile EasyConfig sConfig;

    private final OkHttpClient mClient;

    private EasyConfig(OkHttpClient client) {
        mClient = client;
    }

    public static EasyConfig with(OkHttpClient client) {
        return new EasyConfig(client);
    }

    /**
     * Makes this the shared configuration.
     */
    public void into() {
        sConfig = this;
    }

    /**
     * @throws IllegalStateException before a configuration was installed with {@link #into()}
     */
    public static EasyConfig getInstance() {
        if (sConfig == null) {
            throw new IllegalStateException("EasyConfig is not initialized: call EasyConfig.with(client).into() first");
        }
        return sConfig;
    }

    public OkHttpClient getClient() {
        return mClient;
    }
}
