/*
 * Lays out an icon above a single-line label on a card background, both centred, and the card
 * widens to fit the label.
 */
package com.jaltafen.paipai_wrong_book.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.jaltafen.paipai_wrong_book.R
import com.xulin.display.extension.dp
import com.xulin.extension.setLayoutParams

/**
 * A recommended entry on a rounded card: the icon above its name, both centred.
 */
class ItemRecommendContentView(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    val icon: AppCompatImageView by lazy {
        AppCompatImageView(context)
    }

    val des: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 24f.dp)
            setTextColor(Color.BLACK)
            gravity = Gravity.CENTER
            maxLines = 1
        }
    }

    init {
        setBackgroundResource(R.drawable.bg_main_home_recommend_content)
        addView(icon)
        addView(des)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Only the icon gets a fixed 64 x 64 size. The label keeps its default wrapped size, and
        // maxLines = 1 keeps it to one line.
        icon.setLayoutParams(64.dp, 64.dp)
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        // The width is at least 160, and otherwise the label width plus 10 per side. A 200-wide
        // label gives a 220-wide card, while a 90-wide label still gives 160.
        setMeasuredDimension(
            maxOf(160.dp, des.measuredWidth + 20.dp),
            24.dp + icon.measuredHeight + 12.dp + des.measuredHeight + 24.dp
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var top = 24.dp
        var left = (measuredWidth - icon.measuredWidth) / 2
        icon.layout(left, top, left + icon.measuredWidth, top + icon.measuredHeight)
        top = icon.bottom + 12.dp
        // Left is (card width - label width) / 2, so in the 160 case with a 90-wide label, the
        // label sits 35 from each edge.
        left = (measuredWidth - des.measuredWidth) / 2
        des.layout(left, top, left + des.measuredWidth, top + des.measuredHeight)
    }
}
