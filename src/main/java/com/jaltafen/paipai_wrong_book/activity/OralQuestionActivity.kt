/*
 * Shows a captured image and the results of a recognition request for it. start() serializes a
 * list of Paper5 items to JSON in an Intent extra, and onCreate parses that list back. onCreate
 * then loads the item at currentPos into ivPic and sends its colorPath to the model. When the
 * model runs the callback, the result list is tallied into counters and passed to bcvContent. The
 * model receives both the image file's pixel size and the on-screen size of ivPic.
 */
package com.jaltafen.paipai_wrong_book.activity

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.activity.viewModels
import com.actor.myandroidframework.utils.LogUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ImageUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.ImageViewTarget
import com.jaltafen.paipai_wrong_book.base.BaseActivity
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.bean.Paper5
import com.jaltafen.paipai_wrong_book.databinding.ActivityOralQuestionBinding
import com.jaltafen.paipai_wrong_book.model.OralQuestionActivityModel
import kotlin.jvm.JvmStatic

class OralQuestionActivity: BaseActivity<ActivityOralQuestionBinding>() {
    private var imgPaths: ArrayList<Paper5>? = null
    private val model: OralQuestionActivityModel by viewModels()
    private var currentPos = 0
    private var size = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the extra is missing, imgPaths stays null and size stays 0, so getCurrentItem returns
        // null and newPatOcrOral does nothing.
        intent.getStringExtra(SOURCE_IMG_PATH)?.let {
            imgPaths = GsonUtils.fromJson<ArrayList<Paper5>>(it,GsonUtils.getListType(Paper5::class.java))
            imgPaths?.let {
                size = it.size
            }
        }
        viewBinding.ivBack.setOnClickListener {
            finish()
        }
        // Both buttons only end this activity.
        viewBinding.ivReTake.setOnClickListener {
            finish()
        }
        setContent()
        newPatOcrOral()
    }

    companion object{
        private const val SOURCE_IMG_PATH = "SOURCE_IMG_PATH"
        /**
         * onCreate rebuilds the list with Gson's list type, so Paper5 must survive a Gson round
         * trip.
         */
        @JvmStatic
        fun start(
            context: Context,
            imgPaths: List<Paper5>
        ) {
            val intent = Intent(context, OralQuestionActivity::class.java)
            intent.putExtra(SOURCE_IMG_PATH, GsonUtils.toJson(imgPaths))
            context.startActivity(intent)
        }
    }

    private fun setContent() {
        val currentItem = getCurrentItem()
        val colorPath = currentItem?.colorPath
        // ImageUtils.getSize reads the width and height stored in the file, as a two-element
        // array, without showing the image.
        val size = ImageUtils.getSize(colorPath)
        model.setBitmapWidth(size[0])
        model.setBitmapHeight(size[1])
        LogUtils.error("bitmapWidth=${model.getBitmapWidth()}, bitmapHeight=${model.getBitmapHeight()}")
        Glide.with(mActivity).load(colorPath).into(object : ImageViewTarget<Drawable?>(
            viewBinding.ivPic
        ) {
            override fun setResource(resource: Drawable?) {
                viewBinding.ivPic.setImageDrawable(resource)
                // Posting waits until after layout, so ivPic's width and height are its measured
                // size rather than 0.
                viewBinding.ivPic.post {
                    // If the binding or view is gone by then, the sizes are simply not recorded.
                    viewBinding ?: return@post
                    viewBinding.ivPic ?: return@post
                    model.setImageWidth(viewBinding.ivPic.width)
                    model.setImageHeight(viewBinding.ivPic.height)
                    LogUtils.error("imageWidth=${model.getImageWidth()}, imageHeight=${model.getImageHeight()}")
                }
            }
        })
    }

    /**
     *口算接口
     */
    private fun newPatOcrOral() {
        val currentItem = getCurrentItem()
        currentItem ?: return
        model
            .newPatOcrOral(currentItem.colorPath) {
                // The counters are reset on each callback, so repeated results do not add to
                // earlier totals.
                rightCount = 0
                wrongCount    = 0
                unknownCount  = 0
                // Any result other than exactly "right" or "wrong", including a null entry, counts
                // as unknown. For example, "right", "wrong" and null give 1, 1 and 1.
                model.getData()?.mathsInfo?.forEach {
                    if (it?.result == "right") {
                        rightCount++
                    } else if (it?.result == "wrong") {
                        wrongCount++
                    } else {
                        unknownCount++
                    }
                }
                // The total is the list size, so null entries are counted. If the data or the list
                // is null, the total is 0.
                viewBinding.tvTotal.text = "共识别${model.getData()?.mathsInfo?.size ?: 0}题"
                viewBinding.tvCorrectCount.text = "正确" + rightCount
                viewBinding.tvErrorCount.text = "错误" + wrongCount
                dealResult()
            }
    }

    private fun getCurrentItem(): Paper5? {
        // getOrNull gives null when the list is null or the index is out of range. currentPos is
        // never changed here, so this is always the first item.
        return imgPaths?.getOrNull(currentPos)
    }

    private var rightCount = 0
    private var wrongCount    = 0
    private var unknownCount  = 0

    private fun dealResult() {
        viewBinding.bcvContent.setInfo(model.getData()?.mathsInfo)
    }

    override val baseModel: CoreModel get() = model
}
