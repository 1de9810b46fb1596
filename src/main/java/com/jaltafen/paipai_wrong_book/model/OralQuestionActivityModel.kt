/*
 * Holds the state of the oral-arithmetic result screen: it uploads a photo to the OCR endpoint,
 * stores the returned questions and maps each question's picture box onto the ImageView. The
 * bitmap height has to be set before the ImageView height, because only setImageHeight derives
 * heightRatio, and only when both heights are positive. On success, newPatOcrOral stores the data,
 * then calls calculateResult, then the caller's callback.
 */
package com.jaltafen.paipai_wrong_book.model

import android.app.Application
import android.graphics.Rect
import androidx.lifecycle.viewModelScope
import com.actor.myandroidframework.utils.LogUtils
import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.jaltafen.paipai_wrong_book.api.CameraApi
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.network.RetrofitClient
import com.jaltafen.paipai_wrong_book.network.get
import com.jaltafen.paipai_wrong_book.response.NewPatOcrOralBean
import java.io.File
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * 口算结果界面
 */
class OralQuestionActivityModel(application: Application): CoreModel(application) {

    /**
     * 列表数据
     */
    private var data: NewPatOcrOralBean? = null

    fun getData(): NewPatOcrOralBean? {
        return data
    }

    fun setData(data: NewPatOcrOralBean?) {
        this.data = data
    }

    /**
     * 图片的宽度
     */
    private var bitmapWidth: Int = 0

    fun getBitmapWidth(): Int {
        return bitmapWidth
    }

    fun setBitmapWidth(bitmapWidth: Int) {
        this.bitmapWidth = bitmapWidth
    }

    /**
     * 图片的高度
     */
    private var bitmapHeight: Int = 0

    fun getBitmapHeight(): Int {
        return bitmapHeight
    }

    fun setBitmapHeight(bitmapHeight: Int) {
        this.bitmapHeight = bitmapHeight
    }

    /**
     * ImageView宽度
     */
    private var imageWidth: Int = 0

    fun getImageWidth(): Int {
        return imageWidth
    }

    fun setImageWidth(imageWidth: Int) {
        this.imageWidth = imageWidth
    }

    /**
     * ImageView高度
     */
    private var imageHeight: Int = 0

    fun getImageHeight(): Int {
        return imageHeight
    }

    fun setImageHeight(imageHeight: Int) {
        this.imageHeight = imageHeight
        // If either height is still zero, heightRatio keeps its previous value, which starts at 0
        // and would shrink every box to nothing; e.g. a bitmap height of 1600 and an ImageView
        // height of 800 give 0.5.
        if (this.imageHeight > 0 && this.bitmapHeight > 0) {
            heightRatio = this.imageHeight * 1.0f / bitmapHeight
            LogUtils.error("heightRatio=$heightRatio")
        }
    }
    /**
     * 图片高度和ImageView的高度比例
     */
    private var heightRatio: Float = 0f

    fun getHeightRatio(): Float {
        return heightRatio
    }

    /**
     * This overrides the derived ratio, and calculateResult uses whichever value was set last.
     */
    fun setHeightRatio(heightRatio: Float) {
        this.heightRatio = heightRatio
    }

    /**
     * The service is created on first use, so screens that never upload never build it.
     */
    private val api by lazy {
        RetrofitClient.getInstance().create(CameraApi::class.java)
    }

    /**
     * 图片识别的口算接口
     * @param sourcePath String
     * @param success Function0<Unit>
     */
    fun newPatOcrOral(sourcePath: String, success: () -> Unit) {
        val file = File(sourcePath)
        // A missing file returns before loading is shown, so the success callback never runs.
        if (!file.exists()) {
            ToasterUtils.warning("未找到拍摄的口算题")
            return
        }
        showLoading()
        // hideLoading in complete pairs with showLoading above.
        viewModelScope.launch {
            get(
                api = {
                    val requestFile = file.asRequestBody("multipart/form-data".toMediaType())
                    val body = MultipartBody.Part.createFormData("file", file.name, requestFile)
                    api.newPatOcrOral(body)
                },
                success = {
                    setData(it)
                    calculateResult()
                    success.invoke()
                },
                complete = {
                    hideLoading()
                }
            )
        }
    }

    /**
     * 计算每道题在ImageView上的显示位置和大小
     */
    fun calculateResult() {
        // Null data, a null list or null entries are skipped silently.
        data?.mathsInfo?.forEachIndexed { index, mathsInfo ->
            mathsInfo?.let {
                // The box is built once from pos and cached: left and top come from point 0, right
                // from point 1's x and bottom from point 2's y, with missing points giving 0.
                // Later calls rescale the cached box.
                if (it.boundingBoxInt == null) {
                    it.boundingBoxInt = Rect(
                        it.pos?.getOrNull(0)?.x ?: 0,
                        it.pos?.getOrNull(0)?.y ?: 0,
                        it.pos?.getOrNull(1)?.x ?: 0,
                        it.pos?.getOrNull(2)?.y ?: 0
                    )
                }
                // Horizontal values use the height ratio too; e.g. left 100, top 200 and width 300
                // at ratio 0.5 become 50, 100 and 150.
                it.left = it.boundingBoxInt!!.left * heightRatio
                it.top = it.boundingBoxInt!!.top * heightRatio
                it.width = it.boundingBoxInt!!.width() * heightRatio
                it.height = it.boundingBoxInt!!.height() * heightRatio
            }
        }
    }

}
