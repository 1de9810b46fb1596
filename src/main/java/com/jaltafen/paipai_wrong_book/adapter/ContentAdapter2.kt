/*
 * Shows Content items as bare text views that display the description, with the item's icon drawn
 * 70.dp square above the text. ContentHolder is an inner class, so the click listener it sets once
 * at creation can read the adapter's contents and listener directly.
 */
package com.jaltafen.paipai_wrong_book.adapter

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.jaltafen.paipai_wrong_book.bean.Content
import com.xulin.display.extension.dp
import java.util.ArrayList

class ContentAdapter2(
    val contents: ArrayList<Content>,
    val listener: (Content) -> Unit
) : RecyclerView.Adapter<ContentAdapter2.ContentHolder>() {

    override fun getItemCount() = contents.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ) = ContentHolder(parent.context)

    override fun onBindViewHolder(
        holder: ContentHolder,
        position: Int
    ) {
        holder.setInfo(contents[position])
    }

    inner class ContentHolder(
        context: Context
    ) : RecyclerView.ViewHolder(AppCompatTextView(context)) {

        /**
         * The cast always holds because itemView is the AppCompatTextView handed to the ViewHolder
         * constructor.
         */
        val view by lazy { itemView as AppCompatTextView }

        init {
            view.layoutParams = ViewGroup.MarginLayoutParams(
                140.dp,
                WRAP_CONTENT
            ).apply {
                marginStart = 110.dp
                topMargin = 52.dp
            }
            view.gravity = Gravity.BOTTOM or Gravity.CENTER
            // The unit is pixels, so 28f.dp is applied as a value already converted to pixels.
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, 28f.dp)
            view.setTextColor(Color.BLACK)
            view.setPadding(0, 12.dp, 0, 12.dp)
            // The listener is set only once per holder. bindingAdapterPosition is read when the
            // click happens, so the reported item is the one the row currently shows.
            view.setOnClickListener {
                listener.invoke(contents[bindingAdapterPosition])
            }
        }

        fun setInfo(content: Content) {
            view.text = content.des
            // Bounds are set by hand because setCompoundDrawables draws with the drawable's own
            // bounds. A drawable with zero bounds would take no space.
            ResourcesCompat.getDrawable(view.resources, content.iconUrlInt, null)?.let {
                view.compoundDrawablePadding = 16.dp
                it.setBounds(0, 0, 70.dp, 70.dp)
                view.setCompoundDrawables(null, it, null, null)
            }
        }
    }
}
