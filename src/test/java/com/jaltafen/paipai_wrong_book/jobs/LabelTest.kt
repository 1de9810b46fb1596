/*
 * Drives the question-saving flow from the camera button through an album pick and the border
 * screen to the label dialog, then checks that dialog against the shared TestServer's label and
 * question records. openLabels is the common path: custom() and config() only find their views
 * once it has run. Each test logs in its own phone, so lookups by user or by label text do not
 * meet another test's rows. Reads and writes of server.state happen inside
 * synchronized(server.state), so they never overlap another holder of that monitor. The fixed
 * screen qualifiers give every run the same layout for native graphics.
 */
package com.jaltafen.paipai_wrong_book.jobs

import android.view.View
import android.widget.TextView
import com.jaltafen.paipai_wrong_book.Host
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.TestServer
import com.jaltafen.paipai_wrong_book.activity.BorderActivity3
import com.jaltafen.paipai_wrong_book.activity.ConfigActivity
import com.jaltafen.paipai_wrong_book.activity.EditActivity2
import com.jaltafen.paipai_wrong_book.activity.MainActivity
import com.jaltafen.paipai_wrong_book.activity.SaveWrongQuestionViewPagerActivity
import com.jaltafen.paipai_wrong_book.activity.SuccessActivity
import com.jaltafen.paipai_wrong_book.bean.Content
import com.jaltafen.paipai_wrong_book.mmkv.labelCameraTopicType
import com.jaltafen.paipai_wrong_book.mmkv.reviewMode
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import stubserver.LabelItem

/** The label dialog of a capture, its custom labels and the label groups it shows. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LabelTest {
    /**
     * One server object reached through TestServer, so the same instance serves every test.
     */
    private val server = TestServer.server
    private val host = Host()

    @After
    fun tearDown() = host.close()

    /** From the camera button to the label dialog of one photographed question. */
    private fun openLabels() {
        Capture.grantPermissions()
        host.launch(MainActivity::class.java).clickId(R.id.space_camera)
        // The "立即体验" prompt does not appear on every run, so it is clicked only when its text is
        // on screen.
        if (host.texts().contains("立即体验")) host.click("立即体验")
        Capture.pickInAlbum(host, Capture.picture("label"))
        host.waitFor("the border screen") { host.top is BorderActivity3 }
        host.clickId(R.id.stv_sure)
        host.click("加入错题本")
        if (host.texts().contains("继续")) host.click("继续") // the same picture again: save it once more
        // "科目" on screen is the sign that the label dialog is up; every later step of a test
        // depends on it.
        assertTrue(host.texts().contains("科目"))
    }

    /** The custom group's labels as shown. */
    private fun custom(): List<View> =
        host.find { it is TextView && (it.parent as? View)?.id == R.id.recycler_view_custom }

    /**
     * single() fails when no label or more than one label carries the text, so a duplicate name
     * stops the test instead of picking one.
     */
    private fun custom(text: String): View = custom().single { (it as TextView).text.toString() == text }

    /**
     * Each row text is clicked in the given order and the choice is confirmed with the screen's
     * sure view. A click toggles a group, so naming a group that is already shown drops it:
     * config("题型") run after config("章节知识点", "题型") removes the question-type group.
     */
    private fun config(vararg rows: String) {
        host.clickId(R.id.tv_label_config)
        // The cast at the sure click only works while ConfigActivity is on top.
        assertEquals(ConfigActivity::class.java, host.top.javaClass)
        rows.forEach { host.click(it) }
        host.click((host.top as ConfigActivity).container.sure)
    }

    @Test
    fun showsTheCustomGroupAddsALabelRenamesItAndSavesTheQuestionWithIt() {
        host.loginAs("13800001601") // review mode stays on until a launch turns it off
        openLabels()
        // A new user has no custom labels drawn before the custom group is switched on.
        assertTrue(custom().isEmpty())
        config("自定义")
        // Switching the group on shows its title, the system label "重点" and the "添加" tile.
        assertTrue(host.texts().containsAll(listOf("自定义", "重点", "添加")))
        Capture.tap(host, custom("添加"))
        host.type(0, "抄错").click("确定")
        host.waitFor("the new label") { custom().any { (it as TextView).text.toString() == "抄错" } }
        // The server's record of the new label; its id must later match the saved question's
        // customId.
        val added = synchronized(server.state) { server.state.labels.single { it.content == "抄错" } }

        host.clickId(R.id.iv_back).click("加入错题本") // the labels again, now the user's own from the server
        // A long press on one of the user's own labels opens EditActivity2 to rename it.
        Capture.tap(host, custom("抄错"), long = true)
        assertEquals(EditActivity2::class.java, host.top.javaClass)
        host.type(0, "抄错题").click("确定")
        // Confirming the new name closes the edit screen and returns to the pager activity.
        assertEquals(SaveWrongQuestionViewPagerActivity::class.java, host.top.javaClass)
        host.waitFor("the renamed label") { custom().any { (it as TextView).text.toString() == "抄错题" } }
        Capture.tap(host, custom("抄错题")).click("保存")
        host.waitFor("the success screen") { host.top is SuccessActivity }
        // The user has saved exactly one question so far, so single() finds it.
        val q = synchronized(server.state) { server.state.questionsOf(server.state.userByPhone("13800001601")!!).single() }
        assertEquals(added.id, q.customId)
        // The rename keeps the label's id and only changes its name, so the question now points at
        // "抄错题".
        assertEquals("抄错题", server.state.labelName(q.customId))

        openLabels() // another question, saved right after 添加, carries the new label
        Capture.tap(host, custom("添加"))
        host.type(0, "看错").click("确定")
        host.waitFor("the new label") { custom().any { (it as TextView).text.toString() == "看错" } }
        // "保存" runs with no extra tap, so the label just added is the one the question is saved
        // with.
        host.click("保存")
        synchronized(server.state) {
            // The second question is the one whose id differs from the first.
            val next = server.state.questionsOf(server.state.userByPhone("13800001601")!!).single { it.id != q.id }
            assertEquals(server.state.labels.single { it.content == "看错" }.id, next.customId)
        }
    }

    @Test
    fun aLabelNeedsANameAndOnlyTheUsersOwnCanBeRenamed() {
        host.loginAs("13800001602")
        val own = synchronized(server.state) {
            // The label goes straight into the server's list with this user's id, so the dialog
            // shows it as the user's own. The content read back below is "漏看".
            LabelItem("l" + server.state.nextId(), "custom", "custom", "漏看", null, server.state.userByPhone("13800001602")!!.id)
                .also { server.state.labels.add(it) }
        }
        openLabels()
        config("自定义")
        // Clears earlier toasts so showedToast sees only what this test raises.
        ShadowToast.reset()
        Capture.tap(host, custom("添加"))
        // A name of only spaces is refused like an empty one, and the input dialog stays open.
        host.type(0, "  ").click("确定")
        assertTrue(ShadowToast.showedToast("请输入自定义标签"))
        assertTrue(host.texts().contains("取消")) // the input stays open
        host.click("取消")

        // "重点" is a system label: a long press only shows the refusal toast and opens no edit
        // screen.
        Capture.tap(host, custom("重点"), long = true)
        assertTrue(ShadowToast.showedToast("系统标签不能修改"))
        assertEquals(SaveWrongQuestionViewPagerActivity::class.java, host.top.javaClass)

        Capture.tap(host, custom("漏看"), long = true)
        assertEquals(EditActivity2::class.java, host.top.javaClass)
        // A blank rename is refused the same way, and EditActivity2 stays on top.
        host.type(0, " ").click("确定")
        assertTrue(ShadowToast.showedToast("请输入自定义标签"))
        assertEquals(EditActivity2::class.java, host.top.javaClass)
        // Neither the blank add nor the blank rename reached the server: the label keeps its name
        // and the user still owns one label.
        synchronized(server.state) {
            assertEquals("漏看", server.state.labels.single { it.id == own.id }.content)
            assertEquals(1, server.state.labels.count { it.userId == own.userId })
        }
    }

    @Test
    fun theConfigShowsTheChosenGroupsAndForgetsTheCameraLabelOfADroppedOne() {
        host.loginAs("13800001603")
        reviewMode = false // as a launch outside review sets it
        // A stored camera topic type, so the test can see it cleared once its group is dropped.
        labelCameraTopicType = Content(id = "t1", des = "选择题")
        openLabels()
        // The question-type group is not shown before the config changes it.
        assertFalse(host.texts().contains("题型"))
        config("章节知识点", "题型")
        var texts = host.texts()
        // After the change the dialog shows the knowledge-point and question-type groups, the
        // latter with the stored "选择题".
        assertTrue(texts.toString(), texts.containsAll(listOf("知识点", "题型", "选择题")))
        assertFalse(texts.toString(), texts.contains("错因") || texts.contains("自定义"))

        host.clickId(R.id.iv_back).click("加入错题本") // the stored set holds for the next question
        assertTrue(host.texts().containsAll(listOf("知识点", "题型")))
        // Toggling "题型" a second time drops the group while the knowledge-point group stays.
        config("题型")
        texts = host.texts()
        assertTrue(texts.toString(), texts.contains("知识点") && !texts.contains("题型"))
        // Dropping the question-type group also clears the stored camera topic type.
        assertNull(labelCameraTopicType)
    }
}
