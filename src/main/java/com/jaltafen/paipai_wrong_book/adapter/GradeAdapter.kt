/*
 * Renders Content items as ItemGradeView chips. Each chip shows an update marker, a label from
 * des, and colours that depend on whether the item is selected. Taps and long presses on the name
 * view, and taps on name2, are turned into Listener calls carrying the item at the holder's
 * current position. contents is public, and ContentAdapter8 refills it in place before calling
 * notifyDataSetChanged.
 */
package com.jaltafen.paipai_wrong_book.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jaltafen.paipai_wrong_book.bean.Content
import com.jaltafen.paipai_wrong_book.view.BorderTextView4
import com.jaltafen.paipai_wrong_book.view.ItemGradeView
import com.xulin.display.extension.dp

@SuppressLint("NotifyDataSetChanged")
class GradeAdapter(
    val contents: ArrayList<Content>,
    private val listener: Listener?
) : RecyclerView.Adapter<GradeAdapter.ContentHolder>() {
    override fun getItemCount(): Int {
        return contents.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentHolder {
        val context = parent.context
        return ContentHolder(context)
    }

    override fun onBindViewHolder(holder: ContentHolder, position: Int) {
        holder.setInfo(contents[position])
    }

    inner class ContentHolder(context: Context) :
        RecyclerView.ViewHolder(ItemGradeView(context)), BorderTextView4.OnClickListener {

        val view: ItemGradeView by lazy {
            itemView as ItemGradeView
        }

        init {
            view.apply {
                // Each chip wraps its content, with 2dp on each side and 34dp below, which
                // separates the rows of chips.
                layoutParams = ViewGroup.MarginLayoutParams(-2, -2).apply {
                    marginStart = 2.dp
                    marginEnd = 2.dp
                    bottomMargin = 34.dp
                }
                // The holder receives name's single-tap and long-press callbacks as a
                // BorderTextView4.OnClickListener.
                name.setListener(this@ContentHolder)
                // Clicks on name2 go through the same tap path as name, so both report
                // onGradeClick.
                name2.setOnClickListener {
                    onSingleTapUp(it)
                }
            }
        }

        fun setInfo(grade: Content) {
            val v = view.name
            // INVISIBLE still reserves space for the marker, so the chip keeps the same size
            // whether or not the item is updated.
            if(grade.isUpdate){
                view.sign.visibility = View.VISIBLE
            }else{
                view.sign.visibility = View.INVISIBLE
            }

            if(grade.des=="自定义"){
                view.name2.visibility = View.INVISIBLE
            }else{
                view.name2.visibility = View.INVISIBLE
            }
            v.text = grade.des
            // Removes any drawable background. The fill and border colours are set on the view's
            // two paints below.
            v.background = null
            // A selected chip gets white text with a matching blue fill and border. An unselected
            // chip gets grey text and a grey border on white.
            if (grade.isSelected) {
                v.setTextColor(Color.WHITE)
                v.backgroundPaint.color = 0xff0360fd.toInt()
                v.backgroundBorderPaint.color = 0xff0360fd.toInt()
            } else {
                v.setTextColor(0xff666666.toInt())
                v.backgroundPaint.color = Color.WHITE
                v.backgroundBorderPaint.color = 0xff666666.toInt()
            }
        }

        override fun onSingleTapUp(view: View) {
            // bindingAdapterPosition is read at event time, so the reported Content is the item
            // currently bound to this holder.
            listener?.onGradeClick(contents[bindingAdapterPosition])

        }

        override fun onLongPress(view: View) {
            listener?.onLongPress(contents[bindingAdapterPosition])
        }
    }

    interface Listener {
        fun onGradeClick(grade: Content)
        fun onLongPress(grade: Content)
    }

}
