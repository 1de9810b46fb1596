/*
 * Requests two processed pictures per paper from the picture server and keeps them with the paper
 * on the device. `onStartCommand` reads the "papers" extra, computes relative corner points only
 * when they differ from the server's, and starts a "jz" request for each paper. When the "jz"
 * request completes, with or without an error, it launches a "beijing" request with the same
 * corners. The "jz" result goes to `colorPath` and the "beijing" result to `binaryPath`. Failures
 * in either step fall back to `sourcePath`. Each step saves the shared `Paper5` object afterwards.
 */
package com.jaltafen.paipai_wrong_book.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.actor.myandroidframework.utils.LogUtils
import com.actor.myandroidframework.utils.MMKVUtils
import com.jaltafen.paipai_wrong_book.bean.Paper5
import com.jaltafen.paipai_wrong_book.network.RetrofitClient
import com.jaltafen.paipai_wrong_book.utils.PictureHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.MultipartBody
import okhttp3.Request
import org.json.JSONObject
import com.jaltafen.paipai_wrong_book.utils.Global

class PaperService2 : Service() {

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }
    
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.getParcelableArrayListExtra<Paper5>("papers")?.let { papers ->
            if (papers.isNotEmpty()) {
                papers.forEach {
                    // Corner points, relative to the source bitmap size, are only sent when they differ from the server's
                    var point = ""
                    // Assumes both point lists hold at least four entries whenever
                    // `serverCachePoints` is non-empty. Only indices 0 through 3 are compared.
                    if (it.serverCachePoints.isNotEmpty() && (it.serverCachePoints[0].x != it.localCachePoints[0].x
                                || it.serverCachePoints[0].y != it.localCachePoints[0].y
                                || it.serverCachePoints[1].x != it.localCachePoints[1].x
                                || it.serverCachePoints[1].y != it.localCachePoints[1].y
                                || it.serverCachePoints[2].x != it.localCachePoints[2].x
                                || it.serverCachePoints[2].y != it.localCachePoints[2].y
                                || it.serverCachePoints[3].x != it.localCachePoints[3].x
                                || it.serverCachePoints[3].y != it.localCachePoints[3].y)
                    ) {
                        // Each coordinate is divided by the source bitmap size. For example, x=300
                        // with a width of 1200 gives 0.25.
                        point =
                            "[${it.localCachePoints[0].x.toFloat() / it.sourceBitmapWidth},${it.localCachePoints[0].y.toFloat() / it.sourceBitmapHeight},${it.localCachePoints[1].x.toFloat() / it.sourceBitmapWidth},${it.localCachePoints[1].y.toFloat() / it.sourceBitmapHeight},${it.localCachePoints[2].x.toFloat() / it.sourceBitmapWidth},${it.localCachePoints[2].y.toFloat() / it.sourceBitmapHeight},${it.localCachePoints[3].x.toFloat() / it.sourceBitmapWidth},${it.localCachePoints[3].y.toFloat() / it.sourceBitmapHeight}]"
                    }
                    // Each paper starts its own chain. Papers are not processed one after another.
                    getPicturePath(it, "jz", point)
                }
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Launches an IO coroutine and returns immediately. The "beijing" step is started from inside
     * the "jz" coroutine, so the two overlap in time.
     */
    private fun getPicturePath(paper: Paper5, type: String = "jz", point: String = "") {
        GlobalScope.launch(Dispatchers.IO) {
            try {
                LogUtils.error("PaperService2 getPicturePath: name ${paper.serverCachePath} type ${type} start --------------")
                // Resets the fields this step is about to fill, so a failed or partial run doesn't
                // keep an old path.
                if (type == "jz") {
                    paper.colorPath = ""
                    paper.binaryPath = ""
                } else if (type == "beijing") {
                    paper.binaryPath = ""
                }
                val requestBody = MultipartBody.Builder().apply {
                    setType(MultipartBody.FORM)
                    addFormDataPart("img_name", paper.serverCachePath)
                    addFormDataPart("img_type", type)
                    addFormDataPart("repoint", point)
                }.build()
                val request =
                    Request.Builder().url(Global.host("http://ocr-server.example:8012/qutu3"))
                        .post(requestBody).build()
                val response =
                    RetrofitClient.okhttpClient3Min.newCall(request)
                        .execute()
                // A missing or non-JSON body throws here. A response without the requested key
                // throws at `getString`. Either way, control reaches the catch block.
                val body = JSONObject(response.body?.string() ?: "")
                // The server's value under the step's own key is passed to
                // `PictureHelper.generatePicture`, and the returned path is stored.
                if (type == "jz") {
                    val path = body.getString(type)
                    paper.colorPath = PictureHelper.generatePicture(path)
                    // The color picture is followed by the background one
                    getPicturePath(paper, "beijing", point)
                } else if (type == "beijing") {
                    val path = body.getString(type)
                    paper.binaryPath = PictureHelper.generatePicture(path)
                }
                // Logged only when neither branch threw, for both step types.
                LogUtils.error("PaperService2 getPicturePath: name ${paper.serverCachePath} index ${paper.index} type ${type} \nsourcePath ${paper.sourcePath} \ncolorPath ${paper.colorPath} \nbinaryPath ${paper.binaryPath} \nend --------------")
            } catch (e: Exception) {
                // On failure, the source picture stands in for the missing output. A failed "jz"
                // still triggers "beijing".
                if (type == "jz") {
                    paper.colorPath = paper.sourcePath
                    getPicturePath(paper, "beijing", point)
                } else if (type == "beijing") {
                    paper.binaryPath = paper.sourcePath
                }
                LogUtils.error("PaperService2 getPicturePath: name ${paper.serverCachePath} type ${type} sourcePath ${paper.sourcePath} error --------------")
            }
            // Saves after success and after failure alike. A paper is therefore written once by
            // each of its two coroutines, in whichever order they finish.
            savePaper(paper)
        }
    }

    private fun savePaper(paper: Paper5) {
        // Keyed by `sourcePath`. A later run for the same source replaces the stored paper.
        MMKVUtils.putParcelable(paper.sourcePath, paper)
    }

}
