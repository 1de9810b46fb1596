/*
 * Fixed two-entry grid for the English tab, using the same item layout as the practice list.
 */
package com.jaltafen.paipai_wrong_book.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.bean.MineItem

/**
 * @Describe 英语
 */
class LearnEnglishFragmentAdapter :
    BaseQuickAdapter<MineItem, BaseViewHolder>(R.layout.item_learn_practice_fragment) {
    init {
        // The entries are added to data at construction time, so the list is never empty.
        data.add(MineItem(0, R.drawable.icon_camera_blue, "拍照识别"))
        data.add(MineItem(1, R.drawable.icon_messages_red, "口语练习"))
    }

    override fun convert(holder: BaseViewHolder, item: MineItem) {
        // The VIP badge is always hidden here.
        holder.setVisible(R.id.iv_vip, false)
            .setImageResource(R.id.iv, item.resId)
            .setText(R.id.tv, item.name)
    }
}
