/*
 * Single-select label list built on BaseQuickAdapter. Clicking a normal label marks it as the only
 * selected item, redraws the list and calls onItemClick. Clicking one of the four action labels
 * calls onMoreClick instead. convert draws selection from Content.isSelected and also resets it
 * for action labels.
 */
package com.jaltafen.paipai_wrong_book.adapter

import com.hjq.shape.view.ShapeTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.bean.Content

/**
 * @Describe 标签适配器
 */
class LabelAdapter4(
    list: ArrayList<Content>,
    onItemClick: (position: Int, item: Content) -> Unit,
    onMoreClick: (position: Int, item: Content) -> Unit
) :
    BaseQuickAdapter<Content, BaseViewHolder>(R.layout.item_label_adapter4, list) {
    init {
        setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as Content
            when (item.des) {
                // action labels are forwarded without changing the selection
                "添加", "更多", "自定义", "切换" -> {
                    onMoreClick.invoke(position, item)
                }
                else -> {
                    // Keeps exactly one selection. For example, a click at position 2 sets index 2
                    // true and every other index false, and the whole list then rebinds.
                    adapter.data.forEachIndexed { index, any ->
                        (any as Content).isSelected = position == index
                    }
                    adapter.notifyDataSetChanged()
                    onItemClick.invoke(position, item)
                }
            }
        }
    }

    override fun convert(holder: BaseViewHolder, item: Content) {
        val view = holder.getView<ShapeTextView>(R.id.stv)
        when (item.des) {
            "添加", "更多", "自定义", "切换" -> {
                view.text = item.des
                // Clears the flag on the model too, so an action label can never stay marked as
                // selected.
                item.isSelected = false
                view.isSelected = false
                view.shapeDrawableBuilder.setSolidColor(0xFFFFFFFF.toInt())
            }
            else -> {
                // The selected branch only toggles the view's selected state and leaves the
                // builder's solid colour as it is.
                if (item.isSelected) {
                    view.isSelected = true
                } else {
                    view.isSelected = false
                    view.shapeDrawableBuilder.setSolidColor(0xFFF3F3F3.toInt())
                }
                view.text = item.des
            }
        }
    }
}
