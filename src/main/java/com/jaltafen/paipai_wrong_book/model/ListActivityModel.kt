package com.jaltafen.paipai_wrong_book.model

import android.app.Application
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.jaltafen.paipai_wrong_book.api.CoreApi
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.mmkv.setUserVip
import com.jaltafen.paipai_wrong_book.mmkv.setUserVipDay
import com.jaltafen.paipai_wrong_book.network.RetrofitClient
import com.jaltafen.paipai_wrong_book.network.get
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Importing a file as a paper: the free-use check, and Word files turned into PDF on the server.
 */
class ListActivityModel(application: Application) : CoreModel(application) {
    private val api by lazy {
        RetrofitClient.instance.create(CoreApi::class.java)
    }

    /**
     * The free uses and the uses left, as the server's VIP answer counts them.
     */
    var sum = 0
    var surplus = 0
    val count = MutableLiveData<Boolean>()

    /**
     * Refreshes the VIP state and the free-use counts.
     */
    fun count() {
        viewModelScope.launch {
            get({ api.userIsVip() }, {
                setUserVip(it.state == "true")
                setUserVipDay(it.days ?: "0")
                sum = it.totalNum?.toIntOrNull() ?: 0
                surplus = (sum - (it.currentNum?.toIntOrNull() ?: 0)).coerceAtLeast(0)
                count.value = true
            })
        }
    }

    /**
     * Set to false when the free uses are spent (the screen then offers the VIP page).
     */
    val save = MutableLiveData<Boolean>()

    /**
     * Runs the listener only when the import is allowed (a paper save, use type 2).
     */
    fun save(listener: () -> Unit) {
        showLoading()
        viewModelScope.launch {
            get({ api.nonMember(2) }, {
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
     * Sends the Word file to the server, which turns it into a PDF, downloads that PDF into the
     * cache and hands its file Uri to the listener (on the main thread).
     */
    fun word(uri: Uri, listener: Uri.() -> Unit) {
        showLoading()
        viewModelScope.launch {
            get({
                val resolver = getApplication<Application>().contentResolver
                val bytes = withContext(Dispatchers.IO) {
                    resolver.openInputStream(uri)?.use { it.readBytes() }
                } ?: ByteArray(0)
                val extension = if (resolver.getType(uri) == "application/msword") "doc" else "docx"
                val body = MultipartBody.Part.createFormData(
                    "file",
                    "${System.currentTimeMillis()}.$extension",
                    bytes.toRequestBody("multipart/form-data".toMediaType())
                )
                api.word2pdf(body)
            }, { url ->
                val file = File(getApplication<Application>().cacheDir, "${System.currentTimeMillis()}.pdf")
                val done = withContext(Dispatchers.IO) {
                    try {
                        api.downloadFile(url).byteStream().use { input ->
                            FileOutputStream(file).use { output -> input.copyTo(output) }
                        }
                        true
                    } catch (e: Exception) {
                        e.printStackTrace()
                        false
                    }
                }
                hideLoading()
                if (done) {
                    Uri.fromFile(file).listener()
                } else {
                    ToasterUtils.warning("文件转换失败")
                }
            }, {
                hideLoading()
                ToasterUtils.warning(it.message)
            })
        }
    }
}
