package com.jaltafen.paipai_wrong_book.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.actor.qq_wechat.WeChatUtils
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * WeChat starts this activity with its answer to a login request (SendAuth); the answer goes to
 * WeChatUtils, which calls back the screen that asked, and this invisible screen closes.
 */
open class WXEntryActivity : Activity(), IWXAPIEventHandler {

    companion object {
        // The app id MyApplication registers with WeChatUtils (a placeholder).
        private const val APP_ID = "YOUR_WECHAT_APP_ID"
    }

    private val api: IWXAPI by lazy { WXAPIFactory.createWXAPI(this, APP_ID, true) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handle(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handle(intent)
    }

    private fun handle(intent: Intent) {
        try {
            // Calls onReq or onResp before returning.
            api.handleIntent(intent, this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        finish()
    }

    override fun onReq(req: BaseReq) {
    }

    override fun onResp(resp: BaseResp) {
        WeChatUtils.onResp(resp)
    }
}
