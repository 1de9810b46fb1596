package com.jaltafen.paipai_wrong_book.jobs

import com.jaltafen.paipai_wrong_book.Host
import com.jaltafen.paipai_wrong_book.TestServer
import com.jaltafen.paipai_wrong_book.activity.FilePreviewActivity
import com.jaltafen.paipai_wrong_book.activity.FormulaActivity
import com.jaltafen.paipai_wrong_book.activity.HistoryActivity
import com.jaltafen.paipai_wrong_book.activity.MainActivity
import com.jaltafen.paipai_wrong_book.activity.SearchActivity
import com.jaltafen.paipai_wrong_book.mmkv.reviewMode
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Jobs 39–41: the learn tab — study resources and their filters and search, preview and purchase, the English page. */
@RunWith(RobolectricTestRunner::class)
class LearnTest {
    private val server = TestServer.server
    private val host = Host()

    @After
    fun tearDown() = host.close()

    /** Logs in as a user of [phone] with [points] study points, VIP for a month if [vip]. */
    private fun user(phone: String, points: Int = 0, vip: Boolean = false) {
        server.log = true // DEBUG
        synchronized(server.state) {
            val u = server.state.userByPhone(phone) ?: server.state.newUser(phone)
            u.studyPoint = points
            if (vip) u.vipUntil = System.currentTimeMillis() + 30 * 86_400_000L
        }
        host.loginAs(phone)
        // As the launch leaves it: the version check found this channel under no store review.
        reviewMode = false
    }

    private fun shows(text: String) = host.texts().any { it == text }

    @Test
    fun job39_learnTabListsHistoryPapersByAreaAndOpensOne() {
        user("13900003901")
        host.launch(MainActivity::class.java).click("学习")
        println("DEBUG " + host.texts() + " " + host.top)
        fun dump(v: android.view.View, d: Int) {
            println("DEBUG " + "  ".repeat(d) + v.javaClass.simpleName + " " + v.width + "x" + v.height + " vis=" + v.visibility + " x=" + v.left + (if (v is androidx.viewpager.widget.ViewPager) " adapter=" + v.adapter + " cur=" + v.currentItem else "") + (if (v is android.widget.TextView) " '" + v.text + "'" else ""))
            if (v is android.view.ViewGroup && d < 14) for (i in 0 until v.childCount) dump(v.getChildAt(i), d + 1)
        }
        host.windows().forEach { dump(it, 0) }
        assertTrue(host.texts().containsAll(listOf("公式大全", "思维拓展", "共性错题", "历年真题", "易错专辑")))
        host.click("历年真题")
        assertEquals(HistoryActivity::class.java, host.top.javaClass)
        host.waitFor("the papers") { shows("2023年北京中考数学真题") && shows("2023年广东中考物理真题") }
        host.click("所在地区")
        host.click("北京")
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
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast())
        host.type(0, "数学").click("搜索")
        host.waitFor("the results") { shows("初中数学乘法公式") }
        // Only formulas: the error album and the history paper on maths are not among them.
        assertFalse(host.texts().any { it.contains("专辑") || it.contains("真题") })
        host.click("小学数学面积公式")
        assertEquals(FilePreviewActivity::class.java, host.top.javaClass)
    }
}
