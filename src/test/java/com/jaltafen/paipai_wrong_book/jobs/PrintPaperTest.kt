/*
 * Robolectric tests that start on the home page, open a question list, select every question, name
 * the paper and reach the print screen. home seeds two questions for the user on the server,
 * switches the reviewMode flag off and launches the splash screen until home shows. The tests then
 * read the composed paper the server stored, follow the Word export into the VIP prompt, and run
 * the PDF export under the PdfWriting shadow until a share chooser is sent.
 */
package com.jaltafen.paipai_wrong_book.jobs

import android.content.Intent
import com.jaltafen.paipai_wrong_book.Host
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.TestServer
import com.jaltafen.paipai_wrong_book.activity.Hold1Against3Activity
import com.jaltafen.paipai_wrong_book.activity.MainActivity
import com.jaltafen.paipai_wrong_book.activity.PaperSettingActivity
import com.jaltafen.paipai_wrong_book.activity.PayVipActivity
import com.jaltafen.paipai_wrong_book.activity.PrintActivity
import com.jaltafen.paipai_wrong_book.activity.PrintSelectActivity
import com.jaltafen.paipai_wrong_book.activity.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.User

/**
 * Picking questions to print, recommended similar questions, and the composed paper's
 * preview with export; the Word VIP check stays in force.
 */
@RunWith(RobolectricTestRunner::class)
class PrintPaperTest {
    private val server = TestServer.server
    private val host = Host()

    @After
    fun tearDown() = host.close()

    /** A user past onboarding with two questions of the first subject (语文), logged in, on the home page. */
    private fun home(phone: String): User {
        // Two questions are seeded, which the count of 2 in the selection button and the paper
        // assertions rely on.
        val u = server.seedQuestions(phone, 2, "201")
        // Set before the splash screen launches, so the app starts with this flag off.
        com.jaltafen.paipai_wrong_book.mmkv.reviewMode = false
        host.loginAs(phone)
        host.launch(SplashActivity::class.java)
        host.waitFor("home") { host.top is MainActivity && host.shows("语文") }
        return u
    }

    /**
     * single() asserts the user has exactly one composed paper and throws otherwise.
     */
    private fun paperOf(u: User) = synchronized(server.state) { server.state.composed.values.single { it.userId == u.id } }

    /** Selects all, confirms the default name and waits for the print screen. */
    private fun selectAllAndName() {
        host.clickId(R.id.tv_select_all)
        // The button shows the selected count, so this click also confirms that both seeded
        // questions were selected.
        host.click("已选题目（2）")
        host.click("确定")
        host.waitFor("the print screen") { host.top is PrintActivity }
    }

    @Test
    fun pickQuestionsToPrint() {
        val u = home("13900001536")
        host.clickId(R.id.iv_zjdy)
        host.waitFor("the list") { host.top is PrintSelectActivity && host.shows("题号:1") }
        // Leaving the list asks for confirmation, and cancelling keeps the selection screen open.
        host.back()
        assertTrue(host.shows("确定退出选题组卷吗？"))
        host.click("取消")
        selectAllAndName()
        assertEquals(2, paperOf(u).stemIds.size)
    }

    @Test
    fun recommendedSimilarQuestionsToPaper() {
        val u = home("13900001537")
        host.clickId(R.id.iv_hold1_against3)
        host.waitFor("the list") { host.top is Hold1Against3Activity && host.shows("题号:1") }
        selectAllAndName()
        // Counts every question the paper holds, read through all().
        assertEquals(2, paperOf(u).all().size)
    }

    @Test
    fun wordExportNeedsVip() {
        home("13900001538")
        host.clickId(R.id.iv_zjdy)
        host.waitFor("the list") { host.top is PrintSelectActivity && host.shows("题号:1") }
        selectAllAndName()
        host.click("导出")
        host.click("Word")
        // A non-VIP user choosing Word gets the membership prompt instead of an export.
        assertTrue(host.shows("当前不是会员用户，是否开通会员？"))
        host.click("购买VIP")
        assertTrue(host.top is PayVipActivity)
    }

    @Test
    @Config(shadows = [PdfWriting::class])
    fun paperSettingThenExportPdf() {
        home("13900001539")
        host.clickId(R.id.iv_zjdy)
        host.waitFor("the list") { host.top is PrintSelectActivity && host.shows("题号:1") }
        selectAllAndName()
        host.clickId(R.id.tv_szdtq)
        host.waitFor("the question-type setting") { host.top is PaperSettingActivity }
        host.clickId(R.id.stv_finish)
        host.waitFor("back on the paper") { host.top is PrintActivity }
        host.click("导出")
        host.click("PDF")
        // host.external collects intents sent outside the app; the export ends in a chooser.
        host.waitFor("the share sheet") { host.external.any { it.action == Intent.ACTION_CHOOSER } }
        // The chooser wraps the send intent, and its type must be PDF.
        val send = host.external.last { it.action == Intent.ACTION_CHOOSER }.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("application/pdf", send.type)
    }
}
