// Stand-in for Tencent X5 (TBS SDK, com.tencent.tbs:tbssdk) com.tencent.smtt.sdk.QbSdk. The real jar is
// served, but on the JVM its init runs getprop, asks Tencent's servers for the X5 core (network) and
// then reports onViewInitFinished(false), on which the app's Helper resets and starts again without
// end. Here there is no X5 core to download or load: the settings have nothing to act on,
// initX5Environment reports the core step finished (posted to the main thread, as the SDK does) and
// starts no X5 view init, so the app keeps the system WebView (see TbsVideo and WebView).
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class QbSdk {

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    public static void initTbsSettings(Map<String, Object> map) {
    }

    public static void setDownloadWithoutWifi(boolean enabled) {
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(callback::onCoreInitFinished);
        }
    }

    public static void reset(Context context) {
    }
}
