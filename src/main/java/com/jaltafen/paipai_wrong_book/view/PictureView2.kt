/*
 * Lays out one picture slot by hand: the two tabs sit in a row at the top right, the rotate row
 * (only when it is not GONE) sits below them flush right, and the picture sits below that with
 * delete vertically centred to its right. onMeasure fixes each child's size through its layout
 * params before measuring, and onLayout stacks the rows with 20dp gaps using those measured sizes.
 */
package com.jaltafen.paipai_wrong_book.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.jaltafen.paipai_wrong_book.R
import com.xulin.display.extension.dp
import com.xulin.drawable.RoundRectDrawable
import com.xulin.extension.setLayoutParams

/**
 * The first picture slot of a question: like PictureView, with the 去手写 / 原图 tabs on the
 * right above the rotate controls. write starts selected (blue); callers restyle both on a tap.
 */
class PictureView2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewGroup(context, attrs) {

    val write: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 24f.dp)
            setTextColor(0xFFFFFFFF.toInt())
            gravity = Gravity.CENTER
            background = RoundRectDrawable(0xFF296CD6.toInt(), floatArrayOf(26f.dp, 26f.dp, 0f, 0f, 0f, 0f, 26f.dp, 26f.dp))
            text = "去手写"
        }
    }
    val source: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 24f.dp)
            setTextColor(0xFF666666.toInt())
            gravity = Gravity.CENTER
            background = RoundRectDrawable(0xFFCCCCCC.toInt(), floatArrayOf(0f, 0f, 26f.dp, 26f.dp, 26f.dp, 26f.dp, 0f, 0f))
            text = "原图"
        }
    }
    val rotate: RotateView by lazy { RotateView(context) }
    val picture: MyImageView by lazy { MyImageView(context) }
    val delete: AppCompatImageView by lazy {
        AppCompatImageView(context).apply {
            setImageResource(R.drawable.icon_delete_gray2)
        }
    }

    /**
     * The children are lazy, so they are created here; the addView order is also their drawing
     * order.
     */
    init {
        addView(write)
        addView(source)
        addView(rotate)
        addView(picture)
        addView(delete)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        write.setLayoutParams(102.dp, 52.dp)
        source.setLayoutParams(102.dp, 52.dp)
        // Leaves room for the 46dp left margin, the 20dp gap, the 46dp delete icon and 20dp on the
        // right: if the view is 750dp wide, the picture is 618dp and spans 46..664, and delete
        // spans 684..730.
        picture.setLayoutParams(width - 46.dp - 46.dp - 40.dp, ViewGroup.LayoutParams.WRAP_CONTENT)
        delete.setLayoutParams(46.dp, 46.dp)
        // measureChildren skips GONE children, so a hidden rotate keeps a stale measured height;
        // that is why its height is counted only when it is visible.
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        val rotateHeight = if (rotate.visibility == View.GONE) 0 else rotate.measuredHeight + 20.dp
        setMeasuredDimension(width, source.measuredHeight + 20.dp + rotateHeight + picture.measuredHeight + 20.dp)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // The two tabs touch each other and end 40dp from the right edge, source on the right.
        var right = measuredWidth - 40.dp
        source.layout(right - source.measuredWidth, 0, right, source.measuredHeight)
        right = source.left
        write.layout(right - write.measuredWidth, 0, right, write.measuredHeight)
        var top = source.bottom + 20.dp
        if (rotate.visibility != View.GONE) {
            rotate.layout(measuredWidth - rotate.measuredWidth, top, measuredWidth, top + rotate.measuredHeight)
            top = rotate.bottom + 20.dp
        }
        picture.layout(46.dp, top, 46.dp + picture.measuredWidth, top + picture.measuredHeight)
        // Centres delete on the picture; when delete is taller than the picture, top lands above
        // the picture's top.
        top = picture.top + (picture.measuredHeight - delete.measuredHeight) / 2
        val left = picture.right + 20.dp
        delete.layout(left, top, left + delete.measuredWidth, top + delete.measuredHeight)
    }
}
