/*
 * Covers the maths wrong-question list: right-answer counts, count and date dialogs that survive
 * recreation, the VIP gate on similar questions, composing a review paper, editing an answer, and
 * batch delete. seedQuestions writes questions straight into the server's state, each with a PNG
 * that picture() stores. questions() reads them back to check what the app changed. Every read or
 * write of server.state here holds the state's lock. openMath runs after seeding, so the list it
 * opens is loaded with the seeded questions.
 */
package com.jaltafen.paipai_wrong_book.jobs

import android.widget.DatePicker
import android.widget.NumberPicker
import androidx.core.text.HtmlCompat
import com.jaltafen.paipai_wrong_book.Host
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.TestServer
import com.jaltafen.paipai_wrong_book.activity.PayVipActivity
import com.jaltafen.paipai_wrong_book.activity.PrintActivity
import com.jaltafen.paipai_wrong_book.activity.SplashActivity
import com.jaltafen.paipai_wrong_book.activity.SupplementActivity
import com.jaltafen.paipai_wrong_book.activity.TitleDetailActivity3
import com.jaltafen.paipai_wrong_book.activity.WrongProblemActivity
import com.jaltafen.paipai_wrong_book.view.MathCssView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.Question
import stubserver.StubServer
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO
import stubserver.User

/**
 * A subject's wrong questions (list, counts), similar questions (VIP)
 * and composing a review paper. The questions are stored on the stand-in
 * server as the capture path stores them.
 */
/** A stored picture of a question, as the capture path uploads it; its URL. */
private fun StubServer.picture(seed: Int): String {
    // The height is 100 + seed, so the pictures differ in size and the stored height text matches.
    // Seed 3 gives 200x103.
    val img = BufferedImage(200, 100 + seed, BufferedImage.TYPE_INT_RGB)
    val g = img.createGraphics()
    // A white background with one black line from the top-left corner to (200, seed), so the
    // pictures also differ in content.
    g.color = Color.WHITE; g.fillRect(0, 0, 200, 100 + seed); g.color = Color.BLACK; g.drawLine(0, 0, 200, seed)
    g.dispose()
    val out = ByteArrayOutputStream()
    ImageIO.write(img, "png", out)
    // The URL is the server's base URL, then /files/, then the name saveFile gave the stored
    // bytes.
    return baseUrl + "/files/" + saveFile(out.toByteArray(), "png").name
}

/**
 * A user past onboarding with [n] questions of a subject (math unless told) as the capture path stores them (stem picture and
 * its original, text "第i题 ...", source 课堂作业, 略懂, knowledge point 有理数运算).
 */
internal fun StubServer.seedQuestions(phone: String, n: Int, subjectId: String = "202"): User = synchronized(state) {
    // Reuses the user with this phone if there is one, so a second call for the same phone adds
    // questions to that user.
    val u = state.userByPhone(phone) ?: state.newUser(phone)
    // The grade, the education and newUser = false put the user past onboarding.
    u.gradeId = "21"; u.educationId = "2"; u.newUser = false
    for (i in 1..n) {
        val q = Question(state.nextId(), u.id)
        q.subjectId = subjectId; q.gradeId = "21"; q.stemTitle = "第${i}题 计算有理数运算 ${i}+${i}"
        q.stemImgPath = picture(i); q.stemImgWidth = "200"; q.stemImgHeight = "${100 + i}"
        q.stemOldImgPath = picture(i); q.stemOldImgWidth = "200"; q.stemOldImgHeight = "${100 + i}"
        // created steps back one second per question, so question 1 is the newest. stemNo is i,
        // which the list shows as 题号:i.
        q.stemNo = i; q.created = System.currentTimeMillis() - i * 1000; q.createTime = "2024-05-0$i 10:00:00"
        q.errorSourceId = "s11"; q.masterLevelId = "m2"; q.knowledgeId = "k202-1-1"; q.knowledgeName = "有理数运算"
        // Stored under its own id, taken from nextId.
        state.questions[q.id] = q
    }
    u
}

@RunWith(RobolectricTestRunner::class)
class WrongBookTest {
    private val server = TestServer.server
    private val host = Host()

    @After
    fun tearDown() = host.close()

    private fun userWith(phone: String, n: Int): User = server.seedQuestions(phone, n)

    /**
     * Read under the server's lock, like every other access to state in this class.
     */
    private fun questions(u: User) = synchronized(server.state) { server.state.questionsOf(u) }

    /** Logs in and opens the math wrong-question list from the home page's subject tile. */
    private fun openMath(phone: String) {
        // Turned off before the splash starts, so home is built out of review mode and shows the
        // subject tile.
        com.jaltafen.paipai_wrong_book.mmkv.reviewMode = false
        host.loginAs(phone)
        host.launch(SplashActivity::class.java)
        host.click("数学")
        // 题号:1 on screen means the list's rows have been loaded from the server.
        host.waitFor("the list") { host.top is WrongProblemActivity && host.shows("题号:1") }
    }

    @Test
    fun browseAndCountRightAnswers() {
        val u = userWith("13900001531", 2)
        openMath("13900001531")
        assertTrue(host.shows("数学错题本"))
        assertTrue(host.shows("题号:2"))
        // Opens the count dialog of the first row. Its NumberPicker is then set directly to 4.
        host.click("答对0次")
        (host.find { it is NumberPicker }.first() as NumberPicker).value = 4
        host.click("确定")
        // Waits until the server holds the new count, and then checks that the row's label shows
        // it.
        host.waitFor("the right count stored") { questions(u).any { it.rightNum == 4 } }
        assertTrue(host.shows("答对4次"))
    }

    @Test
    fun aCountDialogOpenWhenTheListIsRecreatedComesBack() {
        userWith("13900001535", 1)
        openMath("13900001535")
        host.click("答对0次")
        // recreate() rebuilds the activity as a configuration change would. A NumberPicker found
        // afterwards shows that the dialog was restored.
        host.recreate()
        host.waitFor("the list again") { host.top is WrongProblemActivity && host.shows("题号:1") }
        assertTrue(host.find { it is NumberPicker }.isNotEmpty())
    }

    @Test
    fun aDateDialogOpenWhenTheListIsRecreatedComesBack() {
        userWith("13900001536", 1)
        openMath("13900001536")
        // Opens the date filter and picks 自定义, which shows a DatePicker.
        host.clickId(R.id.tv_date).click("自定义")
        assertTrue(host.find { it is DatePicker }.isNotEmpty())
        host.recreate()
        host.waitFor("the list again") { host.top is WrongProblemActivity && host.shows("题号:1") }
        assertTrue(host.find { it is DatePicker }.isNotEmpty())
    }

    /** The first similar-question button of the list (the first row's). */
    private fun clickSimilar() = host.click("类似题")

    @Test
    fun similarQuestionsNeedVip() {
        val u = userWith("13900001534", 2)
        openMath("13900001534")
        clickSimilar()
        assertTrue(host.top is PayVipActivity)
        // While the user is not VIP, the click leads to PayVipActivity and no "similar" event
        // reaches the server.
        assertTrue(synchronized(server.state) { server.state.events.none { it.userId == u.id && it.kind == "similar" } })
        // VIP bought (the test's own call): the pay screen reads it back when opened again.
        synchronized(server.state) { u.vipUntil = System.currentTimeMillis() + 86_400_000L * 30 }
        host.back()
        clickSimilar()
        // waitFor polls the local userVip flag until the server's answer has been stored in it.
        host.waitFor("VIP read back") { com.jaltafen.paipai_wrong_book.mmkv.userVip }
        host.back()
        clickSimilar()
        // Now that the user is VIP, the click stays on the list and the request reaches the server
        // as a "similar" event.
        assertTrue(host.top is WrongProblemActivity)
        host.waitFor("the similar questions asked for") {
            synchronized(server.state) { server.state.events.any { it.userId == u.id && it.kind == "similar" } }
        }
    }

    @Test
    fun composeReviewPaper() {
        val u = userWith("13900001535", 2)
        openMath("13900001535")
        host.click("选题组卷")
        host.clickId(R.id.tv_select_all)
        // The button's label carries the number of questions selected: (2) after selecting all of
        // the two.
        host.click("确认并生成（2）")
        assertTrue(host.shows("数学复习卷"))
        host.click("确定")
        host.waitFor("the print screen") { host.top is PrintActivity }
        // single() also checks that this user composed exactly one paper.
        val paper = synchronized(server.state) { server.state.composed.values.single { it.userId == u.id } }
        assertEquals("数学复习卷", paper.name)
        assertEquals(2, paper.stemIds.size)
    }

    /** Opens question 1's detail screen from the list. */
    private fun openDetail() {
        host.click("题号:1")
        // ll_answer being present means the detail screen has laid out its answer area.
        host.waitFor("the detail screen") { host.top is TitleDetailActivity3 && host.find { it.id == R.id.ll_answer }.isNotEmpty() }
    }

    /** The answer's text as the detail screen shows it (SupplementActivity hands back HTML with entities). */
    private fun shownAnswer() = (host.find { it.id == R.id.math_css_view_answer }.single() as MathCssView)
        .let { text(shadowOf(it).lastLoadDataWithBaseURL?.data.orEmpty()) }

    /**
     * Strips tags and decodes entities, so HTML answers compare as plain text.
     */
    private fun text(html: String) = HtmlCompat.fromHtml(html, 0).toString()

    @Test
    fun editAnswerAndReopen() {
        val u = userWith("13900001532", 1)
        openMath("13900001532")
        openDetail()
        host.clickId(R.id.ll_answer)
        assertTrue(host.top is SupplementActivity)
        host.type(R.id.set_content, "答案是2")
        host.clickId(R.id.stv_save)
        host.waitFor("back on the detail screen") { host.top is TitleDetailActivity3 }
        // The edit returns to the detail screen before anything is stored on the server. Only
        // save, below, sends it.
        assertTrue(shownAnswer().contains("答案是2"))
        host.clickId(R.id.save)
        // The server's stemAnswer is HTML, so it is compared as text.
        host.waitFor("the answer stored") { text(questions(u).single().stemAnswer).contains("答案是2") }
        host.waitFor("back on the list") { host.top is WrongProblemActivity && host.shows("题号:1") }
        openDetail()
        host.waitFor("the stored answer shown") { shownAnswer().contains("答案是2") }
    }

    @Test
    fun aiQuestionSavedWithoutAnAnswerKeepsTheAnswerEmpty() {
        val u = userWith("13900001536", 1)
        // With this source id, the detail screen opens straight into its answer editor with the
        // 输入参考答案... hint.
        synchronized(server.state) { questions(u).single().errorSourceId = "7aae732a627340a688a02ce331111111" } // an AI question
        openMath("13900001536")
        host.click("题号:1")
        host.waitFor("the AI question's editor") { host.top is TitleDetailActivity3 && host.shows("输入参考答案...") }
        host.clickId(R.id.save)
        host.waitFor("back on the list") { host.top is WrongProblemActivity }
        // Saving with nothing typed stores an empty answer, not the hint text.
        assertEquals("", questions(u).single().stemAnswer)
    }

    @Test
    fun batchDeleteWithConfirm() {
        val u = userWith("13900001533", 2)
        openMath("13900001533")
        host.clickId(R.id.tv_more)
        host.click("删除错题")
        // In delete mode, tapping a row selects it, and the delete button counts the selection.
        host.click("题号:1")
        host.click("删除（1）")
        assertTrue(host.shows("错题删除后将不可恢复"))
        host.click("取消")
        // 取消 leaves both questions on the server.
        assertEquals(2, questions(u).size)
        host.click("删除（1）")
        host.click("确认")
        // Only question 2 remains after the confirmed delete.
        host.waitFor("the question deleted") { questions(u).map { it.stemNo } == listOf(2) }
        host.waitFor("the list reloaded") { !host.shows("题号:1") && host.shows("题号:2") }
    }
}
