/*
 * Lists Content grades as rounded BorderTextView chips and reports a tapped chip's Content to the
 * listener lambda. Each chip's colors follow its item's isSelected flag.
 */
package com.jaltafen.paipai_wrong_book.adapter

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jaltafen.paipai_wrong_book.bean.Content
import com.jaltafen.paipai_wrong_book.view.BorderTextView
import com.xulin.display.extension.dp

class GradeAdapter2(
    val contents: ArrayList<Content>,
    private val listener: (Content) -> Unit
) :
    RecyclerView.Adapter<GradeAdapter2.ContentHolder>() {

    override fun getItemCount(): Int {
        return contents.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentHolder {
        return ContentHolder(parent.context)
    }

    override fun onBindViewHolder(holder: ContentHolder, position: Int) {
        val grade = contents[position]
        holder.setInfo(grade)
    }

    /**
     * Refreshes every row at once. With 5 grades, for example, it calls notifyItemRangeChanged(0,
     * 5), so a selection change made directly on contents shows on all chips.
     */
    fun notifyItemRangeChanged() {
        notifyItemRangeChanged(0, contents.size)
    }

    /**
     * Inner class so the click handler can reach the adapter's contents and listener.
     */
    inner class ContentHolder(context: Context) : RecyclerView.ViewHolder(BorderTextView(context)) {
        val view: BorderTextView by lazy {
            itemView as BorderTextView
        }

        init {
            view.layoutParams = ViewGroup.MarginLayoutParams(176.dp, 52.dp).apply {
                marginStart = 30.dp
                bottomMargin = 34.dp
            }
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, 22f.dp)
            view.setRadii(26f.dp)
            view.gravity = Gravity.CENTER
            // The position is read at click time rather than captured at creation, because the
            // holder is reused for other rows.
            view.setOnClickListener { listener.invoke(contents[bindingAdapterPosition]) }
        }

        fun setInfo(grade: Content) {
            view.text = grade.des
            // Both the text color and the background color are set in each branch, so a recycled
            // chip does not keep the other state's colors.
            if (grade.isSelected) {
                view.setTextColor(Color.WHITE)
                view.backgroundPaint.color = 0xFF296CD6.toInt()
            } else {
                view.setTextColor(0xFF666666.toInt())
                view.backgroundPaint.color = 0xFFCCCCCC.toInt()
            }
        }
    }
}
