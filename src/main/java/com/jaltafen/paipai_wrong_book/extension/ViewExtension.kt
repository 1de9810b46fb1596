/*
 * Returns the status bar height, caching it in MyApplication after the first successful lookup.
 */
package com.jaltafen.paipai_wrong_book.extension

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.gyf.immersionbar.ktx.statusBarHeight
import com.jaltafen.paipai_wrong_book.global.MyApplication

//获取状态栏高度
val View.statusBarHeight: Int
    get() {
        var statusBarHeight = MyApplication.statusBarHeight
        // Zero means nothing is cached yet; only an AppCompatActivity context can fill the cache,
        // so other contexts return 0 and retry on the next call.
        if (statusBarHeight == 0) {
            val context = context
            if (context is AppCompatActivity) {
                statusBarHeight = context.statusBarHeight
                MyApplication.statusBarHeight = statusBarHeight
            }
        }
        return statusBarHeight
    }
