/*
 * Shows Paper3 items in ItemPaperContentView rows that fill the parent and have side margins.
 * Binding copies count and des into the view and shows the icon only when update is true. A tapped
 * row reports its Paper3 to the optional listener, and a null listener means taps do nothing.
 */
package com.jaltafen.paipai_wrong_book.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jaltafen.paipai_wrong_book.bean.Paper3
import com.jaltafen.paipai_wrong_book.view.ItemPaperContentView
import com.xulin.display.extension.getDp

class PaperAdapter3(
    private val contents: ArrayList<Paper3>,
    private val listener: Listener?
) : RecyclerView.Adapter<PaperAdapter3.ContentHolder>() {

    interface Listener {
        fun onPaperClick(subject: Paper3)
    }

    override fun getItemCount(): Int {
        return contents.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentHolder {
        return ContentHolder(parent.context)
    }

    override fun onBindViewHolder(holder: ContentHolder, position: Int) {
        holder.setInfo(contents[position])
        // A new listener is set on each bind, holding this position as an index into contents.
        holder.itemView.setOnClickListener {
            listener?.onPaperClick(contents[position])
        }
    }

    /**
     * Rebinds every row without any change to the structure, for items whose fields were changed
     * in place.
     */
    fun notifyItemRangeChanged() {
        notifyItemRangeChanged(0, contents.size)
    }

    class ContentHolder(context: Context) : RecyclerView.ViewHolder(ItemPaperContentView(context)) {

        val view by lazy {
            itemView as ItemPaperContentView
        }

        init {
            // -1 is MATCH_PARENT for both width and height.
            view.layoutParams = ViewGroup.MarginLayoutParams(-1, -1).apply {
                marginStart = getDp(32)
                marginEnd = getDp(20)
            }
        }

        fun setInfo(paper: Paper3) {
            view.count.text = paper.count
            view.des.text = paper.des
            // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift.
            view.icon.visibility = if (paper.update) View.VISIBLE else View.INVISIBLE
        }
    }
}
