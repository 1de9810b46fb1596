/*
 * Pages through guide steps built from MineItem entries, each showing a hint text and an image
 * loaded with Glide. The skip and next buttons are handled by the adapter's own child click
 * listener, which reports either the next page index or the end of the guide.
 */
package com.jaltafen.paipai_wrong_book.adapter

import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.bean.MineItem

class GuideAdapter(
    items: ArrayList<MineItem>,
    private val onNext: (Int) -> Unit,
    private val onFinish: () -> Unit
) : BaseQuickAdapter<MineItem, BaseViewHolder>(R.layout.item_dialog_guide, items) {

    init {
        // The ids must be registered here for the child click listener to fire for these buttons.
        addChildClickViewIds(R.id.stv_skip, R.id.stv_next)
        setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.stv_next -> {
                    // With 3 pages, next on position 2 (the last index) calls onFinish, while next
                    // on position 0 calls onNext(1).
                    if (position == data.lastIndex) onFinish() else onNext(position + 1)
                }

                R.id.stv_skip -> {
                    onFinish()
                }
            }
        }
    }

    override fun convert(holder: BaseViewHolder, item: MineItem) {
        val position = holder.absoluteAdapterPosition
        // On the last page the skip button is hidden and the next button shows the finishing
        // label.
        holder.setText(R.id.tv_hint1, item.name)
            .setVisible(R.id.stv_skip, position != data.lastIndex)
            .setText(R.id.stv_next, if (position == data.lastIndex) "完成" else "下一步")
            .getView<AppCompatImageView>(R.id.iv).let { Glide.with(it).load(item.resId).into(it) }
    }
}
