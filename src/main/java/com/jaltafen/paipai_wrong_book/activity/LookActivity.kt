/*
 * Shows a captured page in a crop view where the user can rotate it by 90 or 180 degrees and then
 * confirm. The two start overloads fill different extras, and the lazy fields read them back from
 * the intent. One overload passes a Paper5 as JSON along with the screen flag and angle; the other
 * passes image paths, mode and recognizeTpe. In onCreate, mode selects which image is loaded, and
 * the done button branches on the same mode. Modes 10 and 11 save a cropped JPEG, while every
 * other mode hands the paper's source image to the model.
 */
package com.jaltafen.paipai_wrong_book.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.os.Bundle
import androidx.activity.viewModels
import androidx.exifinterface.media.ExifInterface
import com.actor.myandroidframework.utils.LogUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ImageUtils
import com.jaltafen.paipai_wrong_book.base.BaseActivity
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.bean.Paper5
import com.jaltafen.paipai_wrong_book.databinding.ActivityLookBinding
import com.jaltafen.paipai_wrong_book.dialog.HelpDialog
import com.jaltafen.paipai_wrong_book.model.LookActivityModel
import com.welvalor.wrongbook.core.extension.getPicturesPath

class LookActivity : BaseActivity<ActivityLookBinding>() {

    /**
     * Only the first start overload writes the "paper" extra, so a path-based launch parses an
     * empty string here.
     */
    private val paper: Paper5? by lazy {
        val paper = intent.getStringExtra("paper") ?: ""
        LogUtils.error(paper)
        GsonUtils.fromJson(paper, Paper5::class.java)
    }

    private val isSupplement: Boolean by lazy {
        intent.getBooleanExtra("isSupplement", false)
    }

    private val angle: Float by lazy {
        intent.getFloatExtra("angle", 0f)
    }

    /**
     * Defaults to 0 when absent, which sends both onCreate and the done button down the paper
     * branch; only 10 and 11 use the path extras.
     */
    private val mode by lazy {
        intent.getIntExtra("mode", 0)
    }
    private val screen by lazy {
        intent.getBooleanExtra("screen", false)
    }
    private val sourcePath by lazy {
        intent.getStringExtra("SOURCE_IMG_PATH")
    }
    private val colorPath by lazy {
        intent.getStringExtra("COLOR_IMG_PATH")
    }
    /**
     * Defaults to 1 and is passed unchanged to TakeAndAnswerActivity after cropping.
     */
    private val recognizeTpe by lazy {
        intent.getIntExtra("recognizeTpe", 1)
    }
    private val model by viewModels<LookActivityModel>()
    override val baseModel: CoreModel get() {
        return model
    }

    companion object {
        /**
         * Writes no "mode" extra, so the activity takes the paper branch.
         */
        @JvmStatic
        fun start(
            context: Context,
            screen: Boolean = true,
            isSupplement: Boolean,
            angle: Float = 0F,
            paper: Paper5
        ) {
            context.startActivity(
                Intent(context, LookActivity::class.java)
                    .putExtra("screen", screen)
                    .putExtra("isSupplement", isSupplement)
                    .putExtra("angle", angle)
                    .putExtra("paper", GsonUtils.toJson(paper))
            )
        }

        /**
         * Writes no "paper" or "angle" extra, so the callers must pass mode 10 or 11 for the image
         * to load.
         */
        @JvmStatic
        fun start(
            context: Context,
            mode: Int,
            recognizeTpe: Int,
            sourcePath: String,
            colorPath: String,
            isSupplement: Boolean
        ) {
            context.startActivity(
                Intent(context, LookActivity::class.java)
                    .putExtra("SOURCE_IMG_PATH", sourcePath)
                    .putExtra("COLOR_IMG_PATH", colorPath)
                    .putExtra("mode", mode)
                    .putExtra("recognizeTpe", recognizeTpe)
                    .putExtra("isSupplement", isSupplement)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The controls turn by the launch angle, which stays 0 for path-based launches.
        viewBinding.tvReCapture.rotation = angle
        viewBinding.ivMirror.rotation = angle
        viewBinding.ivRotate.rotation = angle
        viewBinding.ivDone.rotation = angle
        when (mode) {
            10, 11 -> {
                LogUtils.error("sourcePath=$sourcePath, colorPath=$colorPath")
                (if (!colorPath.isNullOrEmpty()) colorPath else sourcePath)?.let { path ->
                    BitmapFactory.decodeFile(path)?.apply {
                        viewBinding.content.root.setImageBitmap(this, ExifInterface(path))
                        if (mode == 11) {
                            // Preset crop area: middle band of the image
                            width.div(6).apply {
                                val h = height.div(3)
                                viewBinding.content.root.cropRect = Rect(
                                    this, h, this * 5, h * 2
                                )
                            }
                        }
                    }
                }
            }
            else -> paper?.colorPath
                ?.let { path ->
                    BitmapFactory.decodeFile(path)
                        ?.apply {
                            viewBinding.content.root.setImageBitmap(
                                this,
                                ExifInterface(path)
                            )
                        }
                }
        }
        viewBinding.ivHelp.setOnClickListener { HelpDialog(5).show(supportFragmentManager) }
        viewBinding.tvReCapture.setOnClickListener { onBackPressed() }
        viewBinding.ivMirror.setOnClickListener { viewBinding.content.root.rotateImage(180) }
        viewBinding.ivRotate.setOnClickListener { viewBinding.content.root.rotateImage(90) }
        viewBinding.ivDone.setOnClickListener {
            when (mode) {
                10, 11 -> {
                    viewBinding.content.root.apply {
                        cropPoints
                        cropRect
                        // Each save goes to the path returned here, which is then passed to the
                        // next screen.
                        val path = getPicturesPath()
                        ImageUtils.save(croppedImage, path, Bitmap.CompressFormat.JPEG, true)
                        // finish only schedules this activity's close, so the start call below
                        // still runs.
                        finish()
                        TakeAndAnswerActivity.start(mActivity, recognizeTpe, path)
                    }
                }

                else -> model.newPatOcrRectify2AndOcrErase(paper?.sourcePath ?: "") {
                    // A null result falls back to the color image, and the !! throws if the paper
                    // extra did not parse.
                    paper!!.binaryPath = it ?: paper!!.colorPath
                    LogUtils.error("paper=${GsonUtils.toJson(paper)}")
                    EditActivity.start(mActivity, screen, isSupplement, angle, paper!!)
                }
            }
        }
    }
}
