/*
 * Configurable confirm prompt. view() copies the message and both button labels from the
 * constructor into a lazily built container sized 500 by 360 dp. onViewCreated then makes each
 * button run its callback and dismiss.
 */
package com.jaltafen.paipai_wrong_book.dialog

import android.os.Bundle
import android.view.View
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.container.HintDialog7Container
import com.xulin.display.extension.dp

class HintDialog7(
    val text:String = "",
    val cancelText:String = "取消",
    val sureText:String = "确定",
    val sure: () -> Unit = {},
    val cancel: () -> Unit = {},
) : MyBaseDialogFragment(500.dp, 360.dp, R.style.dialog_down_slip_anim) {

    private val container: HintDialog7Container by lazy {
        HintDialog7Container(requireActivity())
    }

    override fun view(): View {
        container.content.text = text
        container.cancel.text = cancelText
        container.sure.text = sureText

        return container
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        container.cancel.setOnClickListener {
            cancel.invoke()
            dismiss()
        }
        container.sure.setOnClickListener {
            sure.invoke()
            dismiss()
        }

    }

}
