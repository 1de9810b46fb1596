/*
 * Robolectric tests that drive the mine page, the VIP and study-point purchase screens, code
 * redemption and the order list through a shared Host, then check what the server recorded. Each
 * test logs in under its own phone number, and user and ordersOf read that user's record and
 * orders back from the server state. Paying is split in two: the app's attempt leaves an unpaid
 * order, and then markOrderPaid on the server settles it. After that, the test waits for the
 * screen to reload from the server. tearDown closes the Host after every test.
 */
package com.jaltafen.paipai_wrong_book.jobs

import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.core.app.ApplicationProvider
import com.jaltafen.paipai_wrong_book.Host
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.TestServer
import com.jaltafen.paipai_wrong_book.activity.AuthCodeTopUpActivity
import com.jaltafen.paipai_wrong_book.activity.ContactActivity
import com.jaltafen.paipai_wrong_book.activity.MainActivity
import com.jaltafen.paipai_wrong_book.activity.OrderActivity
import com.jaltafen.paipai_wrong_book.activity.PaperActivity2
import com.jaltafen.paipai_wrong_book.activity.PayStudyActivity
import com.jaltafen.paipai_wrong_book.activity.PayVipActivity
import com.jaltafen.paipai_wrong_book.activity.SmsActivity
import com.jaltafen.paipai_wrong_book.mmkv.userVip
import com.jaltafen.paipai_wrong_book.web.WebActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import stubserver.Order

/**
 * The mine page, buying VIP (full page and quick sheet), redeeming a code, study points
 * and orders. The payment stand-ins answer unpaid; only the test's own server call pays an order.
 */
@RunWith(RobolectricTestRunner::class)
class PayTest {
    /**
     * Taken from TestServer rather than built here, so records from other tests may still be
     * present; the separate phone numbers keep each test's lookups to its own user.
     */
    private val server = TestServer.server
    private val host = Host()
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    @After
    fun tearDown() = host.close()

    /**
     * Null when no toast has been shown yet; otherwise the text of the newest one.
     */
    private fun toast() = ShadowToast.getTextOfLatestToast()?.toString()

    /**
     * The !! fails with a NullPointerException when the server holds no user with that phone.
     */
    private fun user(phone: String) = server.state.userByPhone(phone)!!

    /**
     * Reads under the state's lock, the same lock the order-inserting loop below takes, and
     * returns a list copied at that moment.
     */
    private fun ordersOf(phone: String) = synchronized(server.state) {
        server.state.orders.values.filter { it.userId == user(phone).id }
    }

    /** Taps the underlined link [link] inside a text, as a user taps an agreement title. */
    private fun clickLink(link: String) {
        // first() throws NoSuchElementException when no TextView contains the link text.
        val view = host.find { it is TextView && it.text.toString().contains(link) }.first() as TextView
        val text = view.text as Spanned
        // Picks the clickable span whose covered text equals the link exactly, then calls its
        // onClick directly instead of computing a touch position.
        text.getSpans(0, text.length, ClickableSpan::class.java).first { text.substring(text.getSpanStart(it), text.getSpanEnd(it)) == link }
            .onClick(view)
        // Lets the dialog or screen that the link opens come up before the caller checks it.
        host.settle()
    }

    /**
     * Returns the Host so tests can chain further clicks onto the mine page.
     */
    private fun mine(phone: String): Host {
        host.loginAs(phone)
        return host.launch(MainActivity::class.java).click("我的")
    }

    // ---- 42. The mine page ---------------------------------------------------------------

    @Test
    fun minePageShowsTheUserAndTheFunctionList() {
        mine("13817000001")
        val u = user("13817000001")
        assertTrue(host.shows("13817000001"))
        assertTrue(host.shows("拍拍号：" + u.studyNo))
        listOf("我的拍拍点", "我的订单", "科目管理", "联系我们", "关于我们", "设置").forEach { assertTrue(it, host.shows(it)) }
        // The balance row is made hidden; without VIP the open-VIP banner shows.
        assertFalse(host.shows("我的余额"))
        // The banner is found by its id; the login button is absent because a user is logged in.
        assertTrue(host.find { it.id == R.id.iv_activate_now }.isNotEmpty())
        assertTrue(host.find { it.id == R.id.stv_login }.isEmpty())
    }

    @Test
    fun loggedOutTheMinePageOffersQuickLoginAndItsRowsAskForLogin() {
        // No loginAs here, so the mine page is shown logged out.
        host.pastFirstLaunch()
        host.launch(MainActivity::class.java).click("我的")
        // The login screen goes on to the SMS code one: one-click login is unavailable here.
        host.clickId(R.id.stv_login)
        assertEquals(SmsActivity::class.java, host.top.javaClass)
        host.back().click("我的订单")
        assertEquals(SmsActivity::class.java, host.top.javaClass)
        // "关于我们" is the one row open without login.
        host.back().click("关于我们")
        assertEquals("AboutActivity", host.top.javaClass.simpleName)
    }

    // ---- 43. Buy VIP on the full page ------------------------------------------------------

    @Test
    fun buyingVipUnpaidLeavesItOffUntilTheOrderIsPaid() {
        val phone = "13817000002"
        mine(phone).clickId(R.id.iv_activate_now)
        assertEquals(PayVipActivity::class.java, host.top.javaClass)
        listOf("连续包年", "连续包月", "月度会员", "无限录题", "试卷导出").forEach { assertTrue(it, host.shows(it)) }
        // Confirming brings up the payment agreement before any order is asked for.
        host.click("月度会员").click("确认支付")
        assertTrue(host.shows("《用户付费协议》"))
        host.click("同意")
        // Agreeing creates an order, but the payment answers unpaid, so the toast reports failure.
        assertEquals("支付失败", toast())
        // single() also asserts that exactly one order was created.
        val order = ordersOf(phone).single()
        assertEquals("vip1", order.packageId)
        assertFalse(order.paid)
        assertFalse(userVip)

        // Settles the order on the server only; the app learns of it through its next refresh.
        server.markOrderPaid(order.id)
        // Back on the mine page, it refreshes from the server and shows the VIP days and the expiry.
        host.back().waitFor("the VIP days") { host.shows("31天") }
        assertTrue(userVip)
        assertTrue(host.shows("到期"))
        assertTrue(host.find { it.id == R.id.iv_activate_now }.isEmpty())
        // The expiry line stands above the 拍拍福利 block, not under it.
        val (line, welfare) = listOf(R.id.tv_vip_countdown, R.id.item_welfare).map { id -> host.find { it.id == id }.single() }
        // Compares the two views' vertical bounds: the expiry line's bottom must not pass the
        // welfare block's top.
        assertTrue(line.bottom <= welfare.top)
    }

    @Test
    fun vipPagePaymentPathsAndLinks() {
        val phone = "13817000003"
        host.loginAs(phone).launch(PayVipActivity::class.java)
        // WeChat Pay without WeChat: the app's message, no order asked for.
        host.click("月度会员").click("微信支付").click("确认支付").click("同意")
        assertEquals("请安装最新版本微信", toast())
        // The WeChat check fails before any request, so the server holds no order.
        assertTrue(ordersOf(phone).isEmpty())
        // The auto-renewing package: its agreement first (read through the link), then Alipay.
        host.click("连续包年").click("确认支付")
        assertTrue(host.shows("《自动续费协议》"))
        clickLink("《自动续费协议》")
        assertTrue(host.shows("不同意"))
        // Declining and then cancelling must also leave the order list empty.
        host.click("不同意").click("取消")
        assertTrue(ordersOf(phone).isEmpty())
        host.click("确认支付").click("同意")
        assertEquals("支付失败", toast())
        // Only the accepted attempt created an order, and it is for the yearly auto-renew package
        // vip3.
        assertEquals("vip3", ordersOf(phone).single().packageId)
        assertFalse(ordersOf(phone).single().paid)
        host.click("联系客服")
        assertEquals(ContactActivity::class.java, host.top.javaClass)
    }

    // ---- 44. The quick buy sheet -----------------------------------------------------------

    @Test
    fun quickBuySheetFromThePaperScreen() {
        val phone = "13817000004"
        host.loginAs(phone)
        // An empty papers list is enough to bring up the buy sheet.
        host.launch(PaperActivity2.getIntent(app, 0, papers = arrayListOf()))
        host.waitFor("the buy sheet") { host.shows("立即激活") }
        listOf("连续包年", "连续包月", "月度会员", "年度会员", "开通VIP会员").forEach { assertTrue(it, host.shows(it)) }
        host.click("月度会员").click("微信支付").click("立即激活")
        assertEquals("请安装最新版本微信", toast())
        host.click("支付宝支付").click("立即激活")
        assertEquals("支付失败", toast())
        assertEquals("vip1", ordersOf(phone).single().packageId)
        // VIP status is checked on the server's user record this time, not on the local flag.
        assertFalse(user(phone).isVip())
        host.click("《用户协议》")
        assertEquals(WebActivity::class.java, host.top.javaClass)
    }

    // ---- 45. Redeem a code -----------------------------------------------------------------

    /** Types [code] key by key into the code field. */
    private fun typeCode(code: String): Host {
        // first() throws when the code field is not on screen.
        val field = host.find { it.id == R.id.et_vip_km }.first() as EditText
        field.requestFocus()
        field.setText("")
        // Inserts one character at a time at the cursor, so any watcher that formats the field
        // runs after each key, as it would while a user types.
        code.forEach { field.text.insert(field.selectionEnd, it.toString()) }
        return host.settle()
    }

    @Test
    fun redeemingACardGivesVip() {
        val phone = "13817000005"
        // The card is worth 31 days, which the vipDays assertion below confirms.
        val code = server.createRechargeCard(31)
        mine(phone).clickId(R.id.iv_activate_now).click("兑换码")
        assertEquals(AuthCodeTopUpActivity::class.java, host.top.javaClass)
        typeCode(code)
        // The field regroups the digits into blocks of four joined by hyphens; for example, a
        // 12-character code shows as three groups of four.
        assertEquals(code.chunked(4).joinToString("-"), (host.find { it.id == R.id.et_vip_km }.first() as EditText).text.toString())
        host.click("提交")
        host.waitFor("the success dialog") { host.shows("兑换成功") }
        assertTrue(user(phone).isVip())
        assertEquals(31, user(phone).vipDays())
        // Back on Mine, the new VIP days show.
        host.click("知道了").back().back().waitFor("Mine's VIP days") { host.top is MainActivity && host.shows("31天") }
    }

    @Test
    fun redeemRefusesAnEmptyFieldAnUnknownCodeAndAUsedCard() {
        // A single card is redeemed twice: once successfully, then by a second user.
        val code = server.createRechargeCard(31)
        host.loginAs("13817000006").launch(AuthCodeTopUpActivity::class.java)
        typeCode(code).click("提交").waitFor("redeemed") { host.shows("兑换成功") }
        // Closing the Host ends the first user's session before the second user logs in.
        host.close()
        host.loginAs("13817000007").launch(AuthCodeTopUpActivity::class.java)
        host.click("提交")
        assertEquals("请输入兑换码", toast())
        // This number has no card on the server, so it gets the not-found answer.
        typeCode("9999 0000 1111")
        host.click("提交").waitFor("the failure dialog") { host.shows("兑换码不存在") }
        host.click("知道了")
        typeCode(code)
        // The used-card message names the phone of the user who redeemed it first.
        host.click("提交").waitFor("the failure dialog") { host.shows("已被（13817000006）使用") }
        assertFalse(user("13817000007").isVip())
    }

    // ---- 46. Study points ------------------------------------------------------------------

    @Test
    fun studyPointsUnpaidThenPaid() {
        val phone = "13817000008"
        mine(phone).click("我的拍拍点")
        assertEquals(PayStudyActivity::class.java, host.top.javaClass)
        // A new user starts with a balance of zero points.
        assertTrue(host.shows("拍拍点余额：0点"))
        assertTrue(host.shows("10学点") && host.shows("60学点"))
        host.click("微信支付").click("确认支付").click("同意")
        assertEquals("请安装最新版本微信", toast())
        host.click("60学点").click("支付宝支付").click("确认支付").click("同意")
        assertEquals("支付失败", toast())
        val order = ordersOf(phone).single()
        // The 60-point choice is package pt2.
        assertEquals("pt2", order.packageId)
        server.markOrderPaid(order.id)
        // Back on Mine, the new balance shows.
        host.click("返回").waitFor("Mine's points") { host.shows("60点") }
        host.click("我的拍拍点")
        host.waitFor("the balance") { host.shows("拍拍点余额：60点") }
    }

    // ---- 47. Orders ------------------------------------------------------------------------

    @Test
    fun ordersListVipAndPointOrdersAndRefreshOnPull() {
        val phone = "13817000009"
        mine(phone).click("我的订单")
        assertEquals(OrderActivity::class.java, host.top.javaClass)
        assertTrue(host.shows("暂无订单"))
        val u = user(phone)
        // Builds one paid VIP order and one paid points order directly on the server, bypassing
        // the app.
        for ((kind, packageId) in listOf("vip" to "vip2", "point" to "pt1")) {
            // Takes nextId and inserts under the state's lock, so the id and the insertion stay
            // consistent with any concurrent server work.
            val id = synchronized(server.state) {
                Order("PO" + server.state.nextId(), u.id, kind, packageId, 100, 0, "alipay", System.currentTimeMillis())
                    .also { server.state.orders[it.id] = it }.id
            }
            server.markOrderPaid(id)
        }
        val refresh = host.find { it is SwipeRefreshLayout }.first() as SwipeRefreshLayout
        // The refresh listener is a private field; calling onRefresh on it reproduces a
        // pull-to-refresh, which setRefreshing(true) would not trigger.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // vip2 is listed as 年度会员 with 366 days, and pt1 as 10 points.
        host.waitFor("the orders") { host.shows("年度会员") }
        assertTrue(host.shows("366天") && host.shows("10学点") && host.shows("10点"))
        assertFalse(host.shows("暂无订单"))
    }
}
