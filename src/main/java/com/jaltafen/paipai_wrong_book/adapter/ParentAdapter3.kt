/*
 * Binds each Content25 to the item_adapter_parent3 layout, setting its title and filling a nested
 * RecyclerView with the item's content. The nested ChildAdapter is created only on the first bind
 * of an item view and is reused after that. Its click and long-press callbacks forward to this
 * adapter's two listeners.
 */
package com.jaltafen.paipai_wrong_book.adapter

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.bean.Content
import com.jaltafen.paipai_wrong_book.bean.Content25

class ParentAdapter3(
    private val clickListener: (Content) -> Unit, private val longPressListener: (Content) -> Unit
) : BaseQuickAdapter<Content25, BaseViewHolder>(R.layout.item_adapter_parent3) {

    override fun convert(holder: BaseViewHolder, item: Content25) {
        holder.setText(R.id.tv_title, item.title).getView<RecyclerView>(R.id.recycler_view).apply {
            if (adapter == null) adapter = ChildAdapter(ArrayList(), {
                clickListener(it)
            }, {
                longPressListener(it)
            })
            // The contents are cleared before refilling, so a recycled view shows only this item's
            // entries.
            if (adapter is ChildAdapter) {
                (adapter as ChildAdapter).contents.clear()
                (adapter as ChildAdapter).contents.addAll(item.content)
                adapter?.notifyDataSetChanged()
            }
        }
    }
}
