package com.jaltafen.paipai_wrong_book.jobs

import com.jaltafen.paipai_wrong_book.Host
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.TestServer
import com.jaltafen.paipai_wrong_book.activity.MainActivity
import com.jaltafen.paipai_wrong_book.activity.PaperActivity2
import com.jaltafen.paipai_wrong_book.activity.PreviewActivity
import com.jaltafen.paipai_wrong_book.container.PayDialogContainer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Job 18 (and job 20's entry): photograph a whole paper (album pick of pages), save it; back with unsaved pages offers the export. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [Capture.ParcelingStart::class])
class PaperCaptureTest {
    private val server = TestServer.server
    private val host = Host()

    @After
    fun tearDown() = host.close()

    /** From Home's "拍试卷" to the paper screen holding the picked pages (the VIP offer it opens with closed). */
    private fun paperOf(phone: String, pages: Int): PaperActivity2 {
        host.loginAs(phone)
        Capture.grantPermissions()
        host.launch(MainActivity::class.java).clickId(R.id.iv_psj).click("立即体验")
        Capture.pickInAlbum(host, *Array(pages) { Capture.picture("$phone-$it", 3 + it, it) })
        val paper = host.top as PaperActivity2
        host.click((host.find { it is PayDialogContainer }.single() as PayDialogContainer).close)
        assertTrue(host.texts().toString(), host.texts().contains("拍试卷(1/$pages)"))
        return paper
    }

    @Test
    fun capturesAPaperAndSavesItWithNameGradeAndSubject() {
        val paper = paperOf("13800001801", 2)
        host.click("原图").click("去手写").click("旋转")
        host.click("删除").click("确定")
        assertTrue(host.texts().contains("拍试卷(1/1)"))
        host.click("确定")
        host.waitFor("the save dialog") { host.find { it.id == R.id.tv_paper_name }.isNotEmpty() }
        host.clickId(R.id.stv_sure)
        host.waitFor("the preview") { host.top is PreviewActivity }
        val saved = synchronized(server.state) { server.state.papers.values.single() }
        assertTrue(saved.paperName.isNotEmpty() && saved.subjectId.isNotEmpty() && saved.paperPath.isNotEmpty())
        assertTrue(host.texts().toString(), host.texts().contains(saved.paperName))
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
}
