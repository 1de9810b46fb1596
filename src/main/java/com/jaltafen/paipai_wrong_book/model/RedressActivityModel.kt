/*
 * Finds the four corner points of each paper photo by sending the image to a recognition service
 * and storing the returned corners on the paper. For every Paper5 in papers, getPoint or getPoint2
 * loads the bitmap on an IO coroutine. It first resets serverCachePoints and localCachePoints to
 * the full image rectangle, then posts the image as a base64 form field and scales the normalized
 * reply into pixel coordinates. The listener is then called on the main thread once for each paper
 * whose bitmap loaded, whether or not the request succeeded. The two methods differ only in the
 * endpoint path they post to.
 */
package com.jaltafen.paipai_wrong_book.model

import android.app.Application
import android.graphics.Point
import android.util.Base64
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.jaltafen.paipai_wrong_book.bean.Paper5
import com.jaltafen.paipai_wrong_book.extension.bitmap
import com.jaltafen.paipai_wrong_book.extension.readBytes
import com.jaltafen.paipai_wrong_book.network.RetrofitClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MultipartBody
import okhttp3.Request
import org.json.JSONObject
import com.jaltafen.paipai_wrong_book.utils.Global

/**
 * View model that holds the papers to process; fill papers before calling getPoint or getPoint2,
 * because each method walks the list once, when its outer coroutine starts.
 */
class RedressActivityModel(application: Application) : SubjectModel(application) {
    // 试卷
    var papers = ArrayList<Paper5>()

    /* 处理试卷坐标 */
    fun getPoint(listener: (paper: Paper5) -> Unit) {
        // Runs in viewModelScope, so all per-paper work and pending callbacks are cancelled when
        // the view model is cleared. An empty papers list launches nothing, and the listener is
        // never called.
        viewModelScope.launch {
            // Each paper gets its own IO child coroutine, so papers are processed concurrently and
            // the listener may fire in any order, not in list order.
            papers.forEach { paper ->
                launch(Dispatchers.IO) {
                    // A paper whose image does not decode is skipped entirely: none of its fields
                    // change, and the listener is not called for it.
                    val bitmap = paper.sourcePath.bitmap()
                    bitmap?.also {
                        try {
                            // Size is stored first because both the default corners and the later
                            // scaling of normalized values depend on it. The default arrays run
                            // (0,0), (w,0), (w,h), (0,h) and stay in place if any later step
                            // throws.
                            paper.sourceBitmapWidth = it.width
                            paper.sourceBitmapHeight = it.height
                            // 服务端缓存的四点坐标
                            paper.serverCachePoints = arrayOf(
                                Point(0, 0),
                                Point(paper.sourceBitmapWidth, 0),
                                Point(paper.sourceBitmapWidth, paper.sourceBitmapHeight),
                                Point(0, paper.sourceBitmapHeight)
                            )
                            // 本地缓存的四点坐标
                            paper.localCachePoints = arrayOf(
                                Point(0, 0),
                                Point(paper.sourceBitmapWidth, 0),
                                Point(paper.sourceBitmapWidth, paper.sourceBitmapHeight),
                                Point(0, paper.sourceBitmapHeight)
                            )

                            // The whole bitmap, as the bytes from readBytes, is sent base64
                            // encoded in the single form field b64.
                            val requestBody = MultipartBody.Builder().run {
                                setType(MultipartBody.FORM)
                                addFormDataPart(
                                    "b64",
                                    Base64.encodeToString(
                                        it.readBytes(),
                                        Base64.DEFAULT
                                    )
                                )
                                build()
                            }
                            // execute blocks this IO thread until the reply arrives. A missing
                            // body becomes an empty string, which JSONObject rejects with an
                            // exception, so the catch runs and the default corners remain.
                            val response = Request.Builder().url(Global.host("http://redress.example:8012/main2"))
                                .post(requestBody).build().let { request ->
                                    RetrofitClient
                                        .okhttpClient3Min
                                        .newCall(request)
                                        .execute()
                                }.body?.string() ?: ""
                            // The reply must carry img_name and recon_list; if either key is
                            // missing, getString throws and every assignment after that point is
                            // skipped.
                            JSONObject(response).also {
                                // 把返回的整图文件名作为缓存
                                paper.serverCachePath = it.getString("img_name")
                                // recon_list arrives as a JSON string nested inside the reply and
                                // is parsed into floats. Values are read in pairs: indices 0 and 1
                                // fill corner 0, 2 and 3 fill corner 1, and so on up to index 7.
                                val recon_list =
                                    GsonUtils.fromJson<ArrayList<Float>>(
                                        it.getString("recon_list"),
                                        object : TypeToken<ArrayList<Float>>() {}.type
                                    )
                                // 将归一化的坐标点转换成本地坐标点
                                recon_list[0] *= paper.sourceBitmapWidth
                                // Even indices are x values scaled by width, and odd indices are y
                                // values scaled by height. For example, with width 1000 and height
                                // 800, the pair 0.25, 0.5 becomes 250, 400. A list shorter than
                                // eight throws during this scaling, before any corner is
                                // overwritten, though serverCachePath is already set.
                                recon_list[1] *= paper.sourceBitmapHeight
                                recon_list[2] *= paper.sourceBitmapWidth
                                recon_list[3] *= paper.sourceBitmapHeight
                                recon_list[4] *= paper.sourceBitmapWidth
                                recon_list[5] *= paper.sourceBitmapHeight
                                recon_list[6] *= paper.sourceBitmapWidth
                                recon_list[7] *= paper.sourceBitmapHeight

                                // 将四点坐标存入服务端缓存坐标
                                paper.serverCachePoints[0] = Point(
                                    recon_list[0].toInt(),
                                    recon_list[1].toInt()
                                )
                                // toInt truncates toward zero, so a scaled 249.9 becomes pixel
                                // 249.
                                paper.serverCachePoints[1] = Point(
                                    recon_list[2].toInt(),
                                    recon_list[3].toInt()
                                )
                                paper.serverCachePoints[2] = Point(
                                    recon_list[4].toInt(),
                                    recon_list[5].toInt()
                                )
                                paper.serverCachePoints[3] = Point(
                                    recon_list[6].toInt(),
                                    recon_list[7].toInt()
                                )
                                // 同步本地缓存数值
                                paper.localCachePoints[0] = Point(
                                    paper.serverCachePoints[0].x,
                                    paper.serverCachePoints[0].y
                                )
                                // localCachePoints gets new Point objects that copy the server
                                // values, so later edits to a local point's x or y leave the
                                // matching server point unchanged.
                                paper.localCachePoints[1] = Point(
                                    paper.serverCachePoints[1].x,
                                    paper.serverCachePoints[1].y
                                )
                                paper.localCachePoints[2] = Point(
                                    paper.serverCachePoints[2].x,
                                    paper.serverCachePoints[2].y
                                )
                                paper.localCachePoints[3] = Point(
                                    paper.serverCachePoints[3].x,
                                    paper.serverCachePoints[3].y
                                )
                            }
                        } catch (e: Exception) {

                        }
                        // Sits after the try/catch, so the listener receives the paper after
                        // success and after failure alike; on failure the corners are the
                        // full-image defaults. The paper was changed on the IO thread before this
                        // hand-off to the main thread.
                        launch(Dispatchers.Main) {
                            listener.invoke(paper)
                        }
                    }
                }
            }
        }
    }
/* 处理试卷坐标 */
    fun getPoint2(listener: (paper: Paper5) -> Unit) {
        // Same flow as getPoint: undecodable images are skipped, both point arrays are reset to
        // the image rectangle, and the callback still fires after a failed request.
        viewModelScope.launch {
            papers.forEach { paper ->
                launch(Dispatchers.IO) {
                    // As in getPoint, a null bitmap means no field updates and no callback for
                    // this paper.
                    val bitmap = paper.sourcePath.bitmap()
                    bitmap?.also {
                        try {
                            // Width and height must be set before the default arrays and before
                            // scaling, because both read them.
                            paper.sourceBitmapWidth = it.width
                            paper.sourceBitmapHeight = it.height
                            // 服务端缓存的四点坐标
                            paper.serverCachePoints = arrayOf(
                                Point(0, 0),
                                Point(paper.sourceBitmapWidth, 0),
                                Point(paper.sourceBitmapWidth, paper.sourceBitmapHeight),
                                Point(0, paper.sourceBitmapHeight)
                            )
                            // 本地缓存的四点坐标
                            paper.localCachePoints = arrayOf(
                                Point(0, 0),
                                Point(paper.sourceBitmapWidth, 0),
                                Point(paper.sourceBitmapWidth, paper.sourceBitmapHeight),
                                Point(0, paper.sourceBitmapHeight)
                            )

                            // The image is uploaded the same way as in getPoint: the bitmap bytes,
                            // base64 encoded, in the form field b64.
                            val requestBody = MultipartBody.Builder().run {
                                setType(MultipartBody.FORM)
                                addFormDataPart(
                                    "b64",
                                    Base64.encodeToString(
                                        it.readBytes(),
                                        Base64.DEFAULT
                                    )
                                )
                                build()
                            }
                            // Posts to the main3 path instead of main2 and blocks this IO thread
                            // until the reply arrives. An empty or absent body makes JSONObject
                            // throw, so the defaults remain.
                            val response = Request.Builder().url(Global.host("http://redress.example:8012/main3"))
                                .post(requestBody).build().let { request ->
                                    RetrofitClient
                                        .okhttpClient3Min
                                        .newCall(request)
                                        .execute()
                                }.body?.string() ?: ""
                            // The reply is parsed with the same img_name and recon_list keys as in
                            // getPoint; a missing key throws and skips the rest.
                            JSONObject(response).also {
                                // 把返回的整图文件名作为缓存
                                paper.serverCachePath = it.getString("img_name")
                                val recon_list =
                                    GsonUtils.fromJson<ArrayList<Float>>(
                                        it.getString("recon_list"),
                                        object : TypeToken<ArrayList<Float>>() {}.type
                                    )
                                // 将归一化的坐标点转换成本地坐标点
                                recon_list[0] *= paper.sourceBitmapWidth
                                // Same scaling as getPoint: even indices are multiplied by width
                                // and odd ones by height, so with height 800 a value of 0.5
                                // becomes 400.0, then 400 after toInt.
                                recon_list[1] *= paper.sourceBitmapHeight
                                recon_list[2] *= paper.sourceBitmapWidth
                                recon_list[3] *= paper.sourceBitmapHeight
                                recon_list[4] *= paper.sourceBitmapWidth
                                recon_list[5] *= paper.sourceBitmapHeight
                                recon_list[6] *= paper.sourceBitmapWidth
                                recon_list[7] *= paper.sourceBitmapHeight

                                // 将四点坐标存入服务端缓存坐标
                                paper.serverCachePoints[0] = Point(
                                    recon_list[0].toInt(),
                                    recon_list[1].toInt()
                                )
                                paper.serverCachePoints[1] = Point(
                                    recon_list[2].toInt(),
                                    recon_list[3].toInt()
                                )
                                paper.serverCachePoints[2] = Point(
                                    recon_list[4].toInt(),
                                    recon_list[5].toInt()
                                )
                                paper.serverCachePoints[3] = Point(
                                    recon_list[6].toInt(),
                                    recon_list[7].toInt()
                                )
                                // 同步本地缓存数值
                                paper.localCachePoints[0] = Point(
                                    paper.serverCachePoints[0].x,
                                    paper.serverCachePoints[0].y
                                )
                                // Copies are new Point objects, keeping the local corners
                                // independent of the server corners.
                                paper.localCachePoints[1] = Point(
                                    paper.serverCachePoints[1].x,
                                    paper.serverCachePoints[1].y
                                )
                                paper.localCachePoints[2] = Point(
                                    paper.serverCachePoints[2].x,
                                    paper.serverCachePoints[2].y
                                )
                                paper.localCachePoints[3] = Point(
                                    paper.serverCachePoints[3].x,
                                    paper.serverCachePoints[3].y
                                )
                            }
                        } catch (e: Exception) {

                        }
                        // Called once per decoded paper on the main thread, whatever the request
                        // outcome.
                        launch(Dispatchers.Main) {
                            listener.invoke(paper)
                        }
                    }
                }
            }
        }
    }
}
