/*
 * Shows a 500 by 492 dp single-field input dialog and passes the trimmed entry to listener when
 * confirmed. onCreateDialog sets the window's keyboard behaviour. view() configures the field of
 * the lazily created container, and onViewCreated attaches the button handlers to that same
 * instance. autoClose controls whether a successful confirm dismisses.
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
import com.jaltafen.paipai_wrong_book.container.InputDialog2Container
import com.xulin.display.extension.dp

class InputDialog2(
    val text: String = "",
    val hint: String = "",
    val length: Int = 40,
    val type: Int = InputType.TYPE_CLASS_TEXT,
    val keyboard: Boolean = false,
    val autoClose: Boolean = true,
    val listener: (String) -> Unit
) : MyBaseDialogFragment(500.dp, 492.dp, R.style.dialog_up_slip_anim) {

    private val container by lazy { InputDialog2Container(requireActivity()) }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.apply {
            window?.apply {
                // When keyboard is true, the soft keyboard is requested whenever the window gains
                // focus; otherwise FLAG_ALT_FOCUSABLE_IM is cleared and the soft-input mode is not
                // touched.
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
            this.text = this@InputDialog2.text
            this.hint = this@InputDialog2.hint
            // Typing stops at length characters, 40 unless given.
            filters = arrayOf<InputFilter>(InputFilter.LengthFilter(length))
            inputType = type
            isFocusable = true
            isFocusableInTouchMode = true
            // The field takes focus so that typing goes to it as soon as the dialog shows.
            requestFocus()
        }
        return container
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        container.apply {
            cancel.setOnClickListener {
                // Cancel only dismisses; listener is not called.
                dismiss()
            }
            sure.setOnClickListener {
                // After trimming, "  " is empty and is rejected, while " x " is delivered as "x".
                val content = this.content.text.toString().trim()
                if (content.isEmpty()) {
                    // The hint is reused as the warning message, and the dialog is not dismissed.
                    ToasterUtils.warning(this@InputDialog2.hint)
                } else {
                    listener(content)
                    // When autoClose is false, the dialog stays after a valid entry until the
                    // caller dismisses it.
                    if (autoClose) {
                        dismiss()
                    }
                }
            }
        }


    }

}
