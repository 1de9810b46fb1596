/*
 * Sets up the OpenCV-backed editing screen of RubberActivity. Two doodle views share one content
 * frame, and only one is visible at a time. The adjust and rubber buttons swap which view is
 * shown, set colorMode, and refresh the undo and redo buttons from that view's counts; undo and
 * redo then act on whichever view is visible. The blue and red options rebuild the binary view's
 * background from source. The initial job turns source grey, builds the screen background and
 * fills adjust, with all image work sent to queueChannel as lambdas instead of being run in place.
 */
package com.jaltafen.paipai_wrong_book.activity

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import cn.hzw.doodle.DoodleShape

import com.xulin.display.extension.dp

import kotlin.math.max
import kotlin.math.min

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.opencv.android.Utils.matToBitmap
import org.opencv.core.Mat
import org.opencv.imgproc.Imgproc.ADAPTIVE_THRESH_GAUSSIAN_C
import org.opencv.imgproc.Imgproc.COLOR_GRAY2RGB
import org.opencv.imgproc.Imgproc.COLOR_RGB2GRAY
import org.opencv.imgproc.Imgproc.THRESH_BINARY
import org.opencv.imgproc.Imgproc.adaptiveThreshold
import org.opencv.imgproc.Imgproc.cvtColor

/**
 * Highlight tint for the active mode button, the chosen brush shape and a selected option.
 */
private const val COLOR_BLUE = 0xFF296CD6.toInt()
/**
 * Tint for an undo or redo button that has nothing left to act on, always paired with isSelected =
 * false.
 */
private const val COLOR_GREY = 0xFF474747.toInt()
private const val COLOR_WHITE = 0xFFFFFFFF.toInt()
/**
 * Background and text colours of a colour option that is switched off.
 */
private const val COLOR_OPTION_BACKGROUND = 0xFF434343.toInt()
private const val COLOR_OPTION_TEXT = 0xFFACACAC.toInt()

/**
 * Adds both doodle views to container_2.content, and adding a view that already has a parent
 * throws, so this should run once per screen.
 */
internal fun RubberActivity.loadOpenCVSetup(mainScope: CoroutineScope) {
    initSourceDoodleView()
    initBinaryDoodleView()
    container_2.content.addView(
        sourceDoodleView,
        FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    )
    container_2.content.addView(
        binaryDoodleView,
        FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    )
    // Rubber mode starts active: the source view is shown, and the binary view is hidden but still
    // laid out.
    sourceDoodleView.visibility = View.VISIBLE
    binaryDoodleView.visibility = View.INVISIBLE

    container_2.undo.setOnClickListener {
        vibrator()
        // isSelected doubles as the enabled flag, so a greyed button ignores taps. After any undo
        // the redo button is enabled, because the undone step can now be redone.
        if (container_2.undo.isSelected) {
            if (sourceDoodleView.visibility == View.VISIBLE) {
                sourceDoodle.undo(1)
                // Once the visible doodle has no items left, undo is disabled. For example, with 2
                // items the second tap leaves 0 and greys the button.
                if (sourceDoodle.itemCount == 0) {
                    container_2.undo.isSelected = false
                    container_2.undo.setColorFilter(COLOR_GREY)
                }
            }
            else {
                binaryDoodle.undo(1)
                if (binaryDoodle.itemCount == 0) {
                    container_2.undo.isSelected = false
                    container_2.undo.setColorFilter(COLOR_GREY)
                }
            }
            container_2.redo.setColorFilter(COLOR_WHITE)
            container_2.redo.isSelected = true
        }
    }
    container_2.redo.setOnClickListener {
        vibrator()
        // Mirror of undo: redo disables itself when the visible doodle's redo stack empties, and
        // it re-enables undo.
        if (container_2.redo.isSelected) {
            if (sourceDoodleView.visibility == View.VISIBLE) {
                sourceDoodle.redo(1)
                if (sourceDoodle.redoItemCount == 0) {
                    container_2.redo.isSelected = false
                    container_2.redo.setColorFilter(COLOR_GREY)
                }
            }
            else {
                binaryDoodle.redo(1)
                if (binaryDoodle.redoItemCount == 0) {
                    container_2.redo.isSelected = false
                    container_2.redo.setColorFilter(COLOR_GREY)
                }
            }
            container_2.undo.setColorFilter(COLOR_WHITE)
            container_2.undo.isSelected = true
        }
    }
    container_2.adjust.setOnClickListener {
        // 调色模式
        colorMode = false
        vibrator()
        container_2.adjust.setColorFilter(COLOR_BLUE)
        container_2.rubber.setColorFilter(COLOR_WHITE)
        sourceDoodleView.visibility = View.INVISIBLE
        binaryDoodleView.visibility = View.VISIBLE
        // Undo and redo state belongs to the view now shown, so both buttons are recomputed from
        // binaryDoodle's counts instead of being kept from the previous mode.
        if (binaryDoodle.itemCount > 0) {
            container_2.undo.isSelected = true
            container_2.undo.setColorFilter(COLOR_WHITE)
        }
        else {
            container_2.undo.isSelected = false
            container_2.undo.setColorFilter(COLOR_GREY)
        }
        if (binaryDoodle.redoItemCount > 0) {
            container_2.redo.isSelected = true
            container_2.redo.setColorFilter(COLOR_WHITE)
        }
        else {
            container_2.redo.isSelected = false
            container_2.redo.setColorFilter(COLOR_GREY)
        }
    }
    container_2.rubber.setOnClickListener {
        // 去除错误答案模式
        colorMode = true
        vibrator()
        container_2.rubber.setColorFilter(COLOR_BLUE)
        container_2.adjust.setColorFilter(COLOR_WHITE)
        binaryDoodleView.visibility = View.INVISIBLE
        sourceDoodleView.visibility = View.VISIBLE
        if (sourceDoodle.itemCount > 0) {
            container_2.undo.isSelected = true
            container_2.undo.setColorFilter(COLOR_WHITE)
        }
        else {
            container_2.undo.isSelected = false
            container_2.undo.setColorFilter(COLOR_GREY)
        }
        if (sourceDoodle.redoItemCount > 0) {
            container_2.redo.isSelected = true
            container_2.redo.setColorFilter(COLOR_WHITE)
        }
        else {
            container_2.redo.isSelected = false
            container_2.redo.setColorFilter(COLOR_GREY)
        }
    }
    container_2.adjustContent.blue.setOnClickListener {
        vibrator()
        // Each tap toggles the option, and the new selection decides which way the channel is
        // shifted in the job below.
        container_2.adjustContent.blue.isSelected = !container_2.adjustContent.blue.isSelected
        if (container_2.adjustContent.blue.isSelected) {
            container_2.adjustContent.blue.backgroundPaint.color = COLOR_BLUE
            container_2.adjustContent.blue.setTextColor(COLOR_WHITE)
        }
        else {
            container_2.adjustContent.blue.backgroundPaint.color = COLOR_OPTION_BACKGROUND
            container_2.adjustContent.blue.setTextColor(COLOR_OPTION_TEXT)
        }
        showLoading()
        GlobalScope.launch(Dispatchers.IO) {
            // The work is handed to queueChannel rather than run here, and send suspends this IO
            // coroutine if the channel cannot take it yet.
            queueChannel.send {
                try {
                    // Works on a copy, so source keeps the unadjusted three-channel image and each
                    // run starts again from it instead of stacking shifts.
                    val newMat = source!!.clone()
                    for (y in 0 until newMat.rows()) {
                        for (x in 0 until newMat.cols()) {
                            val arr = DoubleArray(3)
                            newMat.get(y, x, arr)
                            // Channel 0 moves up by adjustmentAmount when selected and down when
                            // not, capped only at 255. For example, with adjustmentAmount 30, 240
                            // becomes 255 when selected and 210 when not.
                            arr[0] = min(arr[0] + (if (container_2.adjustContent.blue.isSelected) 1 else -1) * adjustmentAmount, 255.0)
                            newMat.put(y, x, *arr)
                        }
                    }
                    // Back to one channel, because binaryColumnPixelAspect is given a grey Mat
                    // here, as in the initial job.
                    cvtColor(newMat, newMat, COLOR_RGB2GRAY) // 转回单通道
                    // The previous adjust Mat is released before its reference is replaced, so its
                    // native memory is freed.
                    adjust!!.release()
                    adjust = binaryColumnPixelAspect(newMat, erodeKernel, dilateErodeKernel)
                    // The result is copied into a new ARGB_8888 bitmap sized to adjust and set as
                    // the binary view's background.
                    binaryDoodleView.setBackgroundImage(BitmapDrawable(resources, Bitmap.createBitmap(adjust!!.cols(), adjust!!.rows(), Bitmap.Config.ARGB_8888).also { bitmap -> matToBitmap(adjust, bitmap) }))
                } catch (ignore: Exception) { }
            }
        }
    }
    container_2.adjustContent.red.setOnClickListener {
        vibrator()
        container_2.adjustContent.red.isSelected = !container_2.adjustContent.red.isSelected
        if (container_2.adjustContent.red.isSelected) {
            container_2.adjustContent.red.backgroundPaint.color = COLOR_BLUE
            container_2.adjustContent.red.setTextColor(COLOR_WHITE)
        }
        else {
            container_2.adjustContent.red.backgroundPaint.color = COLOR_OPTION_BACKGROUND
            container_2.adjustContent.red.setTextColor(COLOR_OPTION_TEXT)
        }
        showLoading()
        GlobalScope.launch(Dispatchers.IO) {
            queueChannel.send {
                try {
                    val newMat = source!!.clone()
                    for (y in 0 until newMat.rows()) {
                        for (x in 0 until newMat.cols()) {
                            val arr = DoubleArray(3)
                            newMat.get(y, x, arr)
                            // Same as the blue option but on channel 2, with the direction
                            // reversed and a floor at 0 and no upper cap. With adjustmentAmount
                            // 30, 10 becomes 0 when selected and 40 when not.
                            arr[2] = max(arr[2] + (if (container_2.adjustContent.red.isSelected) -1 else 1) * adjustmentAmount, 0.0)
                            newMat.put(y, x, *arr)
                        }
                    }
                    cvtColor(newMat, newMat, COLOR_RGB2GRAY) // 转回单通道
                    adjust!!.release()
                    adjust = binaryColumnPixelAspect(newMat, erodeKernel, dilateErodeKernel)
                    binaryDoodleView.setBackgroundImage(BitmapDrawable(resources, Bitmap.createBitmap(adjust!!.cols(), adjust!!.rows(), Bitmap.Config.ARGB_8888).also { bitmap -> matToBitmap(adjust, bitmap) }))
                } catch (ignore: Exception) { }
            }
        }
    }
    container_2.rubberContent.rectangular.setOnClickListener {
        vibrator()
        // The rectangle uses a fixed 2 dp size that is not divided by doodleScale, unlike the
        // circle sizes.
        sourceDoodle.shape = DoodleShape.FILL_RECT
        sourceDoodle.setSize(2f.dp)
        binaryDoodle.shape = DoodleShape.FILL_RECT
        binaryDoodle.setSize(2f.dp)
        container_2.rubberContent.rectangular.setColorFilter(COLOR_BLUE)
        container_2.rubberContent.circleBig.setColorFilter(COLOR_WHITE)
        container_2.rubberContent.circleMiddle.setColorFilter(COLOR_WHITE)
        container_2.rubberContent.circleSmall.setColorFilter(COLOR_WHITE)
    }
    container_2.rubberContent.circleBig.setOnClickListener {
        vibrator()
        // The brush size is stored on the params in dp pixels and divided by the view's
        // doodleScale before setSize; 44 dp at a scale of 2 passes half of it. Both doodles get
        // the same shape and size, so switching modes keeps the tool.
        sourceDoodleParams.mPaintPixelSize = 44f.dp
        sourceDoodle.shape = DoodleShape.HAND_WRITE
        sourceDoodle.setSize(sourceDoodleParams.mPaintPixelSize / sourceDoodleView.doodleScale)
        binaryDoodleParams.mPaintPixelSize = 44f.dp
        binaryDoodle.shape = DoodleShape.HAND_WRITE
        binaryDoodle.setSize(binaryDoodleParams.mPaintPixelSize / binaryDoodleView.doodleScale)
        container_2.rubberContent.rectangular.setColorFilter(COLOR_WHITE)
        container_2.rubberContent.circleBig.setColorFilter(COLOR_BLUE)
        container_2.rubberContent.circleMiddle.setColorFilter(COLOR_WHITE)
        container_2.rubberContent.circleSmall.setColorFilter(COLOR_WHITE)
    }
    container_2.rubberContent.circleMiddle.setOnClickListener {
        vibrator()
        // Same as the big circle, with 32 dp.
        sourceDoodleParams.mPaintPixelSize = 32f.dp
        sourceDoodle.shape = DoodleShape.HAND_WRITE
        sourceDoodle.setSize(sourceDoodleParams.mPaintPixelSize / sourceDoodleView.doodleScale)
        binaryDoodleParams.mPaintPixelSize = 32f.dp
        binaryDoodle.shape = DoodleShape.HAND_WRITE
        binaryDoodle.setSize(binaryDoodleParams.mPaintPixelSize / binaryDoodleView.doodleScale)
        container_2.rubberContent.rectangular.setColorFilter(COLOR_WHITE)
        container_2.rubberContent.circleBig.setColorFilter(COLOR_WHITE)
        container_2.rubberContent.circleMiddle.setColorFilter(COLOR_BLUE)
        container_2.rubberContent.circleSmall.setColorFilter(COLOR_WHITE)
    }
    container_2.rubberContent.circleSmall.setOnClickListener {
        vibrator()
        // Same as the big circle, with 20 dp.
        sourceDoodleParams.mPaintPixelSize = 20f.dp
        sourceDoodle.shape = DoodleShape.HAND_WRITE
        sourceDoodle.setSize(sourceDoodleParams.mPaintPixelSize / sourceDoodleView.doodleScale)
        binaryDoodleParams.mPaintPixelSize = 20f.dp
        binaryDoodle.shape = DoodleShape.HAND_WRITE
        binaryDoodle.setSize(binaryDoodleParams.mPaintPixelSize / binaryDoodleView.doodleScale)
        container_2.rubberContent.rectangular.setColorFilter(COLOR_WHITE)
        container_2.rubberContent.circleBig.setColorFilter(COLOR_WHITE)
        container_2.rubberContent.circleMiddle.setColorFilter(COLOR_WHITE)
        container_2.rubberContent.circleSmall.setColorFilter(COLOR_BLUE)
    }
    container_2.sure.setOnClickListener {
        showLoading()
        // Saves only the doodle of the current mode: sourceDoodle in rubber mode, binaryDoodle in
        // adjust mode.
        if (colorMode) {
            sourceDoodle.save()
        }
        else {
            binaryDoodle.save()
        }
    }
    container_2.adjustContent.process.reset()
    // range is truncated to an Int before it is passed, and the seek bar starts at current. Its
    // changes go to the activity itself as the listener.
    container_2.adjustContent.process.setSeekLength(0, range.toInt(), 0, 1 / 100f)
    container_2.adjustContent.process.setValue(current.toFloat())
    container_2.adjustContent.process.onSeekChangeListener = this
    // The initial processing goes through the same queueChannel as the colour options, but is
    // started from mainScope rather than GlobalScope.
    mainScope.launch(Dispatchers.IO) {
        queueChannel.send {
            try {
                // 灰度图
                val gray: Mat = source!!
                cvtColor(gray, gray, COLOR_RGB2GRAY) // 单通道
                // 自适应二值化，使用高斯算法保留灰度图并且二值化
                val binaryGray = Mat()
                adaptiveThreshold(gray, binaryGray, 255.0, ADAPTIVE_THRESH_GAUSSIAN_C, THRESH_BINARY, 3, 3.0)
                binaryGray.release()
                // 转bitmap
                val binaryColor = binaryColumnPixelAspect(gray, erodeKernel, dilateErodeKernel)
                val colorBackground =  Bitmap.createBitmap(binaryColor.cols(), binaryColor.rows(), Bitmap.Config.ARGB_8888)
                matToBitmap(binaryColor, colorBackground)
                // Back to three channels, so the colour options can later read and write channels
                // 0 and 2 of each pixel of source.
                cvtColor(gray, gray, COLOR_GRAY2RGB) // 转回多通道
                adjust = gray.clone()
                // adjust ends up holding preBinaryColumnPixelAspect of the three-channel image,
                // and the clone stored just before is released in its favour.
                val preBinaryColumnPixelAspect = preBinaryColumnPixelAspect(gray)
                adjust!!.release()
                adjust = preBinaryColumnPixelAspect
                source!!.release()
                source = gray
                // 背景
                launch(Dispatchers.Main) {
                    dismissLoading()
                    container_2.background.setImageBitmap(colorBackground)
                    // When isAutoBlack is set, a waiting indicator is shown and inversion starts
                    // right after the background appears.
                    if (isAutoBlack) {
                        showWaiting()
                        invertColor()
                    }
                }
            } catch (e: Exception) {
                // Any failure, a null source included, hides the loading indicator, shows an error
                // toast and closes the activity. finish() runs from the IO job without waiting for
                // the toast.
                launch(Dispatchers.Main) {
                    dismissLoading()
                    makeStaticToastShort(this@loadOpenCVSetup, "打开图片错误")
                }
                finish()
            }
        }
    }
}
