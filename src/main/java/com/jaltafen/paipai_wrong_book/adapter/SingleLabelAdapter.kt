/*
 * Lays out Content items as pill-shaped labels under a FlexboxLayoutManager and hands the tapped
 * item to the listener. The holder fixes size, padding, text size and corner radius once in init,
 * and setInfo only swaps the text and the colours based on isSelected. The click handler writes
 * the tapped position into the item before the callback.
 */
package com.jaltafen.paipai_wrong_book.adapter

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import com.jaltafen.paipai_wrong_book.bean.Content
import com.jaltafen.paipai_wrong_book.view.BorderTextView12
import com.xulin.display.extension.dp

class SingleLabelAdapter(
    val contents: ArrayList<Content>, val listener: (Content)->Unit,
) : RecyclerView.Adapter<SingleLabelAdapter.ContentHolder>() {

    override fun getItemCount() = contents.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ContentHolder(parent.context)

    override fun onBindViewHolder(holder: ContentHolder, position: Int) {
        holder.setInfo(contents[position])
    }

    inner class ContentHolder(context: Context) :
        RecyclerView.ViewHolder(BorderTextView12(context)) {

        val view by lazy { itemView as BorderTextView12 }

        init {
            // Height 68dp with radius 34f.dp (half of 68) makes each label's ends fully round; the
            // width follows the text.
            view.layoutParams = FlexboxLayoutManager.LayoutParams(WRAP_CONTENT, 68.dp).apply {
                marginEnd = 30.dp
                topMargin = 8.dp
                bottomMargin = 8.dp
            }
            view.setPadding(40.dp, 0, 40.dp, 0)
            // COMPLEX_UNIT_PX is used because 28f.dp is already a pixel value.
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, 28f.dp)
            view.setRadii(34f.dp)
            view.backgroundBorderPaint.strokeWidth = 2f.dp
            view.setBorder(1f.dp)

            view.gravity = Gravity.CENTER

            // 记录所点标签的位置后回调
            view.setOnClickListener {
                // The position is read at click time rather than captured at bind, so a reused
                // holder reports its current position; the list item itself is mutated.
                val index = bindingAdapterPosition
                val label = contents[index]
                label.index = index
                listener(label)
            }
        }

        fun setInfo(label: Content) {
            view.text = label.des

            if ( label.isSelected ) {
                view.setTextColor(Color.WHITE)
                view.backgroundPaint.color = 0xFF296CD6.toInt()
                view.backgroundBorderPaint.color = 0xFF296CD6.toInt()
            } else {
                view.setTextColor(0xFF666666.toInt())
                view.backgroundPaint.color = 0xFFCCCCCC.toInt()
                view.backgroundBorderPaint.color = 0xFFCCCCCC.toInt()
            }

        }
    }

}
