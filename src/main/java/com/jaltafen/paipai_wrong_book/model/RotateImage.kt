/*
 * Works on a single index of a problem: it turns both images by that index's degree, saves them
 * under dirName, and writes the new paths into colorPath and binaryPath. Decoding and saving run
 * on the caller's dispatcher. Only the closing state update goes to the main thread, where it
 * re-enables rotation, publishes the index and hides loading.
 */
package com.jaltafen.paipai_wrong_book.model

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import com.blankj.utilcode.util.ImageUtils
import com.jaltafen.paipai_wrong_book.bean.Problem2
import com.jaltafen.paipai_wrong_book.extension.addColorBackground
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Rotates both the color and the binary source image and saves them as new files
internal suspend fun TitleDetailActivityModel.rotateImage(
    scope: CoroutineScope,
    currentProblem: Problem2.Content,
    index: Int,
    dirName: String
) {
    val rotateMatrix = Matrix()
    // degree holds untyped values, so each is cast to Number and truncated, e.g. 90.0 becomes 90.
    rotateMatrix.setRotate((currentProblem.degree[index] as Number).toInt().toFloat())
    var options = BitmapFactory.Options()
    options.inPreferredConfig = Bitmap.Config.ARGB_8888
    // The file name comes from System.nanoTime, so the result is written to a new file instead of
    // over the source.
    var path: String = dirName + File.separator + System.nanoTime() + ".jpg"
    // It decodes from the source path, not colorPath, so each call turns the unrotated original by
    // degree rather than the last result.
    var mBMP =
        BitmapFactory.decodeFile(currentProblem.colorSourcePath[index] as String, options)
    mBMP.setHasAlpha(true)
    mBMP =
        Bitmap.createBitmap(mBMP, 0, 0, mBMP.width, mBMP.height, rotateMatrix, true)
    ImageUtils.save(mBMP.addColorBackground(), path, Bitmap.CompressFormat.JPEG, true)
    currentProblem.colorPath[index] = path
    path = dirName + File.separator + System.nanoTime() + ".jpg"
    mBMP =
        BitmapFactory.decodeFile(currentProblem.binarySourcePath[index] as String, options)
    mBMP.setHasAlpha(true)
    mBMP =
        Bitmap.createBitmap(mBMP, 0, 0, mBMP.width, mBMP.height, rotateMatrix, true)
    ImageUtils.save(mBMP.addColorBackground(), path, Bitmap.CompressFormat.JPEG, true)
    currentProblem.binaryPath[index] = path
    scope.launch(Dispatchers.Main) {
        rotateCan = true
        rotate.value = index
        hideLoading()
    }
}
