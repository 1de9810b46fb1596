// Stand-in for MyAndroidFrameWork's com.actor.myandroidframework.utils.MMKVUtils (library not served):
// key-value helpers over the default com.tencent.mmkv.MMKV instance (MMKV is initialized by ActorApplication).
package com.actor.myandroidframework.utils;

import android.os.Parcelable;

import com.tencent.mmkv.MMKV;

public class MMKVUtils {

    public static MMKV getMMKV() {
        return MMKV.defaultMMKV();
    }

    public static String getString(String key) {
        return getMMKV().decodeString(key);
    }

    public static String getString(String key, String defaultValue) {
        return getMMKV().decodeString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        getMMKV().encode(key, value);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getMMKV().decodeBool(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        getMMKV().encode(key, value);
    }

    /**
     * @return 0 when the key is absent
     */
    public static int getInt(String key) {
        return getMMKV().decodeInt(key);
    }

    public static void putInt(String key, int value) {
        getMMKV().encode(key, value);
    }

    /**
     * @return null when the key is absent
     */
    public static <T extends Parcelable> T getParcelable(String key, Class<T> tClass) {
        return getMMKV().decodeParcelable(key, tClass);
    }

    public static void putParcelable(String key, Parcelable value) {
        getMMKV().encode(key, value);
    }
}
