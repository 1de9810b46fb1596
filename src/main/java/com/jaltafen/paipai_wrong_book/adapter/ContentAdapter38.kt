/*
 * Shows Content24 entries as fixed-size text chips and forwards taps to an optional Listener.
 * Callers change contents and then call the no-argument notifyItemRangeChanged, which uses
 * oldCount to report any shrinking before it refreshes every remaining row.
 */
package com.jaltafen.paipai_wrong_book.adapter

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jaltafen.paipai_wrong_book.bean.Content24
import com.jaltafen.paipai_wrong_book.view.MyTextView
import com.xulin.display.extension.dp

/**
 * The listener may be null, in which case taps are ignored.
 */
class ContentAdapter38(
    val contents: ArrayList<Content24>,
    private val listener: Listener?
) :
    RecyclerView.Adapter<ContentAdapter38.ContentHolder>() {

    /**
     * The size at the last notifyItemRangeChanged().
     */
    var oldCount = 0

    override fun getItemCount() = contents.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ContentHolder(parent.context)

    override fun onBindViewHolder(holder: ContentHolder, position: Int) {
        holder.setInfo(contents[position])
        // The listener is reset on each bind and captures that bind's position.
        holder.itemView.setOnClickListener {
            listener?.onContentClick(contents[position])
        }
    }

    /**
     * Covers the whole list. If it shrank since the last call, from 8 to 3, rows 3 to 8 are
     * notified as removed first.
     */
    fun notifyItemRangeChanged() {
        // This runs before oldCount is overwritten, so the removed count uses the previous size:
        // going from 8 to 3 removes 5 rows starting at index 3.
        if (oldCount > contents.size) notifyItemRangeRemoved(contents.size, oldCount - contents.size)
        oldCount = contents.size
        // When the list grew or stayed the same size, this is the only notification: for a list of
        // 8, rows 0 to 7 are reported as changed.
        notifyItemRangeChanged(0, oldCount)
    }

    class ContentHolder(context: Context) : RecyclerView.ViewHolder(MyTextView(context)) {
        val view: MyTextView by lazy { itemView as MyTextView }

        init {
            view.layoutParams = ViewGroup.MarginLayoutParams(176.dp, 52.dp).apply {
                marginStart = 30.dp
                bottomMargin = 34.dp
            }
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, 22F.dp)
            view.setRadii(26F.dp)
            view.setGravity(Gravity.CENTER)
        }

        fun setInfo(grade: Content24) {
            view.text = grade.des
            if (grade.isSelected) {
                view.setTextColor(0xffffffff.toInt())
                view.backgroundPaint.color = 0xff296cd6.toInt()
            } else {
                view.setTextColor(0xff666666.toInt())
                view.backgroundPaint.color = 0xffcccccc.toInt()
            }
        }
    }

    interface Listener {
        fun onContentClick(content: Content24)
    }
}
