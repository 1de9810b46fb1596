/*
 * Lists Content items as grade chips built in code, with one ItemGradeView2 per row. Binding shows
 * a sign when isUpdate is set and colours the name's text, fill and border by isSelected. Taps and
 * long presses arrive through the name view's BorderTextView13 listener, and the holder passes the
 * bound item to the matching callback. The adapter never changes selection itself: callers must
 * edit contents and notify.
 */
package com.jaltafen.paipai_wrong_book.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jaltafen.paipai_wrong_book.bean.Content
import com.jaltafen.paipai_wrong_book.view.BorderTextView13
import com.jaltafen.paipai_wrong_book.view.ItemGradeView2
import com.xulin.display.extension.getDp

/**
 * contents is public and read on every gesture, so any change to it must be followed by a notify
 * call.
 */
class ChildAdapter(
    val contents: ArrayList<Content>,
    private val clickListener: (Content) -> Unit,
    private val longPressListener: (Content) -> Unit

) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return contents.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        return ContentHolder(context)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder is a ContentHolder, since onCreateViewHolder creates no other kind; the
        // check only narrows the type.
        if (holder is ContentHolder) {
            holder.setInfo(contents[position])
        }
    }

    /**
     * Inner, so it can reach contents and both callbacks.
     */
    inner class ContentHolder(context: Context) : RecyclerView.ViewHolder(ItemGradeView2(context)),
        BorderTextView13.OnClickListener {
        val view: ItemGradeView2 by lazy { itemView as ItemGradeView2 }

        init {
            val layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                ViewGroup.MarginLayoutParams.WRAP_CONTENT
            )
            // getDp converts the margins to pixels: 2 dp on each side and 34 dp below.
            layoutParams.marginStart = getDp(2)
            layoutParams.marginEnd = getDp(2)
            layoutParams.bottomMargin = getDp(34)
            view.layoutParams = layoutParams

            // Only gestures on the name view reach the callbacks, because only that view gets this
            // holder as its listener.
            view.name.setListener(this)
        }

        fun setInfo(grade: Content) {
            val name = view.name
            if (grade.isUpdate) {
                view.sign.visibility = View.VISIBLE
            } else {
                // INVISIBLE keeps the sign's space, so chips stay the same size whether flagged or
                // not.
                view.sign.visibility = View.INVISIBLE
            }
            name.text = grade.des
            // Text, fill and border are all set in both branches, because reused holders would
            // otherwise keep colours from an earlier item.
            if (grade.isSelected) {
                name.setTextColor(Color.WHITE)
                name.backgroundPaint.color = 0xFFA4C6FF.toInt()
                name.backgroundBorderPaint.color = 0xFFA4C6FF.toInt()
            } else {
                name.setTextColor(0xFF666666.toInt())
                name.backgroundPaint.color = Color.WHITE
                name.backgroundBorderPaint.color = 0xFF666666.toInt()
            }
        }

        override fun onSingleTapUp(view: View) {
            // The item is looked up by its current binding position when the gesture happens, not
            // the position it had at bind time.
            clickListener(contents[bindingAdapterPosition])
        }

        override fun onLongPress(view: View) {
            longPressListener(contents[bindingAdapterPosition])
        }
    }
}
