/*
 * Base popup that wraps a subclass-built view in a FrameLayout filling the popup, which defaults
 * to match-parent size and a translucent black backdrop. The content is made clickable so its taps
 * stay inside it, while taps on the surrounding frame dismiss the popup. A null backgroundColor
 * sets no background drawable.
 */
package com.jaltafen.paipai_wrong_book.base

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.jaltafen.paipai_wrong_book.view.FrameLayout

abstract class PopupWindow(
    selfWidth: Int = ViewGroup.LayoutParams.MATCH_PARENT,
    selfHeight: Int = ViewGroup.LayoutParams.MATCH_PARENT,
    context: Context,
    backgroundColor: Int? = 0x33000000,
    attrs: AttributeSet? = null
) : android.widget.PopupWindow(context, attrs) {

    init {
        val frameLayout = FrameLayout(context = context)
        // This runs during init, before any subclass fields are initialized.
        val view = view(context)
        view.isClickable = true
        frameLayout.addView(view)
        contentView = frameLayout
        width = selfWidth
        height = selfHeight
        isOutsideTouchable = true
        setBackgroundColor(backgroundColor)

        this.contentView.apply {
            // 点击内容以外的区域时关闭
            setOnClickListener {
                dismiss()
            }
        }
    }

    private fun setBackgroundColor(color: Int?) {
        setBackgroundDrawable(color?.let { ColorDrawable(it) })
    }

    abstract fun view(context: Context): View;
}
