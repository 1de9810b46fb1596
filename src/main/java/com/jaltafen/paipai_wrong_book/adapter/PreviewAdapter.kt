/*
 * Shows a list of Paper5 items as fixed-size picture cards in a RecyclerView and passes the tapped
 * paper to listener. onBindViewHolder gives each holder its paper and a 1-based index. The holder
 * loads either the color or the binary image with the adapter's shared Glide options, shows the
 * index, and shows the problem count only when it is non-zero.
 */
package com.jaltafen.paipai_wrong_book.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions
import com.jaltafen.paipai_wrong_book.bean.Paper5
import com.jaltafen.paipai_wrong_book.view.ItemPictureView2
import com.xulin.display.extension.dp

class PreviewAdapter(private val papers: ArrayList<Paper5>, private val listener: ((s: Paper5) -> Unit)) : RecyclerView.Adapter<PreviewAdapter.ContentHolder>() {

    inner class ContentHolder(context: Context) : RecyclerView.ViewHolder(ItemPictureView2(context)) {

        val view by lazy {
            itemView as ItemPictureView2
        }

        init {
            // Every card gets the same fixed size once, when its holder is created, so binding
            // never changes the layout.
            view.layoutParams = ViewGroup.MarginLayoutParams(300.dp, 424.dp).apply {
                topMargin = 10.dp
                bottomMargin = 14.dp
                marginStart = 24.dp
            }

            view.setOnClickListener {
                // bindingAdapterPosition is read at click time, so the paper looked up is the one
                // this row currently shows.
                val p = papers[bindingAdapterPosition]
                listener(p)
            }
        }

        fun setInfo(paper: Paper5, index: Int) {
            if (paper.showColor) {
                Glide.with(view).load(paper.colorPath)
                        .apply(options)
                        .into(view.picture)
            } else {
                Glide.with(view).load(paper.binaryPath)
                        .apply(options)
                        .into(view.picture)
            }
            view.index.text = index.toString()
            // Problem ids are stored as a "*"-separated string
            val count = if (paper.problemIds.isNotEmpty()) {
                // For example "3*7*12" splits into 3 pieces. An empty string would split into one
                // empty piece, which is why it is checked first and counted as 0.
                paper.problemIds.split("*").size
            } else {
                0
            }
            if (count == 0) {
                // INVISIBLE, unlike GONE, keeps the label's space in the layout.
                view.count.visibility = View.INVISIBLE
            } else {
                view.count.visibility = View.VISIBLE
            }
            view.count.text = "错题数：$count"
        }

    }


    /**
     * Built on first use and shared by every holder. A white placeholder shows until the image
     * loads, and centerInside fits the whole picture in the card without cropping.
     */
    private val options by lazy {
        RequestOptions().priority(Priority.HIGH).placeholder(ColorDrawable(Color.WHITE)).centerInside()
    }

    override fun getItemCount(): Int {
        return papers.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreviewAdapter.ContentHolder {
        return ContentHolder(parent.context)
    }

    override fun onBindViewHolder(holder: ContentHolder, position: Int) {
        // position + 1 makes the shown index start at 1.
        holder.setInfo(papers[position], position + 1)
    }

}
