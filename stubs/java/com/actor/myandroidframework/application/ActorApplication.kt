// Stand-in for MyAndroidFrameWork's com.actor.myandroidframework.application.ActorApplication (library not
// served): the app's Application base. It reads the debuggable flag, initializes AndroidUtilCode and MMKV,
// and installs a default uncaught-exception handler that reports to onUncaughtException.
package com.actor.myandroidframework.application

import android.app.Application
import android.content.pm.ApplicationInfo
import com.actor.myandroidframework.utils.ConfigUtils
import com.actor.myandroidframework.utils.LogUtils
import com.blankj.utilcode.util.Utils
import com.tencent.mmkv.MMKV

open class ActorApplication : Application() {

    /**
     * Whether the app is debuggable; also copied to ConfigUtils.IS_APP_DEBUG.
     */
    var isAppDebug = false
        protected set

    override fun onCreate() {
        super.onCreate()
        isAppDebug = applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        ConfigUtils.IS_APP_DEBUG = isAppDebug
        Utils.init(this)
        MMKV.initialize(this)
        Thread.setDefaultUncaughtExceptionHandler(UncaughtHandler(this, Thread.getDefaultUncaughtExceptionHandler()))
    }

    /**
     * Called with any exception no thread caught, before the previous default handler gets it.
     */
    open fun onUncaughtException(e: Throwable) {
        LogUtils.error(e.stackTraceToString())
    }

    private class UncaughtHandler(
        private val app: ActorApplication,
        previous: Thread.UncaughtExceptionHandler?
    ) : Thread.UncaughtExceptionHandler {
        // A handler installed by an earlier ActorApplication (a new one per Robolectric test) is replaced,
        // not chained.
        private val previous: Thread.UncaughtExceptionHandler? =
            if (previous is UncaughtHandler) previous.previous else previous

        override fun uncaughtException(t: Thread, e: Throwable) {
            try {
                app.onUncaughtException(e)
            } finally {
                previous?.uncaughtException(t, e)
            }
        }
    }
}
