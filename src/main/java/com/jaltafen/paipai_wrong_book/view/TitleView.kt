/*
 * Lays out a white bar with a centered title, a close icon near the left and a "登录/注册" text near
 * the right. onMeasure sizes the bar from the parent's specs and then measures the children.
 * onLayout centers title first and places back and sms from title's top, so title must be laid out
 * before them.
 */
package com.jaltafen.paipai_wrong_book.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.jaltafen.paipai_wrong_book.R
import com.xulin.display.extension.dp
import com.xulin.extension.setLayoutParams

class TitleView : ViewGroup {

    val title by lazy {
        TitleTextView(context).apply {
            setTextColor(0xff333333.toInt())
        }
    }
    val back by lazy {
        AppCompatImageView(context).apply {
            setImageResource(R.drawable.icon_close_brown2)
            setPadding(10.dp, 10.dp, 10.dp, 10.dp)
        }
    }
    val sms by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX,24f.dp.toFloat())
            setTextColor(0xff296CD6.toInt())
            setPadding(10.dp, 10.dp, 10.dp, 10.dp)
            setText("登录/注册")
        }
    }

    constructor(context: Context, attributeSet: AttributeSet? = null) : super(
        context,
        attributeSet
    ) {
        setBackgroundColor(0xffffffff.toInt())

        addView(back)
        addView(title)
        addView(sms)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The ViewGroup default takes the size the specs offer, so this bar fills what its parent
        // gives it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Only back gets explicit 46dp sizes, while title and sms keep the WRAP_CONTENT params
        // that addView supplied.
        back.setLayoutParams(46.dp,46.dp)
        measureChildren(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // As in SwitchView3, l and t carry top and bottom, while r and b carry left and right.
        var l = (measuredHeight - title.measuredHeight) / 2
        var t = l + title.measuredHeight
        var r = (measuredWidth - title.measuredWidth) / 2
        var b = r + title.measuredWidth
        title.layout(r, l, b, t)

        l = title.top + (title.measuredHeight - back.measuredHeight) / 2
        t = l + back.measuredHeight
        // The 10dp padding on back lies inside its 46dp box, so the icon itself starts 48dp from
        // the left.
        r = 38.dp
        b = r + back.measuredWidth
        back.layout(r, l, b, t)

        // sms is centered vertically on title and ends 38dp from the right.
        l = title.top + (title.measuredHeight - sms.measuredHeight) / 2
        t = l + sms.measuredHeight
        b = measuredWidth - 38.dp
        r = b - sms.measuredWidth
        sms.layout(r, l, b, t)
    }

}
