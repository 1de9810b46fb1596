/*
 * Fills the shared input layout with title, hint and initial text, and wires close, cancel and
 * confirm. It can also focus the field and ask for the keyboard. Confirm trims the text before it
 * checks anything, so input made only of spaces counts as blank and the hint is shown as the
 * warning.
 */
package com.jaltafen.paipai_wrong_book.dialog

import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.WindowManager
import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.databinding.Dialog5InputBinding
import com.xulin.display.extension.dp

/**
 * Asks for one line of text under title. Blank input shows hint as a warning; otherwise listener
 * gets the trimmed text and the dialog closes. showCancel adds a cancel button, showSoftInput
 * opens the keyboard at once.
 */
class InputDialog5(
    private val title: String,
    private val hint: String,
    private val text: String = "",
    private val showCancel: Boolean = false,
    private val showSoftInput: Boolean = false,
    private val listener: (String) -> Unit,
) : MyBaseDialogFragment(560.dp, WRAP_CONTENT, R.style.dialog_down_slip_anim) {

    private val viewBinding by lazy { Dialog5InputBinding.inflate(layoutInflater) }

    override fun view(): View = viewBinding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.tvTitle.text = title
        viewBinding.etContent.hint = hint
        viewBinding.etContent.setText(text)
        // GONE, not INVISIBLE, so a hidden cancel button takes no room in the row.
        viewBinding.tvCancel.visibility = if (showCancel) View.VISIBLE else View.GONE
        viewBinding.iv.setOnClickListener { dismiss() }
        viewBinding.tvCancel.setOnClickListener { dismiss() }
        viewBinding.tvSure.setOnClickListener {
            // "  ab " becomes "ab" and is accepted; "   " becomes "", which fails the check below.
            val content = viewBinding.etContent.text.toString().trim()
            if (content.isEmpty()) {
                ToasterUtils.warning(hint)
            } else {
                // listener runs before dismiss, while the fragment is still added.
                listener(content)
                dismiss()
            }
        }
        if (showSoftInput) {
            // Focus alone does not open the keyboard; the soft-input mode below asks the window to
            // show it.
            viewBinding.etContent.requestFocus()
            // The ?. chain skips this when there is no dialog or window.
            dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        }
    }
}
