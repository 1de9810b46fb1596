// Stand-in for MyAndroidFrameWork's com.actor.qq_wechat.WeChatUtils (module qq_wechat, not served): WeChat
// pay and sign-in through the served WeChat OpenSDK. Without WeChat installed (always so under Robolectric)
// pay answers onPayError and login does not call back. With WeChat installed the request goes to WeChat and
// its answer comes back through onResp, which a wxapi entry activity calls (the app has none).
// Payment answers unpaid unless a test set nextPayRespForTest; login hands on a test's nextLoginRespForTest first.
package com.actor.qq_wechat

import android.content.pm.PackageManager
import androidx.annotation.VisibleForTesting
import com.actor.myandroidframework.utils.LogUtils
import com.blankj.utilcode.util.Utils
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

object WeChatUtils {

    private const val WECHAT_PACKAGE = "com.tencent.mm"

    private var appId: String? = null
    private var api: IWXAPI? = null
    private var payListener: WxPayListener? = null
    private var loginCallback: ((SendAuth.Resp) -> Unit)? = null

    /**
     * TEST-ONLY: the answer the next pay call reports instead of asking WeChat (errCode ERR_OK reports
     * onPaySuccess, anything else onPayError); consumed by that call.
     */
    @VisibleForTesting
    @JvmStatic
    var nextPayRespForTest: BaseResp? = null

    /**
     * TEST-ONLY: the answer the next login call hands on instead of asking WeChat (errCode ERR_OK calls the
     * callback with it); consumed by that call.
     */
    @VisibleForTesting
    @JvmStatic
    var nextLoginRespForTest: SendAuth.Resp? = null

    @JvmStatic
    fun setAppId(appId: String) {
        this.appId = appId
        api = null
    }

    /**
     * Whether the WeChat app is installed, asked of the package manager.
     */
    @JvmStatic
    fun isWXAppInstalled(): Boolean = try {
        Utils.getApp().packageManager.getPackageInfo(WECHAT_PACKAGE, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    @JvmStatic
    fun pay(partnerId: String, prepayId: String, nonceStr: String, timeStamp: String, sign: String, listener: WxPayListener) {
        nextPayRespForTest?.let {
            nextPayRespForTest = null
            if (it.errCode == BaseResp.ErrCode.ERR_OK) listener.onPaySuccess(it) else listener.onPayError(it)
            return
        }
        val installed = isWXAppInstalled()
        // The OpenSDK's request classes are only touched with WeChat present (Robolectric's verifier rejects
        // PayReq's bytecode).
        if (installed && api().sendReq(PayReq().apply {
                this.appId = WeChatUtils.appId
                this.partnerId = partnerId
                this.prepayId = prepayId
                this.nonceStr = nonceStr
                this.timeStamp = timeStamp
                this.packageValue = "Sign=WXPay"
                this.sign = sign
            })
        ) {
            payListener = listener
            return
        }
        listener.onPayError(PayResp().apply {
            errCode = BaseResp.ErrCode.ERR_SENT_FAILED
            errStr = if (installed) "WeChat did not take the request" else "WeChat is not installed"
            this.prepayId = prepayId
        })
    }

    /**
     * Asks WeChat for an authorization code; callback runs only when WeChat answers with one.
     */
    @JvmStatic
    fun login(scope: String, state: String, callback: (SendAuth.Resp) -> Unit) {
        nextLoginRespForTest?.let {
            nextLoginRespForTest = null
            if (it.errCode == BaseResp.ErrCode.ERR_OK) callback(it)
            return
        }
        if (!isWXAppInstalled()) {
            LogUtils.error("WeChatUtils.login: WeChat is not installed, no request sent")
            return
        }
        val req = SendAuth.Req().apply {
            this.scope = scope
            this.state = state
        }
        if (api().sendReq(req)) loginCallback = callback
    }

    /**
     * WeChat's answer to the last pay or login request, as a wxapi entry activity receives it.
     */
    @JvmStatic
    fun onResp(resp: BaseResp) {
        if (resp is PayResp) {
            val listener = payListener ?: return
            payListener = null
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) listener.onPaySuccess(resp) else listener.onPayError(resp)
        } else if (resp is SendAuth.Resp) {
            val callback = loginCallback ?: return
            loginCallback = null
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) callback(resp)
        }
    }

    private fun api(): IWXAPI = api ?: WXAPIFactory.createWXAPI(Utils.getApp(), appId, true).also {
        it.registerApp(appId)
        api = it
    }
}
