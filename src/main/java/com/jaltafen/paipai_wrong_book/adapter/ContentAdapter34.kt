/*
 * Shows Content entries as text chips laid out by a FlexboxLayoutManager and reports the tapped
 * entry to the listener. Holders are styled once when they are created, and each bind sets the
 * text and the colors chosen by Content.isSelected.
 */
package com.jaltafen.paipai_wrong_book.adapter

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import com.jaltafen.paipai_wrong_book.bean.Content
import com.jaltafen.paipai_wrong_book.view.MyTextView
import com.xulin.display.extension.dp

class ContentAdapter34(val contents: ArrayList<Content>, val listener: (Content) -> Unit) :
    RecyclerView.Adapter<ContentAdapter34.ContentHolder>() {
    override fun getItemCount() = contents.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ContentHolder(parent.context)

    override fun onBindViewHolder(holder: ContentHolder, position: Int) {
        holder.setInfo(contents[position])
        // A new click listener is set on every bind. It captures that bind's position and replaces
        // the listener from the holder's previous item.
        holder.itemView.setOnClickListener {
            listener.invoke(contents[position])
        }
    }

    class ContentHolder(context: Context) : RecyclerView.ViewHolder(MyTextView(context)) {
        val view: MyTextView by lazy { itemView as MyTextView }

        init {
            // With these Flexbox layout params, the width follows the text, the height is fixed,
            // and the margins space out chips and rows.
            view.layoutParams = FlexboxLayoutManager.LayoutParams(WRAP_CONTENT, 52.dp).apply {
                marginEnd = 30.dp
                bottomMargin = 34.dp
            }
            view.setPadding(28.dp, 0, 28.dp, 0)
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, 22F.dp)
            view.setRadii(26F.dp)
            view.setGravity(Gravity.CENTER)
        }

        fun setInfo(content: Content) {
            view.text = content.des
            // Both branches set the text and paint colors, so a recycled holder never keeps the
            // styling of its previous item.
            if (content.isSelected) {
                view.setTextColor(0xffffffff.toInt())
                view.backgroundPaint.color = 0xff296cd6.toInt()
            } else {
                view.setTextColor(0xff666666.toInt())
                view.backgroundPaint.color = 0xffcccccc.toInt()
            }
        }
    }
}
