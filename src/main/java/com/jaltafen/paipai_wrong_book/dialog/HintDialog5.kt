/*
 * Fragment-based variant of the agreement prompt. It passes a 620 by 400 dp size and a slide
 * animation to MyBaseDialogFragment, builds its content in view() and wires the buttons in
 * onViewCreated. The sentence links three fixed agreement titles, and each tap hands that title's
 * address to url. Each button runs its callback before dismissing. All three callbacks default to
 * no-ops, so a caller that omits url gets links that do nothing when tapped.
 */
package com.jaltafen.paipai_wrong_book.dialog

import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.container.HintDialog5Container
import com.xulin.display.extension.dp

class HintDialog5(
    val sure: () -> Unit = {},
    val cancel: () -> Unit = {},
    val url: (String) -> Unit = {}
) : MyBaseDialogFragment(620.dp, 400.dp, R.style.dialog_down_slip_anim) {

    private val container:HintDialog5Container by lazy {
        // requireActivity throws if the fragment is not attached, so the container must not be
        // touched before that. The lazy delegate delays creation until the first access in view().
        HintDialog5Container(requireActivity())
    }

    override fun view(): View {

        container.text.let { textView ->
            SpannableStringBuilder().apply {
                append("请先阅读并同意")
                // No caller-supplied title comes first here. The text is the prefix followed by
                // space-separated titles, and each span covers the whole bracketed string with the
                // same styling as the other links.
                SpannableString("《拍拍错题本用户服务协议》").apply {
                    setSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            url.invoke("http://app.example/yhxy.html")
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            ds.color = 0xFF296CD6.toInt()
                            ds.isUnderlineText = false
                            ds.clearShadowLayer()
                        }
                    }, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }.let { append(" ");append(it) }
                SpannableString("《拍拍错题本用户隐私协议》").apply {
                    setSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            url.invoke("http://app.example/yhys.html")
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            ds.color = 0xFF296CD6.toInt()
                            ds.isUnderlineText = false
                            ds.clearShadowLayer()
                        }
                    }, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }.let { append(" ");append(it) }
                SpannableString("《拍拍错题本儿童隐私协议》").apply {
                    setSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            url.invoke("http://app.example/etys.html")
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            ds.color = 0xFF296CD6.toInt()
                            ds.isUnderlineText = false
                            ds.clearShadowLayer()
                        }

                    }, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }.let { append(" ");append(it) }
            }.let { textView.text = it }
        }

        container.cancel.text = "取消"
        container.sure.text = "同意"

        // This is the same lazily created container instance that onViewCreated later uses, so the
        // listeners land on the view returned here.
        return container

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        container.cancel.setOnClickListener {
            // cancel() and cancel.invoke() are the same call. Either button runs its callback
            // first and dismisses afterward.
            cancel()
            dismiss()
        }
        container.sure.setOnClickListener {
            sure.invoke()
            dismiss()
        }
    }

}
