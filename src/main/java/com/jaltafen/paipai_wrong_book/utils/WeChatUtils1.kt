package com.jaltafen.paipai_wrong_book.utils

import android.content.Intent
import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.actor.qq_wechat.WeChatUtils
import com.blankj.utilcode.util.ClipboardUtils
import com.jaltafen.paipai_wrong_book.global.MyApplication
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * Opens WeChat for the contact and import entries: the app's customer service chat, WeChat itself
 * (after copying an account name to search for) and the app's mini program. Without WeChat
 * installed each one only tells the user so.
 */
object WeChatUtils1 {

    private const val WECHAT_PACKAGE = "com.tencent.mm"

    // The app's WeChat ids (placeholders, like the app id MyApplication registers).
    private const val APP_ID = "YOUR_WECHAT_APP_ID"
    private const val CORP_ID = "YOUR_WECHAT_CORP_ID"
    private const val CUSTOMER_SERVICE_URL = "https://work.weixin.qq.com/kfid/YOUR_KF_ID"
    private const val MINI_PROGRAM_ID = "YOUR_MINI_PROGRAM_ID"

    /**
     * Opens the app's customer service chat in WeChat.
     */
    fun gotoOfficialService() {
        if (!checkInstalled()) return
        api().sendReq(WXOpenCustomerServiceChat.Req().apply {
            corpId = CORP_ID
            url = CUSTOMER_SERVICE_URL
        })
    }

    /**
     * Copies [name] (an official account or a WeChat id) to the clipboard and opens WeChat, where
     * the user pastes it into the search.
     */
    fun openWXApp(name: String) {
        if (!checkInstalled()) return
        ClipboardUtils.copyText(name)
        ToasterUtils.success("已复制到粘贴板")
        val app = MyApplication.app
        app.packageManager.getLaunchIntentForPackage(WECHAT_PACKAGE)?.let {
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            app.startActivity(it)
        }
    }

    /**
     * Opens the app's mini program in WeChat, from which the user sends files of a WeChat chat to
     * the app.
     */
    fun uploadFile2MiniProgram() {
        if (!checkInstalled()) return
        api().sendReq(WXLaunchMiniProgram.Req().apply {
            userName = MINI_PROGRAM_ID
            path = ""
            miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
        })
    }

    private fun checkInstalled(): Boolean {
        if (WeChatUtils.isWXAppInstalled()) return true
        ToasterUtils.warning("您还未安装微信客户端")
        return false
    }

    // The OpenSDK is only touched with WeChat installed.
    private fun api(): IWXAPI = WXAPIFactory.createWXAPI(MyApplication.app, APP_ID, true).also {
        it.registerApp(APP_ID)
    }
}
