/*
 * Checks three things: a version the server offers is found at start-up, 更新 downloads it and hands
 * it to the installer as a FileProvider content URI, and About reports no update when none is
 * offered. tearDown withdraws the offer on the shared server before closing the host, so later
 * tests see no update.
 */
package com.jaltafen.paipai_wrong_book.jobs

import android.content.Intent
import com.jaltafen.paipai_wrong_book.Host
import com.jaltafen.paipai_wrong_book.TestServer
import com.jaltafen.paipai_wrong_book.activity.AboutActivity
import com.jaltafen.paipai_wrong_book.activity.SplashActivity
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** A newer version on the server is downloaded and handed to the installer; About checks for one. */
@RunWith(RobolectricTestRunner::class)
class UpdateTest {
    private val server = TestServer.server
    private val host = Host()

    @After
    fun tearDown() {
        server.state.appUpdate = null
        host.close()
    }

    @Test
    fun aNewerVersionIsDownloadedFromTheServerAndHandedToTheInstaller() {
        // 40,000 bytes counting 0 to 250 over and over, so a truncated or reordered download would
        // not compare equal.
        val apk = ByteArray(40_000) { (it % 251).toByte() }
        server.offerUpdate(106, "1.0.6", apk)
        host.pastFirstLaunch().launch(SplashActivity::class.java)
        host.waitFor("the update dialog") { host.texts().contains("发现新版本 1.0.6") }
        host.click("更新")
        // host.external collects the intents that leave the app, and the installer's intent is the
        // ACTION_VIEW one.
        host.waitFor("the installer") { host.external.any { it.action == Intent.ACTION_VIEW } }
        val install = host.external.last { it.action == Intent.ACTION_VIEW }
        assertEquals("application/vnd.android.package-archive", install.type)
        assertEquals("com.jaltafen.paipai_wrong_book.fileprovider", install.data!!.authority)
        // What the installer reads through the FileProvider is the server's APK.
        assertArrayEquals(apk, host.top.contentResolver.openInputStream(install.data!!)!!.use { it.readBytes() })
    }

    @Test
    fun aboutSaysThereIsNoUpdateWhenThereIsNone() {
        host.pastFirstLaunch().launch(SplashActivity::class.java)
        host.click("我的").click("关于我们")
        assertEquals(AboutActivity::class.java, host.top.javaClass)
        host.click("检查更新")
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast())
    }
}
