/*
 * LabelAdapter2 renders each Content as a rounded BorderTextView6 chip in a Flexbox layout and
 * uses a single view type. Three fixed des values, "添加", "更多" and "切换", get a neutral action
 * style, and every other label is colored by isSelected. On each bind the holder's position is
 * stored in the view tag and a fresh click listener is attached. That listener passes the item at
 * the tagged position to the optional Listener.
 */
package com.jaltafen.paipai_wrong_book.adapter

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexboxLayoutManager
import com.jaltafen.paipai_wrong_book.bean.Content
import com.jaltafen.paipai_wrong_book.view.BorderTextView6
import com.xulin.display.extension.dp

import java.util.ArrayList

class LabelAdapter2(
    private val contents: ArrayList<Content>,
    private val listener: Listener?,
) : RecyclerView.Adapter<LabelAdapter2.ContentHolder>() {

    override fun getItemCount(): Int {
        return contents.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentHolder {
        return ContentHolder(parent.context)
    }

    override fun onBindViewHolder(holder: ContentHolder, position: Int) {
        // The click handler reads the tag rather than the adapter position, so a tap reports the
        // item at the position of the most recent bind.
        holder.view.tag = position
        holder.view.setOnClickListener {
            // If the listener is null, taps do nothing.
            listener?.onLabelClick(contents[holder.view.tag as Int])
        }
        holder.setInfo(contents[position])
    }

    class ContentHolder(context: Context) :
        RecyclerView.ViewHolder(BorderTextView6(context)) {
        val view by lazy { itemView as BorderTextView6 }

        init {
            view.layoutParams = FlexboxLayoutManager.LayoutParams(
                FlexboxLayoutManager.LayoutParams.WRAP_CONTENT,
                52.dp
            ).apply {
                marginEnd = 30.dp
                bottomMargin = 20.dp
            }

            view.setPadding(28.dp, 0, 28.dp, 0)
            // The size is converted with dp and applied as raw pixels, so it is not scaled again.
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, 22F.dp)
            // The radius is half of the 52dp height, which gives the chip fully rounded ends.
            view.radii = 26F.dp
            view.apply {
                backgroundBorderPaint.strokeWidth = 2F.dp
                border = 1F.dp
                gravity = Gravity.CENTER
            }
        }

        fun setInfo(label: Content) {
            view.text = label.des
            // The three action entries share the same style, and isSelected is ignored for them.
            if (label.des == "添加") {
                view.setTextColor(0xFF666666.toInt())
                view.backgroundPaint.color = 0xFFFFFFFF.toInt()
                view.backgroundBorderPaint.color = 0xFFCCCCCC.toInt()
            } else if (label.des == "更多") {
                view.setTextColor(0xFF666666.toInt())
                view.backgroundPaint.color = 0xFFFFFFFF.toInt()
                view.backgroundBorderPaint.color = 0xFFCCCCCC.toInt()
            } else if (label.des == "切换") {
                view.setTextColor(0xFF666666.toInt())
                view.backgroundPaint.color = 0xFFFFFFFF.toInt()
                view.backgroundBorderPaint.color = 0xFFCCCCCC.toInt()
            } else {
                // Fill and border share one color in both states, so only the text and fill color
                // change with selection.
                if (label.isSelected) {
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

    /**
     * The caller implements this interface and receives the tapped Content, including the action
     * entries.
     */
    interface Listener {
        fun onLabelClick(label: Content)
    }
}
