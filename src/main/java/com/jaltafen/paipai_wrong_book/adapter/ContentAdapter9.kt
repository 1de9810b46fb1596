/*
 * Shows a list of fixed-size string tabs in which the item at selectIndex is highlighted. A click
 * passes the clicked string to the listener lambda. The adapter never changes selectIndex itself,
 * so the caller must set it and notify the adapter to move the highlight.
 */
package com.jaltafen.paipai_wrong_book.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.xulin.display.extension.dp

@SuppressLint("NotifyDataSetChanged")
class ContentAdapter9(
    var selectIndex: Int = 0,
    private val contents: ArrayList<String>,
    val listener: (String) -> Unit
) : RecyclerView.Adapter<ContentAdapter9.ContentHolder>() {
    override fun getItemCount(): Int {
        return contents.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentHolder {
        val context = parent.context
        return ContentHolder(context)
    }

    override fun onBindViewHolder(holder: ContentHolder, position: Int) {
        // Only the row whose position equals selectIndex is drawn as selected.
        holder.setInfo(contents[position], selectIndex == position)
    }

    /**
     * This is an inner class so that the click handler can read contents and listener.
     */
    inner class ContentHolder(context: Context) : RecyclerView.ViewHolder(AppCompatTextView(context)) {

        val view by lazy {
            itemView as AppCompatTextView
        }

        init {
            view.apply {
                layoutParams = ViewGroup.MarginLayoutParams(140.dp, 48.dp)
                gravity = Gravity.CENTER
                setTextSize(TypedValue.COMPLEX_UNIT_PX, 28f.dp)
                setOnClickListener {
                    // The position is resolved when the click happens, so the string matches the
                    // row's current binding.
                    listener.invoke(contents[bindingAdapterPosition])
                }
            }

        }

        fun setInfo(content: String, selected: Boolean) {
            view.apply {
                // A selected tab has white text on a blue fill, and an unselected tab has grey
                // text on white.
                if (selected) {
                    setTextColor(Color.WHITE)
                    setBackgroundColor(0xff296cd6.toInt())
                } else {
                    setTextColor(0xff666666.toInt())
                    setBackgroundColor(Color.WHITE)
                }
                text = content
            }
        }
    }
}
