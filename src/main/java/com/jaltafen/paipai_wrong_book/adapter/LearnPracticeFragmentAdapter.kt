/*
 * List of learn entries where each item carries its own click action. A tap looks up the MineItem
 * at that position and runs its onItemClick lambda, so the adapter itself holds no navigation
 * logic.
 */
package com.jaltafen.paipai_wrong_book.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.bean.MineItem

class LearnPracticeFragmentAdapter :
    BaseQuickAdapter<MineItem, BaseViewHolder>(R.layout.item_learn_practice_fragment) {
    init {
        // The action comes from the data, so whoever fills the list decides what each entry opens.
        setOnItemClickListener { adapter, view, position ->
            (adapter.getItem(position) as MineItem).onItemClick.invoke()
        }
    }

    override fun convert(holder: BaseViewHolder, item: MineItem) {
        // the first three entries carry the VIP badge
        holder.setVisible(R.id.iv_vip, holder.absoluteAdapterPosition < 3)
            .setImageResource(R.id.iv, item.resId)
            .setText(R.id.tv, item.name)
    }
}
