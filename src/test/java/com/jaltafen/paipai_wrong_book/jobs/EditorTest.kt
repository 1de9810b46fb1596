/*
 * Drives the paper editor and its box and rubber screens through Robolectric, against the test
 * server. Each test seeds a user and a paper with Seed and PaperSeed, then reaches the editor in
 * one of two ways: editor() launches it directly, or the first test goes through the papers tab
 * and the preview. Every step waits on the Host until the screen is ready, and the results are
 * checked in two places: on screen, and in the paperPath stored in server.state, which is read
 * under its lock. Pages are told apart by their file names in paperPath, and dark() measures how
 * much print each stored page picture keeps.
 */
package com.jaltafen.paipai_wrong_book.jobs

import android.content.Intent
import android.graphics.Color
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.hzw.doodle.DoodleView
import com.jaltafen.paipai_wrong_book.Host
import com.jaltafen.paipai_wrong_book.TestServer
import com.jaltafen.paipai_wrong_book.activity.AddActivity
import com.jaltafen.paipai_wrong_book.activity.PaperActivity
import com.jaltafen.paipai_wrong_book.activity.PayVipActivity
import com.jaltafen.paipai_wrong_book.activity.PreviewActivity
import com.jaltafen.paipai_wrong_book.activity.RubberActivity
import com.jaltafen.paipai_wrong_book.activity.SubjectManagementActivity
import com.jaltafen.paipai_wrong_book.dialog.GifLoadingDialog2
import com.jaltafen.paipai_wrong_book.fragment.PaperFragment
import com.jaltafen.paipai_wrong_book.mmkv.reviewMode
import com.jaltafen.paipai_wrong_book.view.FunctionView4
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.ScanPaper
import java.io.File
import javax.imageio.ImageIO

/** The legacy paper editor (PaperActivity) and its box screens. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditorTest {
    /**
     * Each test here seeds its own phone number on this server, so their users and papers stay
     * apart.
     */
    private val server = TestServer.server
    private val host = Host()

    /**
     * Closes the host after every test, so no activity from one test is left for the next.
     */
    @After
    fun tearDown() = host.close()

    /** Opens the editor on [p] for [phone] directly (the rule tests; the job test comes from the preview). */
    private fun editor(phone: String, p: ScanPaper): Host {
        // Logging in comes before the launch, so the editor starts as that user.
        host.loginAs(phone)
        // Only the paper's id and name travel in the Intent.
        host.launch(Intent(RuntimeEnvironment.getApplication(), PaperActivity::class.java).putExtra("paperId", p.id).putExtra("paperName", p.paperName))
        // The page counter reads "1/N", with N the number of comma-separated entries in paperPath;
        // a two-page paper waits for "1/2".
        return host.waitFor("the pages") { host.texts().contains("1/${p.paperPath.split(",").size}") }
    }

    /**
     * Read under the lock on server.state; the value holds one comma-separated entry per page and
     * is compared before and after saving.
     */
    private fun paper(p: ScanPaper) = synchronized(server.state) { p.paperPath }

    /** The share of dark pixels in the server's picture at [url]. */
    private fun dark(url: String): Double {
        // The file is found by the URL's last path segment with any query removed;
        // ".../x/p1.png?v=2" becomes p1.png in filesDir.
        val img = ImageIO.read(File(server.state.filesDir, url.substringAfterLast('/').substringBefore('?')))
        // Samples every second pixel in both directions, a quarter of the picture, and keeps only
        // the lowest byte of each ARGB value.
        val px = (0 until img.width step 2).flatMap { x -> (0 until img.height step 2).map { y -> img.getRGB(x, y) and 0xff } }
        // A sample is dark below 100; 250 dark samples out of 1000 give 0.25, and an empty picture
        // gives 0/0, which is NaN.
        return px.count { it < 100 }.toDouble() / px.size
    }

    /** A finger stroke across [view] at height [y]. */
    private fun rub(view: View, y: Float) {
        // Every event shares the down time t and the event times rise in 10 ms steps, so the view
        // reads one continuous stroke.
        val t = SystemClock.uptimeMillis()
        // Down at x=1, then 20 moves to width*i/20 - 1; a width of 200 gives 9, 19, … 199. Up
        // follows at the right edge at t+220.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1f, y, 0))
        (1..20).forEach { view.dispatchTouchEvent(MotionEvent.obtain(t, t + it * 10, MotionEvent.ACTION_MOVE, view.width * it / 20f - 1, y, 0)) }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, view.width - 1f, y, 0))
    }

    @Test
    fun erasesAPageAndSavesThePaper() {
        val u = Seed.user("13800002801")
        val p = PaperSeed.paper(u, "期末数学", "202", pages = 2)
        // Captured before editing, so the new page files can be told from the old ones.
        val before = paper(p)
        // The result of papersTab is dropped; page is the PaperFragment found on the host
        // afterwards.
        val page = PaperSeed.papersTab(host, "13800002801").let { PaperSeed.page<PaperFragment>(host) }
        host.waitFor("the paper") { PaperSeed.texts(host, page).contains("期末数学") }
        PaperSeed.click(host, page, "期末数学")
        // The RecyclerView with exactly two children is the preview's page list, laid out for this
        // two-page paper.
        host.waitFor("the preview") { host.top is PreviewActivity && host.find { it is RecyclerView }.any { (it as RecyclerView).childCount == 2 } }
        host.click((host.find { it is RecyclerView }.first { (it as RecyclerView).childCount == 2 } as RecyclerView).getChildAt(0))
        host.waitFor("the editor with its pages") { host.top is PaperActivity && host.texts().contains("1/2") }
        // The rubber screen binarises the page with OpenCV and hands back the erased binary picture.
        host.click("擦除")
        host.waitFor("the rubber screen") { host.top is RubberActivity && host.texts().contains("完成") }
        // rub divides the view's width and height, so layout has to be finished first.
        host.settle()
        // Only the DoodleView that is shown counts; 19 strokes at 1/20 to 19/20 of its height
        // cover the page.
        val doodle = host.find { it is DoodleView && it.isShown }.single()
        (1..19).forEach { rub(doodle, doodle.height * it / 20f) }
        host.click("完成")
        host.waitFor("back in the editor") { host.top is PaperActivity }
        host.settle()
        // 确定 saves; the wait ends only once the preview is back on top and the server's paperPath
        // has changed.
        host.click("确定")
        host.waitFor("the saved paper") { host.top is PreviewActivity && paper(p) != before }
        val pages = paper(p).split(",")
        assertEquals(2, pages.size)
        // Both pages get new files, even the one left untouched: no new entry appears in the old
        // list.
        assertTrue(pages.toString(), pages.none { it in before.split(",") })
        // The erased first page has lost most of its print; the second kept it.
        val was = before.split(",").map { dark(it) }
        assertTrue("$was ${dark(pages[0])}", dark(pages[0]) < was[0] / 2)
        assertTrue("$was ${dark(pages[1])}", dark(pages[1]) > was[1] / 2)
        // Saving rewrites the paper in place; it does not add a second paper.
        assertEquals(listOf("期末数学"), PaperSeed.papersOf(u))
    }

    @Test
    fun deletesPagesButKeepsTheLastAndAsksBeforeLeavingUnsaved() {
        val u = Seed.user("13800002802")
        val p = PaperSeed.paper(u, "单元测验", "202", pages = 2)
        val before = paper(p)
        editor("13800002802", p)
        host.click("删除")
        // Deleting asks first; the page goes only after 确定.
        assertTrue(host.texts().contains("确认删除当前页吗?"))
        host.click("确定")
        host.waitFor("one page") { host.texts(true).contains("1/1") }
        // With one page left, the same delete and confirm are refused by a toast.
        host.click("删除").click("确定")
        assertEquals("最少保留一张图片", Seed.toast())
        // Leaving with a page removed asks to save; the server's paper changes only on saving.
        host.back()
        assertTrue(host.texts().containsAll(listOf("试卷已修改，是否保存", "直接退出", "保存")))
        // Removing a page changed only the editor; the server still holds the old paths.
        assertEquals(before, paper(p))
    }

    @Test
    fun theAlbumAndExportUseFreeUsesThenOfferVip() {
        val u = Seed.user("13800002803")
        // Counter 2 starts one below FREE_USES, so exactly one album save is free; counter 10
        // starts at the limit.
        synchronized(server.state) { u.uses[2] = stubserver.FREE_USES - 1; u.uses[10] = stubserver.FREE_USES }
        editor("13800002803", PaperSeed.paper(u, "周测", "202"))
        // The test's Album provider is registered under the "media" authority, and saved pictures
        // show up in its files.
        val album = Robolectric.setupContentProvider(MineJobsTest.Album::class.java, "media")
        host.click("保存至\n相册").waitFor("saved") { Seed.toast() == "保存成功" }
        assertTrue(album.files.single().length() > 0)
        assertEquals(stubserver.FREE_USES, synchronized(server.state) { u.uses[2] })
        // The free uses spent: the VIP prompt, leading to the VIP screen.
        host.click("保存至\n相册")
        host.waitFor("the VIP prompt") { host.texts().contains("免费次数已经使用完毕，请前往VIP充值界面进行充值。") }
        host.click("确定")
        host.waitFor("the VIP screen") { host.top is PayVipActivity }
        host.back().waitFor("the editor") { host.top is PaperActivity }
        // Export, with no free use left: the pay dialog.
        host.click(host.find { it.parent is FunctionView4 && it !is TextView }.single())
        host.waitFor("the pay dialog") { host.texts().containsAll(listOf("开通VIP会员", "立即激活")) }
        // Still one file: neither the refused save nor the export added to the album.
        assertEquals(1, album.files.size)
    }

    @Test
    fun boxingOpensTheBoxScreenWhoseNewQuestionsAreNotFinished() {
        val u = Seed.user("13800002804")
        editor("13800002804", PaperSeed.paper(u, "月考", "202"))
        host.click("框选错题")
        host.waitFor("the box screen") { host.top is AddActivity }
        // A fresh box screen shows its save count as zero.
        assertTrue(host.texts(true).containsAll(listOf("再加一题", "保存（0）")))
        host.click("错题标签（选填）")
        host.waitFor("the labels") { host.texts().containsAll(listOf("来源", "掌握程度", "参考答案")) }
        // 完成 with no box drawn answers only with the toast.
        host.click("完成")
        assertEquals("完善中...", Seed.toast())
        // 下一步 without a box: the same word, and the loading it showed is gone again.
        ShadowToast.reset()
        host.click("下一步").waitFor("the word") { Seed.toast() == "完善中..." }
        // The loading dialog shown by 下一步 must be closed again, not left over the screen.
        host.waitFor("the loading hidden") { ShadowDialog.getShownDialogs().none { it is GifLoadingDialog2 && it.isShowing } }
        // Leaving the box screen without a box closes the box list as well: back in the editor.
        host.back()
        host.waitFor("the editor") { host.top is PaperActivity }
        // The editor still shows its single page.
        assertTrue(host.texts().contains("1/1"))
    }

    @Test
    fun theLabelDialogComesBackWhenTheBoxScreenIsRecreated() {
        editor("13800002806", PaperSeed.paper(Seed.user("13800002806"), "周测", "202"))
        host.click("框选错题").waitFor("the box screen") { host.top is AddActivity }
        host.click("错题标签（选填）").waitFor("the labels") { host.texts().contains("来源") }
        // recreate rebuilds the top activity; the label dialog has to come back with no further
        // tap.
        host.recreate()
        assertEquals(AddActivity::class.java, host.top.javaClass)
        host.waitFor("the labels again") { host.texts().contains("来源") }
    }

    @Test
    fun backFromSubjectManagementKeepsTheQuestionsSubject() {
        reviewMode = false // as a launch outside review sets it: the subjects end with 更多
        editor("13800002805", PaperSeed.paper(Seed.user("13800002805"), "期中", "202"))
        host.click("框选错题").waitFor("the box screen") { host.top is AddActivity }
        host.click("错题标签（选填）").waitFor("the labels") { host.texts().contains("来源") }
        // The subject row's chips as shown (the row: its title, then the chips), the selected one (white text) marked.
        fun chips() = ((host.viewWithText("科目").parent as ViewGroup).getChildAt(1) as ViewGroup)
            .let { row -> (0 until row.childCount).map { row.getChildAt(it) as TextView } }
        // Each chip's text, with "*" added when it is drawn in white, for example [语文, 数学*, 更多].
        fun subjects() = chips().map { it.text.toString() + if (it.currentTextColor == Color.WHITE) "*" else "" }
        // 数学 is picked first, so there is a selection to keep.
        Capture.tap(host, chips().single { it.text == "数学" })
        val before = subjects()
        assertTrue(before.toString(), before.filter { it.endsWith("*") } == listOf("数学*") && before.last() == "更多")
        // 更多 opens subject management; returning with nothing picked must leave the row and its
        // mark as they were.
        Capture.tap(host, chips().single { it.text == "更多" })
        assertEquals(SubjectManagementActivity::class.java, host.top.javaClass)
        host.back() // nothing picked
        assertEquals(AddActivity::class.java, host.top.javaClass)
        assertEquals(before, subjects())
    }
}
