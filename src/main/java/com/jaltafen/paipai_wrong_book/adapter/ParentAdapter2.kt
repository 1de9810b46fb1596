/*
 * Displays a list of Parent groups, each as a title above a nested RecyclerView whose items wrap
 * into rows through a FlexboxLayoutManager. Each holder builds its views in code through lazy
 * properties, and init forces them all by touching container. The nested adapter is made once per
 * holder and refilled with parent.content on every bind. Clicks inside any nested list are
 * forwarded to the listener passed to ParentAdapter2.
 */
package com.jaltafen.paipai_wrong_book.adapter

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import com.jaltafen.paipai_wrong_book.bean.Content
import com.jaltafen.paipai_wrong_book.bean.Parent
import com.xulin.display.extension.dp

/**
 * parents is read by position on each bind. listener receives the Content picked in any group's
 * nested list.
 */
class ParentAdapter2(private val parents: ArrayList<Parent>, private val listener: (Content) -> Unit) :
    RecyclerView.Adapter<ParentAdapter2.ContentHolder>() {
    override fun getItemCount(): Int {
        return parents.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentHolder {
        return ContentHolder(parent.context)
    }

    override fun onBindViewHolder(holder: ContentHolder, position: Int) {
        val info = parents[position]
        holder.setInfo(info)
    }

    inner class ContentHolder(context: Context) : RecyclerView.ViewHolder(LinearLayoutCompat(context)) {
        /**
         * Reading container first creates title and content. Creating content in turn creates
         * adapter, so the whole item tree is built on this first access.
         */
        val container by lazy {
            (itemView as LinearLayoutCompat).apply {
                layoutParams = ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                orientation = LinearLayoutCompat.VERTICAL
                addView(title)
                addView(content)
                // Margins are set after addView because addView gives each child the
                // LinearLayoutCompat.LayoutParams that the parent makes by default. The type check
                // guards the cast.
                title.layoutParams.let {
                    if (it is LinearLayoutCompat.LayoutParams) {
                        it.marginStart = 36.dp
                        it.topMargin = 30.dp
                    }
                }
                content.layoutParams.let {
                    if (it is LinearLayoutCompat.LayoutParams) {
                        // The fixed 684 dp width is the width within which the flexbox wraps the
                        // nested items into rows.
                        it.width = 684.dp
                        it.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        it.topMargin = 24.dp
                        it.marginStart = 36.dp
                    }
                }

            }
        }
        val title by lazy {
            AppCompatTextView(context).apply {
                // The size is given in raw pixels, so the value from the dp extension is applied
                // without any further scaling.
                setTextSize(TypedValue.COMPLEX_UNIT_PX, 28f.dp)
                setTextColor(Color.BLACK)
            }
        }
        val content by lazy {
            RecyclerView(context).apply {
                overScrollMode = RecyclerView.OVER_SCROLL_NEVER
                layoutManager = FlexboxLayoutManager(context)
                adapter = this@ContentHolder.adapter
            }
        }
        val adapter by lazy {
            // Starts empty. setInfo fills its contents list on each bind.
            ContentAdapter34(ArrayList()) {
                this@ParentAdapter2.listener(it)
            }
        }

        init {
            // Builds the item layout as soon as the holder is created
            container
        }

        /**
         * The whole nested list is replaced because a recycled holder still holds the previous
         * group's items. notifyDataSetChanged then redraws all of them.
         */
        fun setInfo(parent: Parent) {
            title.text = parent.title
            adapter.contents.clear()
            adapter.contents.addAll(parent.content)
            adapter.notifyDataSetChanged()
        }
    }
}
