package com.jaltafen.paipai_wrong_book.dialog

import android.app.Activity
import android.os.Bundle
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.appcompat.app.AppCompatDialog
import com.jaltafen.paipai_wrong_book.databinding.DialogGifLoading2Binding

/**
 * The loading dialog of the base activities and fragments: the image turns until dismiss. A touch
 * outside does not close it; back does.
 */
class GifLoadingDialog2(activity: Activity) : AppCompatDialog(activity) {

    private val viewBinding by lazy { DialogGifLoading2Binding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)
        setCanceledOnTouchOutside(false)
        window?.apply {
            setBackgroundDrawable(null)
            setDimAmount(0f)
        }
        viewBinding.iv.startAnimation(RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            duration = 1000
            repeatCount = Animation.INFINITE
            interpolator = LinearInterpolator()
        })
    }
}
