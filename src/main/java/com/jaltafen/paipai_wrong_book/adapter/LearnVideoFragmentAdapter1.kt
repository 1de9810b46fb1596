/*
 * Fixed grid of ten subjects, each with an icon and a name, filled at construction time.
 */
package com.jaltafen.paipai_wrong_book.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.bean.MineItem

/**
 * @Describe 学习视频-大学科
 */
class LearnVideoFragmentAdapter1 :
    BaseQuickAdapter<MineItem, BaseViewHolder>(R.layout.item_learn_video_fragment_rv1) {
    init {
        // Every entry uses id 0, so items can only be told apart by position or name.
        data.add(MineItem(0, R.drawable.icon_tbjpk_chinese, "语文"))
        data.add(MineItem(0, R.drawable.icon_tbjpk_math, "数学"))
        data.add(MineItem(0, R.drawable.icon_tbjpk_english, "英语"))
        data.add(MineItem(0, R.drawable.icon_tbjpk_physics, "物理"))
        data.add(MineItem(0, R.drawable.icon_tbjpk_chemistry, "化学"))
        data.add(MineItem(0, R.drawable.icon_tbjpk_biology, "生物"))
        data.add(MineItem(0, R.drawable.icon_tbjpk_politics, "政治"))
        data.add(MineItem(0, R.drawable.icon_tbjpk_history, "历史"))
        data.add(MineItem(0, R.drawable.icon_tbjpk_geography, "地理"))
        data.add(MineItem(0, R.drawable.icon_tbjpk_scientist, "科学"))
    }

    override fun convert(holder: BaseViewHolder, item: MineItem) {
        // Binds only the icon and the name. Any subName on the item is not shown.
        holder.setImageResource(R.id.iv, item.resId)
            .setText(R.id.tv, item.name)
    }
}
