// Stand-in for ByteDance Hume's com.bytedance.hume.readapk.HumeSDK (not served): it reads the
// attribution channel that ByteDance's packaging writes into the APK. No such channel is written here,
// so it is "" and the app falls back to its manifest CHANNEL.
package com.bytedance.hume.readapk;

import android.content.Context;

public class HumeSDK {

    public static String getChannel(Context context) {
        return "";
    }
}
