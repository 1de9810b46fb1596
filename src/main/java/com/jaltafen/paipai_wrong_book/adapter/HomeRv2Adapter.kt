/*
 * Shows home-screen image rows seeded with two items in init, each row binding only its image
 * resource.
 */
package com.jaltafen.paipai_wrong_book.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.bean.MineItem

class HomeRv2Adapter : BaseQuickAdapter<MineItem, BaseViewHolder>(R.layout.item_home_fragment_rv2) {

    init {
        data.add(MineItem(0, R.drawable.ic_camera_add_success, ""))
        data.add(MineItem(1, R.drawable.ic_camera_add_success, ""))
    }

    override fun convert(holder: BaseViewHolder, item: MineItem) {
        holder.setImageResource(R.id.iv, item.resId)
    }

    override fun getItemCount(): Int {
        // Caps the count at 2, so any rows added beyond the two seeded items are never shown.
        return minOf(super.getItemCount(), 2)
    }
}
