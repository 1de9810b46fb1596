/*
 * Checks grade and subject handling, starting from the home page, both on screen through Host and
 * on the server through server.state read under its lock. Seed.user and Seed.home set up each
 * test, and Seed.touch taps or long-presses the gesture-reading chips that chip() finds.
 * adultStage() scrolls the grade list to the stage that holds custom grades, and grades() lists
 * the grades stored for one user. Adding, renaming and deleting go through dialogs or the
 * EditActivity4 and EditActivity6 screens, and each step is then confirmed against the stored
 * names.
 */
package com.jaltafen.paipai_wrong_book.jobs

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltafen.paipai_wrong_book.Host
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.TestServer
import com.jaltafen.paipai_wrong_book.activity.EditActivity4
import com.jaltafen.paipai_wrong_book.activity.EditActivity6
import com.jaltafen.paipai_wrong_book.activity.GradeActivity2
import com.jaltafen.paipai_wrong_book.activity.MainActivity
import com.jaltafen.paipai_wrong_book.activity.SubjectManagementActivity
import com.jaltafen.paipai_wrong_book.mmkv.reviewMode
import com.jaltafen.paipai_wrong_book.mmkv.userGradeSelected
import com.jaltafen.paipai_wrong_book.view.BorderTextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Grades and subjects. */
@RunWith(RobolectricTestRunner::class)
class GradeSubjectTest {
    private val server = TestServer.server
    /**
     * The same object the seeding helpers lock on; server reads here synchronize on it too.
     */
    private val state = server.state
    private val host = Host()

    @After
    fun tearDown() = host.close()

    /** The chip (a gesture-reading text) showing [text]; the last one when several lists show it. */
    private fun chip(text: String): View =
        host.find { it is BorderTextView && it.text.toString() == text }.lastOrNull()
            ?: throw AssertionError("no chip $text: ${host.texts()}")

    /** The texts of the grade list scrolled to its last stage (the adult one, where custom grades go). */
    private fun adultStage(): List<String> {
        // The list is scrolled to position 3, and settle lets it rebind, because off-screen rows
        // have no views to read.
        host.top.findViewById<RecyclerView>(R.id.recycler_view).scrollToPosition(3)
        return host.settle().texts()
    }

    private fun grades(phone: String) = synchronized(state) {
        // !! fails the test when no user has this phone; only grades carrying that user's id are
        // kept, so the system grades never appear here.
        state.grades.filter { it.userId == state.userByPhone(phone)!!.id }.map { it.name }
    }

    // ---- grades ----

    @Test
    fun theGradeLabelChoosesTheGradeAndHomeFollows() {
        // An empty gradeId leaves the user without a grade, so home asks for one.
        Seed.user("13800001001", gradeId = "")
        Seed.home(host, "13800001001")
        assertTrue(host.texts().contains("请设置年级"))
        // The label opens the picker; 初中 and then 八年级(错题0) choose the grade.
        host.clickId(R.id.tv_grade).click("初中").click("八年级(错题0)")
        // A window count of one means the picker has closed again.
        host.waitFor("the label") { host.texts().contains("八年级") && host.windows().size == 1 }
        // The server now stores the chosen grade's id.
        assertEquals("22", synchronized(state) { state.userByPhone("13800001001")!!.gradeId })
        host.waitFor("the grade's subjects") { Seed.tiles(host).map { it[0] }.contains("道德与法治") }
    }

    @Test
    fun aCustomGradeIsAddedRenamedAndDeleted() {
        Seed.user("13800001002")
        Seed.home(host, "13800001002")
        host.launch(GradeActivity2::class.java)
        // custom_view opens the dialog for a custom grade; type(0, …) fills its first input.
        host.clickId(R.id.custom_view)
        host.type(0, "成人高考").click("确定")
        host.waitFor("the new grade") { adultStage().contains("成人高考") }
        assertEquals(listOf("成人高考"), grades("13800001002"))
        // A long press on a custom chip opens its edit screen.
        Seed.touch(host, chip("成人高考"), long = true)
        assertTrue(host.top is EditActivity6)
        host.type(0, "专升本").click("确定")
        host.waitFor("the renamed grade") { host.top is GradeActivity2 && adultStage().contains("专升本") }
        assertEquals(listOf("专升本"), grades("13800001002"))
        Seed.touch(host, chip("专升本"), long = true)
        host.click("删除").click("确定")
        // 驾考 showing while 专升本 is gone means the adult stage was redrawn after the delete.
        host.waitFor("the list") { host.top is GradeActivity2 && adultStage().contains("驾考") && !host.texts().contains("专升本") }
        assertEquals(emptyList<String>(), grades("13800001002"))
    }

    @Test
    fun inReviewModeAPickedCustomGradeIsShownOnHome() {
        Seed.user("13800001004", gradeId = "43") // 驾考: an adult keeps review mode
        Seed.home(host, "13800001004")
        reviewMode = true // as the version check leaves it while the channel is under store review
        host.launch(GradeActivity2::class.java)
        host.clickId(R.id.custom_view)
        host.type(0, "成人高考").click("确定")
        host.waitFor("the new grade") { host.texts().contains("成人高考") }
        // A short tap picks the grade; 保存 returns home.
        Seed.touch(host, chip("成人高考"))
        host.click("保存")
        host.waitFor("home showing the grade") { host.top is MainActivity && host.texts().contains("成人高考") }
    }

    @Test
    fun systemAndSelectedGradesStayAndEmptyNamesAreRefused() {
        Seed.user("13800001003")
        Seed.home(host, "13800001003")
        host.launch(GradeActivity2::class.java)
        // A long press on a system grade stays on the list and is refused by a toast.
        Seed.touch(host, chip("七年级"), long = true)
        assertTrue(host.top is GradeActivity2)
        assertEquals("系统默认不能修改", Seed.toast())
        // 确定 with the input left empty is refused.
        host.clickId(R.id.custom_view).click("确定")
        assertEquals("请输入名称", Seed.toast())
        host.back()
        // The grade in use can't be deleted, even a custom one.
        host.launch(Intent(host.top, EditActivity6::class.java).putExtra("id", userGradeSelected!!.id).putExtra("name", "八年级"))
        host.click("删除")
        assertEquals("已选年级不能删除", Seed.toast())
        // A name of a single space gets the same refusal as an empty one.
        host.type(0, " ").click("确定")
        assertEquals("请输入名称", Seed.toast())
        assertTrue(host.top is EditActivity6)
    }

    // ---- subjects ----

    @Test
    fun theShownSubjectsArePickedAndACustomSubjectIsAddedRenamedAndDeleted() {
        val u = Seed.user("13800001101")
        Seed.home(host, "13800001101")
        host.click("添加科目")
        assertTrue(host.top is SubjectManagementActivity)
        host.click("帮助") // the help dialog, closed by its word
        assertTrue(host.texts().contains("立即体验"))
        host.click("关闭")
        assertFalse(host.shows("立即体验"))
        // Tapping 物理 here takes it off the shown subjects; afterwards home has no tile for it, and
        // grade 22's list lacks 204.
        Seed.touch(host, chip("物理"))
        host.click("保存")
        host.waitFor("home") { host.top is MainActivity && !Seed.tiles(host).map { it[0] }.contains("物理") }
        // !! fails if the user has no shown-subject list for grade 22.
        assertFalse(synchronized(state) { u.shownSubjects["22"]!!.contains("204") })

        host.click("添加科目")
        Seed.touch(host, chip("添加"))
        host.type(0, "信息技术").click("确定")
        host.waitFor("the new subject") { host.texts().contains("信息技术") }
        // single() proves that exactly one subject belongs to the user after the add.
        val added = synchronized(state) { state.subjects.single { it.userId == u.id } }
        assertEquals("信息技术", added.name)
        Seed.touch(host, chip("信息技术"), long = true)
        assertTrue(host.top is EditActivity4)
        host.type(0, "编程").click("确定")
        host.waitFor("the renamed subject") { host.top is SubjectManagementActivity && host.texts().contains("编程") }
        assertEquals("编程", added.name)
        Seed.touch(host, chip("编程"), long = true)
        host.click("删除").click("确定")
        host.waitFor("the list") { host.top is SubjectManagementActivity && !host.texts().contains("编程") }
        // After the delete, no subject of the user remains on the server.
        assertTrue(synchronized(state) { state.subjects.none { it.userId == u.id } })
    }

    @Test
    fun systemSubjectsAreLockedAndAnEmptyNameIsRefused() {
        Seed.user("13800001102")
        Seed.home(host, "13800001102")
        host.click("添加科目")
        // A long press on a system subject stays on the screen and is refused by a toast.
        Seed.touch(host, chip("数学"), long = true)
        assertTrue(host.top is SubjectManagementActivity)
        assertEquals("系统科目不能修改", Seed.toast())
        Seed.touch(host, chip("添加"))
        // 确定 with no name typed is refused.
        host.click("确定")
        assertEquals("请输入科目名称", Seed.toast())
    }
}
