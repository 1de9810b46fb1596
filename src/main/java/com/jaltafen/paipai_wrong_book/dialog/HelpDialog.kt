/*
 * Shows an animated help GIF in a 580×1040 dp dialog that slides up. The GIF is picked once from
 * gifPosition; onViewCreated loads it with Glide and wires the taps. The button runs listener and
 * then dismisses, a tap on the image is forwarded to the button, and the close control or the
 * container's own area only dismisses.
 */
package com.jaltafen.paipai_wrong_book.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.container.HelpDialogContainer
import com.jaltafen.paipai_wrong_book.model.HintDialogModel
import com.xulin.display.extension.dp

@SuppressLint("CheckResult")
class HelpDialog(
    private val gifPosition: Int,
    private val text: String = "立即体验",
    private val listener: () -> Unit = {}
) : MyBaseDialogFragment(
    width = 580.dp,
    height = 1040.dp,
    animStyle = R.style.dialog_up_slip_anim,
    alpha = 0.6f
) {


    // Only positions 2, 7 and 11 have their own drawable; any other value, such as 0 or 5, falls
    // back to the help_5 GIF.
    private val gifTips = when (gifPosition) {
        2 -> R.drawable.ic_core_help_2
        7 -> R.drawable.ic_core_help_7
        11 -> R.drawable.ic_core_help_11
        else -> R.drawable.ic_core_help_5
    }

    override fun view(): View {
        return container
    }

    override fun getBaseModel(): CoreModel {
        return model
    }

    // Built on first access, which must happen while the fragment is attached, since
    // requireActivity throws otherwise.
    private val container by lazy {
        HelpDialogContainer(requireActivity())
    }
    private val model by viewModels<HintDialogModel>()
    @SuppressLint("UseRequireInsteadOfGet")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        container.button.text = text
        // Both caches are skipped, so each showing decodes the GIF again; the cast fails at
        // runtime if content is not an ImageView.
        Glide.with(this)
            .asGif()
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .load(gifTips)
            .into(container.content as ImageView)

        container.close.setOnClickListener {
            dismiss()
        }

        container.button.setOnClickListener {
            listener()
            dismiss()
        }

        // Reuses the button handler, so tapping the GIF also runs listener once before dismissing.
        container.content.setOnClickListener {
            container.button.callOnClick()
        }

        container.setOnClickListener {
            dismiss()
        }

    }

    override fun show(manager: FragmentManager) {
        super.show(manager)
    }


}
