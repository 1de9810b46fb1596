/*
 * Robolectric tests that drive a whole-paper capture from Home through `Host`: log in, grant
 * permissions, pick album pictures, land on `PaperActivity2`, then save, crop, box questions or
 * export. Every test starts with `paperOf`, which leaves the paper screen on top with the VIP
 * dialog closed, so the later clicks find its buttons. Each test uses its own phone number because
 * the per-user state on `TestServer.server` is read back in the assertions. Export tests take the
 * shared file from the chooser intent, read it through the content resolver and check its bytes.
 */
package com.jaltafen.paipai_wrong_book.jobs

import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.jaltafen.paipai_wrong_book.Host
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.TestServer
import com.jaltafen.paipai_wrong_book.activity.BorderActivity2
import com.jaltafen.paipai_wrong_book.activity.CropActivity
import com.jaltafen.paipai_wrong_book.activity.MainActivity
import com.jaltafen.paipai_wrong_book.activity.PaperActivity2
import com.jaltafen.paipai_wrong_book.activity.PayVipActivity
import com.jaltafen.paipai_wrong_book.activity.SaveWrongQuestionViewPagerActivity
import com.jaltafen.paipai_wrong_book.activity.SuccessActivity
import com.jaltafen.paipai_wrong_book.activity.PreviewActivity
import com.jaltafen.paipai_wrong_book.view.ItemBorderView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayInputStream
import javax.imageio.ImageIO

/**
 * Photograph a whole paper (album pick of pages), save it; cut questions out
 * of a page; export the paper (back with unsaved pages offers the export too).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [Capture.ParcelingStart::class, PdfWriting::class])
class PaperCaptureTest {
    /**
     * One server object for all tests; its state is read under `synchronized(server.state)`, the
     * same lock the other helpers use.
     */
    private val server = TestServer.server
    private val host = Host()

    @After
    fun tearDown() = host.close()

    /** From Home's "拍试卷" to the paper screen holding the picked pages (the VIP offer it opens with closed). */
    private fun paperOf(phone: String, pages: Int): PaperActivity2 {
        // Login and permissions come before the launch, so the album pick is reached with nothing
        // asking in between.
        host.loginAs(phone)
        Capture.grantPermissions()
        host.launch(MainActivity::class.java).clickId(R.id.iv_psj)
        // The help appears only on first use, so it is clicked only when its button text is on
        // screen.
        if (host.texts(true).contains("立即体验")) host.click("立即体验") // the mode's help, shown on first use
        // One picture per page, e.g. pages = 2 gives "<phone>-0" with 3 and "<phone>-1" with 4 as
        // the second argument.
        Capture.pickInAlbum(host, *Array(pages) { Capture.picture("$phone-$it", 3 + it, it) })
        host.waitFor("the paper screen") { host.top is PaperActivity2 }
        val paper = host.top as PaperActivity2
        // This dialog has to be closed before the title check below can read the paper screen's
        // texts.
        host.click("关闭") // the pay dialog shown over a new paper
        // The title counts pages as current/total, so a fresh paper shows page 1 of `pages`.
        assertTrue(host.texts().toString(), host.texts().contains("拍试卷(1/$pages)"))
        return paper
    }

    /**
     * `!!` throws if no user with that phone exists, so this is only called after `paperOf` has
     * logged that phone in.
     */
    private fun user(phone: String) = server.state.userByPhone(phone)!!

    /**
     * Null when no toast has been shown yet.
     */
    private fun toast() = ShadowToast.getTextOfLatestToast()?.toString()

    /** Opens the paper's export sheet with its "导出" button. */
    private fun export(paper: PaperActivity2) {
        host.click(paper.viewBinding.function.export)
        // The dialog is recognised by its selection label, which starts with "已选择" whatever the
        // page count.
        host.waitFor("the export dialog") { host.texts().any { it.startsWith("已选择") } }
    }

    @Test
    fun capturesAPaperAndSavesItWithNameGradeAndSubject() {
        val paper = paperOf("13800001801", 2)
        // The buttons are clicked in a chain on the same screen, since each click returns the
        // host.
        host.click("原图").click("去手写").click("旋转")
        // Deleting one of the two picked pages leaves a single page, so the title becomes 1/1.
        host.click("删除").click("确定")
        assertTrue(host.texts().contains("拍试卷(1/1)"))
        host.click("确定")
        host.waitFor("the save dialog") { host.find { it.id == R.id.tv_paper_name }.isNotEmpty() }
        host.clickId(R.id.stv_sure)
        host.waitFor("the preview") { host.top is PreviewActivity }
        // `single()` fails unless the server state holds exactly one paper.
        val saved = synchronized(server.state) { server.state.papers.values.single() }
        assertTrue(saved.paperName.isNotEmpty() && saved.subjectId.isNotEmpty() && saved.paperPath.isNotEmpty())
        assertTrue(host.texts().toString(), host.texts().contains(saved.paperName))
        // This fails only if the paper activity is both destroyed and still listed in
        // `host.activities`.
        assertEquals(false, paper.isDestroyed && host.activities.contains(paper))
    }

    @Test
    fun backWithUnsavedPagesAsksAndItsSaveOpensTheExport() {
        paperOf("13800002001", 1)
        host.back()
        assertTrue(host.texts().contains("试卷尚未保存，是否保存"))
        host.click("保存")
        host.waitFor("the export dialog") { host.texts().contains("已选择1张图片") }
        assertTrue(host.texts().containsAll(listOf("PDF", "Word", "打印", "下载")))
    }

    @Test
    fun exportsThePaperAsAPdfAndSharesIt() {
        val paper = paperOf("13800002002", 1)
        export(paper)
        host.click("PDF")
        host.waitFor("the share sheet") { host.external.any { it.action == Intent.ACTION_CHOOSER } }
        // The chooser wraps the real send intent, which carries the MIME type and the stream URI.
        val send = host.external.last { it.action == Intent.ACTION_CHOOSER }.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("application/pdf", send.type)
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        val pdf = ApplicationProvider.getApplicationContext<android.app.Application>().contentResolver.openInputStream(uri)!!.use { it.readBytes() }
        // ISO-8859-1 maps each byte to exactly one char, so indexes found in `text` are byte
        // offsets into `pdf`.
        val text = String(pdf, Charsets.ISO_8859_1)
        assertTrue(text.startsWith("%PDF-") && text.contains("/Count 1 "))
        // the page's picture (the paper's printed lines) is in it
        val start = text.indexOf("stream\n", text.indexOf("/DCTDecode")) + 7
        // The length is the distance from `start` to the next "\nendstream", so only the embedded
        // image bytes are decoded.
        val image = ImageIO.read(ByteArrayInputStream(pdf, start, text.indexOf("\nendstream", start) - start))
        // Every 4th pixel in both directions is sampled. `and` binds tighter than `<`, so the low
        // (blue) byte is compared: 0xFF202020 gives 0x20 = 32, which is below 80 and counts as a
        // dark line.
        assertTrue((0 until image.height step 4).any { y -> (0 until image.width step 4).any { x -> image.getRGB(x, y) and 0xFF < 80 } })
        // After this one PDF export, the user's counter at index 8 reads 1.
        assertEquals(1, synchronized(server.state) { user("13800002002").uses[8] })
        // Word: the page's text as the OCR reads it, made into a Word file and shared
        export(paper)
        host.click("Word")
        // The count of 2 tells the new chooser apart from the PDF one still held in
        // `host.external`.
        host.waitFor("the Word share sheet") { host.external.count { it.action == Intent.ACTION_CHOOSER } == 2 }
        val word = host.external.last { it.action == Intent.ACTION_CHOOSER }.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val docx = ApplicationProvider.getApplicationContext<android.app.Application>().contentResolver.openInputStream(word.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!)!!.use { it.readBytes() }
        // The failure message lists the paragraphs `docxText` read from the file.
        assertTrue(stubserver.Docs.docxText(docx).toString(), stubserver.Docs.docxText(docx).any { it.startsWith("1. 第1行，约") })
    }

    @Test
    fun exportIsQuotaGatedAndTheWatermarkNeedsVip() {
        val paper = paperOf("13800002003", 1)
        // Set under the lock before exporting, so the next download goes to the quota hint instead
        // of exporting.
        synchronized(server.state) { user("13800002003").uses[8] = stubserver.FREE_USES }
        export(paper)
        host.click("下载")
        host.waitFor("the quota hint") { host.texts().any { it.contains("免费次数已经使用完毕") } }
        host.click("确定")
        // Confirming the quota hint opens the pay screen; after going back, "去水印" must open the
        // same screen.
        assertEquals(PayVipActivity::class.java, host.top.javaClass)
        host.back()
        host.click("去水印")
        assertEquals(PayVipActivity::class.java, host.top.javaClass)
    }

    @Test
    fun cropsAPageTurnedAQuarterAndExplainsTheButtons() {
        val paper = paperOf("13800001903", 1)
        host.click("说明")
        assertTrue(host.texts().contains("按钮功能说明"))
        host.click("我知道了")
        // The old path is kept so the wait below can tell that the crop wrote a new file.
        val before = paper.model.papers[0].colorPath
        host.click("裁剪").waitFor("the crop screen") { host.top is CropActivity }
        host.click("旋转").click("完成")
        host.waitFor("the cropped page") { host.top is PaperActivity2 && paper.model.papers[0].colorPath != before }
        val page = ImageIO.read(java.io.File(paper.model.papers[0].colorPath))
        val was = ImageIO.read(java.io.File(before))
        // A quarter turn swaps width and height, so a portrait original (taller than wide) must
        // come back landscape.
        assertTrue("${page.width}x${page.height} from ${was.width}x${was.height}", was.height > was.width && page.width > page.height)
    }

    @Test
    fun cutsQuestionsOutOfAPaperOnTheBorderScreen() {
        paperOf("13800001902", 1)
        host.click("框选错题")
        host.waitFor("the border screen") { host.top is BorderActivity2 }
        host.waitFor("the question boxes") { host.find { it is ItemBorderView }.isNotEmpty() }
        host.clickId(R.id.stv_sure)
        // Confirming before any box is chosen only shows this toast and stays on the border
        // screen.
        assertEquals("请先框选需要的题目", toast())
        // Tapping the first detected box selects it, and the save button then shows the count (1).
        host.click(host.find { it is ItemBorderView }.first())
        assertTrue(host.texts().contains("保存(1)"))
        host.clickId(R.id.stv_sure)
        assertEquals(SaveWrongQuestionViewPagerActivity::class.java, host.top.javaClass)
        assertTrue(host.texts().toString(), host.texts().contains("错题(1/1)"))
        host.click("加入错题本")
        Capture.tap(host, "家庭作业")
        host.click("保存")
        host.waitFor("the success screen") { host.top is SuccessActivity }
        // The server holds exactly one question for this user after the save.
        assertEquals(1, synchronized(server.state) { server.state.questionsOf(user("13800001902")).size })
    }
}
