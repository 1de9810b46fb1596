/*
 * Seed holds the shared helpers. It puts users, questions, view events and composed papers into
 * server.state, always under its lock, and it drives the app with login, launch, touch and toast
 * reading. HomeTest uses them to check the home dashboard counts, the subject tiles, what each
 * kind of scanned QR code leads to, and the help and contact icons. Each test seeds with Seed
 * first, starts home through Seed.home, and then waits on Host until the screen matches. QR
 * results are handed straight to MainActivity.onActivityResult rather than coming from a camera.
 */
package com.jaltafen.paipai_wrong_book.jobs

import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.huawei.hms.ml.scan.HmsScan
import com.jaltafen.paipai_wrong_book.Host
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.TestServer
import com.jaltafen.paipai_wrong_book.activity.CorrectingActivity
import com.jaltafen.paipai_wrong_book.activity.MainActivity
import com.jaltafen.paipai_wrong_book.activity.PayVipActivity
import com.jaltafen.paipai_wrong_book.activity.SmsActivity
import com.jaltafen.paipai_wrong_book.activity.SplashActivity
import com.jaltafen.paipai_wrong_book.activity.WrongProblemActivity
import com.jaltafen.paipai_wrong_book.extension.getEncodeBase64
import com.jaltafen.paipai_wrong_book.mmkv.reviewMode
import com.jaltafen.paipai_wrong_book.mmkv.setFirst
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import stubserver.ComposedPaper
import stubserver.Event
import stubserver.Question
import stubserver.User
import java.time.Duration

/** Data on the stand-in server made for the home tests, and the gestures they use. */
internal object Seed {
    /**
     * A getter, so every use reads TestServer.server.state afresh.
     */
    private val state get() = TestServer.server.state

    /** A returning user of [phone] in grade [gradeId] (八年级 unless given; "" for none). */
    fun user(phone: String, gradeId: String = "22"): User = synchronized(state) {
        (state.userByPhone(phone) ?: state.newUser(phone)).apply {
            // An existing user for the phone is reused and reset. Its educationId follows the
            // grade, or becomes "" when no grade has that id, as with gradeId "".
            newUser = false
            this.gradeId = gradeId
            educationId = state.grades.firstOrNull { it.id == gradeId }?.educationId ?: ""
        }
    }

    /** A wrong question of [u] in [subjectId], made [daysAgo] days ago. */
    fun question(u: User, subjectId: String, knowledge: Pair<String, String>? = null, mastery: String = "",
                 daysAgo: Int = 0): Question = synchronized(state) {
        // Ids come from state.nextId(), which composed papers draw from too; the stem title embeds
        // the id, as in 错题17.
        Question(state.nextId(), u.id).apply {
            this.subjectId = subjectId
            gradeId = u.gradeId
            stemTitle = "错题$id"
            // Set only when a knowledge pair is given.
            knowledge?.let { (id, name) -> knowledgeId = id; knowledgeName = name }
            masterLevelId = mastery
            // Each day counts as 86,400,000 ms, so daysAgo = 2 puts the question 172,800,000 ms
            // before now.
            created = System.currentTimeMillis() - daysAgo * 86_400_000L
        }.also { state.questions[it.id] = it }
    }

    /**
     * Records a view of the question, by its owner, at the current time.
     */
    fun viewed(q: Question) = synchronized(state) { state.events.add(Event(q.userId, "view", q.id, System.currentTimeMillis())) }

    fun paper(u: User, name: String, qs: List<Question>) = synchronized(state) {
        // The paper takes its subject from the first question, so an empty qs throws.
        ComposedPaper(state.nextId(), u.id, name, qs[0].subjectId, u.gradeId, qs.map { it.id }, emptyList(), System.currentTimeMillis())
            .also { state.composed[it.id] = it }
    }

    /** Logs [phone] in and starts the app from the launcher (a later launch): the home page. */
    fun home(host: Host, phone: String): Host {
        // An earlier launch's version check (no channel under store review) turned review mode off.
        reviewMode = false
        // Logs in, then marks the first launch done, so the launch below is expected to reach
        // MainActivity.
        host.loginAs(phone)
        setFirst(false)
        return host.launch(SplashActivity::class.java).waitFor("home") { host.top is MainActivity }
    }

    /** The subject tiles of the home page: the texts of each (name, count). */
    fun tiles(host: Host): List<List<String>> =
        host.find { it.parent is RecyclerView && (it.parent as View).id == R.id.recycler_view1 }.map { host.textsOf(it) }

    /** A finger tap (or a long press) on [view], for the views that read gestures. */
    fun touch(host: Host, view: View, long: Boolean = false): Host {
        // The touch lands at the view's centre, in the view's own coordinates.
        val x = view.width / 2f
        val y = view.height / 2f
        val down = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        // For a long press, the main looper idles past the long-press timeout plus 600 ms, so the
        // pending long-press callback runs.
        if (long) shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 600L))
        val up = SystemClock.uptimeMillis()
        // A long press ends with CANCEL instead of UP, so no click follows it.
        view.dispatchTouchEvent(MotionEvent.obtain(down, up, if (long) MotionEvent.ACTION_CANCEL else MotionEvent.ACTION_UP, x, y, 0))
        return host.settle()
    }

    /**
     * null when no toast has been shown since the last reset.
     */
    fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()
}

/** The home dashboard, QR scan, and help and customer service. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    private val server = TestServer.server
    private val host = Host()

    @After
    fun tearDown() = host.close()

    @Test
    fun dashboardShowsTheStoredQuestionsMonthAndPapers() {
        val u = Seed.user("13800000901")
        // Two questions in 202 and one in 204; the tiles are expected to read 数学 2题 and 物理 1题.
        val maths = listOf(Seed.question(u, "202"), Seed.question(u, "202"))
        Seed.question(u, "204")
        Seed.viewed(maths[0])
        Seed.paper(u, "八年级数学错题卷", maths)
        Seed.home(host, "13800000901").waitFor("the counts") { Seed.tiles(host).contains(listOf("数学", "2题")) }
        val tiles = Seed.tiles(host)
        assertTrue(tiles.toString(), tiles.contains(listOf("物理", "1题")) && tiles.contains(listOf("语文", "0题")))
        // The last tile holds only the 添加科目 text.
        assertEquals(listOf("添加科目"), tiles.last())
        val texts = host.texts(all = true)
        assertTrue(texts.toString(), texts.containsAll(listOf("138****0901", "八年级", "八年级数学错题卷")))
        // The two counters are checked by id; their expected values come from the three questions,
        // the single view and the single paper seeded above.
        assertEquals("3", (host.find { it.id == R.id.tv_xqbg_ctlr }.single() as android.widget.TextView).text)
        assertEquals("1", (host.find { it.id == R.id.tv_xqbg_yczsd }.single() as android.widget.TextView).text)
    }

    @Test
    fun loggedOutTheFixedSubjectsShowAndATileAsksForLogin() {
        // No login here; pastFirstLaunch gets past the first-launch path.
        host.pastFirstLaunch().launch(SplashActivity::class.java).waitFor("home") { host.top is MainActivity }
        // Ten tiles: nine fixed subjects, then 添加科目.
        host.waitFor("the tiles") { Seed.tiles(host).size == 10 }
        assertEquals(listOf("语文", "数学", "英语", "物理", "化学", "生物", "政治", "历史", "地理", "添加科目"),
            Seed.tiles(host).map { it[0] })
        assertTrue(host.texts(all = true).contains("点击登录"))
        host.click("数学")
        // The login screen: one-click login being unavailable, it hands over to the SMS login.
        assertTrue(host.top is SmsActivity)
    }

    @Test
    fun aTileWithQuestionsOpensThemAndAnEmptyOneStaysHome() {
        val u = Seed.user("13800000902")
        // Only 203 gets a question, so 语文 stays at 0.
        Seed.question(u, "203")
        Seed.home(host, "13800000902").waitFor("the counts") { Seed.tiles(host).contains(listOf("英语", "1题")) }
        host.click("语文")
        // A tile with no questions keeps home on top.
        assertTrue(host.top is MainActivity)
        host.click("英语")
        assertTrue(host.top is WrongProblemActivity)
        assertEquals("203", host.top.intent.getStringExtra("subjectId"))
    }

    // ---- QR scan ----

    /** Taps the scan icon with the camera granted, then hands back [code] as the scanner's screen would. */
    private fun scan(code: String) {
        // Both permissions are granted first, so the camera request text seen in
        // scanningAsksForTheCameraFirst does not appear.
        shadowOf(host.top.application).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.READ_MEDIA_IMAGES)
        host.clickId(R.id.iv_scan)
        val main = host.top as MainActivity
        // The scan result goes to onActivityResult by reflection, with request code 1001 and
        // RESULT_OK, carrying an HmsScan of code under SCAN_RESULT.
        ReflectionHelpers.callInstanceMethod<Unit>(main, "onActivityResult",
            ClassParameter.from(Int::class.javaPrimitiveType, 1001),
            ClassParameter.from(Int::class.javaPrimitiveType, Activity.RESULT_OK),
            ClassParameter.from(Intent::class.java, Intent().putExtra("SCAN_RESULT", HmsScan(HmsScan.QRCODE_SCAN_TYPE, code))))
        host.settle()
    }

    @Test
    fun scanningAPrintedPaperCodeOpensThatQuestionForCorrecting() {
        val u = Seed.user("13800001201")
        val qs = List(3) { Seed.question(u, "202") }
        Seed.paper(u, "期中复习卷", qs)
        Seed.home(host, "13800001201")
        // The paper's name is encoded with getEncodeBase64 and followed by ",1,0"; with this code,
        // the screen shows (2/3), the second of the paper's three questions.
        scan("期中复习卷".getEncodeBase64() + ",1,0")
        host.waitFor("the correcting screen") { host.top is CorrectingActivity }
        host.waitFor("the question") { host.texts().contains("(2/3)") }
    }

    @Test
    fun aStudyNumberLeadsToVipAndUnknownCodesAreRefused() {
        val teacher = Seed.user("13800001202")
        Seed.user("13800001203")
        Seed.home(host, "13800001203")
        // A number matching no seeded user is refused with 未找到该推荐人, and home stays on top.
        scan("88889999")
        host.waitFor("the message") { Seed.toast() == "未找到该推荐人" }
        assertTrue(host.top is MainActivity)
        scan("12345,1")
        host.waitFor("the message") { Seed.toast() == "未识别到批阅的试卷" }
        // A real user's studyNo opens PayVipActivity, with the number passed on as userProxyId.
        scan(teacher.studyNo)
        host.waitFor("the VIP screen") { host.top is PayVipActivity }
        assertEquals(teacher.studyNo, host.top.intent.getStringExtra("userProxyId"))
    }

    @Test
    fun scanningAsksForTheCameraFirst() {
        Seed.user("13800001204")
        Seed.home(host, "13800001204")
        // No permission was granted here, so the tap shows the camera request text instead of
        // scanning.
        host.clickId(R.id.iv_scan)
        assertTrue(host.texts().any { it.contains("请求相机权限用于扫描") })
    }

    // ---- help and customer service ----

    @Test
    fun helpOpensItsDialogAndCustomerServiceGoesToWeChat() {
        Seed.user("13800001301")
        Seed.home(host, "13800001301")
        host.clickId(R.id.iv_help)
        assertTrue(host.texts().toString(), host.texts().contains("立即体验"))
        host.click("立即体验")
        host.clickId(R.id.iv_contact)
        // No WeChat client is installed under Robolectric, so the contact icon answers with a
        // toast.
        assertEquals("您还未安装微信客户端", Seed.toast())
    }
}
