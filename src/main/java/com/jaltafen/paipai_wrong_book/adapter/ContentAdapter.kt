/*
 * Shows each Content's des as a centred, fixed-size text row, colouring the row whose position
 * equals selectedIndex apart from the rest.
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

class ContentAdapter(val contents: ArrayList<Content>, private val listener: (Content) -> Unit) : RecyclerView.Adapter<ContentAdapter.ContentHolder>() {

    /**
     * Position of the highlighted row, 0 by default so the first item starts highlighted; it is a
     * plain var, so after changing it the caller must notify the adapter before bound rows
     * recolour.
     */
    var selectedIndex = 0

    override fun getItemCount() = contents.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ContentHolder(parent.context)

    override fun onBindViewHolder(holder: ContentHolder, position: Int) {
        contents[position].apply {
            holder.setInfo(this, position)
        }
    }

    inner class ContentHolder(context: Context) : RecyclerView.ViewHolder(AppCompatTextView(context)) {

        val view by lazy { itemView as AppCompatTextView }

        init {
            view.layoutParams = ViewGroup.MarginLayoutParams(360.dp, 88.dp)
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, 35f.dp)
            view.gravity = Gravity.CENTER
            view.setOnClickListener {
            }
        }

        fun setInfo(grade: Content, position: Int) {
            view.text = grade.des
            // Both branches set a colour because holders are recycled, so a row once drawn as
            // selected would otherwise keep that colour at another position.
            if (position == selectedIndex) {
                view.setTextColor(0xFF296CD6.toInt())
            } else {
                view.setTextColor(0xFF999999.toInt())
            }
        }
    }
}
