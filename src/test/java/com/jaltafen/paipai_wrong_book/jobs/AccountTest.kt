package com.jaltafen.paipai_wrong_book.jobs

import android.Manifest
import android.app.Application
import android.content.Intent
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import com.jaltafen.paipai_wrong_book.Host
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.TestServer
import com.jaltafen.paipai_wrong_book.activity.MainActivity
import com.jaltafen.paipai_wrong_book.activity.NameActivity
import com.jaltafen.paipai_wrong_book.activity.PersonalInfoActivity
import com.jaltafen.paipai_wrong_book.activity.PhoneActivity
import com.jaltafen.paipai_wrong_book.activity.SmsActivity
import com.jaltafen.paipai_wrong_book.activity.UnsubscribeActivity
import com.jaltafen.paipai_wrong_book.mmkv.isLogin
import com.jaltafen.paipai_wrong_book.mmkv.reviewMode
import com.jaltafen.paipai_wrong_book.mmkv.token
import com.jaltafen.paipai_wrong_book.mmkv.userAvatar
import com.jaltafen.paipai_wrong_book.mmkv.userPhone
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** Log out, delete the account, edit the profile. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    /**
     * The same server object across tests; assertions read its state directly rather than going
     * through the app.
     */
    private val server = TestServer.server
    private val host = Host()
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun tearDown() = host.close()

    /**
     * Matches the first EditText whose hint equals the text exactly, and first() throws if none
     * matches. It sets the text directly, then settles so the screen reacts before the next click.
     */
    private fun typeInto(hint: String, text: String) {
        (host.find { it is EditText && it.hint?.toString() == hint }.first() as EditText).setText(text)
        host.settle()
    }

    /** Asks the SMS stand-in for a code on the code row, as the user taps it, and returns the code made. */
    private fun smsCodeFor(phone: String): String {
        typeInto("手机号", phone)
        host.click("获取验证码")
        // The code request is answered asynchronously, and smsCode stays null until the server has
        // made a code for that phone, so this polls instead of reading at once.
        host.waitFor("the SMS code") { server.smsCode(phone) != null }
        return server.smsCode(phone)!!
    }

    @Test
    fun logOutThenALoginGatedActionOpensTheLogin() {
        host.loginAs("13800200001")
        // Logging out from settings lands back on MainActivity, not on the login screen.
        host.launch(MainActivity::class.java).click("我的").click("设置").click("退出登录")
        assertEquals(MainActivity::class.java, host.top.javaClass)
        assertFalse(isLogin())
        assertEquals("", token)
        // Settings is gated by login, so once logged out the same two clicks end on SmsActivity.
        host.click("我的").click("设置")
        assertEquals(SmsActivity::class.java, host.top.javaClass)
    }

    @Test
    fun deletingTheAccountNeedsTheShownTextThenTheServerRemovesTheUser() {
        val phone = "13800200002"
        host.loginAs(phone)
        host.launch(MainActivity::class.java).click("我的").click("设置").click("注销账号")
        assertEquals(UnsubscribeActivity::class.java, host.top.javaClass)
        // Only the exact text "确认注销" opens the confirmation; "注销" alone leaves no dialog, as the
        // next assertion checks.
        host.type(R.id.set_input, "注销").click("确定")
        assertFalse(host.texts().contains("是否确定注销账号"))
        host.type(R.id.set_input, "确认注销").click("确定")
        assertTrue(host.texts().contains("是否确定注销账号"))
        host.click("注销")
        // The deletion is a server call, so the login screen only appears once it returns.
        host.waitFor("the login") { host.top is SmsActivity }
        assertNull(server.state.userByPhone(phone))
        assertFalse(isLogin())
    }

    @Test
    fun profileChangesAreStoredOnTheServerAndShownAfterARestart() {
        val phone = "13800200003"
        val newPhone = "13800200004"
        // As the version check leaves it for this channel (no store review).
        reviewMode = false
        host.loginAs(phone)
        host.launch(MainActivity::class.java).click("我的").click(phone)
        assertEquals(PersonalInfoActivity::class.java, host.top.javaClass)

        // Index 0 is the first edit field on the name screen.
        host.click("姓名").type(0, "李明").click("确定")
        host.click("绑定手机号")
        typeInto("输入验证码", smsCodeFor(newPhone))
        host.click("确定")
        // The server stores 八年级 under 初中 as grade id "22", which the assertion on the user below
        // checks.
        host.click("年级").click("初中").click("八年级")
        host.click("学校").type(0, "实验中学").click("确定")

        // The avatar: the album permission is granted, the picker opens and hands back a picture.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        // The picker is not started; Host records the outgoing intent in external, which is why
        // its result is fed in by hand below.
        host.click("头像")
        assertTrue(host.external.any { it.component?.className?.startsWith("com.luck.picture.lib") == true })
        val picture = File(app.cacheDir, "avatar.png")
        ImageIO.write(BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB).apply { setRGB(0, 0, 0xFF0000) }, "png", picture)
        // Calls the selector's result listener directly with the written file, as the picker would
        // when the user picks it.
        SelectorProviders.getInstance().selectorConfig.onResultCallListener
            .onResult(arrayListOf(LocalMedia.generateLocalMedia(picture.path, "image/png").apply { realPath = picture.path }))
        host.waitFor("the avatar upload") { ShadowToast.showedToast("头像修改成功") }

        val user = server.state.userByPhone(newPhone)!!
        assertEquals(listOf("李明", "22", "实验中学"), listOf(user.realName, user.gradeId, user.school))
        // The upload must reach the server byte for byte: the stored file under user.avatar equals
        // the written PNG.
        assertTrue(server.fileOf(user.avatar)!!.readBytes().contentEquals(picture.readBytes()))

        // A restart with nothing kept on the device: all of it comes back from the server.
        host.close()
        // Wipes everything kept on the device, so reviewMode is set again on the next line.
        MMKV.defaultMMKV().clearAll()
        reviewMode = false
        host.loginAs(newPhone)
        host.launch(Intent(app, PersonalInfoActivity::class.java))
        host.waitFor("the profile") { host.texts().containsAll(listOf("李明", newPhone, "八年级", "实验中学")) }
        assertEquals(user.avatar, userAvatar)
    }

    @Test
    fun anEmptyNameIsRefusedAndAWrongCodeKeepsTheBoundPhone() {
        val phone = "13800200005"
        host.loginAs(phone)
        host.launch(NameActivity::class.java).type(0, "  ").click("确定")
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast())
        assertEquals(NameActivity::class.java, host.top.javaClass)

        host.launch(PhoneActivity::class.java)
        val code = smsCodeFor("13800200006")
        // Turns each digit into the next one mod 10, so the code keeps its length but is surely
        // wrong: "4829" becomes "5930".
        typeInto("输入验证码", code.map { '0' + (it - '0' + 1) % 10 }.joinToString(""))
        host.click("确定")
        host.waitFor("the server's answer") { ShadowToast.getTextOfLatestToast() == "验证码错误" }
        assertEquals(PhoneActivity::class.java, host.top.javaClass)
        // The wrong code binds nothing: no user has the new phone, and the device keeps the old
        // one.
        assertNull(server.state.userByPhone("13800200006"))
        assertEquals(phone, userPhone)
    }
}
