/*
 * Links a phone number to the openid passed in the launching intent, using an SMS verification
 * code. Tapping the code button asks the view model to send an SMS, and the countdown it publishes
 * is written back into that button's label. The confirm button checks the inputs, then calls
 * bindingPhone, whose success callback resets the activity stack to MainActivity. The base class
 * gets the layout, status bar view and model through the three overridden properties.
 */
package com.jaltafen.paipai_wrong_book.activity

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.blankj.utilcode.util.ActivityUtils
import com.jaltafen.paipai_wrong_book.base.BaseActivity2
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.container.BindingActivityContainer
import com.jaltafen.paipai_wrong_book.model.BindingActivityModel
import com.jaltafen.paipai_wrong_book.request.Login
import com.jaltafen.paipai_wrong_book.request.Sms

class BindingActivity : BaseActivity2() {
    private val bindingContainer by lazy { BindingActivityContainer(this) }
    private val model: BindingActivityModel by viewModels()
    /**
     * If the extra is missing, openid is an empty string instead of null.
     */
    private val openid by lazy { intent?.getStringExtra("openid") ?: "" }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        bindingContainer.back.setOnClickListener {
            onBackPressed()
        }

        model.getSms.observe(this) {
            ToasterUtils.success("发送验证码成功")
        }
        // Each countdown value replaces the code button's label, so the button shows the remaining
        // time.
        model.countDown.observe(this) { d ->
            bindingContainer.password.code.text = d
        }
        bindingContainer.password.code.setOnClickListener {
            val phone = bindingContainer.phone.des.text.toString()
            // Only the length is checked, so any 11 characters pass: "12345678901" sends an SMS,
            // while "1234" shows the hint.
            if (phone.length == 11) {
                model.getSms(Sms(phone))
            } else {
                ToasterUtils.info("请输入正确的手机号")
            }
        }

        bindingContainer.sure.setOnClickListener {
            val phone = bindingContainer.phone.des.text.toString()
            val code = bindingContainer.password.des.text.toString()
            // The phone is checked before the code, so when both are wrong only the phone hint is
            // shown.
            if (phone.length != 11) {
                ToasterUtils.info("请输入正确的手机号")
            } else if (code.isEmpty()) {
                ToasterUtils.info("请输入正确的验证码")
            } else {
                model.bindingPhone(Login(openid = openid, phone = phone, authCode = code)) {
                    ToasterUtils.success("登录成功")
                    // Finishing every activity before starting MainActivity leaves it as the only
                    // screen, so pressing back cannot return to this one.
                    ActivityUtils.finishAllActivities()
                    MainActivity.startActivity(this)
                }
            }
        }
    }

    override val statusBarView: View get() {
        return bindingContainer.statusBar
    }

    override val container: View get() {
        return bindingContainer
    }

    override val baseModel: CoreModel get() {
        return model
    }
}
