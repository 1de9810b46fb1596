/*
 * Drives the camera features end to end under native graphics on a fixed 360x640dp screen. Capture
 * picks a picture in the album, LookActivity crops it, and the result screen is checked against
 * what TestServer sends back. LoadingWebView makes each requested page finish loading, so a
 * screen's onPageFinished runs and its later JavaScript calls land in lastEvaluatedJavascript.
 * answer() decodes that JavaScript. home() sets things up in a fixed order: login, then the review
 * flag, then the camera permission, and only then the launch, so the first screen is built with
 * all of them in place.
 */
package com.jaltafen.paipai_wrong_book.jobs

import android.content.ClipboardManager
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.view.View
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.jaltafen.paipai_wrong_book.Host
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.TestServer
import com.jaltafen.paipai_wrong_book.activity.CameraActivity
import com.jaltafen.paipai_wrong_book.activity.LookActivity
import com.jaltafen.paipai_wrong_book.activity.MainActivity
import com.jaltafen.paipai_wrong_book.activity.OralQuestionActivity
import com.jaltafen.paipai_wrong_book.activity.SplashActivity
import com.jaltafen.paipai_wrong_book.activity.TakeAndAnswerActivity
import com.jaltafen.paipai_wrong_book.activity.TranslateActivity
import com.jaltafen.paipai_wrong_book.mmkv.reviewMode
import com.jaltafen.paipai_wrong_book.utils.TextToSpeechUtils
import com.jaltafen.paipai_wrong_book.view.BorderContentView3
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowWebView

/**
 * Photo-solve (mode 10) and homework correction (mode 11) through the crop screen to
 * the answer streamed over the WebSocket; oral arithmetic (mode 9); photo-translate (mode 8), read aloud.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [Capture.ParcelingStart::class, SolveTest.LoadingWebView::class])
class SolveTest {
    /**
     * One server object that every test in this class shares. Each test here logs in under a
     * different phone number.
     */
    private val server = TestServer.server
    private val host = Host()

    @After
    fun tearDown() = host.close()

    /**
     * Plays the browser's part for a web view: the page that loadUrl asks for finishes loading on
     * the next turn of the main looper (its client's onPageFinished), as a page from the network would.
     */
    @Implements(WebView::class)
    class LoadingWebView : ShadowWebView() {
        // The WebView this shadow belongs to, filled in by Robolectric. It is passed to
        // onPageFinished so the client receives the real view.
        @RealObject
        private lateinit var web: WebView

        @Implementation
        override fun loadUrl(url: String) {
            super.loadUrl(url)
            // Posted rather than called at once, so the page finishes only after loadUrl has
            // returned. The main looper must turn (settle or waitFor) before the client hears of
            // it. With no client set, nothing is called.
            Handler(Looper.getMainLooper()).post { webViewClient?.onPageFinished(web, url) }
        }
    }

    /** The answer the answer screen's page was last handed (its setContent call); "" before any. */
    private fun answer(): String {
        // The last script run in the top screen's web_view. It is null before any script runs, and
        // that gives the empty string.
        val js = shadowOf(host.top.findViewById<WebView>(R.id.web_view)).lastEvaluatedJavascript ?: return ""
        // The script has the form setContent(<json>) with the text under "value". For example,
        // setContent({"value":"### 题目"}) yields "### 题目".
        return JsonParser.parseString(js.removePrefix("setContent(").removeSuffix(")")).asJsonObject["value"].asString
    }

    /** Logged in as [phone], the home page (in review mode or not, as the version check would leave it). */
    private fun home(phone: String, review: Boolean = false): Host {
        host.loginAs(phone)
        // Set after login and before the launch, so the home page is built already in or out of
        // review mode.
        reviewMode = review
        Capture.grantPermissions()
        return host.launch(MainActivity::class.java)
    }

    @Test
    fun photoSolveShowsTheStreamedAnswerAndCanAnswerAgainOrTakeAnother() {
        home("13800002101").clickId(R.id.iv_ssdt)
        assertEquals(CameraActivity::class.java, host.top.javaClass)
        Capture.pickInAlbum(host, Capture.picture("solve", 2))
        host.waitFor("the crop screen") { host.top is LookActivity }
        // Rotate and mirror are tapped before done, so the crop screen's transforms run on the way
        // to the answer.
        host.clickId(R.id.iv_rotate).clickId(R.id.iv_mirror).clickId(R.id.iv_done)
        assertEquals(TakeAndAnswerActivity::class.java, host.top.javaClass)
        assertTrue(host.texts().containsAll(listOf("试题解答", "重新解答", "再搜一题")))
        // The stream counts as complete once the text ends with the server's closing sentence.
        // waitFor keeps turning the looper until then.
        host.waitFor("the whole answer") { answer().endsWith("暂时无法给出答案。") }
        assertTrue(answer(), answer().startsWith("### 题目") && answer().contains("### 解答"))
        val again = host.top.findViewById<View>(R.id.stv_re_answer)
        // 重新解答 is disabled while the answer streams and becomes usable once the stream has ended.
        host.waitFor("重新解答 enabled") { again.isEnabled }
        // Once the answer is complete, no loading view (lpv) is left showing.
        assertTrue(host.find { it.id == R.id.lpv && it.isShown }.isEmpty())
        again.performClick() // 重新解答: the page is emptied at once, then the answer streams anew
        // Checked before the looper turns, so the page must be emptied within the click itself.
        assertEquals("", answer())
        host.waitFor("the answer again") { answer().endsWith("暂时无法给出答案。") }
        host.click("再搜一题")
        assertEquals(CameraActivity::class.java, host.top.javaClass)
    }

    @Test
    fun homeworkCorrectionShowsEachItemMarked() {
        home("13800002201").clickId(R.id.iv_zypg)
        Capture.pickInAlbum(host, Capture.picture("homework", 3))
        host.waitFor("the crop screen") { host.top is LookActivity }
        host.clickId(R.id.iv_done)
        assertTrue(host.texts().containsAll(listOf("作业批改", "重新批改", "批阅下一页")))
        host.waitFor("the whole correction") { answer().contains("做对") }
        // Item lines look like "1. ...". Their number must equal N in "共N题，做对M题", and M must equal
        // the number of lines marked ✓. For example, "共3题，做对2题" needs three numbered lines, two of
        // them with ✓.
        val items = answer().lines().filter { it.matches(Regex("\\d+\\. .*")) }
        val total = Regex("共(\\d+)题，做对(\\d+)题").find(answer())!!.groupValues
        assertTrue(answer(), answer().startsWith("### 作业批改") && items.isNotEmpty() && total[1].toInt() == items.size)
        assertEquals(total[2].toInt(), items.count { it.contains("✓") })
    }

    @Test
    fun reviewModeHidesSolveAndCorrectionAndShowsOralArithmetic() {
        home("13800002102", review = true)
        // isShown is also false when a parent is hidden, so this covers both tiles however they
        // are hidden.
        assertTrue(host.find { (it.id == R.id.iv_ssdt || it.id == R.id.iv_zypg) && it.isShown }.isEmpty())
        host.clickId(R.id.iv_kspg)
        val strip = host.texts()
        // The strip is printed in the failure message so a wrong set of tabs can be seen.
        assertTrue(strip.toString(), strip.containsAll(listOf("口算检查", "作业批改")) && !strip.contains("试题解答"))
    }

    @Test
    fun oralArithmeticCountsAndMarksTheServersVerdicts() {
        home("13800002301", review = true).clickId(R.id.iv_kspg)
        Capture.pickInAlbum(host, Capture.picture("oral", 4))
        host.waitFor("the oral result") { host.top is OralQuestionActivity && host.texts().any { it.startsWith("共识别") } }
        val texts = host.texts()
        // The digits of the 共识别 line are joined, so "共识别12题" gives 12.
        val total = texts.first { it.startsWith("共识别") }.filter { it.isDigit() }.toInt()
        val right = texts.first { it.startsWith("正确") }.removePrefix("正确").toInt()
        val wrong = texts.first { it.startsWith("错误") }.removePrefix("错误").toInt()
        // Every recognised item is counted either right or wrong, and BorderContentView3 holds one
        // child per item.
        assertTrue(texts.toString(), total > 0 && right + wrong == total)
        assertEquals(total, (host.find { it is BorderContentView3 }.single() as BorderContentView3).childCount)
        host.clickId(R.id.iv_re_take)
        assertEquals(CameraActivity::class.java, host.top.javaClass)
    }

    @Test
    fun translateShowsSourceAndTranslationCopiesAndReadsEachAloud() {
        host.loginAs("13800002401")
        reviewMode = false
        Capture.grantPermissions()
        host.launch(SplashActivity::class.java) // the launcher's way in, which starts the speech engine
        host.waitFor("home") { host.top is MainActivity }
        CameraActivity.start(host.top, 8) // the strip's "拍照翻译", as the camera switches to it
        host.settle()
        Capture.pickInAlbum(host, Capture.picture("translate", 2))
        // Waits for the English text as well as the screen, because the translation can arrive
        // after TranslateActivity opens.
        host.waitFor("the translation") { host.top is TranslateActivity && host.texts().any { it.contains("Line 2") } }
        assertTrue(host.texts().toString(), host.texts().any { it.contains("第2行") })
        val clipboard = ApplicationProvider.getApplicationContext<Context>().getSystemService(ClipboardManager::class.java)
        host.clickId(R.id.tv_copy_result)
        assertTrue(clipboard.primaryClip!!.getItemAt(0).text.contains("Line 1"))
        host.clickId(R.id.tv_copy_source)
        assertTrue(clipboard.primaryClip!!.getItemAt(0).text.contains("第1行"))
        // The engine the app started once for the process; the host's speech service reports it
        // ready, as the bound service would (Robolectric's engine never calls onInit itself).
        val engine = TextToSpeechUtils::class.java.getDeclaredField("tts").apply { isAccessible = true }.get(null) as TextToSpeech
        shadowOf(engine).onInitListener.onInit(TextToSpeech.SUCCESS)
        host.clickId(R.id.iv_speak_result)
        // The result button speaks the translation (English), and the source button speaks the
        // Chinese.
        assertTrue(shadowOf(engine).lastSpokenText.contains("Line 1"))
        host.clickId(R.id.iv_speak_source)
        assertTrue(shadowOf(engine).lastSpokenText.contains("第1行"))
    }
}
