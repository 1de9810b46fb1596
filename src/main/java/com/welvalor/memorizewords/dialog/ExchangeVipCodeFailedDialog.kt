/*
 * Shows a failure dialog whose message may hold a full-width parenthesised part, which is swapped
 * for the phone number as a blue, non-underlined link that closes the dialog and opens the dialer.
 * The view binding is inflated and set as content during construction, so the layout comes from
 * the binding rather than layoutResId.
 */
package com.welvalor.memorizewords.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import com.actor.myandroidframework.dialog.BaseDialog
import com.blankj.utilcode.util.PhoneUtils
import com.blankj.utilcode.util.SpanUtils
import com.jaltafen.paipai_wrong_book.databinding.DialogExchangeVipCodeFailedBinding

class ExchangeVipCodeFailedDialog(context: Context, private val phone:String?,private val message: String?) : BaseDialog(context) {

    private val viewBinding by lazy {
        DialogExchangeVipCodeFailedBinding.inflate(layoutInflater)
    }

    init {
        setContentView(viewBinding.root)
    }

    override val layoutResId: Int
        get() = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        message?.let{
            // The span is built only when both full-width brackets occur: text before the first
            // "（" and text between the first and second "）" is kept, and the bracketed text is
            // replaced by phone, e.g. "A（B）C" gives s1 "A", s2 "C", shown as "A（phone）C".
            if (it.contains("（") && it.contains("）")){
                val s1 = if (it.contains("（"))it.split("（")[0] else ""
                val s2 = if (it.contains("）"))it.split("）")[1] else ""
                SpanUtils.with(viewBinding.tvDetail)
                    .append(s1)
                    .setForegroundColor(0xFF686868.toInt())
                    .append("（${phone}）")
                    .setClickSpan(object :ClickableSpan(){
                        override fun onClick(widget: View)  {
                            dismiss()
                            PhoneUtils.dial(phone?: "010-000000")
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            ds.color = Color.parseColor("#055FFE")
                            ds.isUnderlineText = false
                        }
                    })
                    .append(s2)
                    .setForegroundColor(0xFF686868.toInt())
                    .create()
            }else{
                // Messages lacking either bracket are shown as plain text; a null message leaves
                // tvDetail untouched.
                viewBinding.tvDetail.text = message
            }
        }
        viewBinding.stvBtn.setOnClickListener {
            dismiss()
        }
    }
}
