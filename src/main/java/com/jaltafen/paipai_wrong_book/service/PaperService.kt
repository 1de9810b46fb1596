/*
 * Sends each paper in an incoming list to the picture server in two chained steps, then stores the
 * result on the device. For each `Paper5` from the "papers" extra, `onStartCommand` builds an
 * optional corner string and starts the "jz" step. When "jz" finishes, whether it succeeded or
 * failed, it starts the "shouxie" step. The "jz" step fills `colorPath`, and the "shouxie" step
 * fills `binaryPath` and may rotate the color picture. Both steps run in separate IO coroutines
 * that change the same `Paper5` object. Each step ends in `savePaper`, so every paper is written
 * at least twice.
 */
package com.jaltafen.paipai_wrong_book.service

import android.app.Service
import android.content.Intent
import android.graphics.Bitmap
import android.os.IBinder
import com.actor.myandroidframework.utils.LogUtils
import com.actor.myandroidframework.utils.MMKVUtils
import com.blankj.utilcode.util.ImageUtils
import com.jaltafen.paipai_wrong_book.bean.Paper5
import com.jaltafen.paipai_wrong_book.extension.bitmap
import com.jaltafen.paipai_wrong_book.global.MyApplication
import com.jaltafen.paipai_wrong_book.network.RetrofitClient
import com.jaltafen.paipai_wrong_book.utils.PictureHelper
import com.welvalor.wrongbook.core.extension.getPicturesPath
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.MultipartBody
import okhttp3.Request
import org.json.JSONObject
import com.jaltafen.paipai_wrong_book.utils.Global

class PaperService : Service() {

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }
    
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.getParcelableArrayListExtra<Paper5>("papers")?.let { papers ->
            if (papers.isNotEmpty()) {
                papers.forEach {
                    // Corner points, relative to the source bitmap size, are only sent when they differ from the server's
                    var point = ""
                    // Only the first four points are compared. Once `serverCachePoints` is
                    // non-empty, both lists must hold at least four points, or the indexing
                    // throws.
                    if (it.serverCachePoints.isNotEmpty() && (it.serverCachePoints[0].x != it.localCachePoints[0].x
                                || it.serverCachePoints[0].y != it.localCachePoints[0].y
                                || it.serverCachePoints[1].x != it.localCachePoints[1].x
                                || it.serverCachePoints[1].y != it.localCachePoints[1].y
                                || it.serverCachePoints[2].x != it.localCachePoints[2].x
                                || it.serverCachePoints[2].y != it.localCachePoints[2].y
                                || it.serverCachePoints[3].x != it.localCachePoints[3].x
                                || it.serverCachePoints[3].y != it.localCachePoints[3].y)
                    ) {
                        // The eight values are x0,y0,…,x3,y3, each divided by the source size. For
                        // example, with a width of 1000 and a height of 2000, the point (250, 500)
                        // becomes 0.25,0.25.
                        point =
                            "[${it.localCachePoints[0].x.toFloat() / it.sourceBitmapWidth},${it.localCachePoints[0].y.toFloat() / it.sourceBitmapHeight},${it.localCachePoints[1].x.toFloat() / it.sourceBitmapWidth},${it.localCachePoints[1].y.toFloat() / it.sourceBitmapHeight},${it.localCachePoints[2].x.toFloat() / it.sourceBitmapWidth},${it.localCachePoints[2].y.toFloat() / it.sourceBitmapHeight},${it.localCachePoints[3].x.toFloat() / it.sourceBitmapWidth},${it.localCachePoints[3].y.toFloat() / it.sourceBitmapHeight}]"
                    }
                    // If the corners are unchanged, an empty string is sent as "repoint".
                    getPicturePath(it, "jz", point)
                }
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Returns at once, because the work runs in a new coroutine. The "jz" call launches a second
     * coroutine for "shouxie" instead of waiting for it.
     */
    private fun getPicturePath(paper: Paper5, type: String = "jz", point: String = "") {
        GlobalScope.launch(Dispatchers.IO) {
            try {
                LogUtils.error("PaperService getPicturePath: name ${paper.serverCachePath} type ${type} start --------------")
                // Clears the outputs this step will produce. "jz" clears both paths because the
                // "shouxie" step that follows regenerates the binary picture.
                if (type == "jz") {
                    paper.colorPath = ""
                    paper.binaryPath = ""
                } else if (type == "shouxie") {
                    paper.binaryPath = ""
                }
                val requestBody = MultipartBody.Builder().apply {
                    setType(MultipartBody.FORM)
                    addFormDataPart("img_name", paper.serverCachePath)
                    addFormDataPart("img_type", type)
                    addFormDataPart("repoint", point)
                }.build()
                val request =
                    Request.Builder().url(Global.host("http://ocr-server.example:8012/qutu"))
                        .post(requestBody).build()
                val response =
                    RetrofitClient.okhttpClient3Min.newCall(request)
                        .execute()
                // An empty or non-JSON body makes `JSONObject` throw, and the same happens when
                // `getString`/`getInt` meet a missing key. The catch block below handles both.
                val body = JSONObject(response.body?.string() ?: "")
                if (type == "jz") {
                    val path = body.getString(type)
                    paper.colorPath = PictureHelper.generatePicture(path)
                    // The color picture is followed by the handwriting one
                    getPicturePath(paper, "shouxie", point)
                } else if (type == "shouxie") {
                    val angle = body.getInt("angle")
                    // An angle of 0 or 360 leaves the color picture as it is. Any other value,
                    // such as 90, rotates it by the negated angle (-90). The rotated picture is
                    // saved as a JPEG, and `colorPath` is pointed at it.
                    if (angle != 360 && angle != 0) {
                        val path = MyApplication.app.getPicturesPath()
                        // The last argument asks `ImageUtils` to recycle the rotated bitmap after
                        // it is written.
                        ImageUtils.save(
                            paper.colorPath.bitmap(-angle.toFloat()),
                            path,
                            Bitmap.CompressFormat.JPEG,
                            true
                        )
                        paper.colorPath = path
                    }

                    val path = body.getString(type)
                    paper.binaryPath = PictureHelper.generatePicture(path)
                    LogUtils.error("PaperService getPicturePath: name ${paper.serverCachePath} index ${paper.index} angle ${angle} type ${type} \nsourcePath ${paper.sourcePath} \ncolorPath ${paper.colorPath} \nbinaryPath ${paper.binaryPath} \nend --------------")
                }
            } catch (e: Exception) {
                // If a step fails, the paper falls back to the unprocessed source picture. A "jz"
                // failure still starts "shouxie", so the second picture is still requested.
                if (type == "jz") {
                    paper.colorPath = paper.sourcePath
                    getPicturePath(paper, "shouxie", point)
                } else if (type == "shouxie") {
                    paper.binaryPath = paper.sourcePath
                }
                LogUtils.error("PaperService getPicturePath: name ${paper.serverCachePath} index ${paper.index} type ${type} sourcePath ${paper.sourcePath} error --------------")
            }
            // Runs after both success and failure. The "jz" coroutine may save before or after the
            // "shouxie" coroutine it launched, because the two run concurrently.
            savePaper(paper)
        }
    }

    private fun savePaper(paper: Paper5) {
        // Uses `sourcePath` as the key, so processing the same source again overwrites the earlier
        // record.
        MMKVUtils.putParcelable(paper.sourcePath, paper)
    }

}
