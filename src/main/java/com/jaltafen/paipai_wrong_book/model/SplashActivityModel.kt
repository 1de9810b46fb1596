/*
 * Splash-screen view model that runs two startup checks, each reporting to a listener supplied by
 * the caller. getAppVersion fetches the version status through Retrofit and, when the app is not
 * authorised, saves update details into the imported mmkv fields. After an error it retries every
 * second until one result is handled. openAnnouncement fetches a flag text with a plain OkHttp
 * client and, only when the flag reads "1", fetches the announcement text. Both responses pass
 * through EncodingInterceptor, which labels them as GBK.
 */
package com.jaltafen.paipai_wrong_book.model

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.actor.myandroidframework.utils.ConfigUtils
import com.actor.myandroidframework.utils.okhttputils.log.RequestInterceptor
import com.jaltafen.paipai_wrong_book.api.CoreApi
import com.jaltafen.paipai_wrong_book.api.MainApi
import com.jaltafen.paipai_wrong_book.global.MyApplication
import com.jaltafen.paipai_wrong_book.mmkv.appUpdateContent
import com.jaltafen.paipai_wrong_book.mmkv.appUpdateMandatory
import com.jaltafen.paipai_wrong_book.mmkv.appUpdateUrl
import com.jaltafen.paipai_wrong_book.mmkv.appUpdateVersionCode
import com.jaltafen.paipai_wrong_book.mmkv.appUpdateVersionName
import com.jaltafen.paipai_wrong_book.mmkv.isFirst
import com.jaltafen.paipai_wrong_book.network.RetrofitClient
import com.jaltafen.paipai_wrong_book.network.get
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.IOException
import java.net.Proxy
import java.util.concurrent.TimeUnit
import com.jaltafen.paipai_wrong_book.utils.Global

class SplashActivityModel(application: Application) : SubjectModel(application) {


    /**
     * Default client; on first launch getAppVersion replaces it, and the replacement stays for
     * later calls because this is a field.
     */
    var api: MainApi = RetrofitClient.instance.create(MainApi::class.java)

    /**
     * 获取app版本状态
     */
    var getAppVersionSuccess = false
    /**
     * getAppVersionSuccess makes the success branch run once per model instance, even when retries
     * overlap.
     */
    fun getAppVersion(listener: (Boolean) -> Unit) {
        if (isFirst()) {
            // On first launch it builds a client from okhttpClient2Min with serverApiUrl as the
            // base URL.
            api = Retrofit.Builder().client(RetrofitClient.okhttpClient2Min).addConverterFactory(GsonConverterFactory.create()).baseUrl(serverApiUrl).build().create(MainApi::class.java)
        }
        viewModelScope.launch {
            get({ (api as CoreApi).getAppVersion() }, {
                // Later successes return here without overwriting the stored update fields or
                // calling the listener again.
                if (getAppVersionSuccess) {
                    return@get
                }
                getAppVersionSuccess = true
                // A missing newVersion is stored as version code 0.
                val versionCode = it.newVersion?.toLong() ?: 0L
                // Both conditions must hold. With authStatus 1 and a channel containing
                // MyApplication.channel, the listener gets true; a null channel gives false.
                val isAuth = it.authStatus == 1 && (it.channel?.contains(MyApplication.channel) ?: false)
                // Update details are saved only on the unauthorised path. Null strings are saved
                // as empty, and enForce 1 marks the update mandatory.
                if (!isAuth) {
                    appUpdateVersionCode = versionCode
                    appUpdateVersionName = it.oldVersion ?: ""
                    appUpdateUrl = it.download_Url ?: ""
                    appUpdateContent = it.content ?: ""
                    appUpdateMandatory = it.enForce == 1
                }
                listener(isAuth)
            }, {
                // On error it waits one second, then calls itself again. There is no retry limit,
                // so it repeats until a success or until the scope is cancelled.
                launch(Dispatchers.IO) {
                    delay(1000)
                    getAppVersion(listener)
                }
            })
        }
    }


    /**
     * Reads the whole body into memory and rewraps it with a GBK JSON media type, so string()
     * decodes it as GBK.
     */
    class EncodingInterceptor : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val request: Request = chain.request()
            //这一步顺利获取到返回的数据
            val response: Response = chain.proceed(request)
            //解决乱码
            val newBuilder = response.newBuilder()
            val mediaType: MediaType =
                    "application/json; charset=gbk".toMediaType() //这里填写服务器端返回的编码
            val bytes: ByteArray? = response.body?.bytes()
            // A null body stays null.
            newBuilder.body(bytes?.let {
                it.toResponseBody(
                        mediaType
                )
            })
            return newBuilder.build()
        }
    }

    /**
     * 先请求公告开关，再请求公告正文
     *      开关   1是执行
     *      正文    格式按文本输入
     */
    fun openAnnouncement(listener: (String) -> Unit) {
        // Runs on IO because execute() blocks the thread.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                //初始化OkHttpClient
                val builder = OkHttpClient.Builder().connectTimeout(120, TimeUnit.SECONDS).readTimeout(120, TimeUnit.SECONDS).writeTimeout(120, TimeUnit.SECONDS).addInterceptor(EncodingInterceptor())
                if (ConfigUtils.IS_APP_DEBUG) {
                    builder.addInterceptor(RequestInterceptor())
                } else {
                    // Release builds bypass any system proxy.
                    builder.proxy(Proxy.NO_PROXY)
                }
                val client = builder.build()
                val url = Global.host("http://203.0.113.10:8082/yjggbzw.txt").toHttpUrl().newBuilder().build()
                val body = client.newCall(Request.Builder().url(url).build()).execute().body?.string() ?: ""
                // Needs an exact match. A trailing newline or any other text skips the
                // announcement.
                if (body == "1") {
                    val url = Global.host("http://203.0.113.10:8082/yjgg.txt").toHttpUrl().newBuilder().build()
                    val body = client.newCall(Request.Builder().url(url).build()).execute().body?.string() ?: ""
                    // The listener is called only on the main thread, and only after both requests
                    // succeed.
                    launch(Dispatchers.Main) {
                        listener.invoke(body)
                    }
                }
            } catch (e: Exception) {
                // Errors are only printed, so the listener is never called.
                e.printStackTrace()
            }
        }
    }


}
