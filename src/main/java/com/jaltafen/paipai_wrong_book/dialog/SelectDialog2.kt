/*
 * Reuses the two-button hint layout and relabels its cancel button as Word and its sure button as
 * PDF. Each button calls listener with its lowercase format as receiver and then dismisses.
 * Closing without a choice is left to back or an outside tap.
 */
package com.jaltafen.paipai_wrong_book.dialog

import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.databinding.DialogHintTc2btnBinding
import com.xulin.display.extension.dp

/**
 * Picks the export format of a paper: listener runs with "word" or "pdf" as receiver, then the
 * dialog closes.
 */
class SelectDialog2(private val listener: String.() -> Unit) :
    MyBaseDialogFragment(600.dp, WRAP_CONTENT, R.style.dialog_down_slip_anim) {

    private val viewBinding by lazy { DialogHintTc2btnBinding.inflate(layoutInflater) }

    override fun view(): View = viewBinding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.tvTitle.text = "导出"
        viewBinding.tvContent.text = "请选择导出的文件格式"
        // From here on stvCancel means the Word choice, not cancel.
        viewBinding.stvCancel.text = "Word"
        viewBinding.stvSure.text = "PDF"
        viewBinding.stvCancel.setOnClickListener {
            "word".listener()
            dismiss()
        }
        viewBinding.stvSure.setOnClickListener {
            "pdf".listener()
            dismiss()
        }
    }
}
