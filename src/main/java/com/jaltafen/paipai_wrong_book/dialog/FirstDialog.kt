package com.jaltafen.paipai_wrong_book.dialog

import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.container.FirstDialogContainer

/**
 * The welfare picture shown after the first upload: the button runs listener and closes, the
 * close icon and a tap beside the picture only close.
 */
class FirstDialog(private val listener: () -> Unit) :
    MyBaseDialogFragment(WRAP_CONTENT, WRAP_CONTENT, R.style.dialog_down_slip_anim, alpha = 0.6f) {

    private val container by lazy { FirstDialogContainer(requireActivity()) }

    override fun view(): View = container

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        container.close.setOnClickListener { dismiss() }
        container.setOnClickListener { dismiss() }
        container.button.setOnClickListener {
            listener()
            dismiss()
        }
    }
}
