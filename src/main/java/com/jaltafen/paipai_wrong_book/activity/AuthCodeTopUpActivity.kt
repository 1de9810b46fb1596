/*
 * Redeems a VIP authorisation code typed by the user. RegexTextWatcher12 filters the field as the
 * user types, and on submit the same class filters the text again before
 * PayVipActivityModel.rechargeCardApply sends it. A result with isUse equal to 1 clears the field
 * and shows the success dialog. Any other result shows the failure dialog with the returned phone
 * and message, and a request error only shows a toast.
 */
package com.jaltafen.paipai_wrong_book.activity

import android.os.Bundle
import androidx.activity.viewModels
import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.jaltafen.paipai_wrong_book.base.BaseActivity
import com.jaltafen.paipai_wrong_book.databinding.ActivityAuthCodeTopUpBinding
import com.jaltafen.paipai_wrong_book.model.PayVipActivityModel
import com.jaltafen.paipai_wrong_book.utils.RegexTextWatcher12
import com.welvalor.memorizewords.dialog.ExchangeVipCodeFailedDialog
import com.welvalor.memorizewords.dialog.ExchangeVipCodeSuccessDialog

/**
 * 授权码充值
 */
class AuthCodeTopUpActivity : BaseActivity<ActivityAuthCodeTopUpBinding>() {

    private val payVipModel: PayVipActivityModel by viewModels()
    /**
     * Created lazily because viewBinding must already exist; the same instance is attached in
     * onCreate and detached in onDestroy.
     */
    private val textChangeListener by lazy {
        RegexTextWatcher12(viewBinding.etVipKm, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding.ivBack.setOnClickListener {
            finish()
        }
        viewBinding.stvSubmit.setOnClickListener {
            val content = getText(viewBinding.etVipKm)
            // Empty input shows the field's hint as a warning, and no request is sent.
            if (isEmpty(content)) {
                ToasterUtils.warning(viewBinding.etVipKm.hint)
            } else {
                val code = RegexTextWatcher12.getFilteredText(content)
                payVipModel.rechargeCardApply(code, {
                    // Only isUse equal to 1 counts as success; every other value takes the failure
                    // branch.
                    if (it.isUse == 1) {
                        // 成功
                        viewBinding.etVipKm.setText("")
                        ExchangeVipCodeSuccessDialog(mActivity, it.message).show()
                    } else {
                        // 失败
                        ExchangeVipCodeFailedDialog(mActivity, it.phone, it.message).show()
                    }
                }, {
                    // This second callback handles a failed request and shows its message.
                    ToasterUtils.warning(it.message)
                })
            }
        }
        viewBinding.etVipKm.addTextChangedListener(textChangeListener)
    }

    override fun onDestroy() {
        // Detaches the same watcher instance that onCreate attached, before the base class tears
        // down the activity.
        viewBinding.etVipKm.removeTextChangedListener(textChangeListener)
        super.onDestroy()
    }
}
