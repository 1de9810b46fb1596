// Stand-in for MyAndroidFrameWork's com.actor.myandroidframework.utils.SPUtils (library not served):
// the app's default SharedPreferences.
package com.actor.myandroidframework.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

public class SPUtils {

    private static SharedPreferences getSharedPreferences() {
        Context app = Utils.getApp();
        return app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getSharedPreferences().getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        getSharedPreferences().edit().putBoolean(key, value).apply();
    }
}
