/*
 * Drives an export dialog: it checks an allowance with the backend before saving, has the server
 * turn problem JSON or a local PDF into a document, and downloads that document into the downloads
 * directory. Each flow runs in viewModelScope and reports through a callback with the saved path,
 * or an empty string on failure. The callback-based download and the suspending downloadFile do
 * the same buffered copy. download posts its result on Main, while downloadFile calls back on the
 * IO thread, so pdfToWord switches to Main itself before hiding the loading indicator.
 */
package com.jaltafen.paipai_wrong_book.model

import android.app.Application
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.actor.myandroidframework.utils.LogUtils
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.jaltafen.paipai_wrong_book.api.CoreApi
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.extension.getUri
import com.jaltafen.paipai_wrong_book.global.MyApplication
import com.jaltafen.paipai_wrong_book.network.RetrofitClient
import com.jaltafen.paipai_wrong_book.network.get
import com.jaltafen.paipai_wrong_book.utils.Global
import com.jaltafen.paipai_wrong_book.view.ProblemContentView
import com.welvalor.wrongbook.core.extension.getDownloadsDirectory
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

class ExportDialogModel(application: Application) : CoreModel(application) {

    /**
     * Created on first use and shared by every request in this model.
     */
    internal val api by lazy { RetrofitClient.instance.create(CoreApi::class.java) }

    /**
     * Only ever set to false, when the check in save fails; a passed check calls the listener
     * instead and leaves this unchanged.
     */
    val save = MutableLiveData<Boolean>()

    /**
     * The boolean from api.nonMember(8) picks the branch: true runs listener, false posts false to
     * save.
     */
    fun save(listener: () -> Unit = {}) {
        showLoading()
        viewModelScope.launch {
            get({ api.nonMember(8) }, {
                hideLoading()
                if (it) {
                    listener()
                } else {
                    save.value = false
                }
            })
        }
    }

    /**
     * Holds the list last passed to jsonToWordMultiple; each call replaces the reference.
     */
    var texts = arrayListOf<String>()
    /**
     * Each string is parsed as one ProblemContentView.Problem, and the server answers with a url
     * whose extension names the saved file. For example, a url ending in ".docx" at 14:25:30 on 15
     * March gives "【拍拍错题本】0315142530.docx".
     */
    fun jsonToWordMultiple(text: ArrayList<String>, listener: (path: String) -> Unit) {
        texts = text
        viewModelScope.launch(Dispatchers.IO) {
            get({
                val list = arrayListOf<ProblemContentView.Problem>()
                text.forEach {
                    list.add(GsonUtils.fromJson(it, object : TypeToken<ProblemContentView.Problem>() {}.type))
                }
                api.jsonToWordMultiple(list)
            }, {
                // File name: prefix + timestamp + extension taken from the returned url
                val format = "【拍拍错题本】${
                    SimpleDateFormat("MMddHHmmss", Locale.CHINA).format(Date())
                }." + it.substring(it.lastIndexOf(".") + 1)
                // Declared as var because a failed download resets it to "" before the listener
                // sees it.
                var path = MyApplication.app.getDownloadsDirectory(format)
                download(it, path) {
                    if (!it) {
                        path = ""
                    }
                    listener(path)
                    hideLoading()
                }
            }, {
                // Reported on Main, as the download's result is.
                withContext(Dispatchers.Main) {
                    hideLoading()
                    listener("")
                }
            })
        }
    }

    /**
     * Copies the response stream to path in 4 KB chunks on IO, then posts true to Main. Any
     * exception, including one from opening the output file, posts false instead.
     */
    internal fun download(url: String, path: String, listener: (Boolean) -> Unit) {

        viewModelScope.launch(Dispatchers.IO) {
            try {
                api.downloadFile(url).byteStream().use { inputStream ->
                    FileOutputStream(File(path)).use { outputStream ->
                        val buffer = ByteArray(4096)
                        var bytesRead: Int
                        while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                            outputStream.write(buffer, 0, bytesRead)
                        }
                        outputStream.flush()
                        launch(Dispatchers.Main) {
                            listener(true)
                        }
                    }
                }
            } catch (e: Exception) {
                launch(Dispatchers.Main) {
                    listener(false)
                }
            }
        }

    }

    var pdfPath = ""

    var pdfCanUse = false

    /**
     * Turns the local path into a content Uri through the Global.PAPER_FILE_PROVIDER authority. It
     * then returns to Main to hide loading and hand over the document path, or "".
     */
    fun pdfToWord(path: String, listener: (path: String) -> Unit) {
        showLoading()
        viewModelScope.launch(Dispatchers.IO) {
            val uri = path.getUri(Global.PAPER_FILE_PROVIDER)
            pdfToWord(uri) { wordPath ->
                launch(Dispatchers.Main) {
                    hideLoading()
                    listener(wordPath)
                }
            }
        }
    }

    /**
     * Uploads the whole PDF as multipart field "file", named by the current millis, and saves the
     * returned file under the same timestamped naming as jsonToWordMultiple. A stream that cannot
     * be opened becomes null, and the !! then throws inside the try, so the listener gets "".
     */
    private suspend fun pdfToWord(uri: Uri, listener: (path: String) -> Unit) {
        withContext(Dispatchers.IO) {
            LogUtils.error("pdfToWord start -----------------------------------------")
            (try { MyApplication.app.contentResolver.openInputStream(uri) } catch (e: Exception) { null }).use {
                try {
                    val body = MultipartBody.Part.createFormData(
                        "file",
                        "${System.currentTimeMillis()}.pdf",
                        it!!.readBytes().toRequestBody("multipart/form-data".toMediaType())
                    )
                    // Null data becomes an empty url, which is still passed on to downloadFile.
                    val url = api.pdfToWord(body).data ?: ""
                    val type = url.substring(url.lastIndexOf(".") + 1)
                    val format = "【拍拍错题本】${
                        SimpleDateFormat("MMddHHmmss", Locale.CHINA).format(Date())
                    }.$type"
                    val path = MyApplication.app.getDownloadsDirectory(format)
                    downloadFile(url, path, listener)
                } catch (e: Exception) {
                    listener("")
                }
            }
            LogUtils.error("pdfToWord end ++++++++++++++++++++++++++++++++++++++++++")

        }
    }

    /**
     * Does the same 4 KB copy as download, but suspends and calls listener on the IO thread with
     * path, or "" on any exception.
     */
    internal suspend fun downloadFile(url: String, path: String, listener: (path: String) -> Unit) {
        withContext(Dispatchers.IO) {
            LogUtils.error("download url: $url")
            try {
                val responseBody = api.downloadFile(url)
                responseBody.byteStream().use { inputStream ->
                    FileOutputStream(File(path)).use { outputStream ->
                        val buffer = ByteArray(4096)
                        var bytesRead: Int
                        while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                            outputStream.write(buffer, 0, bytesRead)
                        }
                        outputStream.flush()
                        // Called inside both use blocks, so the streams are still open when the
                        // listener runs.
                        listener(path)
                    }
                }

            } catch (e: Exception) {
                listener("")
            }
            LogUtils.error("download path: $path")

        }
    }

}
