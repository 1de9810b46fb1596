/*
 * Builds a recommendation banner: an image fills the background and sets the banner's size, with a
 * bold title, a secondary line and a rounded button drawn over it. The four children are created
 * lazily and added in init, icon first, so it is drawn beneath the text and the button. onMeasure
 * measures every child before taking the icon's measured size as its own. onLayout then centres
 * each overlay vertically on that size, putting the title and secondary text at the left and the
 * button against the right edge.
 */
package com.jaltafen.paipai_wrong_book.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.jaltafen.paipai_wrong_book.R
import com.xulin.display.extension.dp
import com.xulin.drawable.RoundRectDrawable
import com.xulin.extension.setLayoutParams

class ItemTJQXBWDLView constructor(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {
    val icon by lazy {
        MyImageView(context).apply {
            setImageResource(R.drawable.ic_main_mine_tjqxbbjwdl)
        }
    }
    val des by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 30f.dp)
            setTextColor(Color.BLACK)
            paint.isFakeBoldText = true
            text = "推荐拍拍错题本"
        }
    }
    val subDes by lazy {
        AppCompatTextView(context).apply {
            // The plain setTextSize(float) overload is in scaled sp, unlike the pixel sizes
            // elsewhere here, so this line follows the user's font scale.
            textSize = 13f
            setTextColor(0xff7D4C09.toInt())
        }
    }
    val button by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 24f.dp)
            setTextColor(Color.WHITE)
            paint.isFakeBoldText = true
            gravity = Gravity.CENTER
            background = RoundRectDrawable(0xff055FFE.toInt(), 32f.dp)
            text = "推荐"
        }
    }

    init {
        addView(icon)
        addView(des)
        addView(subDes)
        addView(button)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Match-parent width makes the icon take the width the parent spec offers, and its wrapped
        // height then fixes the banner's height.
        icon.setLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        button.setLayoutParams(140.dp, 64.dp)
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        // Has to follow measureChildren, because the icon's measured size is only known after it
        // has been measured.
        setMeasuredDimension(icon.measuredWidth, icon.measuredHeight)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val iconTop = 0
        val iconBottom = iconTop + icon.measuredHeight
        val iconLeft = 0
        val iconRight = iconLeft + icon.measuredWidth
        icon.layout(iconLeft, iconTop, iconRight, iconBottom)
        // Every overlay uses the same centring rule, (measuredHeight - child height) / 2, so all
        // are centred on the icon's height.
        val desTop = (measuredHeight - des.measuredHeight) / 2
        val desBottom = desTop + des.measuredHeight
        val desLeft = 34.dp
        val desRight = desLeft + des.measuredWidth
        des.layout(desLeft, desTop, desRight, desBottom)
        val subDesTop = (measuredHeight - subDes.measuredHeight) / 2
        val subDesBottom = subDesTop + subDes.measuredHeight
        // The secondary text starts 10.dp after the title, so a wider title pushes it to the
        // right.
        val subDesLeft = desRight + 10.dp
        val subDesRight = subDesLeft + subDes.measuredWidth
        subDes.layout(subDesLeft, subDesTop, subDesRight, subDesBottom)
        val buttonTop = (measuredHeight - button.measuredHeight) / 2
        val buttonBottom = buttonTop + button.measuredHeight
        // The button is anchored from the right, e.g. measuredWidth 1080, a button 280 wide and
        // 38.dp of 76 give right 1004 and left 724.
        val buttonRight = measuredWidth - 38.dp
        val buttonLeft = buttonRight - button.measuredWidth
        button.layout(buttonLeft, buttonTop, buttonRight, buttonBottom)
    }
}
