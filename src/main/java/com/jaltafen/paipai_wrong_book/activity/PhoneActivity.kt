/*
 * Changes the user's phone number with an SMS verification code. Both buttons read the phone field
 * and accept it only when it is exactly 11 characters long. The code button requests an SMS
 * through getSms. The sure button sends the phone number, plus the password field's text as the
 * code, through changePhone. Model observers show toasts, write the countdown into the code
 * button, and leave the screen after a successful change.
 */
package com.jaltafen.paipai_wrong_book.activity

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.jaltafen.paipai_wrong_book.base.BaseActivity2
import com.jaltafen.paipai_wrong_book.container.PhoneActivityContainer
import com.jaltafen.paipai_wrong_book.model.PhoneActivityModel
import com.jaltafen.paipai_wrong_book.request.Sms
import com.jaltafen.paipai_wrong_book.request.UpdateUser

class PhoneActivity : BaseActivity2() {
    private val model: PhoneActivityModel by viewModels()
    /**
     * The container is built once, on first access. container, statusBarView and onCreate all use
     * this same view tree.
     */
    private val phoneContainer by lazy {
        PhoneActivityContainer(this)
    }

    override val container: View
        get() = phoneContainer
    override val statusBarView: View
        get() = phoneContainer.statusBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        phoneContainer.back.setOnClickListener {
            this.onBackPressed()
        }
        model.getSms.observe(this) {
            //发送验证码成功
            ToasterUtils.success("发送验证码成功")
        }
        model.countDown.observe(this) {
            // Each countdown value replaces the text of the code button.
            phoneContainer.password.code.text = it
        }
        model.change.observe(this) {
            ToasterUtils.success("手机号修改成功")
            onBackPressed()
        }
        phoneContainer.password.code.setOnClickListener {
            val phone = phoneContainer.phone.des.text.toString()
            // Only the length is checked, so any 11 characters pass and a 10-digit entry is
            // rejected.
            if (phone.length == 11) {
                model.getSms(Sms(phone))
            } else {
                ToasterUtils.info("请输入正确的手机号")
            }
        }
        phoneContainer.sure.setOnClickListener {
            val phone = phoneContainer.phone.des.text.toString()
            val password = phoneContainer.password.des.text.toString()
            if (phone.length != 11) {
                ToasterUtils.info("请输入正确的手机号")
            } else {
                // The text of the password input becomes UpdateUser's code. This screen does not
                // check that an SMS was requested first.
                model.changePhone(UpdateUser(phone = phone, code = password))
            }
        }
    }
}
