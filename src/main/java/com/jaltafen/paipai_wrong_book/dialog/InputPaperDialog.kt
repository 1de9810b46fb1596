package com.jaltafen.paipai_wrong_book.dialog

import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.databinding.Dialog5InputBinding
import com.xulin.display.extension.dp

/**
 * Asks for the name of the paper to compose, starting from paperName. Blank input shows hint as a
 * warning; otherwise determine gets the trimmed name and the dialog closes.
 */
class InputPaperDialog(
    private val paperName: String,
    private val hint: String,
    private val determine: (String) -> Unit,
) : MyBaseDialogFragment(560.dp, WRAP_CONTENT, R.style.dialog_down_slip_anim) {

    private val viewBinding by lazy { Dialog5InputBinding.inflate(layoutInflater) }

    override fun view(): View = viewBinding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.tvTitle.text = "试卷名称"
        viewBinding.etContent.hint = hint
        viewBinding.etContent.setText(paperName)
        viewBinding.iv.setOnClickListener { dismiss() }
        viewBinding.tvCancel.setOnClickListener { dismiss() }
        viewBinding.tvSure.setOnClickListener {
            val content = viewBinding.etContent.text.toString().trim()
            if (content.isEmpty()) {
                ToasterUtils.warning(hint)
            } else {
                determine(content)
                dismiss()
            }
        }
    }
}
