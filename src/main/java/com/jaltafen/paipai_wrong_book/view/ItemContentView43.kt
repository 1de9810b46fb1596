/*
 * Builds a white card that stacks a title row, then either a text block or up to three images,
 * then the dtqy view at the bottom. Every child is created lazily, but init creates them all at
 * once because it adds each one. onMeasure sums the card's height from the same gaps that onLayout
 * later uses to place the children, so the two methods must be changed together. Whether content
 * is VISIBLE picks the branch in both methods, and picture2 and picture3 only take part when they
 * are VISIBLE.
 */
package com.jaltafen.paipai_wrong_book.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.xulin.display.extension.dp
import com.xulin.extension.setLayoutParams

class ItemContentView43 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewGroup(context, attrs) {
    val title by lazy {
        AppCompatTextView(context).apply {
            // Text sizes use COMPLEX_UNIT_PX with dp-converted values, so the result of the dp
            // extension is applied as raw pixels.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 28f.dp)
            setTextColor(0xFF296CD6.toInt())
        }
    }
    val des by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 24f.dp)
            setTextColor(0xFF999999.toInt())
        }
    }
    val state by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 26f.dp)
            setTextColor(0xFF296CD6.toInt())
        }
    }
    val progress by lazy {
        ProgressView(context).apply {
            progress = 0
        }
    }
    val content by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 26f.dp)
            setTextColor(0xFF999999.toInt())
        }
    }
    val picture by lazy {
        MyImageView9(context)
    }
    val picture2 by lazy {
        MyImageView9(context).apply {
            // Starts GONE, and callers must set it VISIBLE before onMeasure and onLayout will size
            // and place it.
            visibility = View.GONE
        }
    }
    val picture3 by lazy {
        MyImageView9(context).apply {
            visibility = View.GONE
        }
    }
    val dtqy by lazy {
        ItemDTQYView(context)
    }

    init {
        setBackgroundColor(0xffffffff.toInt())
        addView(title)
        addView(des)
        addView(progress)
        addView(state)
        addView(content)
        addView(picture)
        addView(picture2)
        addView(picture3)
        addView(dtqy)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = ViewGroup.getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        // The text and the first picture get the width minus 46dp on each side, while the extra
        // pictures lose 40dp on each side, matching the left offsets used in onLayout.
        content.setLayoutParams(width - 46.dp - 46.dp, ViewGroup.LayoutParams.WRAP_CONTENT)
        picture.setLayoutParams(width - 46.dp - 46.dp, ViewGroup.LayoutParams.WRAP_CONTENT)
        if (picture2.visibility == View.VISIBLE) {
            picture2.setLayoutParams(width - 40.dp - 40.dp, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        if (picture3.visibility == View.VISIBLE) {
            picture3.setLayoutParams(width - 40.dp - 40.dp, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        // This runs after the sizes above are set, so the children are measured against them.
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        if (content.visibility == View.VISIBLE) {
            setMeasuredDimension(
                width, 18.dp + title.measuredHeight + 18.dp + content.measuredHeight + dtqy.measuredHeight + 20.dp
            )
        } else {
            // Worked example for the image branch: title 40, picture 300, picture2 200, picture3
            // GONE and dtqy 100 give 18+40+18+300+10+200, then +100+20, for 706.
            var h = 18.dp + title.measuredHeight + 18.dp + picture.measuredHeight
            if (picture2.visibility == View.VISIBLE) {
                h += 10.dp + picture2.measuredHeight
            }
            if (picture3.visibility == View.VISIBLE) {
                h += 10.dp + picture3.measuredHeight
            }
            setMeasuredDimension(width, h + dtqy.measuredHeight + 20.dp)
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var top = 18.dp
        var bottom = top + title.measuredHeight
        var left = 46.dp
        var right = left + title.measuredWidth
        title.layout(left, top, right, bottom)
        // Centres des vertically on the title row; it sits at a fixed 362dp from the left rather
        // than after the title's measured width.
        top = title.top + (title.measuredHeight - des.measuredHeight) / 2
        bottom = top + des.measuredHeight
        left = 362.dp
        right = left + des.measuredWidth
        des.layout(left, top, right, bottom)
        if (content.visibility == View.VISIBLE) {
            top = title.bottom + 18.dp
            bottom = top + content.measuredHeight
            left = 46.dp
            right = left + content.measuredWidth
            content.layout(left, top, right, bottom)
        } else {
            top = title.bottom + 18.dp
            bottom = top + picture.measuredHeight
            // Only the first picture is centred horizontally; picture2 and picture3 start at 40dp.
            left = (measuredWidth - picture.measuredWidth) / 2
            right = left + picture.measuredWidth
            picture.layout(left, top, right, bottom)
            if (picture2.visibility == View.VISIBLE) {
                top = picture.bottom + 10.dp
                bottom = top + picture2.measuredHeight
                left = 40.dp
                right = left + picture2.measuredWidth
                picture2.layout(left, top, right, bottom)
            }
            if (picture3.visibility == View.VISIBLE) {
                top = picture2.bottom + 10.dp
                bottom = top + picture3.measuredHeight
                left = 40.dp
                right = left + picture3.measuredWidth
                picture3.layout(left, top, right, bottom)
            }
        }
        // bottom still holds the lowest child placed in whichever branch ran, so dtqy lands 20dp
        // below it, matching the trailing 20dp added in onMeasure.
        top = bottom + 20.dp
        bottom = top + dtqy.measuredHeight
        left = 0
        right = left + dtqy.measuredWidth
        dtqy.layout(left, top, right, bottom)
    }
}
