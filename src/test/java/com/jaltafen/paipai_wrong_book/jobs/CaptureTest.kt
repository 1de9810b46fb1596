/*
 * Follows one wrong question from the home camera button to the server. It goes through
 * CameraActivity, the album pick made by Capture.pickInAlbum, the border screen and the save
 * pager, then reads the stored question back from the server state and checks its listing. The
 * other two tests check what blocks the camera (no login, a denied permission, no selected
 * subject) and how the success screen's continue button depends on the user's question count on
 * the server. Each test launches from a phone number of its own and closes the host in tearDown.
 */
package com.jaltafen.paipai_wrong_book.jobs

import android.content.pm.PackageManager
import android.provider.Settings
import com.jaltafen.paipai_wrong_book.Host
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.TestServer
import com.jaltafen.paipai_wrong_book.activity.BorderActivity3
import com.jaltafen.paipai_wrong_book.activity.CameraActivity
import com.jaltafen.paipai_wrong_book.activity.MainActivity
import com.jaltafen.paipai_wrong_book.activity.PayVipActivity
import com.jaltafen.paipai_wrong_book.activity.SaveWrongQuestionViewPagerActivity
import com.jaltafen.paipai_wrong_book.activity.SmsActivity
import com.jaltafen.paipai_wrong_book.activity.SuccessActivity
import com.jaltafen.paipai_wrong_book.activity.WrongProblemActivity
import com.jaltafen.paipai_wrong_book.bean.Subject
import com.jaltafen.paipai_wrong_book.mmkv.userSubject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubserver.Question

/** Capture one wrong question from the camera button, then what the success screen offers. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CaptureTest {
    private val server = TestServer.server
    private val host = Host()

    @After
    fun tearDown() = host.close()

    @Test
    fun capturesAQuestionWithItsLabelsAndListsItUnderItsSubject() {
        host.loginAs("13800001501")
        // Granted before the camera button is pressed, so the permission dialog that the second
        // test exercises does not appear.
        Capture.grantPermissions()
        host.launch(MainActivity::class.java).clickId(R.id.space_camera)
        assertEquals(CameraActivity::class.java, host.top.javaClass)
        host.click("立即体验") // the mode's help, shown on first use
        Capture.pickInAlbum(host, Capture.picture("question"))
        host.waitFor("the border screen") { host.top is BorderActivity3 }
        // Each label is clicked in turn; the rotate button is pressed four times before the crop
        // is confirmed.
        host.click("原图").click("去手写").click("旋转").click("旋转").click("旋转").click("旋转")
        host.clickId(R.id.stv_sure)
        host.waitFor("the save screen") { host.top is SaveWrongQuestionViewPagerActivity }
        assertTrue(host.texts().contains("错题(1/1)"))
        // Questions stored earlier (by other tests too) that match the picture come first; the
        // user swipes to the recognition page to type the answer.
        val pager = host.top.findViewById<androidx.viewpager.widget.ViewPager>(R.id.view_pager)
        // The adapter is only set once the server's search for matching questions returns.
        host.waitFor("the search result") { pager.adapter != null }
        // The recognition page is the second to last: with four pages this is index 2.
        pager.currentItem = pager.adapter!!.count - 2
        host.settle()
        // single() fails if there is no recognition fragment or more than one.
        val page = (host.top as SaveWrongQuestionViewPagerActivity).supportFragmentManager.fragments
            .single { it is com.jaltafen.paipai_wrong_book.fragment.SaveWrongQuestion3Fragment }.requireView()
        page.findViewById<android.widget.EditText>(R.id.et_answers).setText("x=3")
        page.findViewById<android.widget.EditText>(R.id.et_remark).setText("移项要变号")
        host.click("加入错题本")
        // Labels react to touch gestures, not performClick, so they are touched through
        // Capture.tap.
        Capture.tap(host, "家庭作业")
        Capture.tap(host, "略懂").click("保存")
        host.waitFor("the success screen") { host.top is SuccessActivity }
        // Read under the state's lock, so a request the server is still handling cannot change it
        // during the read; single() holds because this phone saved only one question.
        val q = synchronized(server.state) { server.state.questionsOf(server.state.userByPhone("13800001501")!!).single() }
        // "s12" and "m2" are the server's ids for 家庭作业 and 略懂.
        assertEquals(listOf("x=3", "移项要变号", "s12", "m2"), listOf(q.stemAnswer, q.remark, q.errorSourceId, q.masterLevelId))
        assertTrue(q.stemImgPath.isNotEmpty() && q.stemOldImgPath.isNotEmpty())

        host.click("查看错题")
        assertEquals(WrongProblemActivity::class.java, host.top.javaClass)
        val texts = host.texts()
        // The list is headed by the question's subject name followed by 错题本.
        assertTrue(texts.toString(), texts.contains(server.state.subjectName(q.subjectId) + "错题本"))
        assertTrue(texts.toString(), texts.containsAll(listOf("略懂", "来源:家庭作业")))
    }

    @Test
    fun theCameraNeedsLoginThePermissionAndASubject() {
        host.pastFirstLaunch()
        host.launch(MainActivity::class.java).clickId(R.id.space_camera)
        assertEquals(SmsActivity::class.java, host.top.javaClass) // one-click login is unavailable here
        // Closed so the next part starts again from a logged-in launch.
        host.close()

        host.loginAs("13800001502")
        host.launch(MainActivity::class.java).clickId(R.id.space_camera)
        // Without the permission, pressing the camera button shows an explanation dialog first;
        // its confirm button triggers the system request.
        assertTrue(host.texts().any { it.contains("请求相机权限") })
        host.clickId(R.id.stv_sure)
        val main = host.top
        val asked = shadowOf(main).lastRequestedPermission
        assertTrue(asked.requestedPermissions.contains(android.Manifest.permission.CAMERA))
        // Robolectric does not answer the request, so the activity's callback is called directly
        // with every permission denied.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        host.settle()
        // A denial sends the user to the app's system settings page, recorded as an outgoing
        // intent; the app itself stays on MainActivity.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, host.external.last().action)
        assertEquals(MainActivity::class.java, host.top.javaClass)

        Capture.grantPermissions()
        // Deselects every subject, which makes the camera button prompt for adding one instead of
        // opening.
        userSubject = Subject(userSubject!!.contents.map { it.copy(isSelected = false) })
        host.clickId(R.id.space_camera)
        assertTrue(host.texts().contains("请先添加一个科目"))
        assertEquals(MainActivity::class.java, host.top.javaClass)
    }

    @Test
    fun continuingIsFreeBelowFiftyQuestionsThenAsksForVip() {
        host.loginAs("13800001701")
        Capture.grantPermissions()
        // A new user has no questions stored yet, so continuing goes straight back to the camera.
        host.launch(SuccessActivity::class.java).click("继续录题")
        assertEquals(CameraActivity::class.java, host.top.javaClass)
        host.close()

        // Adds fifty questions for this user straight into the server state, under the same lock,
        // with fresh ids from nextId.
        synchronized(server.state) {
            val user = server.state.userByPhone("13800001701")!!
            repeat(50) { val id = server.state.nextId(); server.state.questions[id] = Question(id, user.id) }
        }
        host.launch(SuccessActivity::class.java).click("继续录题")
        // With fifty stored questions, continuing shows the VIP prompt instead of the camera.
        assertTrue(host.texts().contains("开通VIP后可以继续录入错题"))
        host.click("开通VIP")
        assertEquals(PayVipActivity::class.java, host.top.javaClass)
    }
}
