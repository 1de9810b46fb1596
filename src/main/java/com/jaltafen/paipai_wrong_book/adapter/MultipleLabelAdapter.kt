/*
 * Shows each Content as a rounded, bordered BorderTextView12 label, with Flexbox layout params so
 * labels wrap like tags. Each holder styles its view once when created, and binding only sets the
 * text and one of two colour sets chosen by isSelected. A tap passes the tapped Content to
 * listener and nothing else. The adapter never changes isSelected itself, so the caller must flip
 * the flag and notify the adapter before a label changes colour.
 */
package com.jaltafen.paipai_wrong_book.adapter

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import com.jaltafen.paipai_wrong_book.bean.Content
import com.jaltafen.paipai_wrong_book.view.BorderTextView12
import com.xulin.display.extension.getDp

class MultipleLabelAdapter(
    val contents: ArrayList<Content>,
    val listener: (Content) -> Unit
) : RecyclerView.Adapter<MultipleLabelAdapter.ContentHolder>() {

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
     * Inner, so the click handler can read the outer contents list and listener.
     */
    inner class ContentHolder(context: Context) : RecyclerView.ViewHolder(BorderTextView12(context)) {

        val view by lazy {
            itemView as BorderTextView12
        }

        init {
            // Width -2 is WRAP_CONTENT, so a label is as wide as its text plus the side padding;
            // the height is fixed.
            view.layoutParams = FlexboxLayoutManager.LayoutParams(-2, getDp(68)).apply {
                marginEnd = getDp(30)
                bottomMargin = getDp(8)
                topMargin = getDp(8)
            }
            view.setPadding(getDp(40), 0, getDp(40), 0)
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDp(28f))
            // The radius 34 is half the height 68, which makes both ends of the label fully round.
            view.setRadii(getDp(34f))
            view.backgroundBorderPaint.strokeWidth = getDp(2f)
            view.setBorder(getDp(1f))
            view.gravity = Gravity.CENTER
            view.setOnClickListener {
                // The position is read when the tap happens, not captured at bind time, so it
                // follows items that have moved.
                listener(contents[bindingAdapterPosition])
            }
        }

        fun setInfo(label: Content) {
            view.text = label.des
            // Each branch gives the fill and the border the same colour.
            if (label.isSelected) {
                view.setTextColor(-0x1)
                view.backgroundPaint.color = -0xd6932a
                view.backgroundBorderPaint.color = -0xd6932a
            } else {
                view.setTextColor(-0x99999a)
                view.backgroundPaint.color = -0x333334
                view.backgroundBorderPaint.color = -0x333334
            }
        }
    }
}
