/*
 * Displays Tutorial entries as ItemContentView21 cards showing title, count and an image loaded by
 * Glide, and hands the clicked Tutorial to listener. One RequestOptions, created on the first
 * bind, is shared by every image load.
 */
package com.jaltafen.paipai_wrong_book.adapter

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions
import com.jaltafen.paipai_wrong_book.bean.Tutorial
import com.jaltafen.paipai_wrong_book.view.ItemContentView21
import com.xulin.display.extension.dp

class TutorialAdapter(
    private val contents: ArrayList<Tutorial>,
    private val listener: (Tutorial) -> Unit
) :
    RecyclerView.Adapter<TutorialAdapter.ContentHolder>() {

    private val options by lazy {
        // High priority asks Glide to schedule these loads ahead of normal ones. The solid color
        // placeholder fills the image until its load finishes.
        RequestOptions().priority(Priority.HIGH)
            .placeholder(ColorDrawable(0xFFF5F5F5.toInt()))
    }

    override fun getItemCount(): Int {
        return contents.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentHolder {
        return ContentHolder(parent.context)
    }

    override fun onBindViewHolder(holder: ContentHolder, position: Int) {
        holder.setInfo(contents[position], options)
        holder.itemView.setOnClickListener {
            // The lambda captures the position at bind time. A row gets a new position only when
            // the adapter is notified and rebinds it.
            listener.invoke(contents[position])
        }
    }

    class ContentHolder(context: Context) : RecyclerView.ViewHolder(ItemContentView21(context)) {

        val view by lazy {
            itemView as ItemContentView21
        }

        init {
            view.layoutParams = ViewGroup.MarginLayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                marginStart = 24.dp
                topMargin = 20.dp
                bottomMargin = 40.dp
            }
        }

        fun setInfo(tutorial: Tutorial, options: RequestOptions) {
            view.title.text = tutorial.title
            view.count.text = tutorial.count
            // Targeting the image view lets Glide cancel an earlier load on a recycled view and
            // tie this load to that view's lifecycle.
            Glide.with(view.picture).load(tutorial.picture).apply(options).into(view.picture)
        }

    }

}
