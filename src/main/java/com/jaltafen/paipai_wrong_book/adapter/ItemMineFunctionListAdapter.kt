/*
 * Lists mine-page function items, and each tap calls the tapped item's own onItemClick.
 */
package com.jaltafen.paipai_wrong_book.adapter

import androidx.appcompat.widget.AppCompatImageView
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.bean.MineItem

class ItemMineFunctionListAdapter(items : MutableList<MineItem>) : BaseQuickAdapter<MineItem, BaseViewHolder>(R.layout.item_mine_function_list, items) {

    private val dp48 = SizeUtils.dp2px(48f)

    init {
        setOnItemClickListener { _, _, position ->
            getItem(position).onItemClick()
        }
    }

    override fun convert(holder: BaseViewHolder, item: MineItem) {
        // The height is set on every bind because holders are reused: hidden items collapse to 0
        // and visible ones get back 48dp. Texts and the icon are bound only for visible items.
        holder.itemView.layoutParams.height = if (item.visible) dp48 else 0
        if (item.visible)
            holder.setText(R.id.tv, item.name)
                .setText(R.id.tv_sub, item.subName)
                .getView<AppCompatImageView>(R.id.iv).run { Glide.with(this).load(item.resId).into(this) }
    }

}
