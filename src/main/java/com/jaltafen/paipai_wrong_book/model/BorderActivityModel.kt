/*
 * Holds a list of scanned pages and turns each page's colour photo into a black-and-white version,
 * whose file path is stored on the page. binaryPicture does the work in an IO coroutine. It
 * shrinks the photo to at most 1024 px wide and saves it. It then tries the remote service, then
 * local OpenCV adaptive thresholding, and finally falls back to the shrunk colour file. The path
 * is handed back on the main thread after the loading indicator is hidden, and binaryAllPaper
 * chains these calls one page at a time.
 */
package com.jaltafen.paipai_wrong_book.model

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.ImageUtils
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.bean.Paper5
import com.jaltafen.paipai_wrong_book.global.MyApplication
import com.jaltafen.paipai_wrong_book.network.RetrofitClient
import com.welvalor.wrongbook.core.extension.getPicturesPath
import java.io.File
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MultipartBody
import okhttp3.Request
import org.opencv.android.StaticHelper
import org.opencv.android.Utils
import org.opencv.core.Mat
import org.opencv.imgproc.Imgproc
import com.jaltafen.paipai_wrong_book.utils.Global

class BorderActivityModel(application: Application) : CoreModel(application) {
    var paperName: String = ""
    var paperIndex: Int = 0
    var papers: ArrayList<Paper5> = arrayListOf()
    var mode: Int = 0
    var showColor: Boolean = false

    /**
     * Throws if paperIndex is outside papers, for example when the list is still empty.
     */
    fun currentPaper() = papers[paperIndex]

    /**
     * 二值化
     */
    fun binaryCurrentPaper(listener: () -> Unit) {
        val paper = currentPaper()
        // The listener only runs when conversion actually happens; a page that already has a
        // binaryPath gets no callback.
        if (paper.binaryPath.isEmpty()) {
            binaryPicture(paper.colorPath) {
                paper.binaryPath = it
                listener()
            }
        }
    }

    fun binaryAllPaper(listener: () -> Unit) {
        val paper = findNeedBinaryPaper()
        if (paper != null) {
            binaryPicture(paper.colorPath) {
                // Storing colorPath when the result is empty makes the page stop matching
                // findNeedBinaryPaper, so the recursion moves on instead of picking the same page
                // again.
                paper.binaryPath = it.ifEmpty { paper.colorPath }
                // The recursive call runs from the main-thread callback, so pages are converted
                // strictly one after another.
                binaryAllPaper(listener)
            }
        } else {
            listener()
        }
    }

    private fun findNeedBinaryPaper(): Paper5? {
        // Returns the first page in list order that has not been converted, or null when all have
        // a path.
        return papers.firstOrNull { it.binaryPath.isEmpty() }
    }

    fun binaryPicture(path: String, listener: (String) -> Unit) {
        showLoading()
        viewModelScope.launch(Dispatchers.IO) {
            // Stays empty if the file cannot be decoded or an exception is thrown, and the caller
            // then receives an empty string.
            var binaryPath = ""
            try {
                var bitmap = BitmapFactory.decodeFile(path)
                if (bitmap != null) {
                    //缩放省流量
                    val bw = bitmap.width
                    val bh = bitmap.height
                    val newWidth = 1024
                    // Example: a 3000x4000 photo gets scale 1024/3000 ≈ 0.341 and height
                    // 1024/(3000/4000) = 1365, keeping the aspect ratio. Narrower photos are saved
                    // at their own size.
                    if (bw > newWidth) {
                        val scale = newWidth * 1.0f / bw
                        val matrix = Matrix()
                        matrix.postScale(scale, scale, 0F, 0F)
                        val newHeight = (newWidth / (bw * 1.0f / bh)).toInt()
                        // RGB_565 uses two bytes per pixel and has no alpha channel.
                        val newBp = Bitmap.createBitmap(
                            newWidth,
                            newHeight,
                            Bitmap.Config.RGB_565
                        )
                        Canvas(newBp).drawBitmap(bitmap, matrix, Paint())
                        bitmap = newBp
                    }
                    //保存缩放图
                    val colorPath = MyApplication.app.getPicturesPath()
                    // Both conversion steps below read this saved, shrunk file rather than the
                    // original path.
                    ImageUtils.save(bitmap, colorPath, Bitmap.CompressFormat.JPEG, true)
                    //网络二值化
                    binaryPath = networkBinary(colorPath)
                    if (binaryPath.isEmpty()) {
                        //本地二值化
                        binaryPath = localBinary(colorPath)
                    }
                    if (binaryPath.isEmpty()) {
                        binaryPath = colorPath
                    }
                }
            } catch (e: Exception) {
            }
            // Hiding the loading indicator and calling the listener need the main thread, so they
            // are dispatched there from the IO coroutine.
            launch(Dispatchers.Main) {
                hideLoading()
                listener(binaryPath)
            }
        }
    }

    private fun networkBinary(colorPath: String): String {
        try {
            val requestBodyBuilder = MultipartBody.Builder()
            requestBodyBuilder.setType(MultipartBody.FORM)

            // The whole JPEG is read into memory and sent as Base64 text in the "b64" form field;
            // flag 0 is Base64.DEFAULT.
            val photoByte = File(colorPath).readBytes()
            val photoB64 = android.util.Base64.encodeToString(photoByte, 0)
            requestBodyBuilder.addFormDataPart("b64", photoB64)
            val filename = "${System.currentTimeMillis()}.jpg"
            requestBodyBuilder.addFormDataPart("filename", filename)
            val requestBody = requestBodyBuilder.build()

            val request = Request.Builder()
                .url(Global.host("http://imaging.example:8012/photo"))
                .post(requestBody)
                .build()
            //如网络不好则可拉长时间
            val response = RetrofitClient.okhttpClient16Seconds
                .newCall(request)
                .execute()
            // The response body is expected to be Base64 image data. If it does not decode to a
            // bitmap, an empty string is returned, which makes the caller try the local method.
            val resultByte = response.body?.string() ?: ""
            val binaryPath = MyApplication.app.getPicturesPath()
            android.util.Base64.decode(resultByte, 0)?.let {
                val bitmap2 = BitmapFactory.decodeByteArray(it, 0, it.size)
                if (bitmap2 != null) {
                    ImageUtils.save(bitmap2, binaryPath, Bitmap.CompressFormat.JPEG, true)
                } else {
                    return ""
                }
            }
            return binaryPath
        } catch (e: Exception) {
        }
        return ""
    }

    /**
     * Cached across calls; it stays false after a failed init, so initialisation is attempted
     * again next time.
     */
    private var initOpenCV = false

    private fun localBinary(colorPath: String): String {
        try {
            if (!initOpenCV) {
                initOpenCV = StaticHelper.initOpenCV(false)
            }
            if (!initOpenCV) {
                return ""
            }
            val bitmap = BitmapFactory.decodeFile(colorPath)
            val src = Mat()
            val res = Mat()
            Utils.bitmapToMat(bitmap, src)
            // adaptiveThreshold needs a single-channel 8-bit image, hence the grey conversion
            // first.
            Imgproc.cvtColor(src, res, Imgproc.COLOR_RGB2GRAY)
            val dst = Mat()
            // Each pixel is compared with the Gaussian-weighted mean of its 25x25 neighbourhood
            // minus 15. Brighter pixels become 255 (white) and the rest become 0. The block size
            // must be odd.
            Imgproc.adaptiveThreshold(
                res,
                dst,
                255.0,
                Imgproc.ADAPTIVE_THRESH_GAUSSIAN_C,
                Imgproc.THRESH_BINARY,
                25,
                15.0
            )
            // The result is written back into the decoded bitmap, so the output keeps the shrunk
            // image's size.
            Utils.matToBitmap(dst, bitmap)
            // Mats hold native memory that is freed only by release().
            src.release()
            res.release()
            dst.release()
            val binaryPath = MyApplication.app.getPicturesPath()
            ImageUtils.save(bitmap, binaryPath, Bitmap.CompressFormat.JPEG, true)
            return binaryPath
        } catch (e: Exception) {
        }
        return ""
    }

}
