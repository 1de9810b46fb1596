/*
 * A single-choice list of Content options built from an item layout; its data is supplied later
 * through BaseQuickAdapter. A tap always reports the item and whether it is the custom entry. Any
 * other item moves the selection.
 */
package com.jaltafen.paipai_wrong_book.adapter

import androidx.appcompat.widget.AppCompatTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.bean.Content

class ChildAdapter2(
    private val listener: (Content, isFind: Boolean) -> Unit
) :
    BaseQuickAdapter<Content, BaseViewHolder>(R.layout.item_child_adapter2) {

    init {
        setOnItemClickListener { adapter, view, position ->
            val content = getItem(position)
            // id为空且描述为"自定义"时，isFind为true
            val isFind = content.id.isEmpty() && content.des == "自定义"
            listener(content, isFind)
            // A tap on the custom entry leaves the earlier choice marked.
            if (!isFind) {  // 非自定义项时，切换选中状态
                // Afterwards exactly one item is selected, the tapped one.
                data.forEachIndexed { index, content ->
                    content.isSelected = index == position
                }
                notifyDataSetChanged()
            }
        }
    }

    override fun convert(holder: BaseViewHolder, item: Content) {
        val tv = holder.setVisible(R.id.iv, item.isSelected)
            .getView<AppCompatTextView>(R.id.tv)

        // expandDes is appended only when parentId is not empty: des "A" with expandDes "B" gives
        // "AB" for a child and "A" for a top-level item.
        tv.text = "${item.des}${if (item.parentId.isEmpty()) "" else item.expandDes}"
        tv.setTextColor(if (item.isSelected) 0xFF0042FF.toInt() else 0xFF999999.toInt())
    }
}
