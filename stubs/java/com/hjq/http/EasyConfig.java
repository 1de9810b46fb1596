// Stand-in for EasyHttp's com.hjq.http.EasyConfig (library not served): the app-wide OkHttpClient
// and server address. Set up once with EasyConfig.with(client).setServer(baseUrl).into(); read
// with EasyConfig.getInstance().getClient().
package com.hjq.http;

import okhttp3.OkHttpClient;

public final class EasyConfig {

    private static volatile EasyConfig sConfig;

    private final OkHttpClient mClient;
    private String mServer;

    private EasyConfig(OkHttpClient client) {
        mClient = client;
    }

    /** A new configuration around [client]; it takes effect with into(). */
    public static EasyConfig with(OkHttpClient client) {
        return new EasyConfig(client);
    }

    /** The installed configuration; fails when into() has not been called yet. */
    public static EasyConfig getInstance() {
        EasyConfig config = sConfig;
        if (config == null) {
            throw new IllegalStateException("EasyConfig is not initialized: call EasyConfig.with(client).into() first");
        }
        return config;
    }

    public EasyConfig setServer(String server) {
        mServer = server;
        return this;
    }

    /** Installs this configuration as the app-wide one (replacing any earlier one). */
    public void into() {
        sConfig = this;
    }

    public OkHttpClient getClient() {
        return mClient;
    }

    public String getServer() {
        return mServer;
    }
}
