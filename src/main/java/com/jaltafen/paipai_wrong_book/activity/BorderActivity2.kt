/*
 * Shows page photos in a ViewPager2, lets the user pick question borders on each page, and crops
 * the picked borders from both a color and a binary copy of the page before opening the save
 * screen. The pages arrive in the intent and are stored in the view model, whose list the adapter
 * also reads. Pages are sent one at a time through model.newPatOcrCutQuestion, and each callback
 * marks its page done, refreshes that item and starts the next page. The pager's size is measured
 * once layout is done and is used to compute a width ratio for each page.
 */
package com.jaltafen.paipai_wrong_book.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import androidx.activity.viewModels
import com.actor.myandroidframework.utils.LogUtils
import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.blankj.utilcode.util.ImageUtils
import com.jaltafen.paipai_wrong_book.adapter.PictureAdapter2
import com.jaltafen.paipai_wrong_book.base.BaseActivity
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.bean.Paper5
import com.jaltafen.paipai_wrong_book.databinding.ActivityBorder2Binding
import com.jaltafen.paipai_wrong_book.global.MyApplication
import com.jaltafen.paipai_wrong_book.model.BorderActivity2Model
import com.jaltafen.paipai_wrong_book.response.NewPatOcrCutQuestionBean
import com.welvalor.wrongbook.core.extension.getPicturesPath
import com.xulin.display.extension.dp
import kotlin.math.min

class BorderActivity2 : BaseActivity<ActivityBorder2Binding>() {

    companion object {
        @JvmStatic
        fun start(context: Context, papers: ArrayList<Paper5>, mode: Int) {
            context.startActivity(Intent(context, BorderActivity2::class.java).putExtra("papers", papers).putExtra("mode", mode))
        }
    }

    private val model by viewModels<BorderActivity2Model>()
    /**
     * Lazy, so the adapter is first built at the adapter assignment in onCreate, after
     * model.papers has been replaced with the intent's list. It keeps that list reference, so the
     * list must not be reassigned later.
     */
    private val mAdapter by lazy {
        PictureAdapter2(model.papers, { index, border ->
            model.papers.getOrNull(index)?.let {
                // Copies the tapped border's position and box into a fresh Region and opens the
                // edit screen with the page's paths and the current state of the stvYt toggle.
                val i = AddActivity2.getIntent(mActivity, it.sourcePath, it.binaryPath, viewBinding.stvYt.isSelected, NewPatOcrCutQuestionBean.Region(null, null, null).apply {
                    position = border.position
                    boundingBoxInt = border.boundingBoxInt
                })
                startActivityForResult(i, 0)
            }
        }, {
            // Runs when a border selection changes: it updates the save count and redraws the
            // pager.
            refreshSaveCount()
            viewBinding.viewPager2.adapter?.notifyDataSetChanged()
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        model.mode = intent.getIntExtra("mode", 0)
        model.papers = intent.getParcelableArrayListExtra("papers") ?: ArrayList()
        // Posted so the pager is laid out and its size is non-zero. For example, 1080x1800 px with
        // 20dp at density 3 (60 px) gives a height of 1740 and a ratio of about 0.62.
        viewBinding.viewPager2.post {
            model.viewPager2Width = viewBinding.viewPager2.width
            model.viewPager2Height = viewBinding.viewPager2.height - 20.dp
            model.viewPager2Ratio = model.viewPager2Width.toFloat() / model.viewPager2Height.toFloat()
            LogUtils.error("viewPager2Width=${model.viewPager2Width}, viewPager2Height=${model.viewPager2Height}, viewPager2Ratio=${model.viewPager2Ratio}")
            for (paper in model.papers) {
                model.calcPaperWidthRatio(paper)
            }
        }

        viewBinding.ivBack.setOnClickListener { finish() }
        // In any mode other than 0 the title shows 1/N, and min makes it 0/0 for an empty list.
        viewBinding.tvTitle.text = if (model.mode == 0) "框选错题" else "框选错题(${min(1, model.papers.size)}/${model.papers.size})"
        viewBinding.stvQsx.isSelected = true
        // stvYt and stvQsx work as an exclusive pair, and each click switches the adapter's
        // showColor flag and redraws every page.
        viewBinding.stvYt.setOnClickListener {
            it.isSelected = true
            viewBinding.stvQsx.isSelected = false
            mAdapter.showColor = true
            mAdapter.notifyDataSetChanged()
        }
        viewBinding.stvQsx.setOnClickListener {
            it.isSelected = true
            viewBinding.stvYt.isSelected = false
            mAdapter.showColor = false
            mAdapter.notifyDataSetChanged()
        }
        viewBinding.tvCapture.setOnClickListener { finish() }
        viewBinding.tvRotating.setOnClickListener { }
        viewBinding.stvSure.setOnClickListener {
            // Stops with a warning unless at least one border on any page is selected.
            if (model.papers.flatMap { it.border }.none { it.selected }) {
                ToasterUtils.warning("请先框选需要的题目")
                return@setOnClickListener
            }
            val regions = NewPatOcrCutQuestionBean(null, null, regions = arrayListOf())
            for (paper in model.papers) {
                // Each page's two bitmaps are decoded once, reused for all of its borders, and
                // recycled after that page's loop.
                val colorBitmap = ImageUtils.getBitmap(paper.sourcePath)
                val binaryBitmap = ImageUtils.getBitmap(paper.binaryPath)
                for (border in paper.border) {

                    if (border.selected && border.boundingBoxInt != null) {
                        val region = NewPatOcrCutQuestionBean.Region(null, null, null)

                        if (colorBitmap != null) {
                            // Both images are cut with the same box, so they must share pixel
                            // dimensions. newPatOcrCutQuestion rescales the color image to the
                            // binary size to keep this true.
                            val clipBitmap = ImageUtils.clip(colorBitmap, border.boundingBoxInt!!.left, border.boundingBoxInt!!.top, border.boundingBoxInt!!.width(), border.boundingBoxInt!!.height())
                            border.colorPath = MyApplication.app.getPicturesPath()
                            ImageUtils.save(clipBitmap, border.colorPath, Bitmap.CompressFormat.JPEG, true)
                            region.colorPath = border.colorPath
                        }
                        if (binaryBitmap != null) {
                            val clipBitmap = ImageUtils.clip(binaryBitmap, border.boundingBoxInt!!.left, border.boundingBoxInt!!.top, border.boundingBoxInt!!.width(), border.boundingBoxInt!!.height())
                            border.binaryPath = MyApplication.app.getPicturesPath()
                            ImageUtils.save(clipBitmap, border.binaryPath, Bitmap.CompressFormat.JPEG, true)
                            region.binaryPath = border.binaryPath
                        }

                        // The region is added even if neither bitmap loaded, and then its paths
                        // stay as constructed.
                        regions.regions?.add(region)
                    }
                }
                colorBitmap?.recycle()
                binaryBitmap?.recycle()
            }

            startActivity(SaveWrongQuestionViewPagerActivity.getIntent(mActivity, model.mode, regions))
        }
        viewBinding.viewPager2.adapter = mAdapter
        newPatOcrCutQuestion()
    }

    // Handles only the first paper not cut yet; its callback moves on to the next one.
    private fun newPatOcrCutQuestion() {
        // Handles only the first page that is not yet done and then breaks out. Returns without
        // doing anything if the list is empty or every page is done.
        for ((index1, paper) in model.papers.withIndex()) {
            if (paper.isOcrCutQuestion) continue
            LogUtils.error("index1=${index1}, sourcePath=${paper.sourcePath}, binaryPath=${paper.binaryPath}, colorPath=${paper.colorPath}")
            var scale = false
            // Path cases: binary only sets all three paths to the binary path. Color only sets all
            // three to the color path and flags a rescale. Both keeps both and points sourcePath
            // at color. Neither copies sourcePath into both.
            if (paper.colorPath.isNotEmpty() || paper.binaryPath.isNotEmpty()) {
                if (paper.colorPath.isEmpty()) {
                    paper.colorPath = paper.binaryPath
                    paper.sourcePath = paper.binaryPath
                } else if (paper.binaryPath.isEmpty()) {
                    paper.binaryPath = paper.colorPath
                    paper.sourcePath = paper.colorPath
                    scale = true
                } else {
                    paper.sourcePath = paper.colorPath
                }
            } else {
                paper.colorPath = paper.sourcePath
                paper.binaryPath = paper.sourcePath
                scale = true
            }
            LogUtils.error("index2=${index1}, sourcePath=${paper.sourcePath}, binaryPath=${paper.binaryPath}, colorPath=${paper.colorPath}")
            // The width ratio is recomputed only in the color-only and neither cases, where
            // sourcePath was replaced or reused.
            if (scale) {
                model.calcPaperWidthRatio(paper)
            }
            // The callback marks the page done, refreshes its item and calls this function again,
            // so the pages are processed in order.
            model.newPatOcrCutQuestion(index1) {
                paper.isOcrCutQuestion = true
                LogUtils.error("index5=${index1}, sourcePath=${paper.sourcePath}, binaryPath=${paper.binaryPath}, colorPath=${paper.colorPath}")
                mAdapter.notifyItemChanged(index1)
                newPatOcrCutQuestion()
            }
            val colorSize = ImageUtils.getSize(paper.colorPath)
            val binarySize = ImageUtils.getSize(paper.binaryPath)
            // getSize gives [width, height]. For example, color 3000x4000 and binary 1500x2000
            // differ, so the color image is scaled to 1500x2000 and saved under a new path, which
            // becomes both colorPath and sourcePath.
            if (colorSize[0] == binarySize[0] && colorSize[1] == binarySize[1]) {
                LogUtils.error("Without need scale~")
            } else {///对原图进行放缩处理
                LogUtils.error("index3=${index1}, sourcePath=${paper.sourcePath}, binaryPath=${paper.binaryPath}, colorPath=${paper.colorPath}")
                val colorBitmap = ImageUtils.getBitmap(paper.colorPath)
                val binarySize2 = ImageUtils.getSize(paper.binaryPath)
                val scaleColorBitmap = ImageUtils.scale(colorBitmap, binarySize2[0], binarySize2[1], true)
                paper.colorPath = getPicturesPath()
                paper.sourcePath = paper.colorPath
                ImageUtils.save(scaleColorBitmap, paper.colorPath, Bitmap.CompressFormat.JPEG, true)
                LogUtils.error("index4=${index1}, sourcePath=${paper.sourcePath}, binaryPath=${paper.binaryPath}, colorPath=${paper.colorPath}")
            }
            break
        }
    }

    /**
     * Totals the selected borders over all pages. Selections of 2 and 3 on two pages make the
     * label count 5.
     */
    private fun refreshSaveCount() {
        var selectCount = 0
        for (paper in model.papers) {
            selectCount += paper.border.count { it.selected }
        }
        viewBinding.stvSure.text = "保存($selectCount)"
    }

    /**
     * Hands the view model to BaseActivity.
     */
    override val baseModel: CoreModel get() = model

}
