/*
 * Binds a list of GetPaper.GetPaperItem entries into ItemContentView43 rows. Each row shows a
 * numbered title and a mastery level with a matching progress value. It also shows either up to
 * three stem images or the stem text. Row clicks go to the listener. The dtqy controls edit a
 * per-item size that is stored back on the item, so rebinding restores it. Images load through
 * Glide with one shared RequestOptions.
 */
package com.jaltafen.paipai_wrong_book.adapter

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions
import com.jaltafen.paipai_wrong_book.response.GetPaper
import com.jaltafen.paipai_wrong_book.view.ItemContentView43
import com.xulin.display.extension.dp

class ContentAdapter29(
    private val contents: ArrayList<GetPaper.GetPaperItem>,
    private val listener: (GetPaper.GetPaperItem) -> Unit
): RecyclerView.Adapter<ContentAdapter29.ContentHolder>() {

    /**
     * Built once per adapter and handed to every holder, so all image loads share high priority, a
     * solid-colour placeholder and center cropping.
     */
    private val options: RequestOptions by lazy {
        RequestOptions()
            .priority(Priority.HIGH)
            .placeholder(ColorDrawable(0xfff5f5f5.toInt()))
            .centerCrop()
    }

    override fun getItemCount(): Int = contents.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ContentHolder(parent.context)

    override fun onBindViewHolder(holder: ContentHolder, position: Int) {
        // The adapter position is passed so the title can number rows from 1; for example,
        // position 0 shows 1.
        holder.setInfo(contents[position], position, options)
        // The listener is reattached on each bind and reads the item at the position captured for
        // that bind.
        holder.itemView.setOnClickListener {
            listener(contents[position])
        }
    }

    inner class ContentHolder(context: Context): RecyclerView.ViewHolder(ItemContentView43(context)) {
        val view: ItemContentView43 by lazy {
            itemView as ItemContentView43
        }

        init {
            view.layoutParams = ViewGroup.MarginLayoutParams(-1, -2).apply {
                topMargin = 12.dp
            }
            // Each of the four dtqy controls changes dtqy.size: reset to 0, set to 4, minus 1 or
            // plus 1. It then copies the result to the item at bindingAdapterPosition, and setInfo
            // reads that value back into dtqy.size on the next bind.
            view.dtqy.let { dtqy ->
                dtqy.scqy.setOnClickListener {
                    dtqy.size = 0
                    contents[bindingAdapterPosition].size = dtqy.size
                }
                dtqy.tjqy.setOnClickListener {
                    dtqy.size = 4
                    contents[bindingAdapterPosition].size = dtqy.size
                }
                dtqy.jxqy.setOnClickListener {
                    dtqy.size -= 1
                    contents[bindingAdapterPosition].size = dtqy.size
                }
                dtqy.zjqy.setOnClickListener {
                    dtqy.size += 1
                    contents[bindingAdapterPosition].size = dtqy.size
                }
            }
        }

        fun setInfo(paper: GetPaper.GetPaperItem, position: Int, options: RequestOptions) {
            view.title.text = "题${position + 1}"
            // A null level falls back to the first of the four level strings, so the progress
            // becomes 1.
            val level = paper.masterLevel ?: "不懂"
            view.state.text = level
            view.dtqy.size = paper.size
            when (level) {
                "不懂" -> {
                    view.progress.progress = 1
                }
                "略懂" -> {
                    view.progress.progress = 2
                }
                "基本懂" -> {
                    view.progress.progress = 3
                }
                "完全懂" -> {
                    view.progress.progress = 4
                }
            }

            // isShow equal to 1 selects image mode and hides the text. Any other value shows
            // stemTitleShow and hides all three pictures.
            if (paper.isShow == 1) {
                view.content.visibility = View.GONE
                paper.stemImgPath?.takeIf { it.isNotEmpty() }?.let {
                    // The path is a comma-separated list. For example, "a,b" gives two URLs, which
                    // shows picture and picture2 and hides picture3. Three or more URLs show all
                    // three slots.
                    val url = it.split(",")
                    when(url.size) {
                        1 -> {
                            view.picture.visibility = View.VISIBLE
                            view.picture2.visibility = View.GONE
                            view.picture3.visibility = View.GONE
                        }
                        2 -> {
                            view.picture.visibility = View.VISIBLE
                            view.picture2.visibility = View.VISIBLE
                            view.picture3.visibility = View.GONE
                        }
                        else -> {
                            view.picture.visibility = View.VISIBLE
                            view.picture2.visibility = View.VISIBLE
                            view.picture3.visibility = View.VISIBLE
                        }
                    }
                    // Each slot loads only when its URL exists, and URLs past the third are
                    // ignored.
                    if (url.isNotEmpty()) {
                        Glide.with(view).load(url[0]).apply(options).into(view.picture)
                    }
                    if (url.size > 1) {
                        Glide.with(view).load(url[1]).apply(options).into(view.picture2)
                    }
                    if (url.size > 2) {
                        Glide.with(view).load(url[2]).apply(options).into(view.picture3)
                    }
                } ?: run {
                    // A null or empty path in image mode leaves no picture visible, and the text
                    // is hidden as well.
                    view.picture.visibility = View.GONE
                    view.picture2.visibility = View.GONE
                    view.picture3.visibility = View.GONE
                }
            } else {
                view.content.visibility = View.VISIBLE
                view.picture.visibility = View.GONE
                view.picture2.visibility = View.GONE
                view.picture3.visibility = View.GONE
                view.content.text = paper.stemTitleShow
            }
        }
    }
}
