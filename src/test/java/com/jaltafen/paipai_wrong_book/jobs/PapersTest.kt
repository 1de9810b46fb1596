/*
 * Covers the papers tab: `PaperSeed` writes photographed papers straight into server state and
 * locates fragments and views within one fragment, and `PapersTest` drives both pages
 * (`PaperFragment` for photographed papers, `ProblemFragment2` for wrong-question papers). Each
 * test seeds the server first, then opens the tab with `papersTab` and waits for texts inside one
 * fragment's view. Both pages stay laid out in the pager, so texts and clicks are scoped to that
 * fragment's view rather than to the whole screen. Writes to and reads of the server state happen
 * inside `synchronized(state)`.
 */
package com.jaltafen.paipai_wrong_book.jobs

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.jaltafen.paipai_wrong_book.Host
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.TestServer
import com.jaltafen.paipai_wrong_book.activity.CameraActivity
import com.jaltafen.paipai_wrong_book.activity.CorrectingActivity
import com.jaltafen.paipai_wrong_book.activity.MainActivity
import com.jaltafen.paipai_wrong_book.activity.PaperActivity
import com.jaltafen.paipai_wrong_book.activity.PaperDetailActivity
import com.jaltafen.paipai_wrong_book.activity.PayVipActivity
import com.jaltafen.paipai_wrong_book.activity.PreviewActivity
import com.jaltafen.paipai_wrong_book.activity.PrintActivity
import com.jaltafen.paipai_wrong_book.activity.RestructuringActivity
import com.jaltafen.paipai_wrong_book.activity.SmsActivity
import com.jaltafen.paipai_wrong_book.activity.StatisticsActivity2
import com.jaltafen.paipai_wrong_book.fragment.PaperFragment
import com.jaltafen.paipai_wrong_book.fragment.ProblemFragment2
import com.jaltafen.paipai_wrong_book.view.ItemPaperView2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.ScanPaper
import stubserver.User
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

/** Photographed papers on the stand-in server, made for the papers tests. */
internal object PaperSeed {
    /**
     * Getters, so every access reads `TestServer.server` at call time instead of capturing it
     * once.
     */
    private val server get() = TestServer.server
    private val state get() = server.state

    /** A stored page picture (a printed page) of the server, as its public URL. */
    fun page(lines: Int = 3): String {
        // The picture is decoded and re-encoded as JPEG in memory before being stored.
        val bytes = ByteArrayOutputStream().also { ImageIO.write(ImageIO.read(Capture.picture("page$lines", lines)), "jpg", it) }.toByteArray()
        // The file is saved under the state lock, and its URL is the server's base URL plus
        // "/files/" and the stored name.
        return server.baseUrl + "/files/" + synchronized(state) { server.saveFile(bytes, "jpg").name }
    }

    /** A photographed paper of [u] with [pages] pages, made [daysAgo] days ago. */
    fun paper(u: User, name: String, subjectId: String, pages: Int = 1, daysAgo: Int = 0): ScanPaper {
        // Page k gets 2 + k lines, e.g. 3 for page 1 and 4 for page 2; these are made before
        // taking the lock because `page` takes it itself.
        val urls = (1..pages).map { page(2 + it) }
        return synchronized(state) {
            // The new paper gets the next id from the state and is put into `state.papers` under
            // that id while the lock is still held.
            ScanPaper(state.nextId(), u.id).apply {
                paperName = name
                gradeId = u.gradeId
                this.subjectId = subjectId
                // Pages are comma-joined, e.g. two pages give "url1,url2" and sizes "600,600" /
                // "800,800", one entry per URL.
                paperPath = urls.joinToString(",")
                oldPaperPath = paperPath
                paperWidth = urls.joinToString(",") { "600" }
                paperHeight = urls.joinToString(",") { "800" }
                // The "old" fields start equal to the current ones.
                oldPaperWidth = paperWidth
                oldPaperHeight = paperHeight
                // 86_400_000 ms per day as a Long; for example, daysAgo = 20 moves `created`
                // 1_728_000_000 ms into the past.
                created = System.currentTimeMillis() - daysAgo * 86_400_000L
                updated = created
            }.also { state.papers[it.id] = it }
        }
    }

    /**
     * Only this user's papers are listed, by name, for comparing the server side after deletions.
     */
    fun papersOf(u: User) = synchronized(state) { state.papers.values.filter { it.userId == u.id }.map { it.paperName } }

    /** The page of the papers tab of type [T] (the pager keeps both pages laid out). */
    inline fun <reified T : Fragment> page(host: Host): T = fragments((host.top as FragmentActivity).supportFragmentManager).filterIsInstance<T>().single()

    /**
     * Flattens the fragment tree depth-first, each fragment followed by its child fragments, so
     * fragments nested in the pager are found too.
     */
    fun fragments(fm: androidx.fragment.app.FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /** The texts shown on [fragment]'s page. */
    fun texts(host: Host, fragment: Fragment): List<String> = host.textsOf(fragment.requireView())

    /**
     * Returns the host so that calls can be chained, e.g. clicking a button and then the dialog's
     * confirm.
     */
    fun click(host: Host, fragment: Fragment, id: Int): Host = host.click(fragment.requireView().findViewById<View>(id))

    /** Clicks the row showing [text] on [fragment]'s page. */
    fun click(host: Host, fragment: Fragment, text: String): Host =
        host.click(host.find { it is TextView && it.text == text && generateSequence<View>(it) { v -> v.parent as? View }.contains(fragment.requireView()) }.first())

    /** Logs [phone] in, starts the app and opens the "试卷" tab. */
    fun papersTab(host: Host, phone: String): Host {
        // `Seed.home(host, phone)` runs first, so the bottom tabs are on screen.
        Seed.home(host, phone)
        // The bottom tab is matched by its `tv` id and its text; `single()` fails if none or
        // several match.
        host.click(host.find { it.id == R.id.tv && (it as android.widget.TextView).text == "试卷" }.single())
        // `runCatching` turns the throw from `single()` into false while the page fragment is not
        // yet added, so the wait keeps polling.
        return host.waitFor("the papers tab") { (host.top as MainActivity).supportFragmentManager.fragments.isNotEmpty() && runCatching { page<PaperFragment>(host) }.isSuccess }
    }
}

/** The papers tab. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PapersTest {
    private val server = TestServer.server
    private val host = Host()

    @After
    fun tearDown() = host.close()

    /**
     * Reads a label from the given page's view only, since both pager pages can hold a view with
     * the same id.
     */
    private fun label(page: Fragment, id: Int) = page.requireView().findViewById<TextView>(id).text.toString()

    @Test
    fun browsesFiltersAndBatchDeletesPapers() {
        val u = Seed.user("13800002601")
        PaperSeed.paper(u, "期中数学", "202")
        // Twenty days old, so it falls outside the "7天内" filter used below while the first paper
        // stays in.
        PaperSeed.paper(u, "月考物理", "204", daysAgo = 20)
        val page = PaperSeed.papersTab(host, "13800002601").let { PaperSeed.page<PaperFragment>(host) }
        host.waitFor("the papers") { PaperSeed.texts(host, page).containsAll(listOf("期中数学", "月考物理")) }
        // The date filter opens a chooser whose option is then clicked on the whole screen.
        PaperSeed.click(host, page, R.id.tv_date).click("7天内")
        host.waitFor("the filter") { !PaperSeed.texts(host, page).contains("月考物理") }
        assertTrue(PaperSeed.texts(host, page).contains("期中数学"))
        PaperSeed.click(host, page, R.id.tv_date).click("全部")
        host.waitFor("both again") { PaperSeed.texts(host, page).contains("月考物理") }
        // Enters selection mode; the rows then select on tap, and the delete button shows the
        // count.
        host.clickId(R.id.iv_delete)
        PaperSeed.click(host, page, "月考物理")
        assertEquals("批量删除（1）", label(page, R.id.stv_delete))
        PaperSeed.click(host, page, R.id.stv_delete)
        assertTrue(host.texts().contains("是否确认删除试卷？"))
        host.clickId(R.id.stv_sure)
        // Waits for both the server and the list, because the list refreshes after the server
        // delete.
        host.waitFor("the deletion") { PaperSeed.papersOf(u) == listOf("期中数学") && !PaperSeed.texts(host, page).contains("月考物理") }
        assertTrue(PaperSeed.texts(host, page).contains("期中数学"))
    }

    @Test
    fun deleteNeedsASelectionAndAnEmptyListLeadsToTheCamera() {
        val u = Seed.user("13800002602")
        PaperSeed.paper(u, "单元测验", "201")
        val page = PaperSeed.papersTab(host, "13800002602").let { PaperSeed.page<PaperFragment>(host) }
        host.waitFor("the paper") { PaperSeed.texts(host, page).contains("单元测验") }
        // Deleting needs a selection; select all takes the one paper, and the empty list offers the camera.
        host.clickId(R.id.iv_delete)
        // With nothing selected, the confirm only gives a toast and the paper stays on the server.
        PaperSeed.click(host, page, R.id.stv_delete).clickId(R.id.stv_sure)
        assertEquals("请选中需要删除的试卷", Seed.toast())
        assertEquals(listOf("单元测验"), PaperSeed.papersOf(u))
        // Select all takes the single paper, so the button reads (1).
        PaperSeed.click(host, page, R.id.stv_select_all)
        assertEquals("批量删除（1）", label(page, R.id.stv_delete))
        PaperSeed.click(host, page, R.id.stv_delete).clickId(R.id.stv_sure)
        // After the last paper is deleted, the list's empty state shows the take-photo button.
        host.waitFor("the empty list") { PaperSeed.papersOf(u).isEmpty() && page.requireView().findViewById<View>(R.id.stv_go2_take).visibility == View.VISIBLE }
        // Permissions are granted first so the click reaches `CameraActivity`.
        Capture.grantPermissions()
        PaperSeed.click(host, page, R.id.stv_go2_take)
        assertTrue(host.top is CameraActivity)
    }

    @Test
    fun thePapersTabNeedsALogin() {
        Seed.user("13800002603")
        // The app is launched without a login, so tapping the papers tab must lead to the SMS
        // login.
        host.pastFirstLaunch().launch(MainActivity::class.java)
        host.click(host.find { it.id == R.id.tv && (it as TextView).text == "试卷" }.single())
        assertTrue(host.top.javaClass.simpleName, host.top is SmsActivity)
        // Logged in from there, the subject filter lists the user's subjects.
        host.type(R.id.et_phone, "13800002603").clickId(R.id.tv_select).click("确定")
        // Polls until the server has recorded a code for this phone, so the next line's `!!` has a
        // value.
        host.waitFor("the SMS code") { server.smsCode("13800002603") != null }
        host.type(0, server.smsCode("13800002603")!!)
        host.waitFor("home") { host.top is MainActivity && com.jaltafen.paipai_wrong_book.mmkv.isLogin() }
        host.click(host.find { it.id == R.id.tv && (it as TextView).text == "试卷" }.single())
        val page = PaperSeed.page<PaperFragment>(host)
        PaperSeed.click(host, page, R.id.tv_subject)
        val subjects = com.jaltafen.paipai_wrong_book.mmkv.userSubject!!.contents.map { it.des }
        // The whole screen shows the subject dialog: its headers, every subject saved for the
        // user, and the confirm button, in that order.
        assertEquals(listOf("全部科目", "全部") + subjects + "确定", host.texts())
        // Picking the second subject puts its name into the filter label.
        host.click(subjects[1]).click("确定")
        assertEquals(subjects[1], label(page, R.id.tv_subject))
    }

    /** The wrong-question papers page, a paper's questions, correcting them, the counts. */
    @Test
    fun correctsAWrongQuestionPaperAndCountsTheResult() {
        val u = Seed.user("13800002901")
        // Two questions in subject 202 make up the paper, so it starts with two unmarked
        // questions.
        val qs = listOf(Seed.question(u, "202"), Seed.question(u, "202"))
        val paper = Seed.paper(u, "数学错题卷一", qs)
        PaperSeed.papersTab(host, "13800002901")
        val page = PaperSeed.page<ProblemFragment2>(host)
        // "错题卷" can appear elsewhere, so only the text whose parent's parent sits in a `TabLayout`
        // is taken.
        host.click(host.find { it is TextView && it.text == "错题卷" && (it.parent.parent as View).parent is com.google.android.material.tabs.TabLayout }.single())
        host.waitFor("the paper") { PaperSeed.texts(host, page).containsAll(listOf("数学错题卷一", "未批改2")) }
        PaperSeed.click(host, page, "数学错题卷一")
        host.waitFor("the questions") { host.top is PaperDetailActivity && host.texts().containsAll(listOf("题1", "题2")) }
        host.click("批改试卷")
        host.waitFor("the first question") { host.top is CorrectingActivity && host.texts().contains("(1/2)") }
        // The first question is marked right, and the second, after going back and forward once,
        // is marked wrong.
        host.click("做对了")
        host.waitFor("the second question") { host.texts().contains("(2/2)") }
        host.click("上一题").click("下一题")
        host.click("做错了")
        host.waitFor("the counts") { host.top is StatisticsActivity2 && host.texts().containsAll(listOf("1", "1", "0")) }
        // Right is stored as 1 and wrong as 2 per question id; the map is copied under the lock
        // before comparing.
        assertEquals(mapOf(qs[0].id to 1, qs[1].id to 2), synchronized(server.state) { HashMap(paper.states) })
        val counts = host.texts()
        // The three texts that follow the "批改统计" heading are read in order.
        assertEquals(listOf("0", "1", "1"), counts.subList(counts.indexOf("批改统计") + 1, counts.indexOf("批改统计") + 4))
        // Back from the counts returns to the paper, now corrected, which shows the counts again.
        host.back()
        // Going back from the counts returns to the paper detail, which now offers "查看批改结果".
        assertTrue(host.top is PaperDetailActivity && host.texts().contains("数学错题卷一"))
        host.click("查看批改结果")
        host.waitFor("the counts again") { host.top is StatisticsActivity2 && host.texts().containsAll(listOf("1", "0")) }
    }

    /** A saved paper's pages, its subject/grade, its questions, a page, deleting it. */
    @Test
    fun opensASavedPaperAndDeletesIt() {
        val u = Seed.user("13800002701")
        // Two pages, so the preview list and the export dialog both show two.
        PaperSeed.paper(u, "期末数学", "202", pages = 2)
        val page = PaperSeed.papersTab(host, "13800002701").let { PaperSeed.page<PaperFragment>(host) }
        host.waitFor("the paper") { PaperSeed.texts(host, page).contains("期末数学") }
        PaperSeed.click(host, page, "期末数学")
        // The location label joins subject and grade; the grade comes from the seeded user's
        // `gradeId`.
        host.waitFor("the preview") { host.top is PreviewActivity && host.texts().contains("当前位置：数学/八年级") }
        assertTrue(host.texts().toString(), host.texts().contains("期末数学"))
        val list = host.find { it is RecyclerView }.first() as RecyclerView
        // Only the laid-out children of the first `RecyclerView` are counted as pages.
        val pages = (0 until list.childCount).map { list.getChildAt(it) }
        assertEquals(2, pages.size)
        host.click("查看错题")
        // The seeded paper has no questions, so this only gives a toast.
        assertEquals("您没有为该试卷录入错题", Seed.toast())
        // Export: a user within the free quota gets the export dialog with the paper's pages.
        host.click("导出")
        assertTrue(host.texts().toString(), host.texts().containsAll(listOf("已选择2张图片", "PDF", "Word")))
        // `width > 0` keeps only the thumbnails that are laid out.
        val thumbnails = host.find { it is ItemPaperView2 && it.width > 0 }
        assertEquals(2, thumbnails.size) // one a page; a tap unchecks it
        host.click(thumbnails[0])
        // After the tap, the count drops to 1 and the first thumbnail's check is off.
        assertTrue(host.texts().contains("已选择1张图片") && !(host.find { it is ItemPaperView2 }[0] as ItemPaperView2).selected.isSelected)
        host.click("关闭")
        // Tapping the second page opens the editor on that page, passed as `selectedIndex` 1.
        host.click(pages[1])
        host.waitFor("the editor") { host.top is PaperActivity }
        assertEquals(1, host.top.intent.getIntExtra("selectedIndex", -1))
        host.back()
        host.waitFor("the preview") { host.top is PreviewActivity }
        host.click("删除全部")
        assertTrue(host.texts().contains("删除整份试卷和所有错题"))
        host.click("确认删除")
        // Deleting the whole paper removes it on the server and returns to Home, whose list then
        // drops it.
        host.waitFor("the deletion") { PaperSeed.papersOf(u).isEmpty() && host.top is MainActivity }
        host.waitFor("the empty list") { !PaperSeed.texts(host, page).contains("期末数学") }
    }

    /** A page unticked in the export dialog stays out of the exported PDF. */
    @Test
    @Config(shadows = [PdfWriting::class])
    fun anUntickedPageIsLeftOutOfTheExportedPdf() {
        val u = Seed.user("13800002702")
        PaperSeed.paper(u, "期末物理", "204", pages = 2)
        val page = PaperSeed.papersTab(host, "13800002702").let { PaperSeed.page<PaperFragment>(host) }
        host.waitFor("the paper") { PaperSeed.texts(host, page).contains("期末物理") }
        PaperSeed.click(host, page, "期末物理")
        host.waitFor("the preview") { host.top is PreviewActivity && host.texts().contains("期末物理") }
        host.click("导出")
        // Unticks the first page, leaving one of two.
        host.click(host.find { it is ItemPaperView2 && it.width > 0 }[0])
        assertTrue(host.texts().contains("已选择1张图片"))
        host.click("PDF")
        host.waitFor("the share sheet") { host.external.any { it.action == Intent.ACTION_CHOOSER } }
        val send = host.external.last { it.action == Intent.ACTION_CHOOSER }.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val pdf = host.top.contentResolver.openInputStream(send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!)!!.use { it.readBytes() }
        // The first "/Count n" in the PDF must be 1, so only the ticked page was written.
        assertEquals("1", Regex("/Count (\\d+)").find(String(pdf, Charsets.ISO_8859_1))?.groupValues?.get(1)) // one page in the PDF
    }

    /** Print a wrong-question paper, and restructure it into a new paper. */
    @Test
    fun printsAndRestructuresAPaper() {
        val u = Seed.user("13800003001")
        val qs = listOf(Seed.question(u, "202", "k202-1-1" to "有理数运算"), Seed.question(u, "202"))
        Seed.paper(u, "数学错题卷二", qs)
        PaperSeed.papersTab(host, "13800003001")
        val page = PaperSeed.page<ProblemFragment2>(host)
        host.click(host.find { it is TextView && it.text == "错题卷" && (it.parent.parent as View).parent is com.google.android.material.tabs.TabLayout }.single())
        host.waitFor("the paper") { PaperSeed.texts(host, page).contains("数学错题卷二") }
        PaperSeed.click(host, page, "数学错题卷二")
        host.waitFor("the questions") { host.top is PaperDetailActivity && host.texts().contains("题2") }
        host.click("打印")
        assertTrue(host.top is PrintActivity)
        // The print screen receives the paper's name as the "paperName" extra.
        assertEquals("数学错题卷二", host.top.intent.getStringExtra("paperName"))
        host.back().waitFor("the detail") { host.top is PaperDetailActivity }
        host.click("重新组卷")
        host.waitFor("the questions to restructure") { host.top is RestructuringActivity }
        host.waitFor("its questions") { host.texts().containsAll(listOf("题号:1", "题号:2", "已选题目（0）")) }
        // Opening the chosen questions with none chosen only gives a toast.
        host.click("已选题目（0）")
        assertEquals("请选择题目", Seed.toast())
        // Similar questions need VIP: without it the pay screen opens.
        host.click("类似题")
        assertTrue(host.top is PayVipActivity)
    }

    /** The marking-state filter and the batch delete of wrong-question papers. */
    @Test
    fun filtersWrongQuestionPapersByMarkingAndDeletesThem() {
        val u = Seed.user("13800002902")
        val q = Seed.question(u, "202")
        // Setting the question's state to 1, the value a "做对了" mark stores above, makes this paper
        // count as marked.
        Seed.paper(u, "已改的卷", listOf(q)).states[q.id] = 1
        Seed.paper(u, "待改的卷", listOf(Seed.question(u, "202")))
        PaperSeed.papersTab(host, "13800002902")
        val page = PaperSeed.page<ProblemFragment2>(host)
        host.click(host.find { it is TextView && it.text == "错题卷" && (it.parent.parent as View).parent is com.google.android.material.tabs.TabLayout }.single())
        host.waitFor("the papers") { PaperSeed.texts(host, page).containsAll(listOf("已改的卷", "待改的卷")) }
        // "待批改" hides the marked paper and keeps the unmarked one.
        PaperSeed.click(host, page, R.id.state).click("待批改")
        host.waitFor("the filter") { !PaperSeed.texts(host, page).contains("已改的卷") }
        assertTrue(PaperSeed.texts(host, page).contains("待改的卷"))
        PaperSeed.click(host, page, R.id.state).click("全部")
        host.waitFor("both again") { PaperSeed.texts(host, page).contains("已改的卷") }
        host.clickId(R.id.iv_delete)
        // With no paper selected, the confirm only gives this toast.
        PaperSeed.click(host, page, R.id.stv_delete).clickId(R.id.stv_sure)
        assertEquals("请选中需要删除的错题卷", Seed.toast())
        PaperSeed.click(host, page, "已改的卷")
        PaperSeed.click(host, page, R.id.stv_delete).clickId(R.id.stv_sure)
        // Deleted papers leave `server.state.composed`, so only the unmarked paper's name remains
        // for this user.
        host.waitFor("the deletion") { synchronized(server.state) { server.state.composed.values.filter { it.userId == u.id }.map { it.name } } == listOf("待改的卷") }
        host.waitFor("the list") { !PaperSeed.texts(host, page).contains("已改的卷") }
    }
}
