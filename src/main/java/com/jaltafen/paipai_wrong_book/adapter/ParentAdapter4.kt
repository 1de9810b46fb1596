/*
 * Shows Content entries as a tab strip. The entry at selectedIndex is blue with an underline, and
 * the others are grey with the underline hidden. Tapping a different entry moves selectedIndex,
 * redraws every item so the colours update, and passes that entry's childs to the listener. Each
 * holder builds its title and underline bar in code, forced at creation through container.
 */
package com.jaltafen.paipai_wrong_book.adapter

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import com.jaltafen.paipai_wrong_book.bean.Content
import com.xulin.display.extension.dp

class ParentAdapter4(
    private val contents: List<Content>,
    private val listener: (List<Content>) -> Unit
) : RecyclerView.Adapter<ParentAdapter4.ContentHolder>() {
    /**
     * Starts at 0, so the first entry shows as selected. setInfo compares against it on every
     * bind.
     */
    var selectedIndex = 0
    override fun getItemCount(): Int {
        return contents.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentHolder {
        return ContentHolder(parent.context)
    }

    override fun onBindViewHolder(holder: ContentHolder, position: Int) {
        holder.setInfo(contents[position], position)
    }

    inner class ContentHolder(context: Context) :
        RecyclerView.ViewHolder(LinearLayoutCompat(context)) {
        val container by lazy {
            (itemView as LinearLayoutCompat).apply {
                // Fixed at 148×64 dp: the 60 dp title plus the 4 dp line fill the height exactly.
                layoutParams =
                    ViewGroup.MarginLayoutParams(
                        148.dp,
                        64.dp
                    )
                orientation = LinearLayoutCompat.VERTICAL
                addView(title)
                addView(line)
                title.layoutParams.apply {
                    if (this is LinearLayoutCompat.LayoutParams) {
                        this.width = 148.dp
                        this.height = 60.dp
                    }
                }
                line.layoutParams.apply {
                    if (this is LinearLayoutCompat.LayoutParams) {
                        this.width = 108.dp
                        this.height = 4.dp
                        // A 20 dp start margin with a 108 dp width centres the bar in the 148 dp
                        // cell, leaving 20 dp on each side.
                        this.marginStart = 20.dp
                    }
                }
                setOnClickListener {
                    // A tap on the entry that is already selected does nothing, so the listener
                    // fires only when the selection changes.
                    if (this@ContentHolder.bindingAdapterPosition != selectedIndex) {
                        selectedIndex = bindingAdapterPosition
                        notifyDataSetChanged()
                        // A null childs list is passed on as an empty list.
                        listener(contents[selectedIndex].childs.orEmpty())
                    }
                }
            }
        }
        val title by lazy {
            AppCompatTextView(context).apply {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, 36f.dp)
                gravity = Gravity.CENTER
            }
        }
        val line by lazy {
            View(context).apply {
                // The literal is an ARGB Long, so toInt is needed before it can be passed as a
                // colour Int.
                setBackgroundColor(0xff296CD6.toInt())
            }
        }

        init {
            // Builds the item layout as soon as the holder is created
            container
        }

        fun setInfo(grade: Content, position: Int) {
            title.text = grade.des
            if (selectedIndex == position) {
                title.setTextColor(0xff296CD6.toInt())
                line.visibility = View.VISIBLE
            } else {
                title.setTextColor(0xff999999.toInt())
                // INVISIBLE rather than GONE keeps the 4 dp space, so the cell layout stays the
                // same whichever entry is selected.
                line.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Rebinds every position from 0 to contents.size, so each item redraws against the current
     * selectedIndex.
     */
    fun notifyItemRangeChanged() {
        this.notifyItemRangeChanged(0, contents.size)
    }
}
