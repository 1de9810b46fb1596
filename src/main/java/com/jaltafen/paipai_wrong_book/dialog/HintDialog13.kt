/*
 * Shows a dialog with a content message, a close view and cancel and sure buttons, with sure
 * defaulting to a VIP purchase label. view() fills the lazily built container; onViewCreated wires
 * the three clickables, each running a callback and then dismissing. No onDismiss hook is provided
 * here.
 */
package com.jaltafen.paipai_wrong_book.dialog

import android.os.Bundle
import android.view.View
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.container.HintDialog13Container
import com.xulin.display.extension.dp

class HintDialog13(
    val text: String = "",
    val cancelText: String = "取消",
    val sureText: String = "购买VIP",
    val sure: () -> Unit,
    val cancel: () -> Unit = { },
) : MyBaseDialogFragment(562.dp, 394.dp, R.style.dialog_down_slip_anim) {

    private val container by lazy { HintDialog13Container(requireActivity()) }

    override fun view(): View {
        container.content.text = text
        container.cancel.text = cancelText
        container.sure.text = sureText
        return container
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tapping close runs cancel() exactly like the cancel button.
        container.close.setOnClickListener {
            cancel()
            dismiss()
        }

        container.cancel.setOnClickListener {
            cancel()
            dismiss()
        }

        container.sure.setOnClickListener {
            sure()
            dismiss()
        }
    }
}
