/*
 * Shows Content13 items as ItemContentView32 rows with a description and a buy marker. setInfo
 * writes both on each bind, and the Listener receives the item at the bound position when a row is
 * tapped.
 */
package com.jaltafen.paipai_wrong_book.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.recyclerview.widget.RecyclerView
import com.jaltafen.paipai_wrong_book.bean.Content13
import com.jaltafen.paipai_wrong_book.view.ItemContentView32
import com.xulin.display.extension.dp
import java.util.ArrayList

class ContentAdapter21(
    private val contents: ArrayList<Content13>,
    private val listener: Listener
) : RecyclerView.Adapter<ContentAdapter21.ContentHolder>() {

    override fun getItemCount() = contents.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ) = ContentHolder(parent.context)

    override fun onBindViewHolder(
        holder: ContentHolder,
        position: Int
    ) {
        holder.setInfo(contents[position])
        holder.itemView.setOnClickListener {
            // This lambda uses the position from the current bind and is swapped out whenever the
            // holder is bound again.
            listener.onContentClick(contents[position])
        }
    }

    class ContentHolder(
        context: Context
    ) : RecyclerView.ViewHolder(ItemContentView32(context)) {

        /**
         * itemView is always the ItemContentView32 passed to the superclass, so the lazy cast
         * cannot fail.
         */
        val view by lazy { itemView as ItemContentView32 }

        init {
            // Each row gets a 10.dp top and bottom margin and a 12.dp start margin.
            itemView.layoutParams = ViewGroup.MarginLayoutParams(
                WRAP_CONTENT,
                WRAP_CONTENT
            ).apply {
                topMargin = 10.dp
                bottomMargin = 10.dp
                marginStart = 12.dp
            }
        }

        fun setInfo(content: Content13) {
            view.des.text = content.des

            if (content.buy) {
                view.buy.visibility = View.VISIBLE
            } else {
                // INVISIBLE keeps the marker's space, unlike GONE, so the row layout does not
                // shift with the buy flag.
                view.buy.visibility = View.INVISIBLE
            }
        }
    }

    interface Listener {
        fun onContentClick(content: Content13)
    }
}
