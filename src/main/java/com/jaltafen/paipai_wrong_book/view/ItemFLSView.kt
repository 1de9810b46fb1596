/*
 * Builds a banner row that is always 128dp tall. The measure pass gives the icon and the button
 * fixed sizes and lets the two texts wrap. The layout pass then centres each column vertically on
 * that height. The texts are set inside the views, and button is the only public child, so the
 * owner can attach the claim action to it. The white rounded card is painted in dispatchDraw,
 * underneath the children.
 */
package com.jaltafen.paipai_wrong_book.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.jaltafen.paipai_wrong_book.R
import com.xulin.display.extension.dp
import com.xulin.drawable.RoundRectDrawable
import com.xulin.extension.setLayoutParams

/**
 * The welfare (拍拍福利) banner of the mine page on a white card: the icon, the title and its line
 * of text at the left, and the claim button at the right, all vertically centred.
 */
class ItemFLSView(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    private val icon: AppCompatImageView by lazy {
        AppCompatImageView(context).apply {
            setImageResource(R.drawable.ic_mine_welfare_good)
        }
    }

    private val des: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 30f.dp)
            setTextColor(Color.BLACK)
            paint.isFakeBoldText = true
            text = "拍拍福利"
        }
    }

    private val subDes: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 22f.dp)
            setTextColor(0xFF999999.toInt())
            text = "关注公众号，免费领会员"
        }
    }

    /**
     * Public so the owner can handle its clicks. Its blue rounded background comes from its own
     * drawable, not from cardPaint.
     */
    val button: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 24f.dp)
            setTextColor(Color.WHITE)
            paint.isFakeBoldText = true
            gravity = Gravity.CENTER
            background = RoundRectDrawable(0xFF055FFE.toInt(), 32f.dp)
            text = "领取"
        }
    }

    private val cardPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }

    init {
        addView(icon)
        addView(des)
        addView(subDes)
        addView(button)
    }

    /**
     * Layout params are set before measureChildren because measureChildren builds each child's
     * spec from them. A fixed size gives an exact spec whatever the parent allows, while the texts
     * keep their wrapped size. The height ignores heightMeasureSpec. The width is what the parent
     * offers, or suggestedMinimumWidth when the parent leaves it unspecified.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        icon.setLayoutParams(72.dp, 72.dp)
        button.setLayoutParams(140.dp, 64.dp)
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), 128.dp)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var top = (measuredHeight - icon.measuredHeight) / 2
        icon.layout(30.dp, top, 30.dp + icon.measuredWidth, top + icon.measuredHeight)
        val left = icon.right + 20.dp
        // The title and its line are centred as one block with a 6dp gap. With a 40dp title and a
        // 30dp line, top is (128 - 40 - 6 - 30) / 2 = 26. The title then spans 26 to 66 and the
        // line spans 72 to 102.
        top = (measuredHeight - des.measuredHeight - 6.dp - subDes.measuredHeight) / 2
        des.layout(left, top, left + des.measuredWidth, top + des.measuredHeight)
        top = des.bottom + 6.dp
        subDes.layout(left, top, left + subDes.measuredWidth, top + subDes.measuredHeight)
        val right = measuredWidth - 30.dp
        top = (measuredHeight - button.measuredHeight) / 2
        button.layout(right - button.measuredWidth, top, right, top + button.measuredHeight)
    }

    /**
     * Painted in dispatchDraw because a ViewGroup skips onDraw by default. Drawing before super
     * puts the card under every child.
     */
    override fun dispatchDraw(canvas: Canvas) {
        canvas.drawRoundRect(0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat(), 16f.dp, 16f.dp, cardPaint)
        super.dispatchDraw(canvas)
    }
}
