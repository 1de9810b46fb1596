// Stand-in for Tencent Bugly (com.tencent.bugly:crashreport_upgrade) com.tencent.bugly.Bugly: crash
// reporting and in-app upgrade. The real aar is served, but its init tries to load its native
// libBugly-ext, installs a crash handler and uploads to Bugly's servers; as a crash-reporting service
// it does nothing here.
package com.tencent.bugly;

import android.content.Context;

public class Bugly {

    public static void init(Context context, String appId, boolean isDebug) {
    }
}
