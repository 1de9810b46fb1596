/*
 * Sends a captured or chosen image for rectification and handwriting erasure, then saves the
 * returned image as a JPEG, compresses it and reports its path. The request lambda Base64-encodes
 * the whole file into the shared params map. The success branch decodes the returned Base64
 * mediaId into a bitmap, saves it to a pictures path and runs Luban compression before calling
 * onSuccess. Non-success responses, a missing mediaId, an image that was not saved and the error
 * callback all give onSuccess null. hideLoading is passed as get5Ali's complete callback.
 */
package com.jaltafen.paipai_wrong_book.model

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import androidx.lifecycle.viewModelScope
import com.actor.myandroidframework.utils.LogUtils
import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ImageUtils
import com.jaltafen.paipai_wrong_book.api.CameraApi
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.global.MyApplication
import com.jaltafen.paipai_wrong_book.network.RetrofitClient
import com.jaltafen.paipai_wrong_book.network.get5Ali
import com.welvalor.wrongbook.core.extension.getPicturesPath
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener
import java.io.File

class BorderActivity3Model(application: Application) : CoreModel(application) {

    internal val api by lazy { RetrofitClient.instance.create(CameraApi::class.java) }
    /**
     * Request body fields for this model. The request lambda clears the map before filling it, so
     * keys left by an earlier request are not sent again.
     */
    val params = mutableMapOf<String, Any>()

    var sourceImgPath = ""
    var colorImgPath = ""
    var eraseImgPath = ""

    var bitmapWidth = 0
    var bitmapHeight = 0

    var mode = 0

    /**
     * If the file is missing, this only shows a warning and returns, so neither loading nor
     * onSuccess is triggered. Otherwise onSuccess gets either a file path or null.
     */
    fun newPatOcrRectify2AndOcrErase(path: String = sourceImgPath, onSuccess: (outFilePath: String?) -> Unit) {
        val file = File(path)
        if (!file.exists()) {
            ToasterUtils.warning("未找到拍摄/选择的图片")
            return
        }
        showLoading()
        viewModelScope.launch {

            get5Ali(
                api = {
                    params.clear()
                    params["media_id"] = Base64.encodeToString(file.readBytes(), Base64.DEFAULT)
                    params["keep_distortion"] = false
                    params["keep_ori"] = false
                    api.newPatOcrRectify2AndOcrErase(
                        body = RequestBody.create("application/json".toMediaTypeOrNull(), GsonUtils.toJson(params))
                    )
                },
                success = {
                    if (it.isSuccess()) {
                        // The image comes back as a Base64 string nested two data levels deep. A
                        // null at any level ends here with null.
                        val mediaId = it.data?.data?.mediaId
                        if (mediaId == null) {
                            onSuccess.invoke(null)
                            return@get5Ali
                        }
                        val outFilePath = MyApplication.app.getPicturesPath()
                        val outFile = File(outFilePath)
                        // decode the returned Base64 image and save it as JPEG
                        val bytes = Base64.decode(mediaId, 0)
                        // If the bytes do not decode into a bitmap, nothing is saved by this call,
                        // and the exists check below decides the result.
                        if (bytes != null) {
                            val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                            if (bitmap != null) {
                                ImageUtils.save(bitmap, outFile, Bitmap.CompressFormat.JPEG, true)
                            }
                        }

                        if (outFile.exists()) {
                            LogUtils.error("图片矫正并去手写2, 压缩前size=${outFile.length()}, path=$outFilePath")
                            // ignoreBy(500) makes Luban skip files at or below 500 KB. The
                            // compressed copy is written into the same directory as the saved
                            // JPEG.
                            Luban.with(MyApplication.app)
                                .load(outFile)
                                .ignoreBy(500)
                                .setTargetDir(outFile.parent)
                                .setCompressListener(object : OnCompressListener {
                                    override fun onStart() {}

                                    override fun onSuccess(index: Int, compressFile: File?) {
                                        // Falls back to the uncompressed JPEG path when Luban
                                        // hands back no file.
                                        val outPath = compressFile?.absolutePath ?: outFilePath
                                        LogUtils.error("图片矫正并去手写2, 压缩后path=$outPath")
                                        onSuccess.invoke(outPath)
                                    }

                                    override fun onError(index: Int, e: Throwable?) {
                                        // If compression fails, the caller still receives the
                                        // saved, uncompressed JPEG.
                                        onSuccess.invoke(outFilePath)
                                    }
                                })
                                .launch()
                        } else {
                            onSuccess.invoke(null)
                        }

                    } else {
                        onSuccess.invoke(null)
                    }
                },
                error = {
                    onSuccess.invoke(null)
                },
                complete = { hideLoading() }
            )
        }
    }

}
