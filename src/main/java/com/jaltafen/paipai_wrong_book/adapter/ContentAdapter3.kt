/*
 * Shows a list of Content3 file entries, each in an ItemFileView, and hands the tapped entry to
 * the listener. Holders are inner classes so the click handler can read the adapter's contents and
 * listener.
 */
package com.jaltafen.paipai_wrong_book.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jaltafen.paipai_wrong_book.bean.Content3
import com.jaltafen.paipai_wrong_book.view.ItemFileView

class ContentAdapter3(val contents: ArrayList<Content3>, val listener: (Content3) -> Unit) :
    RecyclerView.Adapter<ContentAdapter3.ContentHolder>() {
    override fun getItemCount() = contents.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ContentHolder(parent.context)

    override fun onBindViewHolder(holder: ContentHolder, position: Int) {
        holder.setInfo(contents[position])
    }

    inner class ContentHolder(context: Context) : RecyclerView.ViewHolder(ItemFileView(context)) {
        val view: ItemFileView by lazy { itemView as ItemFileView }

        init {
            // This listener is set once per holder. The entry is looked up by
            // bindingAdapterPosition at click time, so a recycled holder reports the entry it is
            // now bound to.
            view.setOnClickListener {
                listener.invoke(contents[bindingAdapterPosition])
            }
        }

        fun setInfo(content: Content3) {
            view.icon.setImageResource(content.icon)
            view.name.text = content.name
            view.size.text = content.size
            view.date.text = content.date
        }
    }
}
