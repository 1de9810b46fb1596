/*
 * Shows a fixed-size prompt, 562 by 394 dp with a slide animation, whose message and button labels
 * come from the constructor. view() fills the lazily built container with these texts and returns
 * it. onViewCreated then wires the same container's buttons, and each button runs its callback
 * before dismissing.
 */
package com.jaltafen.paipai_wrong_book.dialog

import android.os.Bundle
import android.view.View
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.container.HintDialog8Container
import com.xulin.display.extension.dp

class HintDialog8(
    val text: String = "",
    val cancelText: String = "取消",
    val sureText: String = "确定",
    val sure: () -> Unit = {},
    val cancel: () -> Unit = {}
) : MyBaseDialogFragment(562.dp, 394.dp, R.style.dialog_down_slip_anim) {

    // Created on first access in view(); requireActivity() throws if the fragment is not yet
    // attached to an activity.
    private val container by lazy { HintDialog8Container(requireActivity()) }

    override fun view(): View {
        container.content.text = text
        container.cancel.text = cancelText
        container.sure.text = sureText
        return container
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        container.apply {
            // Close and cancel both run the cancel callback, so closing counts as cancelling.
            close.setOnClickListener {
                this@HintDialog8.cancel()
                dismiss()
            }
            cancel.setOnClickListener {
                this@HintDialog8.cancel()
                dismiss()
            }
            sure.setOnClickListener {
                this@HintDialog8.sure()
                dismiss()
            }
        }
    }
}
