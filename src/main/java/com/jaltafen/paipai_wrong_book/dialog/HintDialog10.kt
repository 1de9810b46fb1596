/*
 * Asks the user to agree to a named document in a 620×400 dp dialog that slides down. view()
 * builds the message as a fixed prompt, a space and the bracketed document name, which is a link
 * passing urlLink to onUrlClick. The buttons get fixed labels, and each runs its callback before
 * dismissing.
 */
package com.jaltafen.paipai_wrong_book.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.container.HintDialog10Container
import com.xulin.display.extension.dp

@SuppressLint("CheckResult")
class HintDialog10(
    val urlName: String,
    private val urlLink: String,
    val sure: () -> Unit,
    val cancel: () -> Unit = {},
    val onUrlClick: (String) -> Unit) : MyBaseDialogFragment(
    width = 620.dp,
    height = 400.dp,
    animStyle = R.style.dialog_down_slip_anim
) {

    override fun view(): View {


        container.text.text = SpannableStringBuilder().apply {

            this.append("请先阅读并同意")
            // The span covers the whole bracketed name, brackets included; EXCLUSIVE_EXCLUSIVE
            // keeps text later inserted at either edge out of the link.
            val link = SpannableString("《${urlName}》")
            link.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        onUrlClick(urlLink)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        // The hex literal is a Long above Int.MAX_VALUE, so toInt() is needed; it
                        // keeps the same ARGB bits.
                        ds.color = 0xff296cd6.toInt()
                        ds.isUnderlineText = false
                        ds.clearShadowLayer()
                    }
                },
                0,
                link.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            append(" ").append(link)
        }

        // Unlike HintDialog, these labels cannot be passed in.
        container.cancel.text = "取消"
        container.sure.text = "同意"
        return container
    }

    private val container by lazy {
        HintDialog10Container(requireActivity())
    }
    @SuppressLint("UseRequireInsteadOfGet")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        container.cancel.setOnClickListener {
            cancel()
            dismiss()
        }
        container.sure.setOnClickListener {
            sure()
            dismiss()
        }

    }

}
