/*
 * Sizes a template tile from its fixed 220 x 240 picture. The label is centred below the picture,
 * and a 56 x 56 sign overlaps the picture's top-right corner.
 */
package com.jaltafen.paipai_wrong_book.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.xulin.display.extension.dp
import com.xulin.extension.setLayoutParams

/**
 * A print template: its preview picture, the name below it, and an optional sign (such as the VIP
 * mark) over the picture's top-right corner.
 */
class ItemTemplateView(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    val picture: AppCompatImageView by lazy {
        AppCompatImageView(context)
    }

    val content: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 26f.dp)
            setTextColor(Color.BLACK)
        }
    }

    val sign: AppCompatImageView by lazy {
        AppCompatImageView(context)
    }

    init {
        addView(picture)
        addView(content)
        // sign is added last, so it is drawn over the picture.
        addView(sign)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        picture.setLayoutParams(220.dp, 240.dp)
        sign.setLayoutParams(56.dp, 56.dp)
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        // The tile is as wide as the picture, and as tall as the picture, the 16 gap and the label
        // together: 240 + 16 + a 36 label gives 292.
        setMeasuredDimension(picture.measuredWidth, picture.measuredHeight + 16.dp + content.measuredHeight)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        picture.layout(0, 0, picture.measuredWidth, picture.measuredHeight)
        // The sign's right and top edges meet the tile's, which are also the picture's, so it
        // covers the corner without reaching past it.
        sign.layout(measuredWidth - sign.measuredWidth, 0, measuredWidth, sign.measuredHeight)
        val top = picture.bottom + 16.dp
        val left = (measuredWidth - content.measuredWidth) / 2
        content.layout(left, top, left + content.measuredWidth, top + content.measuredHeight)
    }
}
