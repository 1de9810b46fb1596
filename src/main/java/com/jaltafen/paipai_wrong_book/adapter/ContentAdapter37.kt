/*
 * Shows Content23 entries as left-padded text rows and passes the tapped entry to the listener.
 * The selected flag on each entry picks the text color and whether a rounded background is drawn.
 */
package com.jaltafen.paipai_wrong_book.adapter

import android.content.Context
import android.util.TypedValue.COMPLEX_UNIT_PX
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltafen.paipai_wrong_book.bean.Content23
import com.xulin.display.extension.dp
import com.xulin.drawable.RoundRectDrawable

class ContentAdapter37(val contents: ArrayList<Content23>, private val listener: (Content23) -> Unit) :
    RecyclerView.Adapter<ContentAdapter37.ContentHolder>() {
    override fun getItemCount() = contents.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ContentHolder(parent.context)

    override fun onBindViewHolder(holder: ContentHolder, position: Int) {
        holder.setInfo(contents[position])
    }

    inner class ContentHolder(context: Context) : RecyclerView.ViewHolder(AppCompatTextView(context)) {
        /**
         * The cast holds because the holder is built with an AppCompatTextView as its item view.
         */
        val view: AppCompatTextView by lazy { itemView as AppCompatTextView }

        init {
            view.layoutParams = ViewGroup.MarginLayoutParams(262.dp, 88.dp)
            view.setTextSize(COMPLEX_UNIT_PX, 28F.dp)
            view.gravity = Gravity.CENTER_VERTICAL
            view.setPadding(26.dp, 0, 0, 0)

            view.setOnClickListener {
                // The entry is read at click time through bindingAdapterPosition, so it matches
                // the holder's current binding.
                listener.invoke(contents[bindingAdapterPosition])
            }
        }

        fun setInfo(content: Content23) {
            // Each branch sets both the color and the background. The unselected branch clears the
            // background, so a recycled row loses its highlight.
            if (content.selected) {
                view.setTextColor(0xff296cd6.toInt())
                view.background = RoundRectDrawable(0xffe3f0ff.toInt(), 10F.dp)
            } else {
                view.setTextColor(0xff000000.toInt())
                view.background = null
            }
            view.text = content.name
        }
    }
}
