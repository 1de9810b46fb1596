/*
 * Lists Content items as ItemContentView52 rows, each showing des and a selector that mirrors
 * isSelected, and keeps at most one item selected. A click clears every selected flag, toggles the
 * clicked item, refreshes the rows that changed and reports the item to the optional Listener.
 */
package com.jaltafen.paipai_wrong_book.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jaltafen.paipai_wrong_book.bean.Content
import com.jaltafen.paipai_wrong_book.view.ItemContentView52

class TextbookAdapter(val contents: ArrayList<Content>, private val listener: Listener?) :
    RecyclerView.Adapter<TextbookAdapter.ContentHolder>() {

    override fun getItemCount(): Int {
        return contents.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentHolder {
        return ContentHolder(parent.context)
    }

    override fun onBindViewHolder(holder: ContentHolder, position: Int) {
        // The tag holds the bound position so the click handler can find its item in contents.
        holder.view.tag = position
        holder.setInfo(contents[position])
        holder.view.setOnClickListener {
            val position = it.tag as Int
            contents.forEachIndexed { index, elem ->
                if (elem.isSelected) {
                    elem.isSelected = false
                    notifyItemChanged(index)
                }
            }
            val content = contents[position]
            // The loop has already cleared this item, so the toggle always sets it to true.
            // Clicking a row that is already selected leaves it selected.
            content.isSelected = !content.isSelected
            notifyItemChanged(position)
            listener?.onTextbookClick(content)
        }
    }

    fun notifyItemRangeChanged() {
        notifyItemRangeChanged(0, contents.size)
    }

    class ContentHolder(context: Context) : RecyclerView.ViewHolder(ItemContentView52(context)) {

        val view by lazy {
            itemView as ItemContentView52
        }

        fun setInfo(subject: Content) {
            view.des.text = subject.des
            view.selector.isSelected = subject.isSelected
        }

    }

    interface Listener {

        fun onTextbookClick(textbook: Content)

    }

}
