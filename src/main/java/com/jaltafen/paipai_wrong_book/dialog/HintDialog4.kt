/*
 * Shows a centered agreement prompt as a plain dialog. onCreate sizes and styles the window, fills
 * the container's text view with a sentence that links four agreement titles, and wires the two
 * buttons. Tapping a title hands its address to the url callback rather than opening anything
 * itself. Tapping either button runs the matching callback and then dismisses. The container is
 * created lazily on its first use inside onCreate, so nothing is built at construction time.
 */
package com.jaltafen.paipai_wrong_book.dialog

import android.app.Activity
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import androidx.appcompat.app.AppCompatDialog
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.container.HintDialog4Container
import com.xulin.display.extension.dp

/**
 * protocol is shown inside 《》 as the first link, and protocolUrl is what a tap on that link passes
 * to url. cancel defaults to a no-op, while sure and url must be supplied.
 */
class HintDialog4(
    private val activity: Activity,
    private val protocol: String,
    private val protocolUrl: String,
    val sure: () -> Unit,
    val cancel: () -> Unit = {},
    val url: (String) -> Unit
) : AppCompatDialog(activity) {

    private val container: HintDialog4Container by lazy { HintDialog4Container(activity) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(container)
        window?.apply {
            // Clearing the background and the decor padding removes the default dialog frame, so
            // the container alone fills the window.
            setBackgroundDrawable(null)
            decorView.setPadding(0, 0, 0, 0)
            attributes?.apply {
                width = 620.dp
                height = 400.dp
                windowAnimations = R.style.dialog_down_slip_anim
                gravity = Gravity.CENTER
                dimAmount = 0.2f //蒙层透明度
                alpha = 1F //对话框本身的透明度
                // The attributes object is edited in place, and assigning it back is what makes
                // the window apply the new size, animation, gravity and dim.
                window?.attributes = this
            }
        }

        container.text.let { textView ->

            SpannableStringBuilder().apply {
                append("请先阅读并同意")
                append(" ")
                // Each title span runs from 0 to length, so the whole string, brackets included,
                // is clickable. SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended right next to it out
                // of the link.
                SpannableString("《$protocol》").apply {
                    setSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            url.invoke(protocolUrl)
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            // super first applies the default link look, then the color, underline
                            // and shadow are overridden. The literal 0xFF296CD6 exceeds
                            // Int.MAX_VALUE, so Kotlin types it as Long; toInt keeps the same 32
                            // bits, giving an ARGB int with alpha FF (fully opaque).
                            super.updateDrawState(ds)
                            ds.color = 0xFF296CD6.toInt()
                            ds.isUnderlineText = false
                            ds.clearShadowLayer()
                        }

                    }, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }.let { append(it) }
                append(" ")
                // The word for "and" sits only between the caller's protocol and the first fixed
                // title. The remaining titles are joined by single spaces, each added in let just
                // before its title.
                append("和")
                SpannableString("《拍拍错题本用户服务协议》").apply {
                    setSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            // The fixed titles pass their own built-in address to url, whereas the
                            // first link passes protocolUrl.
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

        container.cancel.setOnClickListener {
            // The callback runs before dismiss, so an exception thrown by it leaves the dialog
            // showing.
            cancel.invoke()
            dismiss()
        }
        container.sure.setOnClickListener {
            sure.invoke()
            dismiss()
        }

    }

}
