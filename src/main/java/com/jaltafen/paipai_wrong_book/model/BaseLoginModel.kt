/*
 * Runs the WeChat login flow and then loads the user's startup data. wechatLogin exchanges a
 * WeChat code for a token, fetches the WeChat user info, and logs in to the app's own API by
 * unionid. It posts 0, 1 or 2 to login. On success initGlobal starts the grade, subject, textbook,
 * VIP and recommended-subject loads; each load sets an mmkv flag. checkInit polls those flags
 * until all are true. The screen then passes the posted code to weChatLoginNext.
 */
package com.jaltafen.paipai_wrong_book.model

import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.jaltafen.paipai_wrong_book.activity.BindingActivity
import com.jaltafen.paipai_wrong_book.api.CoreApi
import com.jaltafen.paipai_wrong_book.api.LoginApi
import com.jaltafen.paipai_wrong_book.bean.Content
import com.jaltafen.paipai_wrong_book.bean.Subject
import com.jaltafen.paipai_wrong_book.bean.Textbook
import com.jaltafen.paipai_wrong_book.mmkv.initGrade
import com.jaltafen.paipai_wrong_book.mmkv.initRecommendSubject
import com.jaltafen.paipai_wrong_book.mmkv.initSubject
import com.jaltafen.paipai_wrong_book.mmkv.initTextbook
import com.jaltafen.paipai_wrong_book.mmkv.userSubject
import com.jaltafen.paipai_wrong_book.mmkv.userTextbook
import com.jaltafen.paipai_wrong_book.mmkv.userTextbookSelected
import com.jaltafen.paipai_wrong_book.mmkv.setLogin
import com.jaltafen.paipai_wrong_book.mmkv.setRecommendSubject
import com.jaltafen.paipai_wrong_book.mmkv.setRecommendSubjectSelected
import com.jaltafen.paipai_wrong_book.mmkv.setUserVip
import com.jaltafen.paipai_wrong_book.mmkv.setUserVipDay
import com.jaltafen.paipai_wrong_book.network.RetrofitClient
import com.jaltafen.paipai_wrong_book.network.get
import com.jaltafen.paipai_wrong_book.utils.Global
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.ConnectionPool
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

open class BaseLoginModel(application: Application) : SubjectModel(application) {
    /**
     * Client for the app's own endpoints, built from the shared RetrofitClient instance.
     */
    protected val api by lazy {
        RetrofitClient.instance.create(LoginApi::class.java)
    }

    /**
     * Separate Retrofit for the WeChat endpoints, with 120-second timeouts and a base URL routed
     * through Global.host.
     */
    private val wechatApi by lazy {
        val client = OkHttpClient.Builder()
            .connectTimeout(120L, TimeUnit.SECONDS)
            .readTimeout(120L, TimeUnit.SECONDS)
            .writeTimeout(120L, TimeUnit.SECONDS)
            .connectionPool(ConnectionPool(8, 15, TimeUnit.SECONDS))
            .build()
        Retrofit.Builder()
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(Global.host("https://api.weixin.qq.com/"))
            .build()
            .create(LoginApi::class.java)
    }

    /**
     * Set from the token exchange, and empty if WeChat returned none. BindingActivity receives it
     * under the "openid" extra.
     */
    var unionid = ""

    //登陆 0: 登录成功 1: 需要绑定手机号 2: 请求失败
    val login = MutableLiveData<Int>()


    /**
     * The three requests run in sequence on IO. Any exception in any of them posts 2.
     */
    fun wechatLogin(code: String) {
        showLoading()
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val wc = wechatApi.wechatToken(code = code)
                unionid = wc.unionid ?: ""
                val any = wechatApi.wechatUserinfo(wc.openid ?: "", wc.accessToken ?: "")
                val data = api.wechatLogin(unionid)
                val userId = data.data?.userId ?: ""
                if (userId.isEmpty()) {//需要绑定手机号
                    // LiveData.value may only be set on the main thread, so the result is posted
                    // from a child coroutine on Main.
                    this@launch.launch(Dispatchers.Main) {
                        login.value = 1
                    }
                } else {
                    data.data?.let {
                        setLogin("wechat", it)
                        // A 0 is posted only after every startup flag is true, so the screen sees
                        // success once the global data is ready.
                        initGlobal {
                            login.value = 0
                        }
                    }
                }
            } catch (e: Exception) {
                this@launch.launch(Dispatchers.Main) {
                    login.value = 2
                }
            }
        }
    }


    /**
     * Type 2, or any other value, only hides the loading indicator.
     */
    fun weChatLoginNext(activity: Activity, type: Int) {
        hideLoading()
        when (type) {
            0 -> {//登录成功
                ToasterUtils.success("登录成功")
            }
            1 -> {
                activity.startActivity(
                    Intent(
                        activity,
                        BindingActivity::class.java
                    ).putExtra("openid", unionid)
                )
            }
        }
    }


    /**
     * Clears initTextbook first, so checkInit waits for this fresh load instead of a stale flag.
     */
    private fun getTextbook() {
        initTextbook = false
        viewModelScope.launch {
            get({ api.getTextbook() }, {
                val textbook = userTextbook ?: Textbook(ArrayList())
                val contents = textbook.contents
                // Only an ArrayList can be cleared and refilled in place. For any other list type
                // nothing is stored.
                if (contents is java.util.ArrayList) {
                    contents.clear()
                    it.forEach {
                        contents.add(
                            Content(
                                id = it.id ?: "",
                                des = it.editionName ?: ""
                            )
                        )
                    }

                    // With no saved choice, the first edition becomes the saved choice. Otherwise
                    // the saved id is marked in the new list. Example: saved id "b" and server
                    // editions a, b give b with isSelected true.
                    val selected = userTextbookSelected
                    if (selected == null) {
                        if (contents.isNotEmpty()) {
                            userTextbookSelected = contents[0]
                        }
                    } else {
                        selected.apply {
                            contents.forEach {
                                if (it.id == id) {
                                    it.isSelected = true
                                }
                            }
                        }
                    }
                    userTextbook = Textbook(contents)
                }
            }, complete = {
                getVip()
            })

        }
    }

    /**
     * Called from getTextbook's complete block. Because of that, initTextbook turns true only
     * after this VIP request finishes, not after the textbook request alone.
     */
    internal fun getVip() {
        viewModelScope.launch {
            get(
                {
                    (api as CoreApi).userIsVip()
                },
                {
                    it.apply {
                        // The VIP state arrives as a string. Only the exact text "true" counts as
                        // VIP, and missing days are stored as "0".
                        setUserVip(state == "true")
                        setUserVipDay(days ?: "0")
                    }
                }, complete = {
                    initTextbook = true
                }

            )
        }
    }

    //填充推荐数据
    internal fun getRecommendSubject() {
        // Clears every subject's selection, then selects the first subject and stores it as the
        // recommended choice. If userSubject or its contents is null, initRecommendSubject stays
        // false and checkInit keeps waiting.
        viewModelScope.launch(Dispatchers.IO) {
            userSubject?.contents?.let {
                it.forEach { it.isSelected = false }
                if (it.isNotEmpty()) {
                    it[0].apply {
                        isSelected = true
                        setRecommendSubjectSelected(this)
                    }
                }
                setRecommendSubject(Subject(it))
                initRecommendSubject = true
            }
        }
    }

    private fun checkInit(listener: (success: Boolean) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            delay(300)
            // This loop has no timeout. It waits in 300 ms steps until all four flags are true,
            // and the listener always receives true.
            while (!initSubject || !initGrade || !initTextbook || !initRecommendSubject) {
                delay(300)
            }
            this.launch(Dispatchers.Main) {
                listener(true)
            }
        }
    }

    /**
     * Resets initRecommendSubject so an earlier run cannot satisfy checkInit. getRecommendSubject
     * is nested inside getSubject because it reads the subjects that call stores.
     */
    protected fun initGlobal(listener: (success: Boolean) -> Unit) {
        initRecommendSubject = false
        getGrade {
            getSubject {
                initSubject = true
                getRecommendSubject()
            }
        }
        getTextbook()
        checkInit(listener)
    }
}
