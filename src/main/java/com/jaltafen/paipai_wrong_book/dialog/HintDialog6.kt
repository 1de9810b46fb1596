/*
 * Minimal confirm prompt whose content comes entirely from the Dialog6Hint layout through view
 * binding. The base fragment gets a wrap-content height and a slide animation, with width left to
 * its default. The two buttons run their callbacks and then dismiss.
 */
package com.jaltafen.paipai_wrong_book.dialog

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.databinding.Dialog6HintBinding

class HintDialog6(
    val sure: () -> Unit,
    val cancel: () -> Unit = {}
) : MyBaseDialogFragment(
    height = WindowManager.LayoutParams.WRAP_CONTENT,
    animStyle = R.style.dialog_down_slip_anim
) {

    private val viewBinding: Dialog6HintBinding by lazy {
        // The binding is inflated on first access through the fragment's layoutInflater, so view()
        // and onViewCreated share one binding.
        Dialog6HintBinding.inflate(layoutInflater)
    }

    override fun view(): View {
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.cancel.setOnClickListener {
            cancel.invoke()
            dismiss()
        }
        viewBinding.sure.setOnClickListener {
            sure.invoke()
            dismiss()
        }
    }

}
