/*
 * Shows a list of Content entries as rounded MyTextView chips and keeps at most one of them
 * selected. Each holder sets up its own view, size and click handler in init. setInfo paints a row
 * from the entry's isSelected flag and its des text. A click changes the flags in the shared
 * contents list, reports the result through listener, and then redraws every row so the colours
 * match the flags.
 */
package com.jaltafen.paipai_wrong_book.adapter

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jaltafen.paipai_wrong_book.bean.Content
import com.jaltafen.paipai_wrong_book.view.MyTextView
import com.xulin.display.extension.getDp

class ContentAdapter4(
    private val contents: ArrayList<Content>,
    private val listener: (Content?) -> Unit
) : RecyclerView.Adapter<ContentAdapter4.ContentHolder>() {

    inner class ContentHolder(context: Context) : RecyclerView.ViewHolder(MyTextView(context)) {

        private val container: MyTextView by lazy {
            itemView as MyTextView
        }

        init {
            container.layoutParams = ViewGroup.MarginLayoutParams(getDp(158), getDp(52)).apply {
                marginStart = getDp(10)
                bottomMargin = getDp(28)
            }
            container.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDp(22f).toFloat())
            container.setRadii(getDp(26f).toFloat())

            container.gravity = Gravity.CENTER
            container.setOnClickListener { onClick(it) }
        }

        private fun onClick(view: View) {
            // The position is read when the click happens, not captured at bind time, so a
            // recycled holder acts on the entry it currently shows.
            val i = bindingAdapterPosition
            val content = contents[i]
            // Tapping the selected entry clears it and reports null. Tapping any other entry first
            // clears every flag, so only one entry stays selected.
            if (content.isSelected) {
                content.isSelected = false
                listener(null)
            } else {
                contents.forEach {
                    it.isSelected = false
                }
                content.isSelected = true
                listener(content)
            }
            // The whole list is refreshed because the row that was selected before, possibly
            // elsewhere in the list, must repaint as well.
            notifyDataSetChanged()
        }

        fun setInfo(content: Content) {
            if(content.isSelected){
                container.setTextColor(0xFFFFFFFF.toInt())
                container.backgroundPaint.color = 0xFF296CD6.toInt()
            } else{
                container.setTextColor(0xFF666666.toInt())
                container.backgroundPaint.color = 0xFFEEEEEE.toInt()
            }
            container.text = content.des
        }
    }

    override fun getItemCount() = contents.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ContentHolder {
        return ContentHolder(parent.context)
    }

    override fun onBindViewHolder(
        holder: ContentHolder,
        position: Int
    ) {
        val content = contents[position]
        holder.setInfo(content)
    }
}
