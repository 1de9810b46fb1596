/*
 * Shows a message with cancel and sure buttons, labelled from constructor arguments. view() fills
 * the lazily built container; onViewCreated makes each button run its callback, then dismiss.
 * finish fires from onDismiss on every dismissal, after the button callback when a button closed
 * the dialog.
 */
package com.jaltafen.paipai_wrong_book.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.container.HintDialog12Container
import com.xulin.display.extension.dp

class HintDialog12(
    val text: String,
    val cancelText: String = "取消",
    val sureText: String = "确定",
    val sure: () -> Unit,
    val cancel: () -> Unit = { },
    val finish: () -> Unit = { },
) : MyBaseDialogFragment(520.dp, 300.dp, R.style.dialog_down_slip_anim) {

    // requireActivity() throws unless the fragment is attached, so the container is built on first
    // use inside view().
    private val container by lazy { HintDialog12Container(requireActivity()) }

    override fun view(): View {
        container.text.text = text
        container.cancel.text = cancelText
        container.sure.text = sureText
        return container
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        container.cancel.setOnClickListener {
            cancel()
            dismiss()
        }

        container.sure.setOnClickListener {
            sure()
            dismiss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        finish()
        super.onDismiss(dialog)
    }
}
