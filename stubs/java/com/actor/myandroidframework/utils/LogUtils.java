// Stand-in for MyAndroidFrameWork's com.actor.myandroidframework.utils.LogUtils (library not served):
// writes to android.util.Log at error level; json(...) pretty-prints with Gson.
package com.actor.myandroidframework.utils;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

public class LogUtils {

    private static final String TAG = "LogUtils";
    private static final Gson PRETTY = new GsonBuilder().setPrettyPrinting().serializeNulls().create();

    public static void error(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    /**
     * @param format a {@link String#format(String, Object...)} format
     */
    public static void errorFormat(String format, Object... args) {
        Log.e(TAG, String.format(format, args));
    }

    /**
     * Logs the object as pretty-printed JSON; a String is taken to be JSON text already.
     */
    public static void json(Object obj) {
        String json;
        if (obj instanceof String) {
            try {
                json = PRETTY.toJson(JsonParser.parseString((String) obj));
            } catch (JsonParseException e) {
                json = (String) obj;
            }
        } else {
            json = PRETTY.toJson(obj);
        }
        Log.e(TAG, json);
    }
}
