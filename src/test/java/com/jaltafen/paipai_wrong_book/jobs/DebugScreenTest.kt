/*
 * Checks that the home avatar opens the debug screen only while ConfigUtils.IS_APP_DEBUG is set,
 * and what that screen's buttons do. Both the debug flag and the JVM's default ProxySelector are
 * global. setUp replaces the proxy selector, tearDown restores it together with the saved debug
 * flag, and both are restored after the host is closed, so later tests see neither change.
 */
package com.jaltafen.paipai_wrong_book.jobs

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.actor.myandroidframework.utils.ConfigUtils
import com.jaltafen.paipai_wrong_book.Host
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.TestServer
import com.jaltafen.paipai_wrong_book.activity.GradeActivity2
import com.jaltafen.paipai_wrong_book.activity.SmsActivity
import com.jaltafen.paipai_wrong_book.activity.SplashActivity
import com.jaltafen.paipai_wrong_book.activity.TestActivity
import com.jaltafen.paipai_wrong_book.dialog.GradeAdultDialog
import com.jaltafen.paipai_wrong_book.dialog.GradeNormalDialog
import com.jaltafen.paipai_wrong_book.mmkv.reviewMode
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ProxySelector
import java.net.ServerSocket
import java.net.SocketAddress
import java.net.URI

/**
 * The debug screen (TestActivity), opened by the home avatar only when the framework flags a
 * debug build (ConfigUtils.IS_APP_DEBUG, from the debuggable flag; this build is a release one).
 */
@RunWith(RobolectricTestRunner::class)
class DebugScreenTest {
    private val host = Host()
    /**
     * Saved before any test changes it, so tearDown can put it back.
     */
    private val debug = ConfigUtils.IS_APP_DEBUG
    private val proxies = ProxySelector.getDefault()

    @Before
    fun setUp() {
        TestServer.server
        // TestActivity loads pictures from fixed outside addresses: they go to a closed local port.
        val closed = ServerSocket(0).use { it.localPort }
        ProxySelector.setDefault(object : ProxySelector() {
            override fun select(uri: URI): List<Proxy> =
                if (uri.host == "127.0.0.1") listOf(Proxy.NO_PROXY) else listOf(Proxy(Proxy.Type.HTTP, InetSocketAddress("127.0.0.1", closed)))

            override fun connectFailed(uri: URI?, sa: SocketAddress?, ioe: IOException?) {}
        })
        host.pastFirstLaunch()
    }

    @After
    fun tearDown() {
        host.close()
        ConfigUtils.IS_APP_DEBUG = debug
        ProxySelector.setDefault(proxies)
    }

    /** Home, then its avatar. */
    private fun openAvatar() = host.launch(SplashActivity::class.java).clickId(R.id.iv_head)

    @Test
    fun inADebugBuildTheAvatarOpensTheDebugScreenWhoseToggleFlipsReviewMode() {
        ConfigUtils.IS_APP_DEBUG = true
        openAvatar()
        assertTrue(host.top is TestActivity)
        assertTrue(host.texts().contains("审核模式: false"))
        assertTrue(host.find { it is TextView && it.text.startsWith("题目内容") }.isNotEmpty()) // its list's rows
        host.click("按钮4")
        assertTrue(reviewMode)
        assertTrue(host.texts().contains("审核模式: true"))
        assertTrue(ShadowToast.showedToast("reviewMode: true"))
    }

    @Test
    fun theDebugScreensButtonsOpenWhatTheyName() {
        ConfigUtils.IS_APP_DEBUG = true
        // Seed.home opens home for a seeded, logged-in user, so the grade dialogs have grades to
        // show.
        Seed.home(host, Seed.user("13800005901").phone).clickId(R.id.iv_head) // logged in: the grades are known
        val screen = host.top as FragmentActivity
        host.click("按钮2").click("按钮1")
        val dialogs = screen.supportFragmentManager.fragments
        assertTrue(dialogs.any { it is GradeNormalDialog } && dialogs.any { it is GradeAdultDialog })
        // The adult grades load asynchronously; rows appear in the dialog's list only once they
        // arrive.
        host.waitFor("the adult grades") { dialogs.filterIsInstance<GradeAdultDialog>().single().viewBinding.recyclerView.childCount > 0 }
        host.click("选择图片")
        assertTrue(host.external.any { it.component?.className?.startsWith("com.luck.picture.lib") == true })
        host.click("按钮3")
        assertTrue(host.top is GradeActivity2)
        // Back from GradeActivity2 to the debug screen, so the remaining buttons can be found.
        host.back()
        // The loading dialogs turn without end: a short settle after these clicks.
        val windows = host.windows().size
        // Clicked with performClick plus a bounded settle, because the spinning loading dialog
        // would keep a full settle from ever ending.
        host.viewWithText("按钮5").performClick()
        host.settle(1000)
        // Exactly one more window than before the clicks: the loading dialog.
        assertEquals(windows + 1, host.windows().size) // the loading dialog
        host.viewWithText("按钮6").performClick()
        host.settle(1000)
        assertEquals(windows + 1, host.windows().size) // the loading hidden, the GIF dialog instead
    }

    @Test
    fun inThisReleaseBuildTheAvatarAsksForALoginInstead() {
        // Guards the premise: this build leaves the flag off, so the avatar behaves as it would in
        // release.
        assertFalse(ConfigUtils.IS_APP_DEBUG)
        openAvatar()
        assertTrue(host.top is SmsActivity)
        assertFalse(host.activities.any { it is TestActivity })
    }
}
