/*
 * Shows Paper5 pages as fixed-size thumbnails numbered from 1, loading each colorPath image with
 * Glide. One RequestOptions instance is built on first use and shared by every bind.
 */
package com.jaltafen.paipai_wrong_book.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions
import com.jaltafen.paipai_wrong_book.bean.Paper5
import com.jaltafen.paipai_wrong_book.view.ItemPictureView
import com.xulin.display.extension.dp

class SortAdapter(private val papers: ArrayList<Paper5>) : RecyclerView.Adapter<SortAdapter.ContentHolder>() {
    private val options: RequestOptions by lazy {
        RequestOptions().apply {
            priority(Priority.HIGH)
            placeholder(ColorDrawable(Color.WHITE))
            centerInside()
        }
    }

    override fun onBindViewHolder(holder: ContentHolder, position: Int) {
        // Passes a 1-based number: position 0 is labelled "1".
        holder.setInfo(papers[position], position + 1)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ContentHolder(
        parent.context)

    override fun getItemCount() = papers.size

    // 排序试卷
    inner class ContentHolder(context: Context) : RecyclerView.ViewHolder(ItemPictureView(context)) {

        val view by lazy { itemView as ItemPictureView }

        init {
            // Every thumbnail is 300dp by 424dp whatever the image; centerInside in options scales
            // the picture to fit without cropping.
            view.layoutParams = ViewGroup.MarginLayoutParams(300.dp, 424.dp).apply {
                topMargin = 24.dp
                marginStart = 24.dp
            }
        }

        fun setInfo(paper: Paper5, index: Int) {
            // Glide replaces any pending request on view.picture, so a recycled holder does not
            // end up with the previous paper's image; the white placeholder shows until loading
            // ends.
            Glide.with(view).load(paper.colorPath).apply(options).into(view.picture)

            view.index.text = index.toString()
        }
    }

}
