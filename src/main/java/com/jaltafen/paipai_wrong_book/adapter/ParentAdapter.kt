/*
 * Shows each Content as a vertical block with its des as a title and its childs in a nested
 * two-column grid driven by ContentAdapter5. Selection is single across all groups. When a child
 * reports a click, every child of every Content is cleared and the clicked one is marked. The
 * whole outer list is then rebound, and the child, or null, is passed to listener. Holders are
 * reused, so setInfo refills the inner adapter's list on each bind.
 */
package com.jaltafen.paipai_wrong_book.adapter

import android.content.Context
import android.util.TypedValue
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaltafen.paipai_wrong_book.bean.Content
import com.xulin.display.extension.getDp

/**
 * 本类为：父adapter
 */
class ParentAdapter(private val contents: ArrayList<Content>, private val listener:(content:Content?)->Unit) : RecyclerView.Adapter<ParentAdapter.ContentHolder>() {

    override fun getItemCount(): Int {
        return contents.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentHolder {
        return ContentHolder(parent.context)
    }

    override fun onBindViewHolder(holder: ContentHolder, position: Int) {
        holder.setInfo(contents[position])
    }

    inner class ContentHolder(context: Context) : RecyclerView.ViewHolder(LinearLayoutCompat(context)) {
        val container: LinearLayoutCompat by lazy { itemView as LinearLayoutCompat }
        /**
         * Text size is given in pixels, taken from getDp(28f).
         */
        val title: AppCompatTextView by lazy {
            AppCompatTextView(context).apply {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, getDp(28f))
                setTextColor(0xff000000.toInt())
            }
        }
        /**
         * Built lazily on first access from init, and it pulls in the lazy adapter below.
         */
        val content: RecyclerView by lazy {
            RecyclerView(context).apply {
                overScrollMode = RecyclerView.OVER_SCROLL_NEVER
                layoutManager = GridLayoutManager(context, 2)
                adapter = this@ContentHolder.adapter
            }
        }
        /**
         * Each holder owns its own inner adapter. The click lambda still clears flags through the
         * outer contents list, so it reaches every group.
         */
        val adapter: ContentAdapter5 by lazy { ContentAdapter5(arrayListOf()) {
            // single selection across all groups
            for (i in contents) {
                i.childs?.forEach { c ->
                    c.isSelected = false
                }
            }
            // If it is null, all children stay cleared and listener receives null.
            it?.isSelected = true
            // This resolves to ParentAdapter, so every group rebinds through setInfo and every
            // grid redraws with the new flags.
            notifyDataSetChanged()
            listener(it)
        } }

        init {
            // -1 is MATCH_PARENT width and -2 is WRAP_CONTENT height.
            val lp = ViewGroup.MarginLayoutParams(-1, -2)
            container.layoutParams = lp
            container.orientation = LinearLayoutCompat.VERTICAL
            // Views must be added before their layoutParams are read below. Otherwise the safe
            // casts meet null and the margins are skipped.
            container.addView(title)
            container.addView(content)
            (title.layoutParams as? LinearLayoutCompat.LayoutParams)?.apply {
                marginStart = getDp(36)
                topMargin = getDp(30)
            }
            (content.layoutParams as? LinearLayoutCompat.LayoutParams)?.apply {
                width = LinearLayoutCompat.LayoutParams.MATCH_PARENT
                height = LinearLayoutCompat.LayoutParams.WRAP_CONTENT
                topMargin = getDp(24)
            }
        }

        fun setInfo(content: Content) {
            title.text = content.des
            // Clearing first stops a recycled holder from keeping the previous group's children.
            adapter.contents.clear()
            val childs = content.childs
            // Only an ArrayList is copied, so null or any other List type leaves the grid empty.
            if (childs is ArrayList) {
                adapter.contents.addAll(childs)
            }
            adapter.notifyDataSetChanged()
        }
    }
}
