/*
 * Shows a two-button prompt whose buttons run continueClick or cancelClick and then dismiss the
 * dialog.
 */
package com.jaltafen.paipai_wrong_book.dialog

import android.content.Context
import android.os.Bundle
import com.actor.myandroidframework.dialog.BaseDialog
import com.jaltafen.paipai_wrong_book.databinding.DialogRepeatSaveTipsBinding

class RepeatSaveTipsDialog(
    context: Context,
    private val isLastSubject: Boolean,
    private val continueClick: () -> Unit,
    private val cancelClick: () -> Unit,
) : BaseDialog(context) {

    /**
     * Zero because the content comes from the view binding set in init, not from a layout id.
     */
    override val layoutResId = 0

    private val viewBinding by lazy { DialogRepeatSaveTipsBinding.inflate(layoutInflater) }

    init {
        // Runs during construction, so the binding is attached before onCreate wires the buttons.
        setContentView(viewBinding.root)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On the last subject the cancel button offers to discard saving; otherwise it offers to
        // skip to the next question.
        viewBinding.stvCancel.text = if (isLastSubject) "放弃保存" else "跳过, 下一题"
        viewBinding.stvContinue.setOnClickListener {
            continueClick()
            dismiss()
        }
        viewBinding.stvCancel.setOnClickListener {
            cancelClick()
            dismiss()
        }
    }
}
