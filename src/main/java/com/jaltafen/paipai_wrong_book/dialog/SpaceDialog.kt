/*
 * Reuses the two-button hint layout with fixed texts: cancel only dismisses, and sure runs
 * listener and then dismisses.
 */
package com.jaltafen.paipai_wrong_book.dialog

import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.databinding.DialogHintTc2btnBinding
import com.xulin.display.extension.dp

/**
 * Tells a user without VIP that the wrong-question book is full; "开通VIP" runs listener (the VIP
 * page), "取消" only closes.
 */
class SpaceDialog(private val listener: () -> Unit) :
    MyBaseDialogFragment(600.dp, WRAP_CONTENT, R.style.dialog_down_slip_anim) {

    private val viewBinding by lazy { DialogHintTc2btnBinding.inflate(layoutInflater) }

    override fun view(): View = viewBinding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.tvTitle.text = "错题本空间已满"
        viewBinding.tvContent.text = "开通VIP后可以继续录入错题"
        viewBinding.stvCancel.text = "取消"
        viewBinding.stvSure.text = "开通VIP"
        viewBinding.stvCancel.setOnClickListener { dismiss() }
        viewBinding.stvSure.setOnClickListener {
            // listener runs before dismiss. The dialog stays cancelable, so back closes it without
            // calling listener.
            listener()
            dismiss()
        }
    }
}
