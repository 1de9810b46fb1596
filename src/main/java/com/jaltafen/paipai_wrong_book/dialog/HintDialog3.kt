/*
 * A dialog of 522 by 662 dp that shows count in its title, plays a GIF and offers close, confirm
 * and hint controls. The container is created lazily and returned by view(). onViewCreated then
 * sets the title, starts the GIF and attaches the listeners. Only confirm runs the sure callback,
 * while close just dismisses. Tapping the hint writes a boolean to MMKV under
 * paper_preview_book_hint.
 */
package com.jaltafen.paipai_wrong_book.dialog

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.viewModels
import com.actor.myandroidframework.utils.MMKVUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.container.HintDialog3Container
import com.jaltafen.paipai_wrong_book.model.HintDialogModel
import com.welvalor.wrongbook.core.extension.select
import com.xulin.display.extension.dp

class HintDialog3(
    val count: Int = 0,
    val sure: () -> Unit = {},
) : MyBaseDialogFragment(522.dp, 662.dp, R.style.dialog_down_slip_anim) {
    private val container by lazy { HintDialog3Container(requireActivity()) }
    private val model: HintDialogModel by viewModels()

    override fun view(): View = container


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With count 3, the number 3 is spliced into the fixed text, and the newline splits the
        // title into two lines.
        container.title.text = "您框选了${count}道错题\n已自动收集至错题本"
        // Both caches are skipped, so the GIF is decoded from the resource each time the dialog
        // opens. container.content must really be an ImageView, or the cast throws
        // ClassCastException.
        Glide.with(this).asGif().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
            .load(R.drawable.ic_core_kxctts).into(container.content as ImageView)
        // The close button dismisses without any callback.
        container.cancel.setOnClickListener {
            dismiss()
        }
        container.sure.setOnClickListener {
            sure.invoke()
            dismiss()
        }
        // Toggles the hint's selected state and stores the opposite of the value it returns
        container.hint.setOnClickListener {
            MMKVUtils.putBoolean("paper_preview_book_hint", !it.select())
        }
    }

    // Gives the base class this fragment-scoped HintDialogModel.
    override fun getBaseModel(): CoreModel = model
}
