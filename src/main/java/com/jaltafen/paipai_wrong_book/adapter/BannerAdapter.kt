/*
 * Shows an endlessly looping image carousel. It reports an effectively unbounded item count and
 * folds each adapter position back onto the banner list with a modulo, so scrolling wraps around.
 * Each page is a full-size image view that Glide fills using one shared set of request options. A
 * click passes the banner under the holder's current position to the optional listener.
 */
package com.jaltafen.paipai_wrong_book.adapter

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions
import com.jaltafen.paipai_wrong_book.bean.Banner

class BannerAdapter(
    private val contents: ArrayList<Banner>,
    private val listener: Listener?
) : RecyclerView.Adapter<BannerAdapter.ContentHolder>() {

    /**
     * Built on first use and shared by every bind; the same colour drawable serves as both
     * placeholder and error image.
     */
    private val options by lazy {
        val color = 0xFFF3F3F3.toInt()
        RequestOptions().priority(Priority.HIGH)
            .placeholder(ColorDrawable(color))
            .error(ColorDrawable(color))
            .centerCrop()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentHolder {
        return ContentHolder(parent.context)
    }

    override fun onBindViewHolder(holder: ContentHolder, position: Int) {
        val size = contents.size
        if (size > 0) {
            // With 3 banners, position 7 maps to 7 % 3 = 1.
            val pos = position % size
            holder.setInfo(contents[pos], options)
            holder.view.setOnClickListener {
                // Read at click time, because the holder may have been rebound since this listener
                // was set.
                val pos1 = holder.bindingAdapterPosition % size
                listener?.onBannerClick(contents[pos1])
            }
        } else {
            // An empty list still binds with null, and the no-op click replaces any listener left
            // on a reused holder.
            holder.setInfo(null, options)
            holder.view.setOnClickListener {
            }
        }
    }

    override fun getItemCount(): Int {
        // Lets scrolling run on in either direction; onBindViewHolder maps each position back into
        // range.
        return Integer.MAX_VALUE
    }

    class ContentHolder(context: Context) : RecyclerView.ViewHolder(AppCompatImageView(context)) {
        val view: AppCompatImageView by lazy { itemView as AppCompatImageView }
        init {
            val layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.MATCH_PARENT,
                ViewGroup.MarginLayoutParams.MATCH_PARENT
            )
            // The image view fills the RecyclerView in both dimensions, so each banner takes the
            // whole page.
            view.layoutParams = layoutParams
        }

        fun setInfo(banner: Banner?, options: RequestOptions) {
            Glide.with(view).load(banner?.picture?:"").apply(options).into(view)
        }
    }

    interface Listener {
        fun onBannerClick(banner: Banner)
    }
}
