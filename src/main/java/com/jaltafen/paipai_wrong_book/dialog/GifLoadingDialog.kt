package com.jaltafen.paipai_wrong_book.dialog

import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import com.jaltafen.paipai_wrong_book.databinding.DialogGifLoading2Binding

/**
 * Fragment form of the loading dialog, shown by the grade popup while it loads or changes the
 * grade; the popup dismisses it (back closes it too).
 */
class GifLoadingDialog : MyBaseDialogFragment(WRAP_CONTENT, WRAP_CONTENT, alpha = 0f) {

    private val viewBinding by lazy { DialogGifLoading2Binding.inflate(layoutInflater) }

    override fun view(): View = viewBinding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.iv.startAnimation(RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            duration = 1000
            repeatCount = Animation.INFINITE
            interpolator = LinearInterpolator()
        })
    }
}
