/*
 * Lists Content10 entries in code-built rows, showing each entry's des text and a buy marker. Taps
 * are reported to the listener. Rows wrap their content, with 10 dp above and below and 12 dp at
 * the start.
 */
package com.jaltafen.paipai_wrong_book.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jaltafen.paipai_wrong_book.bean.Content10
import com.jaltafen.paipai_wrong_book.view.ItemContentView29
import com.xulin.display.extension.getDp

class ContentAdapter18(
    private val contents: ArrayList<Content10>,
    private val listener: Listener
) : RecyclerView.Adapter<ContentAdapter18.ContentHolder>() {
    override fun getItemCount(): Int {
        return contents.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentHolder {
        return ContentHolder(parent.context)
    }

    override fun onBindViewHolder(holder: ContentHolder, position: Int) {
        val content = contents[position]
        holder.setInfo(content)
        // A new click listener is set on every bind and keeps the position from that bind. The
        // item at that position is read from contents when the tap happens.
        holder.itemView.setOnClickListener {
            listener.onContentClick(contents[position])
        }
    }

    /**
     * Not inner, so it cannot reach the adapter's list. All data comes in through setInfo.
     */
    class ContentHolder(context: Context) : RecyclerView.ViewHolder(ItemContentView29(context)) {
        val view by lazy {
            itemView as ItemContentView29
        }

        init {
            view.layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).also {
                it.topMargin = getDp(10)
                it.bottomMargin = getDp(10)
                it.marginStart = getDp(12)
            }
        }

        fun setInfo(content: Content10) {
            view.des.text = content.des
            // INVISIBLE keeps the marker's space, so rows with and without buy keep the same
            // layout.
            view.buy.visibility = if (content.buy) View.VISIBLE else View.INVISIBLE
        }
    }

    interface Listener {
        fun onContentClick(content: Content10)
    }
}
