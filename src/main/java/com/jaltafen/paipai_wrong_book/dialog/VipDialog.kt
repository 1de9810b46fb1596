/*
 * Asks the user to confirm. Cancel only dismisses, while sure runs the caller's callback and then
 * dismisses.
 */
package com.jaltafen.paipai_wrong_book.dialog

import android.os.Bundle
import android.view.View
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.container.VipDialogContainer
import com.xulin.display.extension.getDp

class VipDialog(val sure: () -> Unit) : MyBaseDialogFragment(568.getDp(), 850.getDp(), R.style.dialog_down_slip_anim) {
    private val container by lazy { VipDialogContainer(requireActivity()) }
    override fun view(): View = container

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        container.cancel.setOnClickListener {
            dismiss()
        }
        container.sure.setOnClickListener {
            // The callback runs before dismiss() is called, so the dialog is still showing while
            // it executes.
            sure()
            dismiss()
        }
    }
}
