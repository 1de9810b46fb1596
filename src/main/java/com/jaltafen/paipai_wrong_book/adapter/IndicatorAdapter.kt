/*
 * Draws count dot indicators, where only the dot at selectedIndex is in the selected state and so
 * shows selectColor. Each holder is a bare View of size by size with a two-state circle
 * background.
 */
package com.jaltafen.paipai_wrong_book.adapter

import android.content.Context
import android.graphics.drawable.StateListDrawable
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.xulin.display.extension.getDp
import com.xulin.drawable.CircleDrawable

class IndicatorAdapter(
    val selectColor: Int = -1,
    val normalColor: Int = 0xFFE0E0E0.toInt(),
    val size: Int = 14.getDp(),
    val margin: Int = 6.getDp(),
) : RecyclerView.Adapter<IndicatorAdapter.IndicatorHolder>() {

    /**
     * These are plain fields, so changing count or selectedIndex does not redraw anything until
     * the adapter is notified.
     */
    var count: Int = 0
    var selectedIndex: Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = IndicatorHolder(parent.context)

    override fun onBindViewHolder(holder: IndicatorHolder, position: Int) {
        holder.itemView.isSelected = (selectedIndex == position)
    }

    override fun getItemCount() = count

    inner class IndicatorHolder(context: Context) : RecyclerView.ViewHolder(View(context)) {

        init {
            itemView.layoutParams = ViewGroup.MarginLayoutParams(size, size).apply {
                // Half the margin on each side puts a full margin between neighbours; 6dp gives
                // 3dp plus 3dp.
                marginStart = margin / 2
                marginEnd = margin / 2
                bottomMargin = margin
            }
            itemView.background = StateListDrawable().apply {
                // The selected state goes first because StateListDrawable uses the first matching
                // entry and the empty set matches every state.
                addState(intArrayOf(android.R.attr.state_selected), CircleDrawable(selectColor))
                addState(intArrayOf(), CircleDrawable(normalColor))
            }
        }

    }

}
