/*
 * Asks the user to confirm an action in a 620×310 dp dialog that slides down, with a message and
 * two buttons whose labels have defaults. view() copies the constructor texts into the lazily
 * built container, and onViewCreated wires each button to run its callback and then dismiss.
 */
package com.jaltafen.paipai_wrong_book.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.container.HintDialogContainer
import com.jaltafen.paipai_wrong_book.model.HintDialogModel
import com.xulin.display.extension.dp
import com.jaltafen.paipai_wrong_book.R

class HintDialog(
    val text: String,
    val cancelText: String = "取消",
    val sureText: String = "确定",
    val sure: () -> Unit,
    val cancel: () -> Unit = {}
) : MyBaseDialogFragment(
    width = 620.dp,
    height = 310.dp,
    animStyle = R.style.dialog_down_slip_anim
) {

    // The three texts are reapplied from the constructor values every time this is called.
    override fun view(): View {
        container.text.text = text
        container.cancel.text = cancelText
        container.sure.text = sureText
        return container
    }

    override fun getBaseModel(): CoreModel {
        return model
    }

    private val container by lazy {
        HintDialogContainer(requireActivity())
    }
    private val model by viewModels<HintDialogModel>()
    @SuppressLint("UseRequireInsteadOfGet")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        container.cancel.setOnClickListener {
            cancel()
            dismiss()
        }
        // The callback runs before dismiss, so it executes while the dialog is still showing.
        container.sure.setOnClickListener {
            sure()
            dismiss()
        }

    }

}
