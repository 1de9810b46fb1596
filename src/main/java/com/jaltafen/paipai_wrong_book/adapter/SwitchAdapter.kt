/*
 * Shows each CameraTakeOptionBean's actionName as a fixed-width centered text row and keeps one
 * row highlighted through selectedIndex. A click stores the row's position, rebinds every row so
 * the highlight moves, then passes that index and its bean to listener.
 */
package com.jaltafen.paipai_wrong_book.adapter

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltafen.paipai_wrong_book.bean.CameraTakeOptionBean
import com.xulin.display.extension.dp

class SwitchAdapter(
    private val contents: ArrayList<CameraTakeOptionBean>,
    private val listener: (Int, CameraTakeOptionBean) -> Unit
) :
    RecyclerView.Adapter<SwitchAdapter.ContentHolder>() {

    /**
     * Starts at 2, so the third row is highlighted before any click; with fewer than three items
     * no row is highlighted.
     */
    var selectedIndex = 2

    override fun getItemCount(): Int {
        return contents.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentHolder {
        return ContentHolder(parent.context)
    }

    override fun onBindViewHolder(holder: ContentHolder, position: Int) {
        holder.setInfo(contents[position])
    }

    fun getList(): ArrayList<CameraTakeOptionBean> {
        return contents;
    }

    inner class ContentHolder(context: Context) :
        RecyclerView.ViewHolder(AppCompatTextView(context)) {

        val view by lazy {
            itemView as AppCompatTextView
        }

        init {
            view.apply {
                layoutParams = ViewGroup.MarginLayoutParams(146.dp, WRAP_CONTENT)
                setTextSize(TypedValue.COMPLEX_UNIT_PX, 26F.dp)
                setPadding(10.dp, 10.dp, 10.dp, 10.dp)
                gravity = Gravity.CENTER
                setOnClickListener {
                    selectedIndex = bindingAdapterPosition
                    // Rebinding all rows is what clears the old highlight, since setInfo picks
                    // each row's color by comparing selectedIndex with that row's position.
                    notifyDataSetChanged()
                    listener.invoke(selectedIndex, contents[selectedIndex])
                }
            }
        }

        fun setInfo(content: CameraTakeOptionBean) {
            view.text = content.actionName
            // The matching row gets the highlight color and every other row gets -1, the ARGB int
            // 0xFFFFFFFF.
            if (selectedIndex == bindingAdapterPosition)
                view.setTextColor(0xFFFFC600.toInt())
            else
                view.setTextColor(-1)
        }

    }

}
