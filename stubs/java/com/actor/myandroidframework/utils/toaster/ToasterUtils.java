// Stand-in for MyAndroidFrameWork's com.actor.myandroidframework.utils.toaster.ToasterUtils (library not
// served; the real one wraps the Toaster library): shows real android.widget.Toasts, on the main thread.
package com.actor.myandroidframework.utils.toaster;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;

public class ToasterUtils {

    public static void info(CharSequence text) {
        show(text);
    }

    public static void success(CharSequence text) {
        show(text);
    }

    public static void warning(CharSequence text) {
        show(text);
    }

    public static void error(CharSequence text) {
        show(text);
    }

    private static void show(CharSequence text) {
        Runnable toast = () -> Toast.makeText(Utils.getApp(), text, Toast.LENGTH_SHORT).show();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            toast.run();
        } else {
            new Handler(Looper.getMainLooper()).post(toast);
        }
    }
}
