/*
 * Helper is a lazily created singleton that starts the app's third-party services when getInstance
 * is first called. Its init block runs them in a fixed order: it requests device ids, starts the
 * dictionary SDK, resolves the channel, sets up crash and upgrade reporting, prepares the X5 web
 * core, starts analytics, and then sets up text-to-speech. Each step reads MyApplication.app, so
 * MyApplication.onCreate must have assigned it before the first getInstance call. The channel
 * found by initChannel is kept in a field, and initUmeng reads that field later.
 */
package com.jaltafen.paipai_wrong_book.global

import com.actor.myandroidframework.utils.LogUtils
import com.blankj.utilcode.util.AppUtils
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.oaid.OaidHelper
import com.jaltafen.paipai_wrong_book.utils.TextToSpeechUtils
import com.tencent.bugly.Bugly
import com.tencent.bugly.beta.Beta
import com.tencent.smtt.sdk.QbSdk
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.youdao.sdk.app.YouDaoApplication

class Helper : OaidHelper.AppIdsUpdater {

    // 需在 init 之前声明，否则 initChannel 算出的渠道会被默认值覆盖
    var channel: String = ""

    init {
        val app = MyApplication.app
        // Passes this Helper as the AppIdsUpdater callback for the id lookup.
        OaidHelper(this).getDeviceIds(app)
        YouDaoApplication.init(app, "YOUR_YOUDAO_APP_KEY")
        // This must run before initUmeng, which reports the channel it stores.
        initChannel()
        initBugly()
        initX5()
        initUmeng()
        initByte()
        initGDT()
        initKS()
        TextToSpeechUtils.init(app)
    }

    private fun initChannel() {
        // The byte channel wins. If it is empty, the manifest channel is used, so byteChannel ""
        // with CHANNEL "vivo" gives "vivo".
        channel = MyApplication.byteChannel
        if (channel.isEmpty()) {
            channel = MyApplication.channel
        }
        LogUtils.error("initUmeng: 字节渠道 -- ${MyApplication.byteChannel}")
        LogUtils.error("initUmeng: 原生渠道 -- ${MyApplication.channel}")
        LogUtils.error("initUmeng: 最终渠道 -- $channel")
    }

    private fun initBugly() {
        Beta.autoInit = false
        Beta.autoCheckAppUpgrade = false
        Beta.largeIconId = R.mipmap.ic_launcher
        Beta.smallIconId = R.mipmap.ic_launcher
        Beta.defaultBannerId = R.mipmap.ic_launcher
        Beta.enableNotification = true
        Beta.autoDownloadOnWifi = false
        Beta.canShowApkInfo = false
        // The third argument turns on Bugly's debug mode only in debug builds. The Beta flags
        // above are all set before this call.
        Bugly.init(MyApplication.app, "YOUR_BUGLY_APP_ID", AppUtils.isAppDebug())
    }

    private fun initX5() {
        val map: HashMap<String, Any?> = HashMap()
        map["use_speedy_classloader"] = true
        map["use_dexloader_service"] = true
        QbSdk.initTbsSettings(map)
        // Lets the X5 core download over mobile data as well as Wi-Fi.
        QbSdk.setDownloadWithoutWifi(true)
        initX5Environment()
    }

    private fun initX5Environment() {
        QbSdk.initX5Environment(MyApplication.app, object : QbSdk.PreInitCallback {
            override fun onCoreInitFinished() {}
            override fun onViewInitFinished(success: Boolean) {
                // A failed view init resets the SDK and calls this method again. Only a success
                // ends the chain.
                if (success) return
                QbSdk.reset(MyApplication.app)
                initX5Environment()
            }
        })
    }

    private fun initUmeng() {
        val isAppDebug = AppUtils.isAppDebug()
        UMConfigure.setLogEnabled(isAppDebug)
        // Uses the same key and resolved channel that the full init below uses.
        UMConfigure.preInit(MyApplication.app, "YOUR_UMENG_APP_KEY", channel)
        // 通知友盟是否已取得用户同意
        UMConfigure.submitPolicyGrantResult(MyApplication.app, true)
        // 自动采集页面
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
        UMConfigure.init(
            MyApplication.app,
            "YOUR_UMENG_APP_KEY",
            channel,
            UMConfigure.DEVICE_TYPE_PHONE,
            "YOUR_UMENG_PUSH_SECRET"
        )
    }

    private fun initByte() {}

    private fun initGDT() {}

    private fun initKS() {}

    override fun onIdsValid(ids: String?) {

    }

    companion object {

        /**
         * The first call builds the instance and runs the whole init sequence. Later calls return
         * that same object.
         */
        fun getInstance(): Helper {
            return SingletonHolder.INSTANCE
        }

    }

    /**
     * The JVM initializes this holder once, on the first read of INSTANCE, which makes creation
     * lazy and single.
     */
    private object SingletonHolder {
        val INSTANCE = Helper()
    }

}
