/*
 * Four fixed course cards. Each card shows an icon, a subject, a coloured subtitle and a longer
 * title.
 */
package com.jaltafen.paipai_wrong_book.adapter

import androidx.appcompat.widget.AppCompatTextView
import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.bean.MineItem

class LearnVideoFragmentAdapter2 :
    BaseQuickAdapter<MineItem, BaseViewHolder>(R.layout.item_learn_video_fragment_rv2) {
    /**
     * titles and colors are indexed by adapter position, in parallel with the four data entries.
     * Both arrays must stay at least as long as data.
     */
    private val titles = arrayOf("初中语文阅读与写作", "初中语法大全", "初中写作提升", "数学专项")
    private val colors = arrayOf(
        R.color.green_1d7292, R.color.brown_925f1d, R.color.brown_a5521b, R.color.brown_997007
    )

    init {
        data.add(MineItem(0, R.drawable.icon_tbjpk_ydyxz, "语文", "阅读与写作"))
        data.add(MineItem(1, R.drawable.icon_tbjpk_yfdq, "英语", "语法大全"))
        data.add(MineItem(2, R.drawable.icon_tbjpk_xzts, "英语", "写作提升"))
        data.add(MineItem(3, R.drawable.icon_tbjpk_sxzx, "数学", "数学专项"))
    }

    override fun convert(holder: BaseViewHolder, item: MineItem) {
        // The position picks the title and colour, so position 3 gets "数学专项" and brown_997007.
        val absoluteAdapterPosition = holder.absoluteAdapterPosition
        holder.setImageResource(R.id.iv, item.resId)
            .setText(R.id.tv1, item.name)
            .setText(R.id.tv3, titles[absoluteAdapterPosition])
            .getView<AppCompatTextView>(R.id.tv2)
            .apply {
                this.text = item.subName
                // getColor resolves the colour resource id to an ARGB value before it is set.
                this.setTextColor(ColorUtils.getColor(colors[absoluteAdapterPosition]))
            }
    }
}
