/*
 * Shows each Content as a rounded, bordered text label in a Flexbox-laid-out RecyclerView and
 * passes taps and long presses to an optional Listener. Each ContentHolder builds its
 * BorderTextView11 in code and sizes it once, when it is created: the grid flag picks full-width
 * rows or labels that wrap their text. Binding only sets the text and the colours, so selection
 * state lives in the Content items. The adapter has to be notified after those items change before
 * the labels redraw.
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
import com.jaltafen.paipai_wrong_book.view.BorderTextView11
import com.xulin.display.extension.dp

class LabelAdapter3(
    private val contents: ArrayList<Content>,
    private val listener: Listener?,
    private val grid: Boolean = false
) :
    RecyclerView.Adapter<LabelAdapter3.ContentHolder>() {

    override fun getItemCount() = contents.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentHolder {
        return ContentHolder(parent.context)
    }

    override fun onBindViewHolder(holder: ContentHolder, position: Int) {
        holder.setInfo(contents[position])
    }

    inner class ContentHolder(context: Context) : RecyclerView.ViewHolder(BorderTextView11(context)),
        BorderTextView11.OnClickListener {

        /**
         * Lazy cast of the itemView that was passed to the ViewHolder constructor, so it is always
         * a BorderTextView11.
         */
        val view by lazy { itemView as BorderTextView11 }

        init {
            if (grid) {
                // -1 is MATCH_PARENT, so in grid mode each label fills its row less 18dp on each
                // side. The height stays fixed at 52dp.
                view.layoutParams = FlexboxLayoutManager.LayoutParams(
                    -1, 52.dp
                ).also {
                    it.marginStart = 18.dp
                    it.marginEnd = 18.dp
                    it.bottomMargin = 20.dp
                }
            } else {
                // -2 is WRAP_CONTENT, so each label is as wide as its text plus the 28dp side
                // padding below, and labels flow in a row with 30dp gaps.
                view.layoutParams = FlexboxLayoutManager.LayoutParams(
                    -2, 52.dp
                ).also {
                    it.marginEnd = 30.dp
                    it.bottomMargin = 20.dp
                }
                view.setPadding(28.dp, 0, 28.dp, 0)
            }
            // The size is given in raw pixels, so the 24 goes through dp before it is passed.
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, 24f.dp)
            // A 26dp radius is half of the 52dp height, so both ends are fully rounded.
            view.setRadii(26f.dp)
            view.getBackgroundBorderPaint().setStrokeWidth(2f.dp)
            view.setBorder(1f.dp)
            view.gravity = Gravity.CENTER
            // The holder itself takes the view's tap and long-press callbacks.
            view.setListener(this)
        }

        fun setInfo(label: Content) {
            view.text = label.des
            when (label.des) {
                // action labels are drawn as outlined buttons and never show as selected
                "添加", "自定义", "切换", "更多" -> {
                    view.setTextColor(0xFF666666.toInt())
                    view.backgroundPaint.color = 0xFFFFFFFF.toInt()
                    view.getBackgroundBorderPaint().color = 0xFFCCCCCC.toInt()
                }
                else -> {
                    // Selected labels get a fill and border in the same blue. Unselected ones use
                    // the same grey for both, so the border does not show.
                    if (label.isSelected) {
                        view.setTextColor(0xFFFFFFFF.toInt())
                        view.backgroundPaint.color = 0xFF0360FD.toInt()
                        view.getBackgroundBorderPaint().color = 0xFF0360FD.toInt()
                    } else {
                        view.setTextColor(0xFF666666.toInt())
                        view.backgroundPaint.color = 0xFFEEEEEE.toInt()
                        view.getBackgroundBorderPaint().color = 0xFFEEEEEE.toInt()
                    }
                }
            }
        }

        override fun onLongPress(view: View) {
            // The position is looked up when the event happens, so the current Content at that
            // slot is passed on.
            listener?.onLabelLongPress(contents[bindingAdapterPosition])
        }

        override fun onSingleTapUp(view: View) {
            listener?.onLabelClick(contents[bindingAdapterPosition])
        }
    }

    interface Listener {
        fun onLabelClick(label: Content)
        fun onLabelLongPress(label: Content)
    }

}
