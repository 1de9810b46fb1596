/*
 * Inflates the sign-in success layout, optionally replaces its text, and closes on the receive
 * button.
 */
package com.jaltafen.paipai_wrong_book.dialog

import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.databinding.DialogSignSuccessBinding
import com.xulin.display.extension.dp

/**
 * Shows the server's sign-in prompt after a successful sign-in; "领取" closes it.
 */
class SignSuccessDialog(private val signPrompt: String?) :
    MyBaseDialogFragment(560.dp, WRAP_CONTENT, R.style.dialog_down_slip_anim) {

    private val viewBinding by lazy { DialogSignSuccessBinding.inflate(layoutInflater) }

    override fun view(): View = viewBinding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null or empty prompt keeps the text the layout already holds instead of clearing it.
        if (!signPrompt.isNullOrEmpty()) viewBinding.tv.text = signPrompt
        viewBinding.stvReceive.setOnClickListener { dismiss() }
    }
}
