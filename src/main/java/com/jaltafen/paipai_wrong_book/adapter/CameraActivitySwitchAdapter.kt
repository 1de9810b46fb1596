/*
 * Keeps exactly one string item marked as selected. A tap or a call to setSelectedPos moves the
 * mark, scrolls toward it, redraws every row and then calls the listener with the index and its
 * text.
 */
package com.jaltafen.paipai_wrong_book.adapter

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltafen.paipai_wrong_book.R

/** 用来切换模式的Adapter*/
class CameraActivitySwitchAdapter(
    contents: ArrayList<String>,
    private val listener: (position: Int, str: String) -> Unit
) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_camera_activity, contents) {

    /**
     * Starts at 0, so the first item shows as selected before the listener has ever been called.
     */
    private var selectedIndex = 0

    init {
        setOnItemClickListener { adapter, view, position ->
            setSelectedPos(position)

        }
    }

    override fun convert(holder: BaseViewHolder, item: String) {
        val tv = holder.itemView as AppCompatTextView

        tv.text = item
        tv.isSelected = selectedIndex == holder.absoluteAdapterPosition
    }

    fun setSelectedPos(selectedPos: Int) {
        // Out-of-range indices are ignored with no listener call: with 3 items, setSelectedPos(3)
        // does nothing.
        if (selectedPos in 0 until itemCount) {
            selectedIndex = selectedPos
            // If the adapter is not attached, the scroll is skipped, but the selection and the
            // listener call still happen.
            recyclerViewOrNull?.layoutManager?.smoothScrollToPosition(
                recyclerViewOrNull, RecyclerView.State(), selectedIndex
            )
            // A full refresh is needed so the previously selected row also loses its selected
            // state.
            notifyDataSetChanged()
            listener(selectedIndex, getItem(selectedIndex))
        }
    }
}
