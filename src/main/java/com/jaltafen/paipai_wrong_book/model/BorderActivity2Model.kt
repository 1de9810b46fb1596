/*
 * Keeps a list of Paper5 pages, works out how each page's source image scales into the ViewPager2
 * area, uploads the image for OCR question cutting, and turns the returned regions into numbered
 * borders stored in both source and display pixels. The viewPager2 size fields must be set before
 * calcPaperWidthRatio runs, and calcPaperWidthRatio must run before add1Region, which multiplies
 * by widthRatio. positionCount is shared by every paper, so border positions keep rising across
 * the whole list.
 */
package com.jaltafen.paipai_wrong_book.model

import android.app.Application
import android.graphics.Rect
import androidx.lifecycle.viewModelScope
import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.blankj.utilcode.util.ImageUtils
import com.jaltafen.paipai_wrong_book.api.CameraApi
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.bean.Paper5
import com.jaltafen.paipai_wrong_book.network.RetrofitClient
import com.jaltafen.paipai_wrong_book.network.get2Result
import com.jaltafen.paipai_wrong_book.response.NewPatOcrCutQuestionBean
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

class BorderActivity2Model(application: Application) : CoreModel(application) {
    var mode: Int = 0

    val api by lazy {
        RetrofitClient.getInstance().create(CameraApi::class.java)
    }

    /**
     * 给框编号
     */
    private var positionCount = 0

    var papers = arrayListOf<Paper5>()

    var viewPager2Width = 0

    var viewPager2Height = 0

    var viewPager2Ratio = 0f

    /**
     * 计算尺寸
     */
    fun calcPaperWidthRatio(paper: Paper5) {
        // If no size comes back, the paper keeps its earlier source size and widthRatio.
        val size = ImageUtils.getSize(paper.binaryPath)
        size?.let {
            paper.sourceBitmapWidth = it[0]
            paper.sourceBitmapHeight = it[1]
            val ratio = paper.sourceBitmapWidth.toFloat() / paper.sourceBitmapHeight
            // With a 1000x500 view (ratio 2), a 2000x1000 image (ratio 2) fits by width: 1000/2000
            // = 0.5. A 1000x1000 image (ratio 1) fits by height: 500*1/1000 = 0.5, so its 1000
            // pixels fill 500 display pixels.
            if (ratio >= viewPager2Ratio) {
                //基于宽度
                paper.widthRatio = viewPager2Width.toFloat() / paper.sourceBitmapWidth
            } else {
                //基于高度
                paper.widthRatio =
                    viewPager2Height.toFloat() * ratio / paper.sourceBitmapWidth
            }
        }
    }

    /**
     * 识别图片所有区域
     */
    fun newPatOcrCutQuestion(
        index:Int,
        success: () -> Unit
    ) {
        // An index out of range returns quietly, with no loading shown and no callback.
        val paper = papers.getOrNull(index)?:return

        val file = File(paper.binaryPath)

        if (!file.exists()) {
            ToasterUtils.warning("未找到原图用于识别切分")
            return
        }
        showLoading()
        viewModelScope.launch {
            // Success and error both add regions and then call success, so the caller goes on
            // either way. On error a single default region is added. The last lambda hides the
            // loading shown above.
            get2Result(
                {
                    val part = MultipartBody.Part.createFormData(
                        "img",
                        file.name,
                        file.asRequestBody("multipart/form-data".toMediaType())
                    )
                    api.newPatOcrCutQuestionFile(part)
                },
                {
                    val content = it.result
                    add1Region(paper, content, false)
                    success()
                }, {
                    add1Region(paper, null, false)
                    success()
                }, {
                    hideLoading()
                })
        }


    }

    fun add1Region(
        paper: Paper5,
        patOcrCut: NewPatOcrCutQuestionBean?,
        needCalc: Boolean
    ) {
        val regions = patOcrCut?.regions
        // For a 600x900 image this gives left 100 and top 300, so Rect(100, 300, 500, 600) covers
        // the middle two thirds across and the middle third down.
        if (regions.isNullOrEmpty()) {
            //这种清空下，直接给一个默认区域即可
            val left = paper.sourceBitmapWidth / 6
            val top = paper.sourceBitmapHeight / 3
            val border = Paper5.Border(position = positionCount++)
            border.boundingBoxInt = Rect(left, top, left * 5, top * 2)
            border.index = border.position
            // Display values are source pixels times widthRatio, truncated toward zero.
            border.left = (border.boundingBoxInt!!.left * paper.widthRatio).toInt()
            border.top = (border.boundingBoxInt!!.top * paper.widthRatio).toInt()
            border.width = (border.boundingBoxInt!!.width() * paper.widthRatio).toInt()
            border.height = (border.boundingBoxInt!!.height() * paper.widthRatio).toInt()
            paper.border.add(border)
        } else {
            regions.forEach { region ->
                region?.let {
                    val boundingBox = region.boundingBox
                    boundingBox?.let {
                        //原图像素
                        val list =
                            boundingBox.split(",")
                        // The box is read as comma-separated corner points: indexes 0 and 1 give
                        // left and top, 2 gives right, and 5 gives bottom. Shorter lists and null
                        // entries are skipped without using a position. Text that is not an
                        // integer makes toInt throw.
                        if (list.size >= 8) {
                            val border = Paper5.Border(position = positionCount++)
                            border.boundingBoxInt = Rect(
                                list[0].toInt(), list[1].toInt(),
                                list[2].toInt(), list[5].toInt()
                            )
                            border.index = border.position
                            border.left = (border.boundingBoxInt!!.left * paper.widthRatio).toInt()
                            border.top = (border.boundingBoxInt!!.top * paper.widthRatio).toInt()
                            border.width =
                                (border.boundingBoxInt!!.width() * paper.widthRatio).toInt()
                            border.height =
                                (border.boundingBoxInt!!.height() * paper.widthRatio).toInt()

                            paper.border.add(border)

                        }
                    }
                }
            }
        }
    }
}
