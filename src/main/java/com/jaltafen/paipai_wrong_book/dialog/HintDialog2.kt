/*
 * A confirmation dialog of 604 by 418 dp, using the dialog_down_slip_anim style, with a title, a
 * message and two buttons. view() fills the texts from the constructor properties into a
 * HintDialog2Container. onViewCreated then wires both buttons, and each one runs its callback
 * before dismissing.
 */
package com.jaltafen.paipai_wrong_book.dialog

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.fragment.app.viewModels
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.container.HintDialog2Container
import com.jaltafen.paipai_wrong_book.model.HintDialogModel
import com.xulin.display.extension.dp

class HintDialog2(
    val title: String = "",
    val text: String = "关闭后您将失去该红包\n是否确认关闭",
    val cancelText: String = "放弃红包",
    val sureText: String = "使用红包",
    val sure: () -> Unit = {},
    val cancel: () -> Unit = {},
) : MyBaseDialogFragment(604.dp, 418.dp, R.style.dialog_down_slip_anim) {
    // view() and onViewCreated must both use the same container instance, and lazy ensures that;
    // requireActivity() throws if this is first read while the fragment is detached.
    private val container by lazy { HintDialog2Container(requireActivity()) }
    private val model: HintDialogModel by viewModels()
    override fun view(): View {
        container.title.visibility = View.VISIBLE
        // An empty title keeps the container's existing text, but the title view is still made
        // visible.
        if (title.isNotEmpty()) container.title.text = title
        // The value from 32f.dp is already in pixels, so the unit is PX rather than SP.
        container.text.setTextSize(TypedValue.COMPLEX_UNIT_PX, 32f.dp)
        container.text.text = text
        container.cancel.text = cancelText
        container.sure.text = sureText
        return container
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        container.cancel.setOnClickListener {
            // The callback runs before dismiss(), so if it throws, the dialog stays open.
            cancel.invoke()
            dismiss()
        }
        container.sure.setOnClickListener {
            sure.invoke()
            dismiss()
        }
    }

    // Gives the base class this fragment-scoped HintDialogModel.
    override fun getBaseModel(): CoreModel = model
}
