/*
 * Sends a stored photo to a remote rectify-and-erase service and hands the processed image's local
 * path to a callback. The photo is Base64-encoded into a JSON body built from the shared params
 * map and sent through get5Ali. The Base64 image in the reply is decoded, saved as JPEG at the
 * pictures path and compressed with Luban. The callback gets the compressed path, the saved path
 * or null; the loading indicator is shown before launch and hideLoading is passed as get5Ali's
 * complete handler.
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
import okhttp3.RequestBody.Companion.toRequestBody
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener
import java.io.File
import kotlin.io.readBytes

class LookActivityModel(application: Application) : CoreModel(application) {

    /**
     * Built lazily from the shared Retrofit instance on the first request.
     */
    private val api: CameraApi by lazy {
        RetrofitClient.instance.create(CameraApi::class.java)
    }

    /**
     * Public and reused: each request clears and refills it, so it only holds the fields of the
     * latest request body.
     */
    val params = LinkedHashMap<String, Any>()

    // 图片矫正并去手写
    fun newPatOcrRectify2AndOcrErase(path: String, onSuccess: (String?) -> Unit) {
        val mediaFile = File(path)
        // On a missing file the method returns before showing loading, and onSuccess is never
        // invoked.
        if (!mediaFile.exists()) {
            ToasterUtils.warning("未找到拍摄/选择的图片")
            return
        }
        showLoading()
        viewModelScope.launch {
            get5Ali(api = {
                params.clear()
                val encodeToString = Base64.encodeToString(mediaFile.readBytes(), Base64.DEFAULT)
                params["media_id"] = encodeToString
                params["keep_distortion"] = false
                params["keep_ori"] = false
                val body =
                    GsonUtils.toJson(params).toRequestBody("application/json".toMediaTypeOrNull())
                api.newPatOcrRectify2AndOcrErase(body = body)
            }, success = { ali ->
                if (ali.isSuccess()) {
                    val data = ali.data
                    data?.data?.mediaId?.let {
                        // The decoded result is written to this path, which also serves as the
                        // fallback result when compression does not run.
                        val path = MyApplication.app.getPicturesPath()
                        val file = File(path)
                        val bytes = Base64.decode(it, Base64.DEFAULT)
                        if (bytes != null) {
                            val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                            // decodeByteArray returns null for bytes that are not an image, so
                            // nothing is saved in that case.
                            if (bitmap != null) {
                                ImageUtils.save(bitmap, file, Bitmap.CompressFormat.JPEG, true)
                            }
                        }
                        // Whether a file exists here decides between compressing and reporting
                        // null.
                        if (file.exists()) {
                            LogUtils.error("图片矫正并去手写2, 压缩前size=${file.length()}, path=$path")
                            // ignoreBy(500) leaves files under 500 KB uncompressed, and the output
                            // is written next to the source.
                            Luban.with(MyApplication.app)
                                .load(file)
                                .ignoreBy(500)
                                .setTargetDir(file.parent)
                                .setCompressListener(object : OnCompressListener {
                                    override fun onStart() {
                                    }

                                    override fun onSuccess(index: Int, compressFile: File?) {
                                        // Falls back to the saved path when Luban supplies no
                                        // file.
                                        val newPath = compressFile?.absolutePath ?: path
                                        LogUtils.error("图片矫正并去手写2, 压缩后path=$newPath")
                                        onSuccess.invoke(newPath)
                                    }

                                    override fun onError(index: Int, e: Throwable?) {
                                        // A compression failure still reports the saved,
                                        // uncompressed image.
                                        onSuccess.invoke(path)
                                    }

                                }).launch()
                        } else {
                            onSuccess.invoke(null)
                        }
                    } ?: onSuccess.invoke(null)
                } else {
                    // An unsuccessful reply or an empty mediaId yields null.
                    onSuccess.invoke(null)
                }
            }, error = { t ->
                onSuccess.invoke(null)
            }, complete = {
                hideLoading()
            })
        }
    }

}
