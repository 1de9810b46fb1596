/*
 * Lets the user place a crop frame over a color image and a binary image of the same page.
 * Depending on `mode`, it either saves both crops and opens the next screen, or returns the frame
 * to the caller. `onCreate` reads paths and an optional frame from the intent, loads both bitmaps
 * and wires the buttons; `stvQsx` and `stvYt` swap the crop view's image while keeping its frame
 * and rotation. When no binary bitmap loads, `model.newPatOcrRectify2AndOcrErase` supplies one
 * through its callback, the color bitmap is rescaled to match, and the frame is reset. Both
 * bitmaps are recycled in `onDestroy`.
 */
package com.jaltafen.paipai_wrong_book.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.actor.myandroidframework.utils.LogUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ImageUtils
import com.jaltafen.paipai_wrong_book.base.BaseActivity
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.databinding.ActivityBorder3Binding
import com.jaltafen.paipai_wrong_book.global.MyApplication
import com.jaltafen.paipai_wrong_book.mmkv.setSupplementPath
import com.jaltafen.paipai_wrong_book.model.BorderActivity3Model
import com.jaltafen.paipai_wrong_book.response.NewPatOcrCutQuestionBean
import com.welvalor.wrongbook.core.extension.getPicturesPath

class BorderActivity3 : BaseActivity<ActivityBorder3Binding>() {

    /**
     * Hands this screen's view model to `BaseActivity` through the `CoreModel` type.
     */
    override val baseModel: CoreModel get() = model

    private val model by viewModels<BorderActivity3Model>()

    /**
     * 0 (also the default when the extra is absent) takes the save-and-continue branch on confirm;
     * any other value returns the frame as a result instead.
     */
    private val mode by lazy { intent.getIntExtra("mode", 0) }

    /**
     * Caller-supplied frame in bitmap pixels; null when `start` was given no region, because Gson
     * writes null as JSON null and parses it back to null.
     */
    private var region: Rect? = null

    private var colorBitmap: Bitmap? = null
    private var binaryBitmap: Bitmap? = null
    /**
     * Grows by 270 on every rotate tap and is never wrapped, e.g. three taps give 810; it is
     * reapplied whenever the shown image is swapped.
     */
    private var rotateAngle: Int = 0
    private var isSupplement = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        model.sourceImgPath = intent.getStringExtra("SOURCE_IMG_PATH") ?: ""
        model.colorImgPath = intent.getStringExtra("COLOR_IMG_PATH") ?: ""
        model.eraseImgPath = intent.getStringExtra("BINARY_IMG_PATH") ?: ""
        val regionJson = intent.getStringExtra("region")
        region = GsonUtils.fromJson(regionJson, Rect::class.java)
        LogUtils.error("regionJson = $regionJson")
        isSupplement = intent.getBooleanExtra("isSupplement", false)

        // Either bitmap is null if its path is empty or unreadable, and the stored size then falls
        // back to 0 x 0.
        colorBitmap = ImageUtils.getBitmap(model.colorImgPath)
        binaryBitmap = ImageUtils.getBitmap(model.eraseImgPath)
        model.bitmapWidth = colorBitmap?.width ?: 0
        model.bitmapHeight = colorBitmap?.height ?: 0
        LogUtils.error("bitmapWidth=${model.bitmapWidth}, bitmapHeight=${model.bitmapHeight}")

        // Only mode 0 offers rotation.
        if (mode == 0) {
            viewBinding.tvRotating.visibility = View.VISIBLE
            if (isSupplement) {
                viewBinding.stvSure.text = "确定"
            }
        } else {
            viewBinding.stvSure.text = "确定"
        }

        viewBinding.ivBack.setOnClickListener { finish() }

        viewBinding.stvQsx.setOnClickListener {
            if (it.isSelected.not()) {
                it.isSelected = true
                viewBinding.stvYt.isSelected = false

                val smartCropContainerView = viewBinding.includeSmartCrop.root
                // The frame is read before the image swap and written back after, so the frame and
                // rotation carry over to the other image.
                val cropRect = smartCropContainerView.cropRect
                smartCropContainerView.setImageBitmap(binaryBitmap)
                smartCropContainerView.cropRect = cropRect
                smartCropContainerView.rotatedDegrees = rotateAngle
            }
        }

        viewBinding.stvYt.setOnClickListener {
            if (it.isSelected.not()) {
                it.isSelected = true
                viewBinding.stvQsx.isSelected = false

                val smartCropContainerView = viewBinding.includeSmartCrop.root
                val cropRect = smartCropContainerView.cropRect
                smartCropContainerView.setImageBitmap(colorBitmap)
                smartCropContainerView.cropRect = cropRect
                smartCropContainerView.rotatedDegrees = rotateAngle
            }
        }

        viewBinding.tvCapture.setOnClickListener { finish() }

        viewBinding.tvRotating.setOnClickListener {
            // Adds 270 degrees per tap, so each tap is one quarter turn.
            rotateAngle += 270
            viewBinding.includeSmartCrop.root.apply {
                rotatedDegrees = rotateAngle
            }
        }

        viewBinding.stvSure.setOnClickListener {
            if (mode == 0) {
                val newPatOcrCutQuestionBean = NewPatOcrCutQuestionBean(
                    figures = null, qRegions = null, regions = arrayListOf()
                )
                val region = NewPatOcrCutQuestionBean.Region(
                    boundingBox = null, score = 0.0, segment = null
                )
                // Clips the crop rectangle from each loaded bitmap and saves each clip as a JPEG
                // at a fresh path from `getPicturesPath`; a bitmap that is null leaves that path
                // unset on the region.
                val cropPoints = viewBinding.includeSmartCrop.root.cropPoints
                val cropRect = viewBinding.includeSmartCrop.root.cropRect
                LogUtils.error(GsonUtils.toJson(cropPoints))
                LogUtils.error(GsonUtils.toJson(cropRect))
                colorBitmap?.let {
                    val cropedBitmap = ImageUtils.clip(it, cropRect.left, cropRect.top, cropRect.width(), cropRect.height())
                    region.colorPath = MyApplication.app.getPicturesPath()
                    ImageUtils.save(cropedBitmap, region.colorPath, Bitmap.CompressFormat.JPEG, true)
                }
                binaryBitmap?.let {
                    val binaryBitmap = ImageUtils.clip(it, cropRect.left, cropRect.top, cropRect.width(), cropRect.height())
                    region.binaryPath = MyApplication.app.getPicturesPath()
                    ImageUtils.save(binaryBitmap, region.binaryPath, Bitmap.CompressFormat.JPEG, true)
                }
                // Supplement flow stores both paths joined by a comma and opens
                // `SupplementActivity` without finishing this screen.
                if (isSupplement) {
                    setSupplementPath("${region.colorPath},${region.binaryPath}")
                    startActivity(SupplementActivity.getIntent(mActivity))
                } else {
                    // The bean carries exactly one region, built from this crop.
                    newPatOcrCutQuestionBean.regions?.add(region)
                    // This screen finishes before the next one starts, so back navigation skips
                    // it.
                    finish()
                    startActivity(
                        SaveWrongQuestionViewPagerActivity.getIntent(
                            mActivity, mode, newPatOcrCutQuestionBean
                        )
                    )
                }
            } else {
                val cropPoints = viewBinding.includeSmartCrop.root.cropPoints
                // Takes index 0 and 1 as left and top, index 2 as right and index 5 as bottom. For
                // example, points [10,20,110,20,110,220,…] give Rect(10,20,110,220).
                val leftTop = Point(cropPoints[0].toInt(), cropPoints[1].toInt())
                val rightBottom = Point(cropPoints[2].toInt(), cropPoints[5].toInt())
                val rect = Rect(leftTop.x, leftTop.y, rightBottom.x, rightBottom.y)
                val regionJson = GsonUtils.toJson(rect)
                // The caller reads the frame back as JSON from the `region` extra.
                setResult(Activity.RESULT_OK, Intent().putExtra("region", regionJson))
                finish()
            }
        }

        // Without a binary image the color image is shown and the frame is set later in the
        // callback. Otherwise the binary image is shown with the given frame, or a default middle
        // frame: width 600 and height 900 give Rect(100,300,500,600).
        if (binaryBitmap == null) {
            viewBinding.stvYt.callOnClick()
        } else {
            viewBinding.stvQsx.callOnClick()
            viewBinding.includeSmartCrop.root.cropRect = region ?: Rect(
                model.bitmapWidth / 6,
                model.bitmapHeight / 3,
                model.bitmapWidth / 6 * 5,
                model.bitmapHeight / 3 * 2
            )
        }

        if (binaryBitmap == null) {
            // The callback receives the erased image path, or null, in which case the color image
            // is reused as the binary image.
            model.newPatOcrRectify2AndOcrErase {
                // 如果 ocr 擦除失败, 那么直接使用原图
                model.eraseImgPath = it ?: model.colorImgPath

                // 处理处理横向变形的情况
                binaryBitmap = ImageUtils.getBitmap(model.eraseImgPath)
                // Local copies shadow the fields so the null checks smart-cast; writes to the
                // fields go through `this@BorderActivity3`.
                val colorBitmap = colorBitmap
                val binaryBitmap = binaryBitmap
                if (colorBitmap == null || binaryBitmap == null) {
                    LogUtils.error("Without need scale~")
                } else if (colorBitmap.width == binaryBitmap.width &&
                    colorBitmap.height == binaryBitmap.height
                ) {
                    LogUtils.error("Without need scale~")
                } else {
                    LogUtils.error("拉伸前: sourcePath=${model.sourceImgPath}, binaryPath=${model.eraseImgPath}, colorPath=${model.colorImgPath}")
                    // The color bitmap is stretched to the binary size and saved at a new path.
                    // For example, color 1000x800 with binary 1200x900 becomes 1200x900.
                    model.bitmapWidth = binaryBitmap.width
                    model.bitmapHeight = binaryBitmap.height
                    this@BorderActivity3.colorBitmap = ImageUtils.scale(this@BorderActivity3.colorBitmap, model.bitmapWidth, model.bitmapHeight, true)
                    model.colorImgPath = getPicturesPath()
                    ImageUtils.save(this@BorderActivity3.colorBitmap, model.colorImgPath, Bitmap.CompressFormat.JPEG)
                    LogUtils.error("拉伸后: sourcePath=${model.sourceImgPath}, binaryPath=${model.eraseImgPath}, colorPath=${model.colorImgPath}")
                    // 判断边框位置
                    val smartCropContainerView = viewBinding.includeSmartCrop.root
                    val cropRect = smartCropContainerView.cropRect
                    // Only edges lying beyond the new size are pulled back: right to 5/6 of the
                    // width and bottom to 2/3 of the height. Left and top reset to 1/6 and 1/3
                    // only if they now sit past right or bottom.
                    if (cropRect.right > model.bitmapWidth) {
                        cropRect.right = model.bitmapWidth / 6 * 5
                    }
                    if (cropRect.left > cropRect.right) {
                        cropRect.left = model.bitmapWidth / 6
                    }
                    if (cropRect.bottom > model.bitmapHeight) {
                        cropRect.bottom = model.bitmapHeight / 3 * 2
                    }
                    if (cropRect.top > cropRect.bottom) {
                        cropRect.top = model.bitmapHeight / 3
                    }
                    smartCropContainerView.cropRect = cropRect
                }

                // Whatever frame the branch above set, it is replaced here by the caller's region
                // or the default middle frame.
                if (region == null) {
                    val cropRect = Rect(
                        model.bitmapWidth / 6,
                        model.bitmapHeight / 3,
                        model.bitmapWidth / 6 * 5,
                        model.bitmapHeight / 3 * 2
                    )
                    viewBinding.includeSmartCrop.root.cropRect = cropRect
                } else {
                    viewBinding.includeSmartCrop.root.cropRect = region
                }
                viewBinding.includeSmartCrop.root.invalidate()
                // Clearing the selection lets `callOnClick` pass the not-selected check, so the
                // new binary bitmap is loaded into the crop view.
                viewBinding.stvQsx.isSelected = false
                viewBinding.stvQsx.callOnClick()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both bitmaps are held only by this activity's fields and are recycled together when it
        // is destroyed.
        colorBitmap?.recycle()
        binaryBitmap?.recycle()
    }

    companion object {
        @JvmStatic
        fun start(
            context: Context,
            sourceImgPath: String,
            colorImgPath: String,
            binaryImgPath: String,
            mode: Int,
            region: Rect? = null,
            isSupplement: Boolean = false
        ) {
            // The region is always sent as a JSON string, so a null region arrives as JSON null.
            context.startActivity(
                Intent(context, BorderActivity3::class.java)
                    .putExtra("SOURCE_IMG_PATH", sourceImgPath)
                    .putExtra("COLOR_IMG_PATH", colorImgPath)
                    .putExtra("BINARY_IMG_PATH", binaryImgPath)
                    .putExtra("mode", mode)
                    .putExtra("region", GsonUtils.toJson(region))
                    .putExtra("isSupplement", isSupplement)
            )
        }
    }
}
