/*
 * Turns a rectification response into a local image path. The base64 media_id is decoded to a
 * bitmap, saved as JPEG at the pictures path, then compressed with Luban. The callback gets the
 * compressed path, the uncompressed path if compression fails, or null when the response failed or
 * no file was written.
 */
package com.jaltafen.paipai_wrong_book.model

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import com.actor.myandroidframework.utils.LogUtils
import com.blankj.utilcode.util.ImageUtils
import com.jaltafen.paipai_wrong_book.global.MyApplication
import com.jaltafen.paipai_wrong_book.network.BaseBeanAli
import com.jaltafen.paipai_wrong_book.response.NewPatOcrRectifyBean
import com.welvalor.wrongbook.core.extension.getPicturesPath
import java.io.File
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

fun handleRectifyResult(
    ali: BaseBeanAli<NewPatOcrRectifyBean>,
    onResult: (path: String?) -> Unit
) {
    // Both a success flag and a non-null media_id are required; otherwise the caller gets null at
    // once.
    if (ali.isSuccess() && ali.data?.media_id != null) {
        val imagePath = MyApplication.app.getPicturesPath()
        val file = File(imagePath)
        val decodeBytes = Base64.decode(ali.data!!.media_id, Base64.DEFAULT)
        val decodeByteArray =
            BitmapFactory.decodeByteArray(decodeBytes, 0, decodeBytes?.size ?: 0)
        decodeByteArray?.let {
            ImageUtils.save(decodeByteArray, file, Bitmap.CompressFormat.JPEG, true)
        }
        // A bitmap that fails to decode skips the save, and this check then sends null instead of
        // starting compression.
        if (file.exists()) {
            LogUtils.error("图片矫正2, 压缩前size=${file.length()}, path=${imagePath}")
            //压缩
            Luban.with(MyApplication.app)
                .load(file)
                .ignoreBy(500)
                .setTargetDir(file.parent)
                .setCompressListener(object : OnCompressListener {
                    override fun onStart() {}
                    // A null file from Luban falls back to the saved, uncompressed path.
                    override fun onSuccess(index: Int, file: File?) {
                        val path = file?.absolutePath ?: imagePath
                        LogUtils.error("图片矫正2, 压缩后path=${path}")
                        onResult(path)
                    }

                    // A compression failure still returns the saved image rather than null.
                    override fun onError(index: Int, e: Throwable?) {
                        onResult(imagePath)
                    }
                }).launch()
        } else {
            onResult(null)
        }
    } else {
        onResult(null)
    }
}
