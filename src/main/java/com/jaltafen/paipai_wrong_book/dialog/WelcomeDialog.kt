/*
 * Reuses the two-button hint layout for the agreement prompt. The content text mixes plain text
 * with three clickable agreement titles, each opening its page in WebActivity. Sure records the
 * first launch as done with setFirst(false) and then calls onAgree; cancel only calls onNotAgree.
 * Both buttons dismiss afterwards.
 */
package com.jaltafen.paipai_wrong_book.dialog

import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.databinding.DialogHintTc2btnBinding
import com.jaltafen.paipai_wrong_book.mmkv.setFirst
import com.jaltafen.paipai_wrong_book.web.WebActivity
import com.xulin.display.extension.dp

/**
 * First-launch consent to the agreements. Agreeing stores that the first launch is over (later
 * launches skip this dialog) and runs onAgree; not agreeing runs onNotAgree. The agreement titles
 * open their pages; back does not dismiss it.
 */
class WelcomeDialog(
    private val onAgree: () -> Unit,
    private val onNotAgree: () -> Unit,
) : MyBaseDialogFragment(620.dp, WRAP_CONTENT, R.style.dialog_down_slip_anim) {

    private val viewBinding by lazy { DialogHintTc2btnBinding.inflate(layoutInflater) }

    override fun view(): View = viewBinding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set so that the two buttons are the only way out, and each of them runs its callback
        // before closing.
        isCancelable = false
        viewBinding.tvTitle.text = "用户协议与隐私政策"
        // Without LinkMovementMethod, taps never reach the ClickableSpans and the titles stay
        // plain text.
        viewBinding.tvContent.movementMethod = LinkMovementMethod.getInstance()
        viewBinding.tvContent.text = SpannableStringBuilder().apply {
            append("欢迎使用拍拍错题本！我们依据相关法律法规保护您的个人信息，请您仔细阅读")
            append(link("《拍拍错题本用户服务协议》", "http://app.example/yhxy.html"))
            append(link("《拍拍错题本用户隐私协议》", "http://app.example/yhys.html"))
            append(link("《拍拍错题本儿童隐私协议》", "http://app.example/etys.html"))
            append("，同意后开始使用。")
        }
        viewBinding.stvCancel.text = "不同意"
        viewBinding.stvSure.text = "同意"
        viewBinding.stvCancel.setOnClickListener {
            onNotAgree()
            dismiss()
        }
        viewBinding.stvSure.setOnClickListener {
            // Stored before onAgree runs, so code in onAgree that reads the flag already sees the
            // first launch as over.
            setFirst(false)
            onAgree()
            dismiss()
        }
    }

    /**
     * The span covers the whole title, 0 to length; SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended
     * at either edge out of the link.
     */
    private fun link(title: String, url: String) = SpannableString(title).apply {
        setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // requireActivity is called at tap time, not when the span is built.
                WebActivity.loadUrl(requireActivity(), url)
            }

            override fun updateDrawState(ds: TextPaint) {
                // super applies the default link colour and underline; the two lines below
                // override both.
                super.updateDrawState(ds)
                ds.color = 0xFF296CD6.toInt()
                ds.isUnderlineText = false
            }
        }, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
