/*
 * Shows a confirm dialog with a title, optional body text and two labelled buttons, and its height
 * wraps the content. The layout binding is inflated lazily and returned by view(). onViewCreated
 * fills in the texts and attaches handlers that run the matching listener and then dismiss.
 */
package com.jaltafen.paipai_wrong_book.dialog

import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.databinding.DialogHintTc2btnBinding

class HintDialog_tc_2btn(
    private val title: String,
    private val content: String? = null,
    private val sureText: String = "确定",
    private val cancelText: String = "取消",
    val sureListener: () -> Unit,
    val cancelListener: () -> Unit = {}
) : MyBaseDialogFragment(height = WRAP_CONTENT, animStyle = R.style.dialog_down_slip_anim) {

    private val viewBinding by lazy { DialogHintTc2btnBinding.inflate(layoutInflater) }

    override fun view(): View = viewBinding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.apply {
            tvTitle.text = title
            // A null content leaves the body empty, since TextView treats null text as empty.
            tvContent.text = content
            stvSure.text = sureText
            stvCancel.text = cancelText

            // Only sureListener is required; cancelListener defaults to doing nothing, so cancel
            // then just dismisses.
            stvCancel.setOnClickListener {
                cancelListener()
                dismiss()
            }

            stvSure.setOnClickListener {
                sureListener()
                dismiss()
            }
        }

    }
}
