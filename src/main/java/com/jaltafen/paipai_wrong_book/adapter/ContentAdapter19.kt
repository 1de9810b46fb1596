/*
 * Shows a list of Content11 items as ItemContentView30 rows. Each row has a buy marker, a
 * one-letter icon, a title, and two rows of star images for the two ratings. onBindViewHolder
 * fills a recycled holder through setInfo. It then sets a click listener that passes the bound
 * item to the Listener.
 */
package com.jaltafen.paipai_wrong_book.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.bean.Content11
import com.jaltafen.paipai_wrong_book.view.ItemContentView30
import com.xulin.display.extension.dp
import java.util.ArrayList

class ContentAdapter19(
    private val contents: ArrayList<Content11>,
    private val listener: Listener
) : RecyclerView.Adapter<ContentAdapter19.ContentHolder>() {

    override fun getItemCount() = contents.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ) = ContentHolder(parent.context)

    override fun onBindViewHolder(
        holder: ContentHolder,
        position: Int
    ) {
        // setInfo rewrites every field and both star rows on each bind, so nothing from the
        // holder's previous item stays visible.
        holder.setInfo(contents[position])
        // A new listener replaces the old one on every bind, and the lambda indexes contents with
        // the position given to this bind.
        holder.itemView.setOnClickListener {
            listener.onContentClick(contents[position])
        }
    }

    class ContentHolder(
        context: Context
    ) : RecyclerView.ViewHolder(ItemContentView30(context)) {

        /**
         * The cast always holds because itemView is the ItemContentView30 passed to the ViewHolder
         * constructor.
         */
        val view by lazy { itemView as ItemContentView30 }

        init {
            // Each row gets 10.dp above and below and 12.dp at its start, with no end margin.
            itemView.layoutParams = ViewGroup.MarginLayoutParams(
                WRAP_CONTENT,
                WRAP_CONTENT
            ).apply {
                topMargin = 10.dp
                bottomMargin = 10.dp
                marginStart = 12.dp
            }
        }

        fun setInfo(content: Content11) {

            if (content.buy) {
                view.buy.visibility = View.VISIBLE
            } else {
                // INVISIBLE rather than GONE keeps the marker's layout space, so rows keep the
                // same width whether or not the item is bought.
                view.buy.visibility = View.INVISIBLE
            }

            // substring(0, 1) throws on an empty string, so an empty des takes the other branch
            // and clears the icon text instead.
            if (content.des.isNotEmpty()) {
                view.icon.text = content.des.substring(0, 1)
            } else {
                view.icon.text = ""
            }
            view.title.text = content.des
            // A recycled holder still has the previous item's star images, so clearing first stops
            // stars from piling up across binds.
            view.requireStar.removeAllViewsInLayout()
            // For example, requireStar 3 adds three 22.dp star images, each with a 4.dp end
            // margin. Zero or a negative count adds no images and uses the other label text.
            if (content.requireStar > 0) {
                view.require.text = "考纲要求："
                repeat(content.requireStar) {
                    view.requireStar.addView(AppCompatImageView(view.requireStar.context).apply {
                        setImageResource(R.drawable.ic_core_star)
                        layoutParams = LinearLayoutCompat.LayoutParams(
                            22.dp,
                            22.dp
                        ).apply {
                            marginEnd = 4.dp
                        }
                    })
                }
            } else {
                view.require.text = "考纲要求：无"
            }

            // The difficulty row follows the same clear-then-build steps as the require row,
            // driven by difficultyStar.
            view.difficultyStar.removeAllViewsInLayout()
            if (content.difficultyStar > 0) {
                view.difficulty.text = "难度指数："
                repeat(content.difficultyStar) {
                    view.difficultyStar.addView(AppCompatImageView(view.difficultyStar.context).apply {
                        setImageResource(R.drawable.ic_core_star)
                        layoutParams = LinearLayoutCompat.LayoutParams(
                            22.dp,
                            22.dp
                        ).apply {
                            marginEnd = 4.dp
                        }
                    })
                }
            } else {
                view.difficulty.text = "难度指数：无"
            }
        }
    }

    interface Listener {
        fun onContentClick(content: Content11)
    }
}
