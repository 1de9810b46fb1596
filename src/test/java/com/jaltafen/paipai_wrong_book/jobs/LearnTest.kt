/*
 * Exercises the learn tab against the shared TestServer: lists of history papers, formulas and
 * albums, the area filter, the search, the preview screen that masks a document until it is
 * bought, and the purchase rules in study points. user() sets up the server account and logs in
 * before any screen opens, and open() walks from home to a preview and waits for the mask, so
 * purchase tests begin at a downloaded but unbought document. Outcomes are read from the server's
 * user record (studyPoint, bought) and from the intents the tests find in host.external.
 */
package com.jaltafen.paipai_wrong_book.jobs

import com.jaltafen.paipai_wrong_book.Host
import com.jaltafen.paipai_wrong_book.TestServer
import com.jaltafen.paipai_wrong_book.activity.FilePreviewActivity
import com.jaltafen.paipai_wrong_book.activity.FormulaActivity
import com.jaltafen.paipai_wrong_book.activity.HistoryActivity
import com.jaltafen.paipai_wrong_book.activity.MainActivity
import com.jaltafen.paipai_wrong_book.activity.SearchActivity
import com.jaltafen.paipai_wrong_book.mmkv.reviewMode
import android.content.Intent
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.jaltafen.paipai_wrong_book.activity.PayVipActivity
import com.jaltafen.paipai_wrong_book.adapter.LearnFragmentPagerAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The learn tab — study resources and their filters and search, preview and purchase, the English page. */
@RunWith(RobolectricTestRunner::class)
class LearnTest {
    private val server = TestServer.server
    private val host = Host()

    @After
    fun tearDown() = host.close()

    /** Logs in as a user of [phone] with [points] study points, VIP for a month if [vip]. */
    private fun user(phone: String, points: Int = 0, vip: Boolean = false) {
        synchronized(server.state) {
            // An existing account is reused, otherwise one is created; the points are overwritten
            // on every call. VIP runs 30 × 86 400 000 ms = 2 592 000 000 ms past now.
            val u = server.state.userByPhone(phone) ?: server.state.newUser(phone)
            u.studyPoint = points
            if (vip) u.vipUntil = System.currentTimeMillis() + 30 * 86_400_000L
        }
        host.loginAs(phone)
        // As the launch leaves it: the version check found this channel under no store review.
        reviewMode = false
    }

    /**
     * Exact match, not contains: shows("北京") finds the filter's label but not a paper title that
     * includes the word.
     */
    private fun shows(text: String) = host.texts().any { it == text }

    @Test
    fun job39_learnTabListsHistoryPapersByAreaAndOpensOne() {
        user("13900003901")
        host.launch(MainActivity::class.java).click("学习")
        // The five entries shown when review mode is off.
        assertTrue(host.texts().containsAll(listOf("公式大全", "思维拓展", "共性错题", "历年真题", "易错专辑")))
        host.click("历年真题")
        assertEquals(HistoryActivity::class.java, host.top.javaClass)
        host.waitFor("the papers") { shows("2023年北京中考数学真题") && shows("2023年广东中考物理真题") }
        host.click("所在地区")
        host.click("北京")
        // The Guangdong paper disappearing shows that the Beijing filter has been applied.
        host.waitFor("the filtered list") { !shows("2023年广东中考物理真题") }
        assertTrue(shows("北京") && shows("2023年北京中考数学真题"))
        host.click("2023年北京中考数学真题")
        assertEquals(FilePreviewActivity::class.java, host.top.javaClass)
        assertTrue(shows("2023年北京中考数学真题"))
    }

    @Test
    fun job39_searchFindsOnlyItsKindAndRefusesAnEmptyQuery() {
        user("13900003902")
        host.launch(FormulaActivity::class.java)
        host.waitFor("the formulas") { shows("初中数学乘法公式") }
        host.click((host.top as FormulaActivity).container.search)
        assertEquals(SearchActivity::class.java, host.top.javaClass)
        host.click("搜索")
        // An empty query is refused with a toast.
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast())
        host.type(0, "数学").click("搜索")
        host.waitFor("the results") { shows("初中数学乘法公式") }
        // Only formulas: the error album and the history paper on maths are not among them.
        assertFalse(host.texts().any { it.contains("专辑") || it.contains("真题") })
        host.click("小学数学面积公式")
        assertEquals(FilePreviewActivity::class.java, host.top.javaClass)
    }

    @Test
    fun job39_reviewModeShowsItsOwnLabels() {
        user("13900003903")
        // Set after user(), which turns review mode off, so the tab is built with its review
        // labels.
        reviewMode = true
        host.launch(MainActivity::class.java).click("学习")
        assertTrue(host.texts().containsAll(listOf("易错题", "思维拓展", "精选题", "专辑")))
        // The normal entries are absent in review mode.
        assertFalse(shows("公式大全") || shows("历年真题"))
        host.click("精选题")
        assertEquals(HistoryActivity::class.java, host.top.javaClass)
        // "精选题" opens the same HistoryActivity, showing "名师精选".
        assertTrue(shows("名师精选"))
    }

    /** Opens the resource [title] from the learn tab's entry [entry], as the user does from the start. */
    private fun open(entry: String, title: String): FilePreviewActivity {
        host.launch(MainActivity::class.java).click("学习").click(entry)
        host.waitFor("the list") { shows(title) }
        host.click(title)
        val preview = host.top as FilePreviewActivity
        // Unbought, the document shows under its mask once it has been downloaded.
        host.waitFor("the document") { preview.container.mask.visibility == View.VISIBLE }
        return preview
    }

    @Test
    fun job40_buyAPaperWithStudyPointsThenShareAndPrintIt() {
        user("13900004001", points = 25)
        val preview = open("历年真题", "2023年北京中考数学真题")
        host.click("下载")
        // The paper costs 10 points; with 25 the user keeps 15 after buying.
        assertTrue(shows("打印此试卷需要10拍拍点"))
        host.click("确定")
        // Bought, the download goes on at once: the file is offered to other apps.
        host.waitFor("the file offered to other apps") { host.external.isNotEmpty() }
        assertEquals(Intent.ACTION_CHOOSER, host.external.last().action)
        assertEquals(View.INVISIBLE, preview.container.mask.visibility)
        val u = server.state.userByPhone("13900004001")!!
        assertEquals(15, u.studyPoint)
        // Only this paper's id, "h1", is recorded as bought.
        assertEquals(setOf("h1"), u.bought)
        // Bought, printing asks nothing more and spends nothing.
        host.click("打印")
        assertFalse(shows("打印此试卷需要10拍拍点"))
        assertEquals(15, u.studyPoint)
    }

    @Test
    fun job40_tooFewPointsBuysNothing() {
        user("13900004002", points = 5)
        val preview = open("易错专辑", "七年级数学易错题专辑：有理数")
        // The user has too few points, so confirming changes nothing; settle lets pending work
        // finish before the checks.
        host.click("打印").click("确定").settle()
        assertEquals(View.VISIBLE, preview.container.mask.visibility)
        assertTrue(host.external.isEmpty())
        // Points unchanged, mask still up, and no intent sent outside the app.
        assertEquals(5, server.state.userByPhone("13900004002")!!.studyPoint)
    }

    @Test
    fun job40_formulasNeedVip() {
        user("13900004003", points = 10)
        open("公式大全", "初中数学乘法公式")
        host.click("下载")
        // Without VIP a formula sends the user to PayVipActivity, even with 10 points, and buys
        // nothing.
        assertEquals(PayVipActivity::class.java, host.top.javaClass)
        assertTrue(server.state.userByPhone("13900004003")!!.bought.isEmpty())
    }

    @Test
    fun job40_aVipBuysAFormulaAtTheVipPriceWithoutTheDialog() {
        user("13900004004", points = 10, vip = true)
        val preview = open("公式大全", "初中数学乘法公式")
        host.click("下载")
        host.waitFor("the file offered to other apps") { host.external.isNotEmpty() }
        assertEquals(Intent.ACTION_CHOOSER, host.external.last().action)
        assertEquals(View.INVISIBLE, preview.container.mask.visibility)
        // The VIP price takes 3 points: 10 − 3 = 7, with no confirm dialog in between.
        assertEquals(7, server.state.userByPhone("13900004004")!!.studyPoint)
    }

    @Test
    fun job41_englishTabShowsItsTwoTilesWhichDoNothing() {
        user("13900004101")
        host.launch(MainActivity::class.java).click("学习")
        // The learn pager is found by its adapter type; single() fails if more than one such pager
        // exists.
        val pager = host.find { it is ViewPager && it.adapter is LearnFragmentPagerAdapter }.single() as ViewPager
        // Page 1 is the English page, as its title check below confirms.
        pager.currentItem = 1
        host.settle()
        assertEquals("英语", pager.adapter!!.getPageTitle(1))
        assertTrue(shows("拍照识别") && shows("口语练习"))
        host.click("拍照识别").click("口语练习")
        // Tapping both tiles leaves MainActivity on top and sends no intent outside the app.
        assertEquals(MainActivity::class.java, host.top.javaClass)
        assertTrue(host.external.isEmpty())
    }
}
