/*
 * Checks the study report's month and year pages and its weak knowledge points against questions
 * seeded into the server with Seed, and checks the grade prompt for a user who has no grade.
 * page() finds a fragment's root view in the top activity. The View helpers search only inside
 * that root, because both pages can be in the view tree and both use tv_add. Counts are awaited
 * with waitFor, because the pages fill in from the server's answers.
 */
package com.jaltafen.paipai_wrong_book.jobs

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.jaltafen.paipai_wrong_book.Host
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.activity.KnowledgePointActivity
import com.jaltafen.paipai_wrong_book.activity.MainActivity
import com.jaltafen.paipai_wrong_book.activity.StatisticsActivity
import com.jaltafen.paipai_wrong_book.fragment.MonthFragment
import com.jaltafen.paipai_wrong_book.fragment.YearFragment
import com.jaltafen.paipai_wrong_book.view.SubjectsStatisticsView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.LocalDate
import java.time.ZoneId

/** The study report, month and year, and the weak knowledge points. */
@RunWith(RobolectricTestRunner::class)
class StatisticsTest {
    private val host = Host()

    @After
    fun tearDown() = host.close()

    /**
     * The first fragment of type F held by the top activity. requireView throws if that fragment's
     * view does not exist.
     */
    private inline fun <reified F : Fragment> page(): View =
        (host.top as FragmentActivity).supportFragmentManager.fragments.first { it is F }.requireView()

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Clicks the text [text] shown inside this page. */
    private fun View.click(text: String) =
        host.click(host.find { it is TextView && it.text.toString() == text && isAncestorOf(it) }.first())

    /** The per-subject counts (no, little, base, full understanding) drawn on a page's current subject. */
    private fun View.subjectCounts(): List<Int> =
        host.find { it is SubjectsStatisticsView && it.isAttachedToWindow && isAncestorOf(it) }
            .map { (it as SubjectsStatisticsView) }.first { it.subjectName == "数学" }.content

    /**
     * Walks up v's parents. It is true only for a strict ancestor, so no view is its own ancestor.
     */
    private fun View.isAncestorOf(v: View): Boolean {
        var p = v.parent
        while (p != null) { if (p === this) return true; p = p.parent }
        return false
    }

    @Test
    fun monthAndYearCountTheStoredQuestionsAndAWeakPointOpensItsQuestions() {
        val u = Seed.user("13800001401")
        val rational = "k202-1-1" to "有理数运算"
        // Maths gets four questions: two on 有理数运算 here, one on 三角形, and the 1 January one below.
        // Physics gets one.
        Seed.question(u, "202", rational, "m1")
        Seed.question(u, "202", rational, "m2")
        Seed.question(u, "202", "k202-2-1" to "三角形", "m4")
        Seed.question(u, "204", "k204-1-1" to "力与运动", "m1")
        // One made on the first of January: in this year's count, and in this month's only in January.
        val jan = Seed.question(u, "202", rational, "m1")
        // Set to one second after midnight on 1 January in the system zone, so the question is in
        // this year whenever the test runs.
        jan.created = LocalDate.now().withDayOfYear(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli() + 1000
        // The month's total is 4 (three maths and one physics) in any month but January, and 5 in
        // January.
        val month = if (LocalDate.now().monthValue == 1) 5 else 4
        Seed.home(host, "13800001401")
        host.clickId(R.id.tv_xqbg_more)
        assertTrue(host.top is StatisticsActivity)
        host.waitFor("the month") { page<MonthFragment>().text(R.id.tv_add) == "$month" }
        page<MonthFragment>().click("数学")
        // Maths alone is the month's total less the one physics question, for example 4 − 1 = 3.
        host.waitFor("the maths counts") { page<MonthFragment>().subjectCounts().sum() == month - 1 }
        host.waitFor("the weak points") { host.textsOf(page<MonthFragment>()).contains("错题3") }
        host.click("年")
        // The year holds all five questions whatever the month.
        host.waitFor("the year") { page<YearFragment>().text(R.id.tv_add) == "5" }
        host.click("月")
        page<MonthFragment>().click("有理数运算")
        assertTrue(host.top is KnowledgePointActivity)
        // All three 有理数运算 questions are listed, each showing one wrong and no right answer.
        host.waitFor("its questions") { host.texts().count { it == "错1 对0" } == 3 }
    }

    @Test
    fun withoutAGradeTheReportAsksForOne() {
        // An empty gradeId is a user without a grade.
        Seed.user("13800001402", gradeId = "")
        Seed.home(host, "13800001402")
        host.clickId(R.id.tv_xqbg_ctlr)
        // The report does not open: home stays on top, a toast asks for a grade, and the grade
        // picker appears.
        assertTrue(host.top is MainActivity)
        assertEquals("请设置年级", Seed.toast())
        assertTrue(host.texts().contains("选择年级"))
    }

    @Test
    fun earlierMonthsCountOnlyTheirQuestions() {
        val u = Seed.user("13800001403")
        Seed.question(u, "203")
        // Forty days back is always an earlier month. Run on 15 March, it is 4 February, which is
        // last month. Run on 5 March, it is 24 January, two months back.
        Seed.question(u, "203", daysAgo = 40)
        Seed.home(host, "13800001403")
        host.clickId(R.id.tv_xqbg_more)
        host.waitFor("this month") { page<MonthFragment>().text(R.id.tv_add) == "1" }
        val thisMonth = page<MonthFragment>().text(R.id.tv_date)
        // Moving past the current month is refused, so the date label stays the same.
        host.clickId(R.id.tv_next_month)
        assertEquals(thisMonth, page<MonthFragment>().text(R.id.tv_date))
        val before = LocalDate.now().minusMonths(1)
        // True when the 40-day-old question falls in last month. Last month's count is then 1, and
        // otherwise 0.
        val inLastMonth = LocalDate.now().minusDays(40).withDayOfMonth(1) == before.withDayOfMonth(1)
        host.clickId(R.id.tv_last_month)
        // Year, a dot, then the month padded to two digits, so month 5 reads 05.
        assertEquals("%d.%02d".format(before.year, before.monthValue), page<MonthFragment>().text(R.id.tv_date))
        host.waitFor("last month") { page<MonthFragment>().text(R.id.tv_add) == if (inLastMonth) "1" else "0" }
    }
}
