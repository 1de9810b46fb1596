/*
 * Shows a list of Recommend entries, each in an ItemRecommendContentView built in code rather than
 * inflated, and reports taps to an optional Listener. The adapter reads the caller's list
 * directly, so after changing that list the caller calls notifyItemRangeChanged() to rebind every
 * row.
 */
package com.jaltafen.paipai_wrong_book.adapter

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.jaltafen.paipai_wrong_book.bean.Recommend
import com.jaltafen.paipai_wrong_book.view.ItemRecommendContentView

import java.util.ArrayList

class RecommendAdapter(private val contents: ArrayList<Recommend>, private val listener: Listener?) : RecyclerView.Adapter<RecommendAdapter.ContentHolder>() {
    class ContentHolder(context: Context) : RecyclerView.ViewHolder(ItemRecommendContentView(context)) {
        /**
         * itemView is always the ItemRecommendContentView created in the constructor, so this cast
         * holds.
         */
        val view: ItemRecommendContentView by lazy {
            itemView as ItemRecommendContentView
        }

        fun setInfo(recommend: Recommend) {
            view.icon.setImageResource(recommend.icon)
            view.des.text = recommend.des
        }
    }

    interface Listener {
        fun onRecommendClick(subject: Recommend)
    }

    override fun getItemCount(): Int = contents.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentHolder {
        return ContentHolder(parent.context)
    }

    override fun onBindViewHolder(holder: ContentHolder, position: Int) {
        holder.setInfo(contents[position])

        // With a null listener, taps do nothing.
        holder.itemView.setOnClickListener {
            listener?.onRecommendClick(contents[position])
        }
    }

    fun notifyItemRangeChanged() {
        notifyItemRangeChanged(0, contents.size)
    }
}
