/*
 * Holds one Retrofit instance, built on the client kept by EasyConfig with serverApiUrl as base,
 * and turns interface definitions into service implementations. The singleton's constructor runs
 * reset(), which also builds three standalone OkHttpClients with different timeouts and exposes
 * them in the companion. Every lateinit field is filled only then, so the instance must exist
 * before any of them is read. The class also builds authorized requests from stored selections and
 * the token, forces a return to login, and reads a response body as text without consuming it.
 */
package com.jaltafen.paipai_wrong_book.network

import com.actor.myandroidframework.utils.ConfigUtils
import com.actor.myandroidframework.utils.okhttputils.log.RequestInterceptor
import com.google.gson.JsonObject
import com.hjq.http.EasyConfig
import com.jaltafen.paipai_wrong_book.activity.LoginActivity
import com.jaltafen.paipai_wrong_book.global.MyApplication
import com.jaltafen.paipai_wrong_book.mmkv.exitLogin
import com.jaltafen.paipai_wrong_book.mmkv.isLogin
import com.jaltafen.paipai_wrong_book.mmkv.recommendGradeSelected
import com.jaltafen.paipai_wrong_book.mmkv.recommendSubjectSelected
import com.jaltafen.paipai_wrong_book.mmkv.token
import com.jaltafen.paipai_wrong_book.mmkv.userGradeSelected
import com.jaltafen.paipai_wrong_book.mmkv.userTextbookSelected
import com.jaltafen.paipai_wrong_book.model.serverApiUrl
import android.content.Intent
import java.net.Proxy
import java.nio.charset.Charset
import java.util.concurrent.TimeUnit
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitClient {
    companion object {
        val instance: RetrofitClient
            get() = SingletonHolder.INSTANCE

        /** The call forms RetrofitClient.getInstance() and RetrofitClient.create(…) of [instance]. */
        @JvmName("instanceOf")
        fun getInstance(): RetrofitClient = instance

        fun <T> create(service: Class<T>): T = instance.create(service)

        /**
         * Reading this before the first RetrofitClient is constructed throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var retrofit: Retrofit

        /**
         * Companion access alone does not create the singleton, so touch instance before reading
         * these clients.
         */
        @Deprecated("delete")
        lateinit var okhttpClient2Min: OkHttpClient
        lateinit var okhttpClient16Seconds: OkHttpClient
        lateinit var okhttpClient3Min: OkHttpClient
    }


    private object SingletonHolder {
        val INSTANCE = RetrofitClient()
    }


    init {
        reset()
    }

    /**
     * Services made earlier through create() stay bound to the old Retrofit, so only later
     * services see a new serverApiUrl.
     */
    fun reset() {
        // Retrofit rejects a base URL whose path does not end in '/'.
        retrofit = Retrofit.Builder()
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(serverApiUrl) //根路径
            .build()

        // Each phase gets 120 s, but there is no overall call timeout.
        okhttpClient2Min = OkHttpClient.Builder().apply {
            connectTimeout(120, TimeUnit.SECONDS)
            readTimeout(120, TimeUnit.SECONDS)
            writeTimeout(120, TimeUnit.SECONDS)
            // Debug builds add RequestInterceptor and keep default proxy selection; release builds
            // connect directly with Proxy.NO_PROXY.
            if (ConfigUtils.IS_APP_DEBUG) {
                var logInterceptor = RequestInterceptor()
                addInterceptor(logInterceptor)
            } else {
                proxy(Proxy.NO_PROXY)
            }
        }.build()

        okhttpClient16Seconds = OkHttpClient.Builder().apply {
            // Caps the whole call, redirects and retries included, at 16 s; the connect, read and
            // write phases keep OkHttp's 10 s defaults.
            callTimeout(16, TimeUnit.SECONDS)
            if (ConfigUtils.IS_APP_DEBUG) {
                var logInterceptor: RequestInterceptor = RequestInterceptor()
                addInterceptor(logInterceptor)
            } else {
                proxy(Proxy.NO_PROXY)
            }
        }.build()

        okhttpClient3Min = OkHttpClient.Builder().apply {
            // The whole call and each phase are all capped at 3 minutes.
            callTimeout(3, TimeUnit.MINUTES)
            connectTimeout(3, TimeUnit.MINUTES)
            readTimeout(3, TimeUnit.MINUTES)
            writeTimeout(3, TimeUnit.MINUTES)
            if (ConfigUtils.IS_APP_DEBUG) {
                var logInterceptor: RequestInterceptor = RequestInterceptor()
                addInterceptor(logInterceptor)
            } else {
                proxy(Proxy.NO_PROXY)
            }
        }.build()
    }

    /**
     * 创建接口服务实现,传递接口定义
     */
    fun <T> create(service: Class<T>): T {
        return retrofit.create(service)
    }

    /**
     * OkHttpClient实例
     */
    private val okHttpClient: OkHttpClient
        get() {
            // This is read anew on each reset(), so Retrofit takes whatever client EasyConfig
            // holds at that moment.
            return EasyConfig.getInstance().client
        }


    /**
     * get请求实例
     */
    private val request: Request
        get() {
            val url = serverApiUrl + "api/chapter/all"
            val urlBuilder = url.toHttpUrl().newBuilder()
            // A missing selection still sends the parameter, empty, e.g. editionId= rather than
            // leaving it out.
            urlBuilder.addQueryParameter("editionId", userTextbookSelected?.id ?: "")
            urlBuilder.addQueryParameter("gradeId", recommendGradeSelected?.id ?: "")
            urlBuilder.addQueryParameter("subjectId", recommendSubjectSelected?.id ?: "")
            // This is built fresh on every read, reflecting the current selections and token.
            return Request.Builder().url(urlBuilder.build())
                .addHeader("Authorization", token)
                .build()
        }

    /**
     * post请求实例
     */
    private fun postRequest(): Request {
        val url = serverApiUrl + "api/user/fetch/user/paper"
        val jsonObject = JsonObject()
        // With no grade chosen the body is {"gradeId":""}.
        jsonObject.addProperty("gradeId", userGradeSelected?.id ?: "")
        val body: RequestBody = jsonObject.toString().toRequestBody(("application/json;charset=utf-8").toMediaType())
        return Request.Builder().url(url)
            .addHeader("Authorization", token)
            .post(body)
            .build()
    }

    /**
     * 强制登录
     */
    internal fun openLogin() {
        val context = MyApplication.app
        // Nothing happens while isLogin() is false; otherwise exitLogin() runs before
        // LoginActivity opens with the hint extra set to true.
        if (isLogin()) {
            exitLogin()
            // NEW_TASK is required because the application context, not an Activity, starts it.
            context.startActivity(Intent(context, LoginActivity::class.java).putExtra("hint", true)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    internal fun getResponseBody(responseBody: ResponseBody): String {
        var bodyStr = ""
        try {
            //读取完整的响应体
            val source = responseBody.source()
            // Requesting Long.MAX_VALUE bytes makes the source buffer the entire body.
            source.request(Long.MAX_VALUE)
            // Reading a clone leaves the source's buffer intact, so the body can still be consumed
            // afterwards.
            val buffer = source.buffer.clone()
            // This ignores any charset the Content-Type declares.
            val charset = Charset.forName("UTF-8")
            bodyStr = buffer.readString(charset)
        } catch (e: Exception) {
        }
        // Any exception leaves bodyStr empty, so a failed read and an empty body both return "".
        return bodyStr
    }

}
