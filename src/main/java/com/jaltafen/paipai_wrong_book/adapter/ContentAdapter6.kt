/*
 * Renders a tree of Content4 nodes as nested lists. Each row is a vertical container with an
 * ItemContentView3 title and a child RecyclerView that runs another ContentAdapter6 over the
 * node's childs. Tapping a title toggles the node's isSelected flag and rebinds that row, which
 * rebuilds the child adapter. A selected branch therefore shows its children and an unselected one
 * shows none. The same Listener is passed down to every level, and it hears only about taps on
 * nodes without children.
 */
package com.jaltafen.paipai_wrong_book.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaltafen.paipai_wrong_book.bean.Content4
import com.jaltafen.paipai_wrong_book.view.ItemContentView3
import com.xulin.display.extension.getDp

class ContentAdapter6(
    private val contents: ArrayList<Content4>,
    private val listener: Listener
) : RecyclerView.Adapter<ContentAdapter6.ContentHolder>() {

    class ContentHolder(context: Context) : RecyclerView.ViewHolder(LinearLayoutCompat(context)){
        private val container: LinearLayoutCompat by lazy {
            itemView as LinearLayoutCompat
        }
        val title: ItemContentView3 by lazy {
            ItemContentView3(context)
        }
        private val child: RecyclerView by lazy {
            RecyclerView(context).apply {
                overScrollMode = View.OVER_SCROLL_NEVER
                layoutManager = LinearLayoutManager(context)
            }
        }

        init {
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so rows fill the width and grow with
            // their nested list.
            container.layoutParams = ViewGroup.MarginLayoutParams(-1, -2)
            container.orientation = LinearLayoutCompat.VERTICAL
            container.addView(title)
            container.addView(child)
            // addView has already given both children the container's default params, so the type
            // check lets them be changed in place.
            title.layoutParams.let {
                if(it is LinearLayoutCompat.LayoutParams){
                    it.width = -1
                    it.height = getDp(70)
                }
            }
            child.layoutParams.let {
                if(it is LinearLayoutCompat.LayoutParams){
                    it.width = -1
                    it.height = -2
                    // Each nested level starts getDp(32) further in, so depth shows as
                    // indentation.
                    it.marginStart = getDp(32)
                }
            }
        }

        fun setInfo(content: Content4, listener: Listener) {
            // Leaves hide icon but keep its space with INVISIBLE, and show point and edit.
            // Branches do the reverse and mirror isSelected on icon.
            if(content.childs.isNullOrEmpty()){
                title.icon.visibility = View.INVISIBLE
                title.point.visibility = View.VISIBLE
                title.edit.visibility = View.VISIBLE
                title.layoutParams.let {
                    if(it != null){
                        if(it is LinearLayoutCompat.LayoutParams){
                            // Only leaves whose parentIndex is 0 get the extra start margin. Other
                            // leaves and all branches are set to 0, so a recycled row does not
                            // keep an old margin.
                            it.marginStart = if(content.parentIndex == 0) getDp(24) else 0
                        }
                    }
                }
            } else {
                title.icon.visibility = View.VISIBLE
                title.point.visibility = View.INVISIBLE
                title.edit.visibility = View.INVISIBLE
                title.icon.isSelected = content.isSelected
                title.layoutParams.let {
                    if(it != null){
                        if(it is LinearLayoutCompat.LayoutParams){
                            it.marginStart = 0
                        }
                    }
                }
            }
            title.des.text = content.des
            if(content.isSelected){
                // A new adapter is made on every bind. Selected nodes show their childs, or an
                // empty list if that is null, and unselected nodes get an empty list, which
                // collapses the branch.
                child.adapter = ContentAdapter6(content.childs?: arrayListOf(), listener)
            } else {
                child.adapter = ContentAdapter6(arrayListOf(), listener)
            }
        }
    }

    override fun getItemCount(): Int {
        return contents.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentHolder {
        return ContentHolder(parent.context)
    }

    override fun onBindViewHolder(holder: ContentHolder, position: Int) {
        val content = contents[position]
        holder.setInfo(content, listener)
        // This handler is set on every bind and replaces the previous one on this recycled title.
        holder.title.setOnClickListener {
            val position = holder.bindingAdapterPosition
            val content = contents[position].apply {
                isSelected = !isSelected
            }
            // Rebinding only this row runs setInfo again, which rebuilds its child list to expand
            // or collapse it.
            notifyItemChanged(position)
            if(content.childs.isNullOrEmpty()){
                listener.onContentClick(content)
            }
        }
    }

    interface Listener{
        fun onContentClick(content: Content4)
    }
}
