/*
 * Shows the given message in a dialog whose content comes from its view binding;
 * setCancelAble(false) is applied at construction, leaving the button's dismiss() as the closing
 * path.
 */
package com.welvalor.memorizewords.dialog

import android.content.Context
import android.os.Bundle

import com.actor.myandroidframework.dialog.BaseDialog
import com.jaltafen.paipai_wrong_book.databinding.DialogExchangeVipCodeSuccessBinding

class ExchangeVipCodeSuccessDialog(context: Context, private val message: String?) : BaseDialog(context) {

    private val viewBinding by lazy {
        DialogExchangeVipCodeSuccessBinding.inflate(layoutInflater)
    }

    init {
        setContentView(viewBinding.root)
        setCancelAble(false)
    }

    override val layoutResId: Int
        get() = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null message leaves the text view empty.
        viewBinding.tvDetail.text = message
        viewBinding.stvBtn.setOnClickListener {
            dismiss()
        }
    }
}
