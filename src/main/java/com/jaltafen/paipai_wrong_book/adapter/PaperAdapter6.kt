/*
 * Displays a list of Paper5 items, each as an ItemPaperView2 showing a selection marker and a
 * Glide-loaded image. showColor chooses between each paper's colorPath and binaryPath. Because
 * showColor is a var, changing it shows up only when rows are bound again. A tap flips the tapped
 * paper's selected flag in the shared papers list, calls listener, and then rebinds every row.
 */
package com.jaltafen.paipai_wrong_book.adapter

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions
import com.jaltafen.paipai_wrong_book.bean.Paper5
import com.jaltafen.paipai_wrong_book.view.ItemPaperView2
import com.xulin.display.extension.getDp

class PaperAdapter6(var showColor:Boolean,private val papers: ArrayList<Paper5>, private val listener:()->Unit) :
    RecyclerView.Adapter<PaperAdapter6.ContentHolder>() {

    /**
     * Created on first use and shared by all holders: high load priority, a light grey placeholder
     * while the image loads, and centerInside scaling.
     */
    private val options by lazy {
        RequestOptions().priority(Priority.HIGH).placeholder(ColorDrawable(0xfff5f5f5.toInt())).centerInside()
    }

    override fun getItemCount(): Int {
        return papers.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentHolder {
        return ContentHolder(parent.context)
    }

    override fun onBindViewHolder(holder: ContentHolder, position: Int) {
        holder.setInfo(papers[position])
    }

    inner class ContentHolder(context: Context) : RecyclerView.ViewHolder(ItemPaperView2(context)) {
        val view:ItemPaperView2 by lazy {itemView as ItemPaperView2}
        fun setInfo(paper: Paper5) {
            // The marker follows the model flag, so a rebind after a tap shows the new state.
            view.selected.isSelected = paper.selected
            // The same holder can get either path on a later bind if showColor has changed in
            // between.
            Glide.with(view).load(if(showColor) paper.colorPath else paper.binaryPath).apply(options).into(view.picture)
        }

        init {
            // -2 is WRAP_CONTENT for both sizes; getDp converts the 32 start margin.
            val lp = ViewGroup.MarginLayoutParams(-2, -2).apply {  marginStart=getDp(32)}
            view.layoutParams = lp
            view.setOnClickListener {
                // The position is read at click time, so a recycled holder acts on the item it
                // currently shows.
                val pos = bindingAdapterPosition
                val item  = papers[pos]
                // The Paper5 in the list is changed in place, so listener sees the updated flag
                // through the caller's list.
                item.selected = !item.selected
                listener()
                notifyDataSetChanged()
            }
        }
    }
}
