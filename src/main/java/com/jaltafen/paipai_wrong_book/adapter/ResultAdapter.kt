/*
 * Lays out numbered circle badges, one per entry of contents, whose colour marks each entry's
 * state, and hands the tapped index to the listener lambda. The holder fixes size, margins, text
 * style and border once in init, and binding changes only the label and the two paint colours.
 */
package com.jaltafen.paipai_wrong_book.adapter

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.jaltafen.paipai_wrong_book.view.BorderCircleTextView
import com.xulin.display.extension.dp

import java.util.ArrayList

class ResultAdapter(private val contents: ArrayList<Int>,val listener:(Int)->Unit) : RecyclerView.Adapter<ResultAdapter.ContentHolder>() {
    class ContentHolder(context: Context) : RecyclerView.ViewHolder(BorderCircleTextView(context)) {
        val view: BorderCircleTextView by lazy {
            itemView as BorderCircleTextView
        }

        /**
         * The label is 1-based, so position 0 shows "1". State 0 paints grey, 1 green and 2 red,
         * fill and border alike; any other value leaves both paints as they were last set on this
         * holder.
         */
        fun setInfo(state: Int, position: Int) {
            view.text = "${position + 1}"
            when (state) {
                0 -> {
                    view.backgroundPaint.color = 0xff999999.toInt()
                    view.backgroundBorderPaint.color = 0xff999999.toInt()
                }
                1 -> {
                    view.backgroundPaint.color = 0xff0ac235.toInt()
                    view.backgroundBorderPaint.color = 0xff0ac235.toInt()
                }
                2 -> {
                    view.backgroundPaint.color = 0xffff0000.toInt()
                    view.backgroundBorderPaint.color = 0xffff0000.toInt()
                }
            }
        }

        init {
            view.layoutParams = ViewGroup.MarginLayoutParams(84.dp, 84.dp).apply {
                marginStart = 26.dp
                bottomMargin = 26.dp
            }
            view.run {
                // The unit is pixels, so the size goes through the dp extension first.
                setTextSize(TypedValue.COMPLEX_UNIT_PX, 30f.dp)
                setTextColor(0xffffffff.toInt())
                backgroundBorderPaint.strokeWidth = 2f.dp
                setBorder(1f.dp)
                gravity = Gravity.CENTER
            }
        }
    }

    override fun getItemCount(): Int = contents.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentHolder {
        return ContentHolder(parent.context)
    }

    override fun onBindViewHolder(holder: ContentHolder, position: Int) {
        holder.setInfo(contents[position], position)

        holder.view.setOnClickListener {
            // Passes the adapter position, not the state value.
            listener.invoke(position)
        }
    }
}
