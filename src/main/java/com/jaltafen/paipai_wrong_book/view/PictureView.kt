package com.jaltafen.paipai_wrong_book.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.extension.word
import com.xulin.display.extension.dp
import com.xulin.extension.setLayoutParams

/**
 * One picture slot of a question: the rotate controls flush right on top, the picture below at
 * 46dp from the left with its delete icon 20dp to its right. The height follows the picture.
 */
class PictureView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewGroup(context, attrs) {

    val rotate: RotateView by lazy { RotateView(context) }
    val picture: MyImageView by lazy { MyImageView(context) }
    val delete: AppCompatImageView by lazy {
        AppCompatImageView(context).apply {
            setImageResource(R.drawable.icon_delete_gray2)
            word("删除")
        }
    }

    init {
        addView(rotate)
        addView(picture)
        addView(delete)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        picture.setLayoutParams(width - 46.dp - 46.dp - 40.dp, ViewGroup.LayoutParams.WRAP_CONTENT)
        delete.setLayoutParams(46.dp, 46.dp)
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        // An INVISIBLE rotate row still takes its height, so the picture does not jump.
        val rotateHeight = if (rotate.visibility == View.GONE) 0 else rotate.measuredHeight + 20.dp
        setMeasuredDimension(width, rotateHeight + picture.measuredHeight + 20.dp)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var top = 0
        if (rotate.visibility != View.GONE) {
            rotate.layout(measuredWidth - rotate.measuredWidth, 0, measuredWidth, rotate.measuredHeight)
            top = rotate.bottom + 20.dp
        }
        picture.layout(46.dp, top, 46.dp + picture.measuredWidth, top + picture.measuredHeight)
        // The delete icon is centred vertically against the picture.
        top = picture.top + (picture.measuredHeight - delete.measuredHeight) / 2
        val left = picture.right + 20.dp
        delete.layout(left, top, left + delete.measuredWidth, top + delete.measuredHeight)
    }
}
