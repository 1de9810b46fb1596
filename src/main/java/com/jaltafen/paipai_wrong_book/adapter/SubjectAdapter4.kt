/*
 * Lists Content as fixed-size rounded labels, fills the selected ones differently, and passes a
 * tapped item to the listener lambda. contents is public, so callers can change the isSelected
 * flags and then call the no-argument notifyItemRangeChanged to rebind every row.
 */
package com.jaltafen.paipai_wrong_book.adapter

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jaltafen.paipai_wrong_book.bean.Content
import com.jaltafen.paipai_wrong_book.view.BorderTextView
import com.xulin.display.extension.getDp
import java.util.ArrayList

class SubjectAdapter4(val contents: ArrayList<Content>, private val listener: (Content) -> Unit) :
    RecyclerView.Adapter<SubjectAdapter4.ContentHolder>() {

    override fun getItemCount(): Int {
        return contents.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentHolder {
        return ContentHolder(parent.context)
    }

    override fun onBindViewHolder(holder: ContentHolder, position: Int) {
        holder.setInfo(contents[position])
    }

    /**
     * Rebinds every current row: with 5 items this covers positions 0 to 4, and with an empty list
     * the range is empty.
     */
    fun notifyItemRangeChanged() {
        notifyItemRangeChanged(0, contents.size)
    }

    inner class ContentHolder(context: Context) :
        RecyclerView.ViewHolder(BorderTextView(context)) {
        val view: BorderTextView by lazy {
            itemView as BorderTextView
        }

        init {
            view.apply {
                // Every label is fixed at 176 by 52dp, with spacing only on the start and bottom
                // edges.
                layoutParams = ViewGroup.MarginLayoutParams(176.getDp(), 52.getDp()).apply {
                    marginStart = 30.getDp()
                    bottomMargin = 34.getDp()
                }
                setTextSize(TypedValue.COMPLEX_UNIT_PX, 22F.getDp())
                // Half the 52dp height, so the ends are fully rounded.
                radii = 26F.getDp()
                gravity = Gravity.CENTER
                setOnClickListener {
                    // The item is looked up at tap time by bindingAdapterPosition, so it matches
                    // the row's current position.
                    listener.invoke(contents[bindingAdapterPosition])
                }
            }
        }

        fun setInfo(grade: Content) {
            view.text = grade.des
            // Only the text and fill colours change with selection; this adapter sets no border
            // colour.
            if (grade.isSelected) {
                view.setTextColor(0xffffffff.toInt())
                view.backgroundPaint.color = 0xff296cd6.toInt()
            } else {
                view.setTextColor(0xff666666.toInt())
                view.backgroundPaint.color = 0xffcccccc.toInt()
            }
        }
    }
}
