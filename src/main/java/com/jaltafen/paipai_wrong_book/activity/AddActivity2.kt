/*
 * Shows either the colour or the binarised picture of a question, lets the user adjust a crop
 * rectangle on it, and hands the chosen region back to the caller as an activity result. The
 * intent extras built by getIntent are copied into the view model in onCreate. The two tab buttons
 * swap which bitmap the included crop view shows. Confirm turns the crop rectangle into a region,
 * and delete asks first and then returns the region's position. Edit mode exists only when a
 * region was passed in, which also makes the delete button visible.
 */
package com.jaltafen.paipai_wrong_book.activity

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.view.isVisible
import com.actor.myandroidframework.utils.LogUtils
import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ImageUtils
import com.jaltafen.paipai_wrong_book.base.BaseActivity
import com.jaltafen.paipai_wrong_book.databinding.ActivityAdd2Binding
import com.jaltafen.paipai_wrong_book.dialog.HintDialog
import com.jaltafen.paipai_wrong_book.model.AddActivity2Model
import com.jaltafen.paipai_wrong_book.response.NewPatOcrCutQuestionBean

class AddActivity2 : BaseActivity<ActivityAdd2Binding>() {
    private val model by viewModels<AddActivity2Model>()

    companion object {
        @JvmStatic
        fun getIntent(
            context: Context,
            colorPath: String,
            binaryPath: String,
            showColor: Boolean = true,
            region: NewPatOcrCutQuestionBean.Region? = null,
        ) = Intent(context, AddActivity2::class.java)
            .putExtra("colorPath", colorPath)
            .putExtra("binaryPath", binaryPath)
            .putExtra("showColor", showColor)
            .putExtra("region", GsonUtils.toJson(region))
    }

    override val baseModel get() = model

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra defaults to false here, although getIntent defaults showColor to true.
        model.showColor = intent.getBooleanExtra("showColor", false)
        model.colorPicture = intent.getStringExtra("colorPath").orEmpty()
        model.binaryPicture = intent.getStringExtra("binaryPath").orEmpty()
        // A null region is written as JSON by getIntent and read back here; when this gives null,
        // the screen works in add mode.
        model.region = GsonUtils.fromJson(
            intent.getStringExtra("region"),
            NewPatOcrCutQuestionBean.Region::class.java
        )
        viewBinding.ivBack.setOnClickListener {
            finish()
        }
        // Preselects the colour tab, but the callOnClick near the end of onCreate sets the real
        // initial selection and loads the bitmap.
        viewBinding.stvYt.isSelected = true
        viewBinding.stvQsx.setOnClickListener {
            it.isSelected = true
            viewBinding.stvYt.isSelected = false
            viewBinding.include.root.setImageBitmap(ImageUtils.getBitmap(model.binaryPicture))
        }
        viewBinding.stvYt.setOnClickListener {
            it.isSelected = true
            viewBinding.stvQsx.isSelected = false
            viewBinding.include.root.setImageBitmap(ImageUtils.getBitmap(model.colorPicture))
        }
        viewBinding.tvAddLabel.setOnClickListener {
            ToasterUtils.warning("错题标签（选填）")
        }
        viewBinding.tvDelete.setOnClickListener {
            // 确认删除吗？
            val hintDialog = HintDialog("确认删除吗？", sure = {
                setResult(RESULT_OK, Intent().putExtra("isDelete", true).putExtra("position", model.region?.position ?: -1))
                onBackPressed()
            })
            hintDialog.show(supportFragmentManager)
        }
        viewBinding.stvSure.setOnClickListener {
            // The whole-image rectangle is only logged; only cropRect goes into the result.
            val wholeImageRect: Rect = viewBinding.include.root.wholeImageRect
            val cropRect: Rect = viewBinding.include.root.cropRect
            LogUtils.error("whole=$wholeImageRect")
            LogUtils.error("crop=$cropRect")
            /*
            编辑模式下修改model中region的boundingBox
            添加模式下直接在Intent中携带裁剪下来的区域
             */
            val isEdit = viewBinding.tvDelete.isVisible
            var region = model.region
            // 当前裁剪的区域
            val boundingBox =
                "${cropRect.left},${cropRect.top},${cropRect.right},${cropRect.top},${cropRect.right},${cropRect.bottom},${cropRect.left},${cropRect.bottom}"
            if (isEdit) {
                // 如果当前是编辑
                region?.let {
                    it.boundingBoxInt = cropRect
                    it.boundingBox = boundingBox
                }
            } else {
                // Add mode builds a fresh region with only the box filled and the other two
                // constructor arguments left null.
                region = NewPatOcrCutQuestionBean.Region(boundingBox, null, null).apply {
                    boundingBoxInt = cropRect
                }
            }
            // The caller receives isEdit plus the region as JSON and must decode it the same way
            // this screen does.
            setResult(
                RESULT_OK,
                Intent().putExtra("isEdit", isEdit)
                    .putExtra("region", GsonUtils.toJson(region))
            )
            onBackPressed()
        }
        // Runs the matching tab handler so that the selection state and the displayed bitmap agree
        // from the start.
        if (model.showColor) viewBinding.stvYt.callOnClick() else viewBinding.stvQsx.callOnClick()
        if (model.region != null) {
            viewBinding.tvDelete.isVisible = true
            // Restores the crop rectangle saved on a region being edited, so the user starts from
            // the earlier selection.
            model.region?.boundingBoxInt?.let {
                viewBinding.include.root.cropRect = it
            }
        }
    }
}
