/*
 * Turns the erase response's Base64 image into a JPEG file with the same size as the old content
 * picture, and passes that file's path to the callback.
 */
package com.jaltafen.paipai_wrong_book.model

import android.graphics.Bitmap
import android.util.Base64
import com.blankj.utilcode.util.ImageUtils
import com.jaltafen.paipai_wrong_book.global.MyApplication
import com.jaltafen.paipai_wrong_book.network.BaseBean2Result
import com.welvalor.wrongbook.core.extension.getPicturesPath
import kotlinx.coroutines.CoroutineScope

fun PaperActivity2Model.applyNewPatOcrEraseResult(
    scope: CoroutineScope,
    baseBean2Result: BaseBean2Result<Any>,
    oldContentPicture: String,
    success: (contentCurrentTempFilePath: String) -> Unit
) {
    val eraseEnhanceImg = baseBean2Result.eraseEnhanceImg
    // If the response has no image, nothing is saved and success is never called.
    if (eraseEnhanceImg != null) {
        val originalBitmap: Bitmap? = ImageUtils.bytes2Bitmap(
            Base64.decode(eraseEnhanceImg, Base64.DEFAULT)
        )
        val originalSize = ImageUtils.getSize(oldContentPicture)
        // The decoded image is scaled to the old picture's width and height. The true flag
        // recycles the decoded bitmap.
        val bitmap = ImageUtils.scale(
            originalBitmap,
            originalSize[0],
            originalSize[1],
            true
        )
        val contentCurrentTempFilePath = MyApplication.app.getPicturesPath()
        // The true flag recycles the scaled bitmap after it is written.
        ImageUtils.save(
            bitmap, contentCurrentTempFilePath,
            Bitmap.CompressFormat.JPEG, true
        )
        success(contentCurrentTempFilePath)
    }
}
