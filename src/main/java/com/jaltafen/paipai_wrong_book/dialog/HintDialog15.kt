/*
 * Shows a dialog with an optional title, a message and cancel and sure buttons, with every
 * callback defaulting to a no-op. view() hides or shows the title and resizes the message to match
 * before returning the lazily built container, and onViewCreated makes each button run its
 * callback, then dismiss. A fragment-scoped HintDialogModel is handed to the base class through
 * getBaseModel.
 */
package com.jaltafen.paipai_wrong_book.dialog

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.fragment.app.viewModels
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.container.HintDialog15Container
import com.jaltafen.paipai_wrong_book.model.HintDialogModel
import com.xulin.display.extension.dp

class HintDialog15(
    val title: String = "",
    val text: String = "",
    val cancelText: String = "取消",
    val sureText: String = "确定",
    val sure: () -> Unit = { },
    val cancel: () -> Unit = { },
) : MyBaseDialogFragment(522.dp, 314.dp, R.style.dialog_down_slip_anim) {

    private val container by lazy { HintDialog15Container(requireActivity()) }
    private val model: HintDialogModel by viewModels()

    override fun view(): View {
        // An empty title hides the title view and enlarges the message to 38f.dp pixels; any other
        // title keeps the title visible and sets the message to 26f.dp.
        if (title.isEmpty()) {
            container.title.visibility = View.GONE
            container.text.setTextSize(TypedValue.COMPLEX_UNIT_PX, 38f.dp)
        } else {
            container.title.visibility = View.VISIBLE
            container.text.setTextSize(TypedValue.COMPLEX_UNIT_PX, 26f.dp)
        }
        container.title.text = title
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

    override fun getBaseModel(): CoreModel = model
}
