/*
 * Shows the SMS code entry screen for the phone number passed in the intent, requests a code when
 * created and logs in once four characters are typed. Its watcher copies each character of the
 * view named phone into four display cells and, at length four, starts a login through
 * CodeActivityModel. The model's countDown LiveData drives the resend label, and tapping that
 * label requests a new code only when it shows the resend text. A loading job rewrites a waiting
 * message every second until login fails or the activity is destroyed.
 */
package com.jaltafen.paipai_wrong_book.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.core.view.isVisible
import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.blankj.utilcode.util.ActivityUtils
import com.jaltafen.paipai_wrong_book.base.BaseActivity2
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.container.CodeActivityContainer
import com.jaltafen.paipai_wrong_book.model.CodeActivityModel
import com.jaltafen.paipai_wrong_book.request.Login
import com.jaltafen.paipai_wrong_book.request.Sms
import com.xulin.extension.hideSoftKeyboard
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class CodeActivity : BaseActivity2() {
    /**
     * Built on first access with this activity, and statusBarView, container and every listener
     * below read this same instance.
     */
    internal val codeContainer by lazy { CodeActivityContainer(this) }
    override val statusBarView: View get() {
        return codeContainer.statusBar
    }

    override val baseModel: CoreModel get() {
        return model
    }

    override val container: View get() {
        return codeContainer
    }
    private val model by viewModels<CodeActivityModel>()
    /**
     * Becomes an empty string when the extra is missing, so the hint and every Sms and Login
     * request then carry an empty number.
     */
    private val phone: String by lazy {
        intent.getStringExtra("phone").orEmpty()
    }
    /**
     * Holds the ticking loading-text coroutine so that a new attempt, a failed login or onDestroy
     * can cancel it. It runs in GlobalScope, so nothing else stops it.
     */
    private var loadingJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the soft keyboard shown when the screen opens, so typing can start at once.
        this.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        codeContainer.hint2.text = "验证码已发送至  $phone"
        codeContainer.back.setOnClickListener {
            onBackPressed()
        }
        codeContainer.quick.setOnClickListener {
            super.onBackPressed()
        }
        model.getSms.observe(this) {

        }
        // The label text doubles as state: only the exact resend text turns it blue and makes it
        // clickable in the listener below, and any other value, such as a countdown, is shown
        // gray.
        model.countDown.observe(this) {
            if (it == "重新发送") {
                codeContainer.hint3.setTextColor(0xFF0360FD.toInt())
            } else {
                codeContainer.hint3.setTextColor(0xFF999999.toInt())
            }
            codeContainer.hint3.text = it
        }
        codeContainer.hint3.setOnClickListener {
            // Compares the displayed text, so a new code is requested only after countDown has set
            // the resend text.
            if (codeContainer.hint3.text == "重新发送") {
                model.getSms(Sms(phone))
            }
        }
        codeContainer.phone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Mirrors the field into the four cells. A null length or a length above four
                // matches no branch and leaves the cells unchanged.
                when (s?.length) {
                    4 -> {
                        codeContainer.code1.text = s[0].toString()
                        codeContainer.code2.text = s[1].toString()
                        codeContainer.code3.text = s[2].toString()
                        codeContainer.code4.text = s[3].toString()
                        codeContainer.phone.hideSoftKeyboard()
                        codeContainer.loading.isVisible = true
                        // Refresh the loading text every second with a countdown from 10 that wraps around
                        loadingJob?.cancel()
                        loadingJob = GlobalScope.launch(Dispatchers.IO) {
                            // The message shows 10, 9, … 1 and then 10 again, because after 1 is
                            // shown the decrement reaches 0 and resets the counter. The counter is
                            // changed only inside the main-thread child coroutines.
                            var count = 10
                            while (true) {
                                // Each child is launched in the job's own scope, so cancelling
                                // loadingJob also cancels any text update still pending.
                                launch(Dispatchers.Main) {
                                    codeContainer.loading.text = "正在获取数据中，请稍等   $count"
                                    if (--count == 0) count = 10
                                }
                                kotlinx.coroutines.delay(1000)
                            }
                        }
                        // On success, every activity is finished before MainActivity starts with
                        // mActivity. On failure, the ticking stops and the overlay hides, while
                        // the typed characters stay in the field.
                        model.smsLogin(Login(tel = phone, smsCode = s.toString()), {
                            ToasterUtils.success("登录成功")
                            ActivityUtils.finishAllActivities()
                            MainActivity.startActivity(mActivity)
                        }, {
                            ToasterUtils.warning(it.message)
                            loadingJob?.cancel()
                            codeContainer.loading.isVisible = false
                        })
                    }
                    3 -> {
                        codeContainer.code1.text = s[0].toString()
                        codeContainer.code2.text = s[1].toString()
                        codeContainer.code3.text = s[2].toString()
                        codeContainer.code4.text = ""
                    }
                    2 -> {
                        codeContainer.code1.text = s[0].toString()
                        codeContainer.code2.text = s[1].toString()
                        codeContainer.code3.text = ""
                        codeContainer.code4.text = ""
                    }
                    1 -> {
                        codeContainer.code1.text = s[0].toString()
                        codeContainer.code2.text = ""
                        codeContainer.code3.text = ""
                        codeContainer.code4.text = ""
                    }
                    0 -> {
                        codeContainer.code1.text = ""
                        codeContainer.code2.text = ""
                        codeContainer.code3.text = ""
                        codeContainer.code4.text = ""
                    }
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        // Requests the first code only after the observers and the watcher are registered, so
        // countDown updates reach the label.
        model.getSms(Sms(phone))
    }

    override fun onDestroy() {
        // Cancels before super so the ticking coroutine stops writing to the views of a destroyed
        // activity.
        loadingJob?.cancel()
        super.onDestroy()
    }
}
