/*
 * Binds each Content7 to an ItemContentView17 row by copying its des, date and day strings into
 * the view's matching text fields.
 */
package com.jaltafen.paipai_wrong_book.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jaltafen.paipai_wrong_book.bean.Content7
import com.jaltafen.paipai_wrong_book.view.ItemContentView17
import com.xulin.display.extension.dp

class ContentAdapter10(private val contents: ArrayList<Content7>) : RecyclerView.Adapter<ContentAdapter10.ContentHolder>() {

    override fun getItemCount() = contents.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ContentHolder(parent.context)

    override fun onBindViewHolder(holder: ContentHolder, position: Int) {
        contents[position].apply {
            holder.setInfo(this)
        }
    }

    /**
     * Nested rather than inner, so the holder keeps no adapter reference and gets its data only
     * through setInfo.
     */
    class ContentHolder(context: Context) : RecyclerView.ViewHolder(ItemContentView17(context)) {

        val view by lazy { itemView as ItemContentView17 }

        init {
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so rows span the full width, take their
            // height from content, and sit 10 dp apart.
            view.layoutParams = ViewGroup.MarginLayoutParams(-1, -2).apply {
                topMargin = 10.dp
            }
        }

        fun setInfo(content: Content7) {
            view.des.text = content.des
            view.date.text = content.date
            view.day.text = content.day
        }
    }
}
