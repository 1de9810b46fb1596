// Stand-in for MyAndroidFrameWork's com.actor.myandroidframework.utils.ConfigUtils (library not served):
// global flags; IS_APP_DEBUG is set by ActorApplication from the app's debuggable flag.
package com.actor.myandroidframework.utils;

public class ConfigUtils {

    /**
     * Whether the app is debuggable (ApplicationInfo.FLAG_DEBUGGABLE); set in ActorApplication.onCreate.
     */
    public static boolean IS_APP_DEBUG = false;
}
