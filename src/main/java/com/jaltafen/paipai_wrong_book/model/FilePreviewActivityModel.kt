/*
 * Loads a file's details, works out its study-point cost and whether a mask should cover it, then
 * downloads the file and publishes the local path through details. getDetails picks an endpoint
 * from type and reviewMode, fills buy, point, mask and path from the response, and starts
 * download. download streams the body to disk on the IO dispatcher. buy sends a purchase request
 * using id, title and the point worked out earlier, so getDetails should run first. The public
 * fields are shared state that callers set before these calls and that the callbacks then update.
 */
package com.jaltafen.paipai_wrong_book.model

import android.app.Application
import android.os.Build
import android.os.Environment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jaltafen.paipai_wrong_book.api.WordApi
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.mmkv.reviewMode
import com.jaltafen.paipai_wrong_book.mmkv.userStudyPoint
import com.jaltafen.paipai_wrong_book.mmkv.userVip
import com.jaltafen.paipai_wrong_book.network.RetrofitClient
import com.jaltafen.paipai_wrong_book.network.get
import com.jaltafen.paipai_wrong_book.request.BuyPractice
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.ResponseBody

class FilePreviewActivityModel(application: Application) : CoreModel(application) {
    private val api by lazy {
        RetrofitClient.getInstance()
            .create(WordApi::class.java)
    }

    /**
     * type picks both the details endpoint and the purchase category, while title is the key
     * passed to every details call and to the purchase request.
     */
    var type = ""
    var id = ""
    var title = ""
    var buy = false
    var mask = false
    var point = 0
    private var dir = ""
    var fileUlr = ""
    var path = ""

    // 加载文件详情信息
    val details: MutableLiveData<String> = MutableLiveData()
    fun getDetails() {
        showLoading()
        viewModelScope.launch {
            get(
                {
                    // Review mode has endpoints for only four types, so tips, paper and any
                    // unknown type fall back to the error endpoint.
                    if (reviewMode)
                        when (type) {
                            "expand" -> api.getExpandDetailsMj(title)
                            "formula" -> api.getFormulaDetailsMj(title)
                            "error" -> api.getErrorDetailsMj(title)
                            "history" -> api.getHistoryDetailsMj(title)
                            else -> api.getErrorDetailsMj(title)
                        }
                    else
                        when (type) {
                            "expand" -> api.getExpandDetails(title)
                            "formula" -> api.getFormulaDetails(title)
                            "tips" -> api.getTipsDetails(title)
                            "error" -> api.getErrorDetails(title)
                            "paper" -> api.getWordPaperDetails(title)
                            "history" -> api.getHistoryDetails(title)
                            else -> api.getErrorDetails(title)
                        }
                },
                {
                    buy = it.isBuy == "1"
                    // 计算学习点
                    point = if (userVip) {
                        // VIP users pay vipStudyPoint unless it is empty or the literal text null.
                        // For example, vipStudyPoint "null" with studyPoint "5" gives point 5. A
                        // non-numeric value makes toInt throw.
                        if (it.vipStudyPoint.isNullOrEmpty() || it.vipStudyPoint == "null") {
                            if (it.studyPoint.isNullOrEmpty())
                                0
                            else
                                it.studyPoint.toInt()
                        } else {
                            it.vipStudyPoint.toInt()
                        }
                    } else {
                        if (it.studyPoint.isNullOrEmpty())
                            0
                        else
                            it.studyPoint.toInt()
                    }
                    // 根据是否购买以及是否预览来判断是否展示蒙层
                    mask = false
                    // The mask is shown when preview is off (isPreview 0) and is cleared if the
                    // item was bought, so a purchase always removes it.
                    if (it.isPreview == 0)
                        mask = true
                    if (buy)
                        mask = false

                    fileUlr = it.pdfUrl.toString()
                    val name = System.currentTimeMillis().toString()
                    dir = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        getApplication<Application>().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!.path
                    } else {
                        Environment.getExternalStorageDirectory().path
                    }
                    dir += File.separator
                    path = dir + name
                    // The extension is the text after the last dot of the URL. For example,
                    // .../a.pdf fetched at time 1700000000000 is saved as dir/1700000000000.pdf. A
                    // URL with no dot appends the whole URL after the dot.
                    path += ("." + fileUlr.substring(fileUlr.lastIndexOf(".") + 1))
                    download(fileUlr, path)
                }
            )
        }
    }

    // 购买
    fun buy(listener: (Boolean) -> Unit) {
        showLoading()
        viewModelScope.launch {
            get(
                {
                    // tips, paper, error and any unknown type all map to the last category label.
                    val name: String = when (type) {
                        "expand" -> "思维拓展"
                        "formula" -> "公式大全"
                        "history" -> "名师精选"
                        else -> "易错专题"
                    }
                    api.buyPractice(BuyPractice(id, name, title, point))
                },
                {
                    // Here isBuy is compared with the number 1, unlike the string "1" in
                    // getDetails. Study points are deducted locally only when the purchase
                    // succeeds.
                    buy = it.isBuy == 1
                    if (buy) {
                        userStudyPoint -= point
                    }
                    listener(buy)
                },
                complete = { hideLoading() }
            )
        }
    }

    // 下载文件
    private fun download(url: String, path: String) {
        viewModelScope.launch(Dispatchers.IO) {
            var `is`: InputStream? = null
            val buf = ByteArray(4096)
            var len: Int
            var fos: FileOutputStream? = null
            try {
                val responseBody: ResponseBody = api.downloadFile(url)

                // 下载文件
                val fileN = File(path)
                `is` = responseBody.byteStream()
                fos = FileOutputStream(fileN)
                // Copies the file in 4096-byte chunks until read returns -1 at the end of the
                // stream.
                while (true) {
                    len = `is`.read(buf)
                    if (len == -1) {
                        break
                    }
                    fos.write(buf, 0, len)
                }
                fos.flush()

                // 下载完成
                launch(Dispatchers.Main) {
                    details.value = path
                }
            } catch (e: Exception) {
                e.printStackTrace() //下载失败
                launch(Dispatchers.Main) {
                    details.value = ""
                }
            } finally {
                // Both streams are closed whether or not copying succeeded. Either may be null if
                // the failure happened before it was opened.
                `is`?.close()
                fos?.close()
            }
        }
    }
}
