package com.jaltafen.paipai_wrong_book.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.blankj.utilcode.util.ActivityUtils
import com.jaltafen.paipai_wrong_book.base.BaseActivity2
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.mmkv.isLogin
import com.jaltafen.paipai_wrong_book.model.LoginActivityModel
import com.jaltafen.paipai_wrong_book.utils.PhoneNumberAuthHelperUtils
import com.jaltafen.paipai_wrong_book.utils.TokenResultListenerImpl
import com.mobile.auth.gatewayauth.model.TokenRet

/**
 * 登录入口：先走运营商一键登录（号码认证 SDK 的授权页），不可用时转到短信验证码登录。
 * hint = true 是登录失效后的强制重新登录，打开时先提示用户。
 */
class LoginActivity : BaseActivity2(), TokenResultListenerImpl {

    companion object {
        // The app's key for the number-authentication SDK (a placeholder, like the other SDK keys).
        private const val AUTH_SDK_INFO = "YOUR_ALIYUN_AUTH_SDK_INFO"
        private const val TIMEOUT = 5000

        @JvmStatic
        fun start(context: Context, hint: Boolean = false) {
            context.startActivity(Intent(context, LoginActivity::class.java).putExtra("hint", hint))
        }
    }

    private val model by viewModels<LoginActivityModel>()

    override val baseModel: CoreModel get() = model

    /**
     * Set while the SMS screen opened from the carrier page is on top of this one.
     */
    private var smsOnTop = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent.getBooleanExtra("hint", false)) {
            ToasterUtils.warning("登录已失效，请重新登录")
        }
        // Set up once per process if the app has not done it yet; its environment check answers
        // later, so until then (and whenever the check failed) the SMS login is taken.
        if (PhoneNumberAuthHelperUtils.getPhoneNumberAuthHelper() == null) {
            PhoneNumberAuthHelperUtils.init(AUTH_SDK_INFO, TIMEOUT)
        }
        if (PhoneNumberAuthHelperUtils.isCan1KeyLogin()) quickLogin() else smsLogin(false)
    }

    /**
     * Back here from the SMS screen ("一键登录"): the carrier page is asked for again, unless the
     * user logged in meanwhile.
     */
    override fun onRestart() {
        super.onRestart()
        if (!smsOnTop) return
        smsOnTop = false
        if (isLogin()) finish() else quickLogin()
    }

    private fun quickLogin() {
        PhoneNumberAuthHelperUtils.getLoginToken(this, TIMEOUT, this)
    }

    override fun onTokenSuccess(s: String, ret: TokenRet?) {
        // 600001 only reports that the carrier page is up; 600000 carries the login token.
        if (ret?.code != "600000") return
        showLoading()
        model.quickLogin(ret.token ?: "") { success ->
            hideLoading()
            PhoneNumberAuthHelperUtils.getPhoneNumberAuthHelper()?.quitLoginPage()
            if (success) {
                ToasterUtils.success("登录成功")
                ActivityUtils.finishAllActivities()
                MainActivity.startActivity(mActivity)
            } else {
                ToasterUtils.warning("一键登录失败，请使用验证码登录")
                smsLogin(false)
            }
        }
    }

    override fun onTokenFailed(s: String, ret: TokenRet?) {
        when (ret?.code) {
            // The user closed the carrier page.
            "700000" -> finish()
            // The user chose another way on the carrier page: this screen stays under the SMS
            // screen, whose "一键登录" comes back here.
            "700001" -> {
                smsOnTop = true
                SmsActivity.start(this, true)
            }
            // One-click login is unavailable (no SIM, no mobile data, carrier unknown...).
            else -> smsLogin(false)
        }
    }

    private fun smsLogin(quick: Boolean) {
        SmsActivity.start(this, quick)
        finish()
    }
}
