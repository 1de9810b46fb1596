/*
 * Shows a tree of Content5 items as nested lists. Each row is an ItemContentView4 title above a
 * child RecyclerView, and that child list gets its own ContentAdapter7 holding the item's childs
 * only while the item is selected, so rows expand and collapse. Taps on a title come back into
 * onSingleTapUp through the title's listener, and the handler finds the item from the position
 * stored in the title's tag. A tap either toggles a folder's selection and rebinds the row, or
 * hands a leaf to the Listener. The same Listener is passed down to every nested adapter, so
 * events from any depth reach one receiver.
 */
package com.jaltafen.paipai_wrong_book.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.bean.Content5
import com.jaltafen.paipai_wrong_book.view.ItemContentView4
import com.xulin.display.extension.dp

class ContentAdapter7(
    private val contents: ArrayList<Content5>,
    private val listener: Listener
) :
    RecyclerView.Adapter<ContentAdapter7.ContentHolder>(),
    ItemContentView4.OnClickListener {

    override fun getItemCount(): Int {
        return contents.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentHolder {
        return ContentHolder(parent.context)
    }

    override fun onBindViewHolder(holder: ContentHolder, position: Int) {
        // The bound position is kept in the title's tag because onSingleTapUp and onLongPress
        // receive only the view and read the item index back from it.
        holder.title.tag = position
        holder.title.listener = this
        val content = contents[position]
        holder.setInfo(content, listener)
    }

    /**
     * A folder tap flips isSelected and rebinds the row, which swaps in a filled or empty child
     * adapter. A tap on an unselected non-folder calls refresh, and also onContentClick when it
     * has no childs. onSubjectSingleTapUpClick is called in every case.
     */
    override fun onSingleTapUp(view: View) {
        val position = view.tag as Int
        val content = contents[view.tag as Int]
        if(content.isFolder) {
            content.isSelected = !content.isSelected
            notifyItemChanged(position)
        } else {
            if(!content.isSelected){
                listener.refresh(content)
                if(content.childs.isNullOrEmpty())listener.onContentClick(content)
            }
        }
        this.listener.onSubjectSingleTapUpClick(content)
    }

    override fun onLongPress(view: View) {
        val content = contents[view.tag as Int]
        this.listener.onSubjectLongPressClick(content)
    }

    interface Listener {
        fun onSubjectLongPressClick(content: Content5)
        fun onSubjectSingleTapUpClick(content: Content5)
        fun onContentClick(content: Content5)
        fun refresh(content: Content5)
    }

    class ContentHolder(context: Context) :
        RecyclerView.ViewHolder(LinearLayoutCompat(context)) {
        private val container: LinearLayoutCompat by lazy {
            itemView as LinearLayoutCompat
        }
        val title: ItemContentView4 by lazy {
            ItemContentView4(context)
        }
        private val child: RecyclerView by lazy {
            RecyclerView(context).apply {
                overScrollMode = RecyclerView.OVER_SCROLL_NEVER
                layoutManager = LinearLayoutManager(context)
            }
        }

        init {
            container.layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.MATCH_PARENT,
                ViewGroup.MarginLayoutParams.WRAP_CONTENT
            )
            container.orientation = LinearLayoutCompat.VERTICAL
            // addView gives each view default LinearLayoutCompat layout params, so the casts below
            // only find params to adjust after both views are added.
            container.addView(title)
            container.addView(child)
            (title.layoutParams as? LinearLayoutCompat.LayoutParams)?.run {
                width = ViewGroup.MarginLayoutParams.MATCH_PARENT
                height = 70.dp
            }
            (child.layoutParams as? LinearLayoutCompat.LayoutParams)?.run {
                width = ViewGroup.MarginLayoutParams.MATCH_PARENT
                height = ViewGroup.MarginLayoutParams.WRAP_CONTENT
            }
        }

        /**
         * Every branch sets all visibilities and both margins, since a recycled holder keeps
         * whatever the previous item left. There are three cases: no childs (a leaf, indented 24dp
         * only when parentIndex is 0), a folder with childs (its child list indented 86dp), and a
         * non-folder with childs (its child list indented 32dp).
         */
        fun setInfo(content: Content5, listener: Listener) {
            if (content.childs.isNullOrEmpty()) {
                title.icon.visibility = View.INVISIBLE
                title.icon2.visibility = View.INVISIBLE
                title.folder.visibility = View.INVISIBLE
                // The row whose des matches this fixed text shows only the add control, instead of
                // the label and edit controls.
                if(content.des == "添加标签") {
                    title.add.visibility = View.VISIBLE; title.label.visibility = View.INVISIBLE; title.edit.visibility = View.INVISIBLE
                } else {
                    title.add.visibility = View.INVISIBLE; title.label.visibility = View.VISIBLE; title.edit.visibility = View.VISIBLE
                    title.edit.setImageResource(R.drawable.selector_radio_button_blue)
                    title.edit.isSelected = content.isSelected
                }
                title.icon2.isSelected = content.isSelected
                (title.layoutParams as? LinearLayoutCompat.LayoutParams)?.run {
                    marginStart = if (content.parentIndex == 0) 24.dp else 0
                }
                (child.layoutParams as? LinearLayoutCompat.LayoutParams)?.run {
                    marginStart = 0
                }
            } else {
                if (content.isFolder) {
                    title.icon.visibility = View.INVISIBLE
                    title.icon2.visibility = View.VISIBLE
                    title.folder.visibility = View.VISIBLE
                    title.edit.visibility = View.VISIBLE
                    title.add.visibility = View.INVISIBLE
                    title.edit.setImageResource(R.drawable.ic_core_rect_selector)
                    title.icon2.isSelected = content.isSelected
                    title.edit.isSelected = content.isRealSelected
                    (title.layoutParams as? LinearLayoutCompat.LayoutParams)?.run {
                        marginStart = 0
                    }
                    (child.layoutParams as? LinearLayoutCompat.LayoutParams)?.run {
                        marginStart = 86.dp
                    }
                } else {
                    title.icon.visibility = View.VISIBLE
                    title.icon2.visibility = View.INVISIBLE
                    title.folder.visibility = View.INVISIBLE
                    title.add.visibility = View.INVISIBLE
                    title.edit.visibility = View.INVISIBLE
                    title.icon.isSelected = content.isSelected
                    (title.layoutParams as? LinearLayoutCompat.LayoutParams)?.run {
                        marginStart = 0
                    }
                    (child.layoutParams as? LinearLayoutCompat.LayoutParams)?.run {
                        marginStart = 32.dp
                    }
                }
            }
            title.des.text = content.des
            // A new adapter is built on each bind. When the item is not selected, the empty list
            // collapses the child area to nothing.
            child.adapter = if (content.isSelected) {
                ContentAdapter7(content.childs ?: arrayListOf(), listener)
            } else {
                ContentAdapter7(arrayListOf(), listener)
            }
        }
    }
}
