/*
 * Shows Content entries as fixed-size centered text rows and highlights the row whose position
 * equals selectedIndex. The adapter keeps the selection as an index rather than reading a flag
 * from each entry.
 */
package com.jaltafen.paipai_wrong_book.adapter

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltafen.paipai_wrong_book.bean.Content
import com.xulin.display.extension.dp

class ContentAdapter36(val contents: ArrayList<Content>, private val listener: (Content) -> Unit) :
    RecyclerView.Adapter<ContentAdapter36.ContentHolder>() {

    /**
     * Position of the highlighted row, 0 by default. Setting it redraws nothing here; rows show
     * the new value only when they are next bound.
     */
    var selectedIndex = 0

    override fun getItemCount() = contents.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ContentHolder(parent.context)

    override fun onBindViewHolder(holder: ContentHolder, position: Int) {
        holder.setInfo(contents[position], position)
    }

    inner class ContentHolder(context: Context) :
        RecyclerView.ViewHolder(AppCompatTextView(context)) {
        val view: AppCompatTextView by lazy { itemView as AppCompatTextView }

        init {
            view.layoutParams = ViewGroup.MarginLayoutParams(360.dp, 88.dp)
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, 35F.dp)
            view.gravity = Gravity.CENTER

            view.setOnClickListener {
            }
        }

        fun setInfo(grade: Content, position: Int) {
            view.text = grade.des
            // Colors are set in both branches, so a recycled holder drops the highlight from its
            // previous position.
            if (position == selectedIndex) {
                view.setTextColor(0xff000000.toInt())
            } else {
                view.setTextColor(0xff999999.toInt())
            }
        }
    }
}
