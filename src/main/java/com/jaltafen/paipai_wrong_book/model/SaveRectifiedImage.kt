/*
 * Saves a rectified image returned as base64 and yields a path for it, falling back to the
 * original image path when nothing was written. The decoded bitmap is stored as JPEG at the
 * pictures path and compressed with Luban before the callback fires.
 */
package com.jaltafen.paipai_wrong_book.model

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import com.blankj.utilcode.util.ImageUtils
import com.jaltafen.paipai_wrong_book.global.MyApplication
import com.jaltafen.paipai_wrong_book.response.NewPatOcrRectifyBean
import com.welvalor.wrongbook.core.extension.getPicturesPath
import java.io.File
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

fun saveRectifiedImage(
    patOcrRecify: NewPatOcrRectifyBean?,
    originalImagePath: String,
    onResult: (String) -> Unit
) {
    val imagePath = MyApplication.app.getPicturesPath()
    val file = File(imagePath)
    // A null bean or media_id skips decoding, so the file check below decides the fallback.
    if (patOcrRecify != null && patOcrRecify.media_id != null) {
        val decodeBytes = Base64.decode(patOcrRecify.media_id, Base64.DEFAULT)
        val decodeByteArray =
            BitmapFactory.decodeByteArray(decodeBytes, 0, decodeBytes?.size ?: 0)
        decodeByteArray?.let {
            ImageUtils.save(decodeByteArray, file, Bitmap.CompressFormat.JPEG, true)
        }
    }
    if (file.exists()) {
        //压缩
        Luban.with(MyApplication.app)
            .load(file)
            .ignoreBy(500)
            .setTargetDir(file.parent)
            .setCompressListener(object : OnCompressListener {
                override fun onStart() {}
                override fun onSuccess(index: Int, file: File?) {
                    onResult(file?.absolutePath ?: imagePath)
                }

                // A compression failure still reports the saved, uncompressed file.
                override fun onError(index: Int, e: Throwable?) {
                    onResult(imagePath)
                }
            }).launch()
    } else {
        // The only branch that returns the caller's original path.
        onResult(originalImagePath)
    }
}
