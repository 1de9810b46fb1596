/*
 * Starts ImportActivity2 with ACTION_VIEW intents, as another app's open-with or share would, and
 * checks what reaches PaperActivity. That covers the Paper5 pages in its papers extra, the picture
 * files behind them, and the user's counter at index 2 on the server. The config installs
 * Capture.ParcelingStart and the PdfRendering shadows; native graphics mode gives the decoded
 * bitmaps real pixels to test. The last test also covers the gates before an import: the first
 * launch, the login and the free uses.
 */
package com.jaltafen.paipai_wrong_book.jobs

import android.content.Intent
import android.graphics.BitmapFactory
import androidx.core.content.FileProvider
import androidx.test.core.app.ApplicationProvider
import com.jaltafen.paipai_wrong_book.Host
import com.jaltafen.paipai_wrong_book.TestServer
import com.jaltafen.paipai_wrong_book.activity.ImportActivity2
import com.jaltafen.paipai_wrong_book.activity.SmsActivity
import com.jaltafen.paipai_wrong_book.activity.PaperActivity
import com.jaltafen.paipai_wrong_book.activity.PayVipActivity
import com.jaltafen.paipai_wrong_book.activity.SplashActivity
import com.jaltafen.paipai_wrong_book.bean.Paper5
import com.jaltafen.paipai_wrong_book.mmkv.setFirst
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubserver.DocItem
import stubserver.Docs
import java.io.File

/** A PDF, a picture or a Word file opened with the app by another app becomes the pages of a paper. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [Capture.ParcelingStart::class, PdfRendering::class, PdfRendering.PageShadow::class])
class ImportTest {
    private val server = TestServer.server
    private val host = Host()
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    @After
    fun tearDown() = host.close()

    /** Another app's "open with" of [file]. */
    private fun open(file: File, type: String) = Intent(Intent.ACTION_VIEW)
        .setDataAndType(android.net.Uri.fromFile(file), type)
        .setClass(app, ImportActivity2::class.java)

    /** Another app's share of a picture [name] as content (through the app's FileProvider). */
    private fun shared(name: String) = Intent(Intent.ACTION_VIEW).setClass(app, ImportActivity2::class.java)
        .setDataAndType(FileProvider.getUriForFile(app, "com.jaltafen.paipai_wrong_book.fileprovider", Capture.picture(name)), "image/jpeg")
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

    /**
     * Written to the app's cache dir, replacing any earlier file of that name.
     */
    private fun file(name: String, bytes: ByteArray) = File(app.cacheDir, name).apply { writeBytes(bytes) }

    private fun pagesOf(intent: Intent): List<Paper5> {
        // Waits only for the editor to be on top; the pages are read from the extra it was started
        // with.
        host.launch(intent).waitFor("the paper") { host.top is PaperActivity }
        // !! fails the test if the editor was started without papers.
        return host.top.intent.getParcelableArrayListExtra<Paper5>("papers")!!
    }

    @Test
    fun aPdfBecomesOnePaperPagePerPdfPageAndUsesOneFreeImport() {
        host.loginAs("13800002501")
        // Lines such as 第3题 计算 3+3=6; sixty of them overflow one PDF page.
        val lines = (1..60).map { "第${it}题 计算 $it+$it=${2 * it}" } // more than one page of text
        val pdf = file("paper.pdf", Docs.pdf("期中试卷", listOf(DocItem(lines, listOf(Capture.picture("figure") to "")))))
        val pages = pagesOf(open(pdf, "application/pdf"))
        // Counts the /Type /Page entries in the raw file, with the lookahead skipping /Type
        // /Pages; ISO-8859-1 maps each byte to one char.
        assertEquals(Regex("/Type /Page\\b(?!s)").findAll(pdf.readText(Charsets.ISO_8859_1)).count(), pages.size)
        assertTrue(pages.size > 1)
        // Each page is 4096 pixels wide. It counts as drawn when, sampling every 40th pixel, some
        // lowest byte falls below 100.
        pages.forEach { page ->
            val bitmap = BitmapFactory.decodeFile(page.sourcePath)
            assertEquals(4096, page.sourceBitmapWidth)
            // the page was drawn: ink on white
            assertTrue((0 until bitmap.height step 40).any { y -> (0 until bitmap.width step 40).any { x -> bitmap.getPixel(x, y) and 0xff < 100 } })
        }
        // the default 去手写 view: every page gets an erased picture of its own, not only the last
        val papers = (host.top as PaperActivity).model.papers
        // binaryPath fills in as each erased picture is made; the wait ends when none is empty.
        host.waitFor("every page's erased picture") { papers.all { it.binaryPath.isNotEmpty() } }
        // The distinct paths that decode to a positive width must number as many as the pages, so
        // no two pages share a picture.
        assertEquals(pages.size, papers.map { it.binaryPath }.distinct().count { BitmapFactory.decodeFile(it).width > 0 })
        // One import costs one free use, however many pages it brings.
        assertEquals(1, server.state.userByPhone("13800002501")!!.uses[2])
    }

    @Test
    fun aPictureSharedAsContentBecomesOnePage() {
        host.loginAs("13800002504")
        val pages = pagesOf(shared("shared"))
        assertEquals(1, pages.size)
        assertTrue(BitmapFactory.decodeFile(pages[0].sourcePath).width > 0)
        assertEquals(1, server.state.userByPhone("13800002504")!!.uses[2])
    }

    @Test
    fun aWordFileIsConvertedOnTheServerAndImported() {
        host.loginAs("13800002502")
        val word = file("homework.docx", Docs.docx("作业", listOf(DocItem(listOf("1. 计算 12+30=42", "2. 解方程 x+3=5")))))
        val pages = pagesOf(open(word, "application/vnd.openxmlformats-officedocument.wordprocessingml.document"))
        assertEquals(1, pages.size)
        // The converted page's picture file is not empty.
        assertTrue(File(pages[0].sourcePath).length() > 0)
    }

    @Test
    fun aSecondFileSentWhileTheFirstWaitsIsTheOneImported() {
        host.loginAs("13800002505")
        val u = server.state.userByPhone("13800002505")!!
        // Starting at the limit, the first share meets the free-uses prompt.
        u.uses[2] = stubserver.FREE_USES
        host.launch(shared("first"))
        assertTrue(host.texts(true).any { it.contains("免费次数已经使用完毕") })
        synchronized(server.state) { u.uses[2] = 0 } // a free use again, before the second file comes
        host.launch(shared("second")).waitFor("the paper") { host.top is PaperActivity }
        host.settle(6000, 3000) // time for a second import, were one started
        // Exactly one editor, so the first file that was waiting started no import of its own.
        assertEquals(1, host.activities.count { it is PaperActivity })
        // Only the second file spent a use: the counter went from 0 to 1.
        assertEquals(1, synchronized(server.state) { u.uses[2] })
    }

    @Test
    fun importingNeedsTheFirstLaunchDoneALoginAndAFreeUseLeft() {
        // With the first launch not done, the import stays at SplashActivity.
        setFirst(true)
        host.launch(open(Capture.picture("early"), "image/jpeg"))
        assertTrue(host.activities.any { it is SplashActivity })
        host.close()

        // Past the first launch but logged out, the import leads to login first.
        host.pastFirstLaunch()
        host.launch(open(Capture.picture("anonymous"), "image/jpeg"))
        assertEquals(SmsActivity::class.java, host.top.javaClass) // LoginActivity goes on to SMS login (one-click login unavailable)
        host.close()

        host.loginAs("13800002503")
        // No free use left, so the prompt appears, and its 确定 leads to the VIP screen.
        server.state.userByPhone("13800002503")!!.uses[2] = stubserver.FREE_USES
        host.launch(open(Capture.picture("over"), "image/jpeg"))
        assertTrue(host.texts(true).any { it.contains("免费次数已经使用完毕") })
        host.click("确定")
        assertEquals(PayVipActivity::class.java, host.top.javaClass)
    }
}
