/*
 * Shows each Content as a rounded text chip in a Flexbox layout and reports single taps and long
 * presses on a chip to an optional Listener. onCreateViewHolder wraps a new BorderTextView5 in a
 * ContentHolder, whose init styles the chip once and registers the holder as the view's tap
 * listener. onBindViewHolder then calls setInfo, which sets the text and picks colours from the
 * item. Tap callbacks look up their item in the shared contents list by the holder's current
 * position, so that list must stay in step with the notifications sent to the adapter.
 */
package com.jaltafen.paipai_wrong_book.adapter

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import com.jaltafen.paipai_wrong_book.bean.Content
import com.jaltafen.paipai_wrong_book.view.BorderTextView5
import com.xulin.display.extension.getDp
import java.util.ArrayList

class SubjectAdapter2(private val contents: ArrayList<Content>, private val listener: Listener?) :
    RecyclerView.Adapter<SubjectAdapter2.ContentHolder>() {

    /**
     * Both callbacks get the Content at the holder's current adapter position; when the adapter's
     * listener is null, taps do nothing.
     */
    interface Listener {
        fun onSubjectSingleTapUpClick(subject: Content)
        fun onSubjectLongPressClick(subject: Content)
    }

    override fun getItemCount(): Int {
        return contents.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentHolder {
        return ContentHolder(parent.context)
    }

    override fun onBindViewHolder(holder: ContentHolder, position: Int) {
        holder.setInfo(contents[position])
    }

    inner class ContentHolder(context: Context) : RecyclerView.ViewHolder(BorderTextView5(context)),
        BorderTextView5.OnClickListener {
        /**
         * The cast always holds, because the constructor hands a BorderTextView5 to the ViewHolder
         * as its itemView.
         */
        val view: BorderTextView5 by lazy {
            itemView as BorderTextView5
        }

        init {
            view.apply {
                // The width wraps the text, so chips differ in length, while the height stays
                // fixed at 52dp; the end and bottom margins space chips apart in the flex rows.
                val itemLayoutParams = FlexboxLayoutManager.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, 52.getDp()
                ).apply {
                    marginEnd = 30.getDp()
                    bottomMargin = 34.getDp()
                }
                layoutParams = itemLayoutParams
                setPadding(28.getDp(), 0, 28.getDp(), 0)
                setTextSize(TypedValue.COMPLEX_UNIT_PX, 22F.getDp())
                // A 26dp radius is half the 52dp height, so both ends of the chip are fully
                // rounded.
                radii = 26F.getDp()
                backgroundBorderPaint.strokeWidth = 2F.getDp()
                border = 1F.getDp()
                gravity = Gravity.CENTER
                // Inside apply, a bare this would mean the view, so the qualified this is needed
                // to register the holder itself.
                listener = this@ContentHolder
            }
        }

        fun setInfo(subject: Content) {
            view.text = subject.des
            // The entry whose des equals this literal label gets fixed colours and ignores
            // isSelected.
            if (subject.des == "添加") {
                view.setTextColor(0xff666666.toInt())
                view.backgroundPaint.color = 0xffffffff.toInt()
                view.backgroundBorderPaint.color = 0xffcccccc.toInt()
            } else {
                // In both selection states the fill and border share one colour, so the border
                // does not show as a separate ring.
                if (subject.isSelected) {
                    view.setTextColor(0xffffffff.toInt())
                    view.backgroundPaint.color = 0xff296cd6.toInt()
                    view.backgroundBorderPaint.color = 0xff296cd6.toInt()
                } else {
                    view.setTextColor(0xff666666.toInt())
                    view.backgroundPaint.color = 0xffcccccc.toInt()
                    view.backgroundBorderPaint.color = 0xffcccccc.toInt()
                }
            }
        }

        override fun onSingleTapUp(view: View) {
            // The position is read at tap time rather than captured at bind time, so it follows
            // moves the adapter was told about.
            listener?.onSubjectSingleTapUpClick(contents[bindingAdapterPosition])
        }

        override fun onLongPress(view: View) {
            listener?.onSubjectLongPressClick(contents[bindingAdapterPosition])
        }
    }
}
