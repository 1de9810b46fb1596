/*
 * The Application subclass stores itself in the static app before doing anything else, because the
 * companion getters and Helper depend on it. It then builds one OkHttp client with 120-second
 * timeouts, the header and token interceptor, and logging in debug builds, and hands that client
 * to EasyHttp together with serverApiUrl. The companion caches values about the channel and
 * device. Each getter computes its value on the first read while the field is still empty and
 * stores the result, so an empty result is computed again on the next read.
 */
package com.jaltafen.paipai_wrong_book.global

import com.actor.myandroidframework.application.ActorApplication
import com.actor.myandroidframework.utils.easyhttp.EasyHttpConfigUtils
import com.actor.myandroidframework.utils.okhttputils.OkHttpConfigUtils
import com.actor.qq_wechat.WeChatUtils
import com.bytedance.hume.readapk.HumeSDK
import com.jaltafen.paipai_wrong_book.model.serverApiUrl
import com.jaltafen.paipai_wrong_book.network.AddHeaderRefreshTokenInterceper
import com.welvalor.wrongbook.core.extension.getMetaData
import java.util.concurrent.TimeUnit

class MyApplication : ActorApplication() {

    override fun onCreate() {
        super.onCreate()
        // Must come first. The lateinit app throws if it is read before this assignment.
        app = this
        //初始化网络请求模块
        OkHttpConfigUtils.addLogInterceptor(
            EasyHttpConfigUtils.initOkHttp(isAppDebug)
                .connectTimeout(120, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS)
                .writeTimeout(120, TimeUnit.SECONDS)
                .addInterceptor(AddHeaderRefreshTokenInterceper()), isAppDebug
        ).let {
            EasyHttpConfigUtils.init(false, serverApiUrl, it)
        }
        WeChatUtils.setAppId("YOUR_WECHAT_APP_ID")
    }

    companion object {
        lateinit var app: MyApplication
        var channel: String = ""
            get() {
                // apply stores the metadata value and returns it in one step.
                return if (field.isEmpty()) getMetaData(app, "CHANNEL").apply {
                    field = this
                } else field
            }
        var byteChannel: String = ""
            get() {
                return if (field.isEmpty()) HumeSDK.getChannel(app).apply {
                    field = this
                } else field
            }
        var brand: String = ""
            get() {
                // The brand is cached in lower case, so "Xiaomi" is stored as "xiaomi".
                return if (field.isEmpty()) android.os.Build.BRAND.lowercase().apply {
                    field = this
                } else field
            }
        var model: String = ""
            get() {
                return if (field.isEmpty()) android.os.Build.MODEL.lowercase().apply {
                    field = this
                } else field
            }
        /**
         * Holds 0 until something assigns it. Nothing here computes it.
         */
        var statusBarHeight = 0

        /**
         * Checks the manifest CHANNEL, not the byte-channel-first value from Helper. For example,
         * CHANNEL "vivo" gives true whatever the byte channel is.
         */
        fun isSpecialChannel() = channel == "xiaomi" || channel == "vivo" || channel == "yingyongbao"
    }

    override fun onUncaughtException(e: Throwable) {
        super.onUncaughtException(e)
    }
}
