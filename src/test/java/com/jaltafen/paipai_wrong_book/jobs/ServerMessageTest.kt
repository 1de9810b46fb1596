package com.jaltafen.paipai_wrong_book.jobs

import com.jaltafen.paipai_wrong_book.Host
import com.jaltafen.paipai_wrong_book.TestServer
import com.jaltafen.paipai_wrong_book.activity.ClassActivity
import com.jaltafen.paipai_wrong_book.activity.HintActivity
import com.jaltafen.paipai_wrong_book.network.hintErrorAction
import com.xulin.retrofit.bean.Error
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * What the app does with a server's message (status 0: the warning of update's default
 * error, once a second through HintActivity.check; HintActivity itself through hintErrorAction).
 * The server's expired-token answer (HTTP 401: logout, then the login) is LoginTest's
 * aTokenTheServerNoLongerTakesLogsOutAndOpensTheLogin.
 */
@RunWith(RobolectricTestRunner::class)
class ServerMessageTest {
    private val server = TestServer.server
    private val host = Host()

    @After
    fun tearDown() = host.close()

    @Test
    fun aRefusedCallShowsTheServersMessage() {
        host.loginAs("13900005802")
        host.launch(ClassActivity::class.java)
        host.click((host.top as ClassActivity).container.add)
        ShadowToast.reset()
        host.type(0, "no-such-circle").click("确定")
        host.waitFor("the message") { ShadowToast.showedToast("班级不存在") }
        assertTrue(server.state.userByPhone("13900005802")!!.classIds.isEmpty())
    }

    @Test
    fun hintActivityShowsTheMessageUntilConfirmed() {
        // hintErrorAction's lambda is the code's only opener of HintActivity (nothing calls it yet).
        hintErrorAction(Error(0, "今日次数已用完"))()
        host.settle()
        assertTrue(host.top is HintActivity)
        assertTrue(host.texts().contains("今日次数已用完"))
        host.viewWithText("确定").performClick()
        host.settle(1000)
        assertTrue(host.activities.isEmpty())
    }
}
