/*
 * Shows RejectDialogContainer as the dialog's content and routes its sure and cancel buttons to
 * the matching constructor callbacks, dismissing after either callback returns.
 */
package com.jaltafen.paipai_wrong_book.dialog

import android.os.Bundle
import android.view.View
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.container.RejectDialogContainer
import com.xulin.display.extension.dp

class RejectDialog(
    val sure: () -> Unit,
    val cancel: () -> Unit
) :
    MyBaseDialogFragment(
        520.dp,
        660.dp,
        R.style.dialog_up_slip_anim
    ) {

    /**
     * Created on first access, which must come after attachment because requireActivity throws
     * otherwise; view() and onViewCreated share this instance.
     */
    private val container by lazy { RejectDialogContainer(requireActivity()) }

    override fun view(): View {
        return container
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        container.sure.setOnClickListener {
            sure()
            dismiss()
        }
        container.cancel.setOnClickListener {
            cancel()
            dismiss()
        }
    }
}
