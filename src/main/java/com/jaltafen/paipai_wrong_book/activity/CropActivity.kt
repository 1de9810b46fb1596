package com.jaltafen.paipai_wrong_book.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Rect
import android.os.Bundle
import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.blankj.utilcode.util.ImageUtils
import com.jaltafen.paipai_wrong_book.base.BaseActivity2
import com.jaltafen.paipai_wrong_book.container.CropActivityContainer
import com.welvalor.wrongbook.core.extension.getPicturesPath
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Crops (and turns) one page of a paper. It gets the page's "colorPath" and "binaryPath", shows the
 * colour picture under a crop window, and on confirm cuts the same window (scaled to each
 * picture's size) out of both pictures, turned as shown, into new files. Their paths go back as
 * "colorPath" and "binaryPath"; an empty "binaryPath" (no binary picture to cut) lets the caller
 * binarise the new colour picture again. Leaving without confirming hands back nothing.
 */
class CropActivity : BaseActivity2() {

    private val cropContainer by lazy { CropActivityContainer(this) }

    override val container get() = cropContainer

    override val statusBarView get() = cropContainer.statusBar

    override val statusBarDarkFont get() = false

    override val navigationBarColor get() = Color.BLACK

    private var colorPath = ""
    private var binaryPath = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        colorPath = intent.getStringExtra("colorPath") ?: ""
        binaryPath = intent.getStringExtra("binaryPath") ?: ""
        cropContainer.back.setOnClickListener { onBackPressed() }
        val bitmap = BitmapFactory.decodeFile(colorPath)
        if (bitmap == null) {
            ToasterUtils.warning("打开图片错误")
            finish()
            return
        }
        cropContainer.content.setImageBitmap(bitmap)
        cropContainer.rotate.setOnClickListener {
            vibrator()
            cropContainer.content.rotateImage(90)
        }
        cropContainer.sure.setOnClickListener {
            val crop = cropContainer.content.cropRect
            if (crop == null || crop.isEmpty) {
                ToasterUtils.warning("请选择裁剪区域")
                return@setOnClickListener
            }
            val whole = cropContainer.content.wholeImageRect
            val degrees = cropContainer.content.rotatedDegrees
            showLoading()
            GlobalScope.launch(Dispatchers.IO) {
                val newColorPath = cropPicture(colorPath, crop, whole, degrees)
                val newBinaryPath = cropPicture(binaryPath, crop, whole, degrees)
                launch(Dispatchers.Main) {
                    hideLoading()
                    if (newColorPath.isEmpty()) {
                        ToasterUtils.warning("裁剪失败")
                    } else {
                        setResult(
                            Activity.RESULT_OK,
                            Intent().putExtra("colorPath", newColorPath).putExtra("binaryPath", newBinaryPath)
                        )
                        finish()
                    }
                }
            }
        }
    }

    /**
     * Cuts crop (in the pixels of the shown picture, whole being its size) out of the picture at
     * path, scaled to that picture's own size, turns it by degrees and saves it as a new file.
     * Gives the new path, or "" when the picture cannot be read or written.
     */
    private fun cropPicture(path: String, crop: Rect, whole: Rect, degrees: Int): String {
        if (path.isEmpty()) return ""
        val bitmap = BitmapFactory.decodeFile(path) ?: return ""
        val widthRatio = bitmap.width.toFloat() / whole.width()
        val heightRatio = bitmap.height.toFloat() / whole.height()
        val left = (crop.left * widthRatio).toInt().coerceIn(0, bitmap.width - 1)
        val top = (crop.top * heightRatio).toInt().coerceIn(0, bitmap.height - 1)
        val right = (crop.right * widthRatio).toInt().coerceIn(left + 1, bitmap.width)
        val bottom = (crop.bottom * heightRatio).toInt().coerceIn(top + 1, bitmap.height)
        val matrix = Matrix().apply { setRotate(degrees.toFloat()) }
        val cropped = Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top, matrix, true)
        val newPath = getPicturesPath()
        return if (ImageUtils.save(cropped, newPath, Bitmap.CompressFormat.JPEG, true)) newPath else ""
    }
}
