/*
 * Shows a list described by Content9, where each position's entry in `types` picks a holder and
 * the matching entry in `items` supplies its data. Content rows show a name, id and type, and an
 * empty-content row shows a message string. A loading row calls `more` only while
 * `content.loading` is true, and clears the flag first, so it asks once until the flag is set
 * again.
 */
package com.jaltafen.paipai_wrong_book.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jaltafen.paipai_wrong_book.bean.Content9
import com.jaltafen.paipai_wrong_book.global.holder.EmptyContentHolder
import com.jaltafen.paipai_wrong_book.global.holder.EmptyHolder
import com.jaltafen.paipai_wrong_book.global.holder.LoadingHolder
import com.jaltafen.paipai_wrong_book.view.ItemContentView20
import com.xulin.display.extension.getDp

class ContentAdapter12(val content: Content9, private val more: () -> Unit) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemViewType(position: Int) = content.types[position]

    /**
     * View type 1 gives a loading row, 6 a content row and 0 an empty-content row; any other value
     * falls to EmptyHolder, which binding leaves alone.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when (viewType) {
        1 -> LoadingHolder(parent)
        6 -> ContentHolder(parent)
        0 -> EmptyContentHolder(parent)
        else -> EmptyHolder(parent)
    }

    override fun getItemCount() = content.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = when (holder) {
        is ContentHolder -> holder.setInfo(content.items[position] as Content9.Content)
        is LoadingHolder -> if (content.loading) {
            // The flag is cleared before more() runs, so rebinding this row during scrolling does
            // not request the next page a second time.
            content.loading = false
            more()
            holder.view.loading = true
        } else {
            holder.view.loading = false
        }
        is EmptyContentHolder -> holder.setInfo(content.items[position] as String)
        else -> Unit
    }

    class ContentHolder(parent: ViewGroup) : RecyclerView.ViewHolder(ItemContentView20(parent.context)) {
        val view by lazy {
            itemView as ItemContentView20
        }

        init {
            // -2 is WRAP_CONTENT for both width and height, and each content row sits 14dp below
            // the previous one.
            view.layoutParams = ViewGroup.MarginLayoutParams(-2, -2).apply {
                topMargin = getDp(14)
            }
        }

        fun setInfo(content: Content9.Content) {
            view.name.text = content.name
            view.id_2.text = content.id
            view.type.text = content.type
        }
    }
}
