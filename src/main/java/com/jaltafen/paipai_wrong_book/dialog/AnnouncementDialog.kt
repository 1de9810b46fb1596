package com.jaltafen.paipai_wrong_book.dialog

import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.databinding.DialogHintTc2btnBinding
import com.xulin.display.extension.dp

/**
 * The server's announcement (a notice that the service is out), shown at launch. It has one
 * button, which runs onClose and closes it; back does not dismiss it.
 */
class AnnouncementDialog(
    private val text: String,
    private val onClose: () -> Unit,
) : MyBaseDialogFragment(600.dp, WRAP_CONTENT, R.style.dialog_down_slip_anim) {

    private val viewBinding by lazy { DialogHintTc2btnBinding.inflate(layoutInflater) }

    override fun view(): View = viewBinding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isCancelable = false
        viewBinding.tvTitle.text = "公告"
        viewBinding.tvContent.text = text
        viewBinding.stvCancel.visibility = View.GONE
        viewBinding.stvSure.text = "我知道了"
        viewBinding.stvSure.setOnClickListener {
            onClose()
            dismiss()
        }
    }
}
