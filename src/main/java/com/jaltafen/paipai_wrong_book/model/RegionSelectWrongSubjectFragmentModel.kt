/*
 * Holds one paper's image paths and its question regions for a region-selection screen.
 * newPatOcrCutQuestion uploads the stored image, keeps the returned regions (adding one default
 * box when none come back), then calculateResult turns each region's corner string into a Rect and
 * scales it to display size. newPatOcrErase uploads the colour image, decodes the Base64 result,
 * resizes it to the bitmap size, saves it and points binaryPath at it. bitmapWidth and
 * bitmapHeight must be set before imageHeight and before regions are added or calculated, since
 * both the scale ratio and the default box are derived from them.
 */
package com.jaltafen.paipai_wrong_book.model

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Rect
import android.util.Base64

import androidx.lifecycle.viewModelScope

import com.actor.myandroidframework.utils.LogUtils
import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.blankj.utilcode.util.ImageUtils
import com.jaltafen.paipai_wrong_book.api.CameraApi
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.bean.Paper5
import com.jaltafen.paipai_wrong_book.global.MyApplication
import com.jaltafen.paipai_wrong_book.network.RetrofitClient
import com.jaltafen.paipai_wrong_book.network.get2Result
import com.jaltafen.paipai_wrong_book.response.NewPatOcrCutQuestionBean
import com.welvalor.wrongbook.core.extension.getPicturesPath

import java.io.File

import kotlinx.coroutines.launch

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class RegionSelectWrongSubjectFragmentModel(application: Application) : CoreModel(application) {

    var mode = 0

    var paper5: Paper5? = null
    var patOcrCut: NewPatOcrCutQuestionBean? = null
    private val api: CameraApi by lazy {
        RetrofitClient.getInstance().create(CameraApi::class.java)
    }
    var isShowColorImg = true

    var bitmapWidth = 0
    var bitmapHeight = 0

    var imageWidth = 0
    /**
     * The setter reads bitmapHeight, so assign bitmapHeight first; for example bitmapHeight 2000
     * and imageHeight 1000 give heightRatio 0.5, and a zero on either side leaves the previous
     * ratio in place.
     */
    var imageHeight = 0
        set(value) {
            field = value
            // Scale factor from bitmap pixels to displayed image size
            if (value > 0 && bitmapHeight > 0) {
                heightRatio = (value * 1.0f / bitmapHeight)
                LogUtils.error("heightRatio=${heightRatio}")
            }
        }

    /**
     * Used for both the x and y axes in calculateResult; while it is still 0 every region scales
     * to zero size.
     */
    private var heightRatio = 0f

    fun newPatOcrCutQuestion(index: Int = 0, success: () -> Unit) {
        // Prefers binaryPath and falls back to colorPath, then to an empty path, which fails the
        // exists() check below and only shows the warning.
        val path = paper5?.binaryPath.let {
            if(it.isNullOrEmpty()){
                paper5?.colorPath?:""
            }else{
                it
            }
        }
        val file = File(path)
        if (!file.exists()){
            ToasterUtils.warning("未找到原图用于识别切分")
            return
        }
        showLoading()
        viewModelScope.launch {
            get2Result({
                val part = MultipartBody.Part.createFormData(
                    "img",
                    "${System.currentTimeMillis()}.jpg",
                    file.asRequestBody("multipart/form-data".toMediaType())
                )
                api.newPatOcrCutQuestionFile(part)
            }, {
                // When no regions come back, one default box is added so the screen always has at
                // least one region to edit.
                patOcrCut = it.result
                if (patOcrCut?.regions.isNullOrEmpty()) {
                    add1Region(false)
                }
                calculateResult()
                success()
            }, {
                // The third callback repeats the same steps, so the default region and success()
                // also run along that path.
                if (patOcrCut?.regions.isNullOrEmpty()) {
                    add1Region(false)
                }
                calculateResult()
                success()
            }, {
                hideLoading()
            })

        }
    }

    /**
     * Creates the bean or its region list if missing, then appends a box covering the middle of
     * the bitmap; for a 600x900 bitmap, offset is 100 and offset2 is 300, giving
     * "100,300,500,300,500,600,100,600", which calculateResult reads as Rect(100,300,500,600).
     */
    fun add1Region(needCalc: Boolean) {
        if (patOcrCut == null) {
            patOcrCut = NewPatOcrCutQuestionBean(null, null, arrayListOf())
        } else {
            if (patOcrCut?.regions == null) {
                patOcrCut?.regions = arrayListOf()
            }
        }

        val offset = bitmapWidth / 6
        val offset2 = bitmapHeight / 3
        patOcrCut!!.regions!!.add(
            NewPatOcrCutQuestionBean.Region(
                "${offset},${offset2},${offset * 5},${offset2},${offset * 5},${offset2 * 2},${offset},${offset2 * 2}",
                0.0,
                null
            )
        )
        if (needCalc) {
            calculateResult()
        }
    }

    fun newPatOcrErase(success: () -> Unit) {
        val path = paper5?.colorPath?:""
        val file = File(path)
        if (!file.exists()){
            ToasterUtils.warning("未找到原图用于去手写")
            return
        }
        showLoading()
        viewModelScope.launch {
            get2Result({
                val part = MultipartBody.Part.createFormData(
                    "img",
                    "${System.currentTimeMillis()}.jpg",
                    file.asRequestBody("multipart/form-data".toMediaType())
                )
                api.newPatOcrEraseFile(part)
            }, {
                val imageBackbone = it.eraseEnhanceImg
                if (imageBackbone != null) {
                    // The result is rescaled to bitmapWidth x bitmapHeight so that regions
                    // measured in bitmap pixels still line up with the new image.
                    val image = ImageUtils.bytes2Bitmap(Base64.decode(imageBackbone, Base64.DEFAULT))
                    val bitmap = ImageUtils.scale(
                        image,
                        bitmapWidth,
                        bitmapHeight,
                        true
                    )
                    val savePath = MyApplication.app.getPicturesPath()
                    ImageUtils.save(
                        bitmap,
                        savePath,
                        Bitmap.CompressFormat.JPEG,
                        true
                    )

                    // A later newPatOcrCutQuestion call therefore uploads this saved image instead
                    // of the colour original.
                    paper5?.binaryPath = savePath

                }
                success()
            }) {
                hideLoading()
            }
        }
    }

    fun calculateResult() {
        patOcrCut?.let {
            it.regions?.forEachIndexed { index, region ->
                region?.let {
                    // A region is parsed only once; after boundingBoxInt is set, later calls only
                    // rescale it.
                    if (it.boundingBoxInt == null) {
                        it.boundingBox?.let { boundingBox ->
                            val list = boundingBox.split(",")
                            if (list.size >= 8) {
                                // Uses x1,y1 as left and top, x2 as right and y3 (index 5) as
                                // bottom, which treats the four corners as an axis-aligned box
                                // listed clockwise from top-left.
                                it.boundingBoxInt = Rect(
                                    list[0].toInt(),
                                    list[1].toInt(),
                                    list[2].toInt(),
                                    list[5].toInt()
                                )
                                it.isSelected = true
                                it.position = index
                                it.index = index
                            }
                        }
                    }

                    // Converts bitmap pixels to display units; with heightRatio 0.5, a left of 100
                    // becomes 50.
                    it.left = it.boundingBoxInt!!.left * heightRatio
                    it.top = it.boundingBoxInt!!.top * heightRatio
                    it.width = it.boundingBoxInt!!.width() * heightRatio
                    it.height = it.boundingBoxInt!!.height() * heightRatio
                }
            }
        }
    }


}
