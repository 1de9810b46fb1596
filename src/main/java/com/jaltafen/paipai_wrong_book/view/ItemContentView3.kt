/*
 * A fixed-height row that creates four children lazily and positions them by hand: an icon, a
 * point image, a text and an edit image. The init block adds all four, which forces each lazy
 * value to be built at construction. onMeasure sets fixed child sizes before measuring, and
 * onLayout reads those measured sizes. Which children get placed depends on the icon's visibility
 * at layout time, so toggling it only shows after a new layout pass.
 */
package com.jaltafen.paipai_wrong_book.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.jaltafen.paipai_wrong_book.R
import com.xulin.display.extension.getDp
import com.xulin.extension.setLayoutParams

class ItemContentView3(
    context: Context, attrs: AttributeSet? = null
) : ViewGroup(context, attrs) {

    /**
     * icon, point and edit start INVISIBLE rather than GONE, so measureChildren still measures
     * them and onLayout still gets their real sizes.
     */
    val icon by lazy {
        AppCompatImageView(context).apply {
            setImageResource(R.drawable.ic_core_circle_expansion_selector)
            visibility = INVISIBLE
        }
    }

    val point by lazy {
        AppCompatImageView(context).apply {
            setImageResource(R.drawable.selector_radio_button_blue)
            visibility = INVISIBLE
        }
    }

    val des by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getDp(28f))
            setTextColor(0xff000000.toInt())
        }
    }

    val edit by lazy {
        AppCompatImageView(context).apply {
            setImageResource(R.drawable.ic_core_recommend_edit)
            visibility = INVISIBLE
        }
    }

    init {
        addView(icon)
        addView(point)
        addView(des)
        addView(edit)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Width follows the parent's spec through getDefaultSize, while height ignores
        // heightMeasureSpec and is always getDp(70).
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            getDp(70)
        )

        // These params must be set before measureChildren, because it builds each child's spec
        // from its layout params; des keeps the default params from addView, so its size follows
        // its text.
        icon.setLayoutParams(getDp(32), getDp(32))
        point.setLayoutParams(getDp(16), getDp(16))
        edit.setLayoutParams(getDp(26), getDp(26))
        measureChildren(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // The icon is centred vertically: with a height of 140 px and an icon 64 px tall, top =
        // (140 - 64) / 2 = 38.
        var top = (measuredHeight - icon.measuredHeight) / 2
        var bottom = top + icon.measuredHeight
        val offX = getDp(40)
        val right = offX + icon.measuredWidth
        icon.layout(offX, top, right, bottom)

        // With the icon shown only the description follows it; otherwise point, description and edit are placed
        if (icon.visibility == View.VISIBLE) {
            top = (measuredHeight - des.measuredHeight) / 2
            bottom = top + des.measuredHeight
            val left1 = right + getDp(12)
            val right1 = left1 + des.measuredWidth
            des.layout(left1, top, right1, bottom)
        } else {
            top = (measuredHeight - point.measuredHeight) / 2
            bottom = top + point.measuredHeight
            // In this branch point starts at getDp(24), left of the icon's getDp(40), and the icon
            // is still laid out above even though it is not shown.
            val left1 = getDp(24)
            val right1 = left1 + point.measuredWidth
            point.layout(left1, top, right1, bottom)

            top = (measuredHeight - des.measuredHeight) / 2
            bottom = top + des.measuredHeight
            val left2 = right1 + getDp(12)
            val right2 = left2 + des.measuredWidth
            des.layout(left2, top, right2, bottom)

            top = (measuredHeight - edit.measuredHeight) / 2
            bottom = top + edit.measuredHeight
            // edit is right-aligned getDp(48) in from the row's right edge, so its position does
            // not depend on how wide des is.
            val right3 = measuredWidth - getDp(48)
            val left3 = right3 - edit.measuredWidth
            edit.layout(left3, top, right3, bottom)
        }
    }
}
