package com.jaltafen.paipai_wrong_book.jobs

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.Instrumentation
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.IBinder
import android.os.Looper
import android.os.Parcel
import android.os.SystemClock
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.test.core.app.ApplicationProvider
import com.jaltafen.paipai_wrong_book.Host
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.activity.CameraActivity
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowInstrumentation
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO

/**
 * Makes the pictures the capture jobs photograph and hands them to the app the way the host would:
 * the camera is a device the host lacks, so a picture comes in through the album pick the camera
 * screen offers (PictureSelector), whose result the test hands back.
 */
object Capture {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    /**
     * A photographed page: a grey desk around a white sheet with [lines] printed question lines
     * (black) and a handwritten mark (blue) on each, as a JPEG file.
     */
    fun picture(name: String, lines: Int = 3, seed: Int = 0): File {
        val img = BufferedImage(600, 800, BufferedImage.TYPE_INT_RGB)
        val g = img.createGraphics()
        g.color = Color(90, 90, 90)
        g.fillRect(0, 0, 600, 800)
        g.color = Color.WHITE
        g.fillRect(40, 40, 520, 720)
        repeat(lines) { i ->
            val top = 90 + i * (600 / lines)
            g.color = Color.BLACK
            g.fillRect(80, top, 200 + (i * 37 + seed * 53) % 220, 22)
            g.fillRect(80, top + 40, 160 + (i * 71 + seed * 29) % 240, 22)
            g.color = Color(20, 60, 230)
            g.fillRect(330, top + 80, 120, 10)
        }
        g.dispose()
        val file = File(app.cacheDir, "$name.jpg")
        ImageIO.write(img, "jpg", file)
        return file
    }

    /** Grants what the camera screen asks for (camera, album). */
    fun grantPermissions() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, "android.permission.READ_MEDIA_IMAGES")
    }

    /**
     * On the camera screen: opens the album with the import button, picks [files] as a user would in
     * the selector (its result listener gets them), then presses the import button to go on.
     */
    fun pickInAlbum(host: Host, vararg files: File): Host {
        check(host.top is CameraActivity) { "not on the camera screen: ${host.top}" }
        check(app.checkSelfPermission("android.permission.READ_MEDIA_IMAGES") == PackageManager.PERMISSION_GRANTED)
        // The selector refuses a second open within 600 ms of SystemClock.elapsedRealtime, kept in a
        // static field; the host's clock starts over in every test, so an earlier test's open would
        // count as a double tap.
        org.robolectric.util.ReflectionHelpers.setStaticField(com.luck.picture.lib.utils.DoubleUtils::class.java, "lastClickTime", Long.MIN_VALUE / 2)
        host.clickId(R.id.iv_import_album)
        val opened = host.external.lastOrNull()?.component?.className
        check(opened == "com.luck.picture.lib.basic.PictureSelectorSupporterActivity") { "the album did not open: $opened" }
        host.external.removeAt(host.external.lastIndex)
        val config = SelectorProviders.getInstance().selectorConfig
        files.forEach { config.addSelectResult(LocalMedia.generateLocalMedia(app, it.absolutePath)) }
        val result = ArrayList(config.selectedResult)
        config.onResultCallListener.onResult(result)
        SelectorProviders.getInstance().destroy()
        shadowOf(Looper.getMainLooper()).idle()
        host.settle()
        return host.clickId(R.id.iv_import_album)
    }

    /** Touches the view showing [text] as a finger would (labels take gestures, not clicks): a tap or a long press. */
    fun tap(host: Host, text: String, long: Boolean = false): Host = tap(host, host.viewWithText(text), long)

    fun tap(host: Host, view: android.view.View, long: Boolean = false): Host {
        val down = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        if (long) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100L))
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5f, 5f, 0))
        return host.settle()
    }

    /**
     * Starts activities as the host does: the intent crosses to the system as a parcel when
     * startActivity is called, so a list put in its extras and changed afterwards (CameraActivity
     * clears its papers right after starting the paper screen) arrives as it was.
     * Use with `@Config(shadows = [Capture.ParcelingStart::class])`.
     */
    @Implements(Instrumentation::class)
    class ParcelingStart : ShadowInstrumentation() {
        @Implementation
        override fun execStartActivity(who: Context, contextThread: IBinder?, token: IBinder?, target: Activity?,
                                       intent: Intent, requestCode: Int, options: Bundle?): Instrumentation.ActivityResult? {
            val parcel = Parcel.obtain()
            try {
                intent.writeToParcel(parcel, 0)
                parcel.setDataPosition(0)
                return super.execStartActivity(who, contextThread, token, target, Intent.CREATOR.createFromParcel(parcel), requestCode, options)
            } finally {
                parcel.recycle()
            }
        }
    }
}
