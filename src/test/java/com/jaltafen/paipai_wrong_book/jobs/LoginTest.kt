/*
 * Covers the login screens that a logged-out user reaches from the Mine tab, checking results both
 * in the mmkv values isLogin, token and userVip and in the TestServer's users and SMS codes. SMS
 * login runs in order: phone number and agreement on SmsActivity, then CodeActivity, which can
 * only be filled once the server has issued a code, then home. WeChat login is staged before its
 * button is pressed, by installing a package under WeChat's name and presetting the SDK's answer.
 */
package com.jaltafen.paipai_wrong_book.jobs

import android.app.Application
import android.content.Intent
import android.content.pm.PackageInfo
import android.widget.EditText
import com.jaltafen.paipai_wrong_book.Host
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.TestServer
import com.jaltafen.paipai_wrong_book.activity.BindingActivity
import com.jaltafen.paipai_wrong_book.activity.CodeActivity
import com.jaltafen.paipai_wrong_book.activity.LoginActivity
import com.jaltafen.paipai_wrong_book.activity.MainActivity
import com.jaltafen.paipai_wrong_book.activity.SmsActivity
import com.jaltafen.paipai_wrong_book.mmkv.isLogin
import com.jaltafen.paipai_wrong_book.mmkv.token
import com.jaltafen.paipai_wrong_book.mmkv.userVip
import androidx.test.core.app.ApplicationProvider
import com.actor.qq_wechat.WeChatUtils
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** One-click login (unavailable), SMS login, WeChat login and binding a phone. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    private val server = TestServer.server
    private val host = Host()
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun tearDown() = host.close()

    /** A logged-out user taps Mine's login button (a login-gated action). */
    private fun openLogin(): Host = host.pastFirstLaunch().launch(MainActivity::class.java).click("我的").click("登录")

    /**
     * Finds the field by its hint rather than by position, sets the text directly and lets the
     * screen settle.
     */
    private fun typeInto(hint: String, text: String) {
        val field = host.find { it is EditText && it.hint?.toString() == hint }.first() as EditText
        field.setText(text)
        host.settle()
    }

    @Test
    fun oneClickLoginBeingUnavailableTakesTheSmsLogin() {
        openLogin()
        assertEquals(SmsActivity::class.java, host.top.javaClass)
        // No LoginActivity is left anywhere in the activity stack.
        assertTrue(host.activities.none { it is LoginActivity })
        // The SMS screen offers no way back to the unavailable one-click login.
        assertTrue(host.find { it.id == R.id.tv_quick }.isEmpty())
    }

    @Test
    fun smsLoginStoresTheTokenAndHomeShowsTheUser() {
        val phone = "13800100001"
        // An account the server knows, with VIP days: only a call carrying the token can learn them.
        server.state.newUser(phone).vipUntil = System.currentTimeMillis() + 30 * 86_400_000L - 3_600_000L
        // tv_select ticks the agreement; without it "确定" asks for consent instead (see the
        // invalid-phone test).
        openLogin().type(R.id.et_phone, phone).clickId(R.id.tv_select).click("确定")
        assertEquals(CodeActivity::class.java, host.top.javaClass)
        // The code can only be typed once the server has issued it.
        host.waitFor("the SMS code") { server.smsCode(phone) != null }
        host.type(0, server.smsCode(phone)!!)
        host.waitFor("home") { host.top is MainActivity && isLogin() }
        // The token is stored with a "Bearer " prefix in front of the server's token.
        assertEquals("Bearer " + server.state.userByPhone(phone)!!.token, token)
        assertTrue(userVip)
        // Home shows the phone masked to its first three and last four digits.
        host.click("首页").waitFor("the user on home") { host.texts().contains("138****0001") }
    }

    @Test
    fun aWrongCodeShowsTheServersMessage() {
        val phone = "13800100002"
        // Opening CodeActivity directly with the phone extra is enough for that screen to ask the
        // server for a code.
        host.pastFirstLaunch().launch(Intent(app, CodeActivity::class.java).putExtra("phone", phone))
        host.waitFor("the SMS code") { server.smsCode(phone) != null }
        // Each digit is raised by one modulo 10 ('3' becomes '4', '9' becomes '0'), so every digit
        // differs while the length stays the same.
        val wrong = server.smsCode(phone)!!.map { '0' + (it - '0' + 1) % 10 }.joinToString("")
        host.type(0, wrong)
        host.waitFor("the server's answer") { ShadowToast.getTextOfLatestToast() == "验证码错误" }
        assertEquals(CodeActivity::class.java, host.top.javaClass)
        assertFalse(isLogin())
    }

    @Test
    fun anInvalidPhoneIsRefusedAndAnUntickedAgreementAsksForConsentFirst() {
        // Ten digits are one too few, so the number is refused with a toast.
        openLogin().type(R.id.et_phone, "1380010000").click("确定")
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast())
        assertEquals(SmsActivity::class.java, host.top.javaClass)

        val phone = "13800100003"
        host.type(R.id.et_phone, phone).click("确定")
        assertTrue(host.texts().any { it.startsWith("请先阅读并同意") })
        assertEquals(SmsActivity::class.java, host.top.javaClass)
        // No code is requested before the user agrees.
        assertNull(server.smsCode(phone))
        // Agreeing in the hint ticks the agreement and goes on to the code screen.
        host.click("同意")
        assertEquals(CodeActivity::class.java, host.top.javaClass)
    }

    @Test
    fun weChatLoginSaysWeChatIsNotInstalled() {
        // With no WeChat package installed, the button shows a toast and stays on SmsActivity.
        openLogin().clickId(R.id.iv_wechat)
        assertEquals("请安装最新版本微信", ShadowToast.getTextOfLatestToast())
        assertEquals(SmsActivity::class.java, host.top.javaClass)
    }

    @Test
    @Config(instrumentedPackages = ["com.tencent.mm.opensdk.modelmsg"]) // frames for SendAuth's bytecode, which has none
    fun bindingAPhoneToAWeChatAccountLogsIn() {
        val phone = "13800100004"
        // WeChat present, and its answer to the login: a code the server's OAuth host turns into a unionid.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
        // The preset answer is set before the WeChat button is pressed.
        WeChatUtils.nextLoginRespForTest = SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_OK; code = "wx-code-0004" }
        openLogin().clickId(R.id.tv_select).clickId(R.id.iv_wechat)
        host.waitFor("the phone binding") { host.top is BindingActivity }
        // The server holds exactly one WeChat token, and its value is the unionid expected on the
        // bound account.
        val unionid = synchronized(server.state) { server.state.wechatTokens.values.single() }
        typeInto("手机号", phone)
        host.click("获取验证码")
        host.waitFor("the SMS code") { server.smsCode(phone) != null }
        typeInto("输入验证码", server.smsCode(phone)!!)
        host.click("绑定并登录")
        host.waitFor("home") { host.top is MainActivity && isLogin() }
        // Binding stores the WeChat unionid on the phone's account.
        assertEquals(unionid, server.state.userByPhone(phone)!!.unionid)
    }

    @Test
    fun aTokenTheServerNoLongerTakesLogsOutAndOpensTheLogin() {
        val phone = "13800100005"
        host.loginAs(phone)
        // The token is changed on the server, so the one stored in the app no longer matches.
        server.state.userByPhone(phone)!!.token = "expired"
        host.launch(MainActivity::class.java)
        host.waitFor("the login") { host.top is SmsActivity }
        assertFalse(isLogin())
        assertTrue(ShadowToast.showedToast("登录已失效，请重新登录"))
    }
}
