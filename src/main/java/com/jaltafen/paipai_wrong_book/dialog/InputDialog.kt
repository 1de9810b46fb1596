/*
 * Shows a 500 by 360 dp single-field input dialog and hands the trimmed text to listener on
 * confirm. onCreateDialog sets the window's keyboard behaviour. view() prepares the lazily built
 * field, and onViewCreated wires buttons on that same container. autoClose decides whether a
 * successful confirm also dismisses.
 */
package com.jaltafen.paipai_wrong_book.dialog

import android.app.Dialog
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.View
import android.view.WindowManager
import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.container.InputDialogContainer
import com.xulin.display.extension.dp

class InputDialog(
    val text: String = "",
    val hint: String = "",
    val length: Int = 40,
    val type: Int = InputType.TYPE_CLASS_TEXT,
    val keyboard: Boolean = false,
    val autoClose: Boolean = true,
    val listener: (String) -> Unit
) : MyBaseDialogFragment(500.dp, 360.dp, R.style.dialog_up_slip_anim) {

    private val container by lazy { InputDialogContainer(requireActivity()) }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.apply {
            window?.apply {
                // When keyboard is true, the soft keyboard is asked to show whenever the window
                // gains focus; otherwise only FLAG_ALT_FOCUSABLE_IM is cleared and the soft-input
                // mode is left alone.
                if (keyboard)
                    setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
                else
                    clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
            }
        }
        return dialog
    }

    override fun view(): View {
        container.content.apply {
            this.text = this@InputDialog.text
            this.hint = this@InputDialog.hint
            // Limits typed input to length characters, which defaults to 40.
            filters = arrayOf<InputFilter>(InputFilter.LengthFilter(length))
            inputType = type
            isFocusable = true
            isFocusableInTouchMode = true
            // Focus is requested here so that the field is the view that receives typing when the
            // dialog opens.
            requestFocus()
        }
        return container
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        container.apply {
            cancel.setOnClickListener {
                // Cancel dismisses without calling listener.
                dismiss()
            }
            sure.setOnClickListener {
                // Trimming means an entry of only spaces, such as "   ", becomes empty and is
                // refused, while " ab " reaches listener as "ab".
                val content = this.content.text.toString().trim()
                if (content.isEmpty()) {
                    // The hint doubles as the warning text, and the dialog stays open.
                    ToasterUtils.warning(this@InputDialog.hint)
                } else {
                    listener(content)
                    // With autoClose false, the dialog remains open after a valid entry, and
                    // dismissing it is left to the caller.
                    if (autoClose) {
                        dismiss()
                    }
                }
            }
        }


    }

}
