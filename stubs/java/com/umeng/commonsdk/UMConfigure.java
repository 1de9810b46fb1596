// Stand-in for Umeng's com.umeng.commonsdk.UMConfigure (com.umeng.umsdk:common): analytics setup. The
// real aar is served, but its classes fail bytecode verification on this JVM (VerifyError in
// UMConfigure) and it reports to Umeng's servers, with a native part in umsdk:asms; as an analytics
// service it does nothing here.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static void setLogEnabled(boolean enabled) {
    }

    public static void preInit(Context context, String appKey, String channel) {
    }

    public static void submitPolicyGrantResult(Context context, boolean granted) {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }
}
