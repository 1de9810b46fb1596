/*
 * Builds the same single-choice chip list as ContentAdapter4, but with wider chips. Here a click
 * only updates the isSelected flags in contents and calls listener. Rows are not redrawn by the
 * click, so their colours change only when the adapter is rebound, for example when the holder of
 * the public contents list calls a notify method.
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

class ContentAdapter5(
    val contents: ArrayList<Content>,
    private val listener: (Content?) -> Unit
) : RecyclerView.Adapter<ContentAdapter5.ContentHolder>() {

    inner class ContentHolder(context: Context) : RecyclerView.ViewHolder(MyTextView(context)) {
        private val container: MyTextView by lazy {
            itemView as MyTextView
        }

        init {
            container.layoutParams = ViewGroup.MarginLayoutParams(getDp(244), getDp(52)).apply {
                marginStart = getDp(14)
                bottomMargin = getDp(28)
            }
            container.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDp(22f).toFloat())
            container.setRadii(getDp(26f).toFloat())

            container.gravity = Gravity.CENTER
            container.setOnClickListener { onClick(it) }
        }

        private fun onClick(view: View) {
            val i = bindingAdapterPosition
            // The position is read when the click happens, so the handler uses whichever entry
            // this recycled holder shows now.
            val content = contents[i]
            // Deselecting the current entry reports null. Selecting another entry first clears
            // every flag, which keeps at most one entry selected.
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
        }

        fun setInfo(content: Content) {
            // The colours come only from the flag, so setInfo must run again after onClick before
            // the change appears.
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
