/*
 * Stacks a fixed title, one to three pictures and a grey divider from top to bottom, and sets its
 * own height to fit them. picture2 and picture3 start GONE, and callers show them by changing
 * their visibility. onMeasure and onLayout both skip them unless they are VISIBLE, so the measured
 * height and the stacking follow the current visibility. The width comes from the width spec. The
 * main picture is centred, the extra pictures are inset getDp(40) from the left, and the divider
 * sits on the bottom edge.
 */
package com.jaltafen.paipai_wrong_book.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.xulin.display.extension.getDp
import com.xulin.extension.setLayoutParams

class ItemPictureView3(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    private val title: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getDp(28f).toFloat())
            setTextColor(0xff296cd6.toInt())
            text = "原图"
        }
    }
    val picture: MyImageView6 by lazy { MyImageView6(context) }
    val picture2: MyImageView6 by lazy { MyImageView6(context).apply { visibility = GONE } }
    val picture3: MyImageView6 by lazy { MyImageView6(context).apply { visibility = GONE } }
    private val line: View by lazy {
        View(context).apply {
            setBackgroundColor(0xfff3f3f3.toInt())
        }
    }

    init {
        setBackgroundColor(Color.WHITE)
        addView(title)
        addView(picture)
        addView(picture2)
        addView(picture3)
        addView(line)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // getDefaultSize returns the spec size for EXACTLY and AT_MOST, and the suggested minimum
        // width for UNSPECIFIED.
        val maxWidth = View.getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        line.setLayoutParams(maxWidth, getDp(12))
        // The main picture leaves getDp(46) on each side; its WRAP_CONTENT height lets it pick its
        // own height within heightMeasureSpec.
        picture.setLayoutParams(maxWidth - getDp(46) - getDp(46), ViewGroup.LayoutParams.WRAP_CONTENT)
        if (picture2.visibility == View.VISIBLE) {
            picture2.setLayoutParams(maxWidth - getDp(40) - getDp(40), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        if (picture3.visibility == View.VISIBLE) {
            picture3.setLayoutParams(maxWidth - getDp(40) - getDp(40), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        // measureChildren skips GONE children, so hidden pictures are not measured here.
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        // Example: with getDp(18) = 36, a title of 40, a picture of 300 and getDp(30) = 60, the
        // height is 36+40+36+300+60 = 472. A visible picture2 of 200 with getDp(10) = 20 adds 220,
        // giving 692. The divider adds no term of its own and is drawn over the bottom of this
        // total.
        var maxHeight = getDp(18) + title.measuredHeight + getDp(18) + picture.measuredHeight + getDp(30)
        if (picture2.visibility == View.VISIBLE) {
            maxHeight += getDp(10) + picture2.measuredHeight
        }
        if (picture3.visibility == View.VISIBLE) {
            maxHeight += getDp(10) + picture3.measuredHeight
        }
        setMeasuredDimension(maxWidth, maxHeight)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {

        title.run {
            val top: Int = getDp(18) + measuredHeight
            val left: Int = getDp(46)
            val right: Int = left + measuredWidth
            val bottom = top
            layout(left, getDp(18), right, bottom)
        }
        picture.run {
            val top: Int = title.bottom + getDp(18) + measuredHeight
            // Centres the picture horizontally; for example, view width 720 and picture width 600
            // give left 60.
            val left: Int = (this@ItemPictureView3.measuredWidth - this.measuredWidth) / 2
            val right: Int = left + measuredWidth
            val bottom = top
            layout(left, title.bottom + getDp(18), right, bottom)
        }
        if (picture2.visibility == View.VISIBLE) {
            picture2.run {
                // Stacks below picture.bottom, so picture must be laid out first; picture3 in turn
                // stacks below picture2.bottom.
                val top: Int = picture.bottom + getDp(10) + measuredHeight
                val left: Int = getDp(40)
                val right: Int = left + measuredWidth
                val bottom = top
                layout(left, picture.bottom + getDp(10), right, bottom)
            }
        }
        if (picture3.visibility == View.VISIBLE) {
            picture3.run {
                val top: Int = picture2.bottom + getDp(10) + measuredHeight
                val left: Int = getDp(40)
                val right: Int = left + measuredWidth
                val bottom = top
                layout(left, picture2.bottom + getDp(10), right, bottom)
            }
        }
        // divider at the bottom edge of this view
        line.run {
            // Uses the height set in onMeasure, so the divider's bottom edge matches this view's
            // bottom edge.
            val bottom = this@ItemPictureView3.measuredHeight
            val top = bottom - measuredHeight
            val right: Int = 0 + measuredWidth
            val left = 0
            layout(left, top, right, bottom)
        }
    }
}
