/*
 * Checks the dynamic launcher shortcuts that a login registers and a logout removes, reading them
 * back through ShortcutManagerCompat for the application context. Each test logs in through its
 * own Host, and tearDown closes it. The first test starts each shortcut's own intent and checks
 * where it lands. The last test builds ShortcutActivity directly with an id it has no case for,
 * and checks that it finishes without starting anything.
 */
package com.jaltafen.paipai_wrong_book.jobs

import android.content.Intent
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.test.core.app.ApplicationProvider
import com.jaltafen.paipai_wrong_book.Host
import com.jaltafen.paipai_wrong_book.activity.CameraActivity
import com.jaltafen.paipai_wrong_book.activity.MainActivity
import com.jaltafen.paipai_wrong_book.activity.ShortcutActivity
import com.jaltafen.paipai_wrong_book.mmkv.exitLogin
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The launcher shortcuts a login puts up, and ShortcutActivity that they open. */
@RunWith(RobolectricTestRunner::class)
class ShortcutTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val host = Host()

    @After
    fun tearDown() = host.close()

    /**
     * Asked anew on each call, so a check made after exitLogin sees the list as the logout left
     * it.
     */
    private fun shortcuts() = ShortcutManagerCompat.getDynamicShortcuts(app)

    @Test
    fun aLoginPutsUpCameraAndQrShortcutsThatOpenHome() {
        host.loginAs("13900005701")
        // Compared as a set of id-label pairs, so the order in which the shortcuts were published
        // does not matter.
        assertEquals(setOf("camera" to "拍错题", "qr" to "扫一扫"), shortcuts().map { it.id to it.shortLabel.toString() }.toSet())
        // The launcher starts the shortcut's own intent.
        host.launch(shortcuts().first { it.id == "qr" }.intent)
        assertEquals(listOf(MainActivity::class.java), host.activities.map { it.javaClass })
        // The shortcut's id reaches home in the "id" extra, and the permission prompt checked next
        // follows from it.
        assertEquals("qr", host.top.intent.getStringExtra("id"))
        // 扫一扫 asks for the camera before scanning.
        assertTrue(host.shows("请求相机权限用于扫描"))
        // 拍错题, with the camera allowed, goes on from the open home to the camera.
        Capture.grantPermissions()
        // Home is already open, and this intent leads on from it to the camera.
        host.launch(shortcuts().first { it.id == "camera" }.intent)
        assertEquals(CameraActivity::class.java, host.top.javaClass)
    }

    @Test
    fun aLogoutTakesTheShortcutsDown() {
        host.loginAs("13900005702")
        exitLogin()
        assertTrue(shortcuts().isEmpty())
    }

    @Test
    fun anUnknownIdOpensNothing() {
        // setup() runs create through resume. An id with no case must end in finish() and start
        // nothing, which a null nextStartedActivity confirms.
        val shortcut = Robolectric.buildActivity(ShortcutActivity::class.java, Intent(app, ShortcutActivity::class.java).putExtra("id", "pay")).setup().get()
        assertTrue(shortcut.isFinishing)
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
