package com.jaltafen.paipai_wrong_book.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import cn.hzw.doodle.DoodleColor
import cn.hzw.doodle.DoodleParams
import cn.hzw.doodle.DoodlePen
import cn.hzw.doodle.DoodleShape
import cn.hzw.doodle.DoodleTouchDetector
import cn.hzw.doodle.IDoodleListener
import cn.hzw.doodle.core.IDoodle
import cn.hzw.doodle.core.IDoodleItem
import cn.hzw.doodle.core.IDoodleSelectableItem
import com.blankj.utilcode.util.ImageUtils
import com.jaltafen.paipai_wrong_book.base.BaseActivity2
import com.jaltafen.paipai_wrong_book.container.RubberActivityContainer
import com.jaltafen.paipai_wrong_book.utils.DoodleOnTouchGestureListener
import com.jaltafen.paipai_wrong_book.view.DoodleView
import com.jaltafen.paipai_wrong_book.view.ProcessView
import com.welvalor.wrongbook.core.extension.getPicturesPath
import com.xulin.display.extension.dp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import org.opencv.android.StaticHelper
import org.opencv.android.Utils
import org.opencv.core.Core
import org.opencv.core.Mat
import org.opencv.core.Size
import org.opencv.imgproc.Imgproc

/** A short toast that does not depend on the screen staying open. */
internal fun makeStaticToastShort(context: Context, text: String) {
    Toast.makeText(context.applicationContext, text, Toast.LENGTH_SHORT).show()
}

/**
 * Erases marks on one page. Two doodle views lie over each other: one on the colour picture
 * (erase mode) and one on the binary picture (adjust mode, where the binary picture can also be
 * made again from the colour one with a channel shifted or another strength). Confirming lays the
 * strokes of the visible view over the binary picture and hands back its new path as "binaryPath";
 * the colour picture is left as it was. Most of the setup is in RubberActivityLoadOpenCV.kt.
 */
class RubberActivity : BaseActivity2(), IDoodleListener, DoodleOnTouchGestureListener.ISelectionListener,
    ProcessView.OnSeekChangeListener {

    companion object {
        @JvmStatic
        fun getIntent(context: Context, colorPath: String, binaryPath: String): Intent {
            return Intent(context, RubberActivity::class.java)
                .putExtra("colorPath", colorPath)
                .putExtra("binaryPath", binaryPath)
        }
    }

    val container_2 by lazy { RubberActivityContainer(this) }

    override val container get() = container_2

    override val statusBarView get() = container_2.statusBar

    override val statusBarDarkFont get() = false

    override val navigationBarColor get() = Color.BLACK

    private var colorPath = ""
    private var binaryPath = ""

    lateinit var sourceDoodleView: DoodleViewWrapper
    lateinit var sourceDoodle: IDoodle
    lateinit var sourceDoodleParams: DoodleParams
    private lateinit var sourceDoodleBitmap: Bitmap

    lateinit var binaryDoodleView: DoodleViewWrapper
    lateinit var binaryDoodle: IDoodle
    lateinit var binaryDoodleParams: DoodleParams
    private lateinit var binaryDoodleBitmap: Bitmap

    /** true: erase mode (the colour view is shown and saved); false: adjust mode. */
    var colorMode = true

    /**
     * The image work (binarising, channel changes) runs one task at a time, in the order asked;
     * the loading dialog goes once a task is done.
     */
    val queueChannel = Channel<() -> Unit>(Channel.UNLIMITED)

    private var sourceMat: Mat? = null

    /**
     * The page picture as RGB. Every read hands out a copy of its own, so a task that works on it
     * in place (or releases it) leaves the next task's starting picture as it was; assigning
     * replaces the picture (the setup gives back its grey version).
     */
    var source: Mat?
        get() = sourceMat?.clone()
        set(value) {
            if (value !== sourceMat) sourceMat?.release()
            sourceMat = value
        }

    /** The binary picture the adjust mode shows now. */
    var adjust: Mat? = null

    /** How far the blue and red buttons shift their channel before binarising. */
    val adjustmentAmount = 40.0

    /** The binarisation strength: the constant subtracted from each pixel's neighbourhood mean. */
    var current = 15.0

    /** The strength's range on the seek bar, from 0. */
    val range = 40.0

    /** Set when the binary picture is shown inverted (white strokes on black made black on white). */
    private var inverted = false

    val erodeKernel: Mat by lazy { Imgproc.getStructuringElement(Imgproc.MORPH_RECT, Size(2.0, 2.0)) }
    val dilateErodeKernel: Mat by lazy { Imgproc.getStructuringElement(Imgproc.MORPH_RECT, Size(2.0, 2.0)) }

    /** The binary picture is mostly black, as a dark page gives: it is then inverted once loaded. */
    val isAutoBlack: Boolean
        get() = adjust?.let { !it.empty() && Core.countNonZero(it) * 2L < it.total() } ?: false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        colorPath = intent.getStringExtra("colorPath") ?: ""
        binaryPath = intent.getStringExtra("binaryPath") ?: ""
        container_2.back.setOnClickListener { onBackPressed() }
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                for (task in queueChannel) {
                    task()
                    launch(Dispatchers.Main) { dismissLoading() }
                }
            } finally {
                releaseMats()
            }
        }
        showLoading()
        lifecycleScope.launch(Dispatchers.IO) {
            val colorBitmap = BitmapFactory.decodeFile(colorPath)
            if (colorBitmap == null || !StaticHelper.initOpenCV(false)) {
                launch(Dispatchers.Main) {
                    dismissLoading()
                    makeStaticToastShort(this@RubberActivity, "打开图片错误")
                    finish()
                }
                return@launch
            }
            // Both views draw on mutable copies: the binary one is redrawn when adjusted.
            sourceDoodleBitmap = colorBitmap.copy(Bitmap.Config.ARGB_8888, true)
            binaryDoodleBitmap = (BitmapFactory.decodeFile(binaryPath) ?: colorBitmap).copy(Bitmap.Config.ARGB_8888, true)
            val rgba = Mat()
            Utils.bitmapToMat(colorBitmap, rgba)
            val rgb = Mat()
            Imgproc.cvtColor(rgba, rgb, Imgproc.COLOR_RGBA2RGB)
            rgba.release()
            source = rgb
            launch(Dispatchers.Main) {
                loadOpenCVSetup(lifecycleScope)
                // The middle brush is chosen once the views have a scale to divide by.
                container_2.rubberContent.circleMiddle.post { container_2.rubberContent.circleMiddle.callOnClick() }
            }
        }
    }

    /** Frees the native pictures and kernels once the image work has stopped. */
    private fun releaseMats() {
        if (sourceMat != null) {
            erodeKernel.release()
            dilateErodeKernel.release()
        }
        source = null
        adjust?.release()
        adjust = null
    }

    fun dismissLoading() = hideLoading()

    fun showWaiting() = showLoading()

    internal fun initSourceDoodleView() {
        sourceDoodleView = DoodleViewWrapper(this, sourceDoodleBitmap, this).apply { sourceDoodle = this }
        sourceDoodleParams = DoodleParams().apply { mPaintPixelSize = 32f.dp }
        sourceDoodleView.setDefaultTouchDetector(
            DoodleTouchDetector(this, DoodleOnTouchGestureListener(sourceDoodleView, this))
        )
        initDoodle(sourceDoodle, sourceDoodleParams)
    }

    internal fun initBinaryDoodleView() {
        binaryDoodleView = DoodleViewWrapper(this, binaryDoodleBitmap, this).apply { binaryDoodle = this }
        binaryDoodleParams = DoodleParams().apply { mPaintPixelSize = 32f.dp }
        binaryDoodleView.setDefaultTouchDetector(
            DoodleTouchDetector(this, DoodleOnTouchGestureListener(binaryDoodleView, this))
        )
        initDoodle(binaryDoodle, binaryDoodleParams)
    }

    /** White strokes: what is painted over becomes blank paper in the saved picture. */
    private fun initDoodle(doodle: IDoodle, params: DoodleParams) {
        doodle.color = DoodleColor(Color.WHITE)
        doodle.size = params.mPaintPixelSize
        doodle.pen = DoodlePen.BRUSH
        doodle.shape = DoodleShape.HAND_WRITE
    }

    /**
     * Binarises a one-channel grey picture with the current strength. Closing the white (dilate,
     * then erode) fills the specks blank paper leaves; the last erosion thickens the strokes a
     * little. The result is a new Mat; the input is left as it was.
     */
    fun binaryColumnPixelAspect(gray: Mat, erodeKernel: Mat, dilateErodeKernel: Mat): Mat {
        val binary = Mat()
        Imgproc.adaptiveThreshold(
            gray, binary, 255.0, Imgproc.ADAPTIVE_THRESH_GAUSSIAN_C, Imgproc.THRESH_BINARY, 25, current
        )
        Imgproc.dilate(binary, binary, dilateErodeKernel)
        Imgproc.erode(binary, binary, dilateErodeKernel)
        Imgproc.erode(binary, binary, erodeKernel)
        if (inverted) Core.bitwise_not(binary, binary)
        return binary
    }

    /** The same binarisation for a three-channel picture. */
    fun preBinaryColumnPixelAspect(rgb: Mat): Mat {
        val gray = Mat()
        Imgproc.cvtColor(rgb, gray, Imgproc.COLOR_RGB2GRAY)
        return binaryColumnPixelAspect(gray, erodeKernel, dilateErodeKernel).also { gray.release() }
    }

    /** Shows adjust on the binary view. */
    private fun showAdjust() {
        val mat = adjust ?: return
        val bitmap = Bitmap.createBitmap(mat.cols(), mat.rows(), Bitmap.Config.ARGB_8888)
        Utils.matToBitmap(mat, bitmap)
        binaryDoodleView.setBackgroundImage(BitmapDrawable(resources, bitmap))
    }

    /** Swaps black and white on the binary picture (and on what later binarising gives). */
    fun invertColor() {
        inverted = !inverted
        try {
            adjust?.let {
                Core.bitwise_not(it, it)
                showAdjust()
                val bitmap = Bitmap.createBitmap(it.cols(), it.rows(), Bitmap.Config.ARGB_8888)
                Utils.matToBitmap(it, bitmap)
                container_2.background.setImageBitmap(bitmap)
            }
        } catch (ignore: Exception) { }
        dismissLoading()
    }

    /** A new strength binarises the page again, from the colour picture's grey. */
    override fun onSeekChange(view: ProcessView, value: Float) {
        current = value.toDouble()
        showLoading()
        lifecycleScope.launch(Dispatchers.IO) {
            queueChannel.send {
                try {
                    val gray = source!!
                    Imgproc.cvtColor(gray, gray, Imgproc.COLOR_RGB2GRAY)
                    adjust?.release()
                    adjust = binaryColumnPixelAspect(gray, erodeKernel, dilateErodeKernel)
                    gray.release()
                    showAdjust()
                } catch (ignore: Exception) { }
            }
        }
    }

    override fun onReady(doodle: IDoodle?) { }

    /**
     * The stroke layer (the size of the saved view's picture) is drawn over a copy of the binary
     * picture, scaled to it, and written to a new file whose path goes back as "binaryPath".
     */
    override fun onSaved(doodle: IDoodle?, doodleBitmap: Bitmap, callback: Runnable?) {
        lifecycleScope.launch(Dispatchers.IO) {
            val binary = binaryDoodleView.mBitmap.copy(Bitmap.Config.ARGB_8888, true)
            Canvas(binary).drawBitmap(doodleBitmap, null, Rect(0, 0, binary.width, binary.height), null)
            val path = getPicturesPath()
            val saved = ImageUtils.save(binary, path, Bitmap.CompressFormat.JPEG, true)
            launch(Dispatchers.Main) {
                dismissLoading()
                if (saved) {
                    setResult(Activity.RESULT_OK, Intent().putExtra("colorPath", colorPath).putExtra("binaryPath", path))
                    finish()
                } else {
                    makeStaticToastShort(this@RubberActivity, "保存图片失败")
                }
            }
        }
    }

    override fun onSelectedItem(doodle: IDoodle?, selectableItem: IDoodleSelectableItem?, selected: Boolean) { }

    override fun onCreateSelectableItem(doodle: IDoodle?, x: Float, y: Float) { }

    override fun onDestroy() {
        queueChannel.close()
        super.onDestroy()
    }

    /**
     * The doodle views of this screen: the brush keeps its on-screen width at any zoom, a new
     * stroke makes undo available, and the binary one can be given a new picture to draw on.
     */
    inner class DoodleViewWrapper(context: Context, bitmap: Bitmap, listener: IDoodleListener) :
        DoodleView(context, bitmap, false, listener) {

        override fun setDoodleScale(scale: Float, px: Float, py: Float) {
            super.setDoodleScale(scale, px, py)
            if (this === sourceDoodleView) {
                sourceDoodle.size = sourceDoodleParams.mPaintPixelSize / scale
            } else {
                binaryDoodle.size = binaryDoodleParams.mPaintPixelSize / scale
            }
        }

        override fun addItem(item: IDoodleItem) {
            super.addItem(item)
            container_2.undo.setColorFilter(Color.WHITE)
            container_2.undo.isSelected = true
        }

        /** Draws the picture over the one drawn on, scaled to it; callable from any thread. */
        fun setBackgroundImage(drawable: Drawable) {
            drawable.setBounds(0, 0, mBitmap.width, mBitmap.height)
            drawable.draw(Canvas(mBitmap))
            postInvalidate()
        }
    }
}
