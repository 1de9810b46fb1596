/*
 * Launches the app from SplashActivity and follows its two paths: a first launch with the consent
 * dialog and a three-step guide, or a later launch straight to MainActivity. The results are read
 * from the screen and from the mmkv flags isFirst and reviewMode. Two tests change shared server
 * state, the announcement text and the set of review channels, and tearDown puts both back before
 * the host is closed so later tests meet neither change.
 */
package com.jaltafen.paipai_wrong_book.jobs

import com.jaltafen.paipai_wrong_book.Host
import com.jaltafen.paipai_wrong_book.TestServer
import com.jaltafen.paipai_wrong_book.activity.MainActivity
import com.jaltafen.paipai_wrong_book.activity.SplashActivity
import com.jaltafen.paipai_wrong_book.global.MyApplication
import com.jaltafen.paipai_wrong_book.mmkv.isFirst
import com.jaltafen.paipai_wrong_book.mmkv.reviewMode
import com.jaltafen.paipai_wrong_book.mmkv.setFirst
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Launch — consent and guide on the first launch, the announcement and home later. */
@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    private val server = TestServer.server
    private val host = Host()

    @After
    fun tearDown() {
        server.state.announcement = ""
        server.state.reviewChannels.clear()
        host.close()
    }

    @Test
    fun firstLaunchAsksConsentThenGuidesToHome() {
        host.launch(SplashActivity::class.java)
        assertTrue(host.texts().any { it.contains("同意后开始使用") })
        // Consent, then two "下一步" pages and "完成" on the last guide page.
        host.click("同意").click("下一步").click("下一步").click("完成")
        assertEquals(MainActivity::class.java, host.top.javaClass)
        assertFalse(isFirst)
        // The version check found this channel under no store review: review mode goes off.
        assertFalse(reviewMode)
    }

    @Test
    fun notAgreeingClosesTheApp() {
        host.launch(SplashActivity::class.java).click("不同意")
        // Refusing consent finishes every activity, and isFirst stays true so the next launch asks
        // again.
        assertTrue(host.activities.isEmpty())
        assertTrue(isFirst)
    }

    @Test
    fun laterLaunchGoesStraightHome() {
        // With isFirst already false, neither the consent dialog nor the guide is shown.
        setFirst(false)
        host.launch(SplashActivity::class.java)
        assertEquals(MainActivity::class.java, host.top.javaClass)
        assertFalse(host.texts(all = true).any { it.contains("同意后开始使用") })
    }

    @Test
    fun anAnnouncementOnTheServerShowsAfterConsentAndTheGuideGoesOnAfterIt() {
        // The announcement appears only after consent, and the guide continues once it is
        // dismissed with "我知道了".
        server.state.announcement = "系统维护中，请稍后再来"
        host.launch(SplashActivity::class.java).click("同意")
        host.waitFor("the announcement") { host.texts().any { it.contains("系统维护中") } }
        host.click("我知道了").click("下一步").click("下一步").click("完成")
        assertEquals(MainActivity::class.java, host.top.javaClass)
    }

    @Test
    fun aChannelUnderStoreReviewStaysInReviewMode() {
        // Listing the app's own channel as under review makes the launch leave reviewMode on.
        server.state.reviewChannels += MyApplication.channel
        setFirst(false)
        host.launch(SplashActivity::class.java)
        assertEquals(MainActivity::class.java, host.top.javaClass)
        assertTrue(reviewMode)
    }
}
