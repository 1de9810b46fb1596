/*
 * Builds a card-style list item by hand-placing a fixed set of child views, with no XML layout.
 * Every child is created lazily and added once in init. onMeasure gives each child a fixed or
 * width-derived size and computes the card height from a vertical stack of spacings. onLayout then
 * places the children, and several of them take their position from siblings that were laid out
 * just before. Two modes follow from content visibility: a text body, or a picture stack of up to
 * three images. dispatchDraw paints a white rounded card before the children draw on top of it.
 */
package com.jaltafen.paipai_wrong_book.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.extension.word
import com.xulin.display.extension.dp
import com.xulin.drawable.RoundRectDrawable
import com.xulin.extension.setLayoutParams

class ItemContentView27(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    val selector by lazy {
        AppCompatImageView(context).apply {
            setImageResource(R.drawable.selector_radio_button_blue)
            10.dp.run {
                setPadding(this, this, this, this)
            }
            // Starts selected, so the radio selector drawable shows its selected state until a
            // caller changes it.
            isSelected = true
        }
    }
    val state by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 26f.dp)
            setTextColor(0xFF296CD6.toInt())
            gravity = Gravity.CENTER
        }
    }
    val progress by lazy {
        ProgressView(context).apply {
            setProgress(0)
        }
    }
    val date by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 24f.dp)
            setTextColor(0xFF999999.toInt())
        }
    }
    val rightCount by lazy {
        MyTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 24f.dp)
            setTextColor(0xFFFFFFFF.toInt())
            gravity = Gravity.CENTER
            // backgroundPaint and setRadii are members of MyTextView; the two count badges share
            // the same grey fill and an 8dp corner radius.
            backgroundPaint.color = 0xFF838383.toInt()
            setRadii(8f.dp)
        }
    }
    val errorCount by lazy {
        MyTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 24f.dp)
            setTextColor(0xFFFFFFFF.toInt())
            gravity = Gravity.CENTER
            backgroundPaint.color = 0xFF838383.toInt()
            setRadii(8f.dp)
        }
    }
    val content by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 26f.dp)
            setTextColor(0xFF999999.toInt())
        }
    }
    val picture by lazy {
        MyImageView2(context)
    }
    val picture2 by lazy {
        MyImageView2(context).apply {
            // picture2 and picture3 start GONE, so they take no space until a caller shows them.
            visibility = View.GONE
        }
    }
    val picture3 by lazy {
        MyImageView2(context).apply {
            visibility = View.GONE
        }
    }
    val affiliation by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 24f.dp)
            setTextColor(0xFF666666.toInt())
            background = RoundRectDrawable(0xFFCCCCCC.toInt(), 26f.dp)
            setPadding(16.dp, 0, 16.dp, 0)
            gravity = Gravity.CENTER
        }
    }
    val point by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 24f.dp)
            setTextColor(0xFF666666.toInt())
            background = RoundRectDrawable(0xFFCCCCCC.toInt(), 26f.dp)
            setPadding(16.dp, 0, 16.dp, 0)
            gravity = Gravity.CENTER_VERTICAL or Gravity.START
            setSingleLine()
            // Single line with an end ellipsis, so the 320dp width cap applied in onMeasure trims
            // long text with "…" instead of wrapping it.
            ellipsize = TextUtils.TruncateAt.END
        }
    }
    val code by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 24f.dp)
            setTextColor(0xFF999999.toInt())
        }
    }
    val similar by lazy {
        View(context).apply {
            setBackgroundResource(R.drawable.ic_core_like_problem_selector)
            word("类似题")
            // Starts INVISIBLE rather than GONE, so it is still measured and laid out and keeps
            // its slot beside affiliation.
            visibility = View.INVISIBLE
        }
    }
    val similarTitle by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 24f.dp)
            setTextColor(0xFF296CD6.toInt())
            setBackgroundColor(0xFFFFFFFF.toInt())
            gravity = Gravity.CENTER_VERTICAL
            val drawable = RoundRectDrawable(0xFF296CD6.toInt(), 4f.dp)
            compoundDrawablePadding = 10.dp
            // The compound drawable is an 8dp-wide bar running from 1dp to 25dp, a 24dp-tall blue
            // marker at the text's start.
            drawable.setBounds(0, 1.dp, 8.dp, 25.dp)
            setCompoundDrawables(drawable, null, null, null)
            isClickable = true
            // Placed over the state row in onLayout and added after state, progress and date, so
            // once shown its white background covers whatever lies beneath it.
            visibility = View.INVISIBLE
        }
    }
    val look by lazy {
        AppCompatImageView(context).apply {
            setImageResource(R.drawable.ic_core_problem_look)
            word("查看")
            10.dp.run {
                setPadding(this, this, this, this)
            }
        }
    }

    init {
        // Children draw in the order they are added here, so later views such as similarTitle and
        // look paint over earlier ones where they overlap.
        addView(selector)
        addView(state)
        addView(progress)
        addView(date)
        addView(rightCount)
        addView(errorCount)
        addView(code)
        addView(content)
        addView(picture)
        addView(picture2)
        addView(picture3)
        addView(affiliation)
        addView(point)
        addView(similar)
        addView(similarTitle)
        addView(look)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Only the width comes from the parent; the height spec is ignored and replaced by the sum
        // computed below.
        val width = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        selector.setLayoutParams(46.dp, 46.dp)
        state.setLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 46.dp)
        rightCount.setLayoutParams(88.dp, 42.dp)
        errorCount.setLayoutParams(88.dp, 42.dp)
        // Content and pictures span the width minus 30dp on each side, matching their 30dp left
        // edge in onLayout.
        content.setLayoutParams(width - 30.dp - 30.dp, ViewGroup.LayoutParams.WRAP_CONTENT)
        picture.setLayoutParams(width - 30.dp - 30.dp, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Hidden pictures get no layout params, and measureChildren skips GONE children.
        if (picture2.visibility == View.VISIBLE) {
            picture2.setLayoutParams(width - 30.dp - 30.dp, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        if (picture3.visibility == View.VISIBLE) {
            picture3.setLayoutParams(width - 30.dp - 30.dp, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        affiliation.setLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 52.dp)
        point.setLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 52.dp)
        similar.setLayoutParams(146.dp, 52.dp)
        // Width is the card width minus 108dp; starting at state.left (20dp + 46dp = 66dp), it
        // therefore ends 42dp short of the right edge.
        similarTitle.setLayoutParams(width - 20.dp - 46.dp - 42.dp, 42.dp)
        look.setLayoutParams(62.dp, 62.dp)
        // Layout params must be set before this call, because measureChildren reads them to build
        // each child's measure spec.
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        // point is first measured at WRAP_CONTENT; if its text is wider than 320dp, it is measured
        // again at exactly 320dp, and its single-line ellipsis truncates the text.
        if (point.measuredWidth > 320.dp) {
            measureChild(point.setLayoutParams(320.dp, 52.dp), widthMeasureSpec, heightMeasureSpec)
        }
        // Content mode: with state at 46dp and affiliation at 52dp, the height is 14 + 46 + 10 +
        // 20 + 30 + 52 = 172dp plus the content height. The last two terms are dropped when
        // affiliation is not visible.
        if (content.visibility == View.VISIBLE) {
            var height = 0
            height += 14.dp  // 上边距
            height += state.measuredHeight  // 状态
            height += 10.dp  // 状态下边距
            height += content.measuredHeight  // 内容
            height += 20.dp  // 内容下边距
            if (affiliation.visibility == View.VISIBLE) {
                height += 30.dp  // 分类上边距
                height += affiliation.measuredHeight  // 分类
            }
            setMeasuredDimension(width, height)
        } else {
            var height = 0
            height += 14.dp  // 上边距
            height += state.measuredHeight  // 状态
            height += 10.dp  // 状态下边距
            height += picture.measuredHeight  // 图片
            height += 30.dp  // 图片下边距
            height += affiliation.measuredHeight  // 分类
            height += 20.dp  // 内容下边距
            if (picture2.visibility == View.VISIBLE) {
                height += 10.dp
                height += picture2.measuredHeight
            }
            if (picture3.visibility == View.VISIBLE) {
                height += 10.dp
                height += picture3.measuredHeight
            }
            setMeasuredDimension(width, height)
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        selector.run {
            val top = 14.dp
            val bottom = top + measuredHeight
            val left = 20.dp
            val right = left + measuredWidth
            layout(left, top, right, bottom)
        }
        state.run {
            // Centers state on the selector's row; both are 46dp tall, so the offset is 0.
            val top = selector.top + (selector.measuredHeight - state.measuredHeight) / 2
            val bottom = top + measuredHeight
            val left = selector.right
            val right = left + measuredWidth
            layout(left, top, right, bottom)
        }
        progress.run {
            // Progress sits 10dp right of the state text, so its left edge moves with the length
            // of the state string.
            val top = state.top + (state.measuredHeight - measuredHeight) / 2
            val bottom = top + measuredHeight
            val left = state.right + 10.dp
            val right = left + measuredWidth
            layout(left, top, right, bottom)
        }
        date.run {
            val top = state.top + (state.measuredHeight - date.measuredHeight) / 2
            val bottom = top + measuredHeight
            // Right-aligned 28dp in from the card's right edge, vertically centered on the state
            // row.
            val right = this@ItemContentView27.measuredWidth - 28.dp
            val left = right - measuredWidth
            layout(left, top, right, bottom)
        }
        if (content.visibility == View.VISIBLE) {
            content.run {
                val top = state.bottom + 10.dp
                val bottom = top + measuredHeight
                val left = 30.dp
                val right = left + measuredWidth
                layout(left, top, right, bottom)
            }
            affiliation.run {
                val top = content.bottom + 30.dp
                val bottom = top + measuredHeight
                val left = 30.dp
                val right = left + measuredWidth
                layout(left, top, right, bottom)
            }
        } else {
            picture.run {
                val top = state.bottom + 10.dp
                val bottom = top + measuredHeight
                val left = 30.dp
                val right = left + measuredWidth
                layout(left, top, right, bottom)
            }
            // top tracks where affiliation goes: 30dp below whichever picture is the last one
            // visible.
            var top = picture.bottom + 30.dp
            if (picture2.visibility == View.VISIBLE) {
                picture2.run {
                    // Extra pictures stack 10dp apart, while the gap before affiliation is 30dp.
                    val top0 = picture.bottom + 10.dp
                    val bottom = top0 + measuredHeight
                    val left = 30.dp
                    val right = left + measuredWidth
                    layout(left, top0, right, bottom)
                    top = picture2.bottom + 30.dp
                }
            }
            if (picture3.visibility == View.VISIBLE) {
                picture3.run {
                    val top0 = picture2.bottom + 10.dp
                    val bottom = top0 + measuredHeight
                    val left = 30.dp
                    val right = left + measuredWidth
                    layout(left, top0, right, bottom)
                    top = picture3.bottom + 30.dp
                }
            }
            affiliation.run {
                val bottom = top + measuredHeight
                val left = 30.dp
                val right = left + measuredWidth
                layout(left, top, right, bottom)
            }
        }
        // point and similar are centered on affiliation's row. Laying affiliation out first in
        // both branches is what gives them valid coordinates.
        point.run {
            val top = affiliation.top + (affiliation.measuredHeight - point.measuredHeight) / 2
            val bottom = top + measuredHeight
            val left = affiliation.right + 26.dp
            val right = left + measuredWidth
            layout(left, top, right, bottom)
        }
        similar.run {
            // similar is right-aligned 30dp from the card edge, on the same row as affiliation and
            // point.
            val top = affiliation.top + (affiliation.measuredHeight - similar.measuredHeight) / 2
            val bottom = top + measuredHeight
            val right = this@ItemContentView27.measuredWidth - 30.dp
            val left = right - measuredWidth
            layout(left, top, right, bottom)
        }
        similarTitle.run {
            // Shares the state row's vertical center and left edge, so it lines up directly over
            // the state label.
            val top = state.top + (state.measuredHeight - similarTitle.measuredHeight) / 2
            val bottom = top + measuredHeight
            val left = state.left
            val right = left + measuredWidth
            layout(left, top, right, bottom)
        }
        look.run {
            // look is vertically centered on the whole card rather than on any row, and sits 20dp
            // from the right edge.
            val top = (this@ItemContentView27.measuredHeight - look.measuredHeight) / 2
            val bottom = top + measuredHeight
            val right = this@ItemContentView27.measuredWidth - 20.dp
            val left = right - measuredWidth
            layout(left, top, right, bottom)
        }
    }

    private val paint by lazy {
        Paint().apply {
            isAntiAlias = true
            isDither = true
            color = 0xFFFFFFFF.toInt()
        }
    }
    /**
     * One Path is kept and reset on each draw, so no new object is allocated per frame.
     */
    private val path = Path()
    private val radius = 10f.dp
    /**
     * addRoundRect takes eight values as x/y radius pairs for the four corners; all are 10dp, so
     * every corner is evenly rounded.
     */
    private val radii = floatArrayOf(
        radius,radius,radius,radius,radius,radius,radius,radius
    )

    override fun dispatchDraw(canvas: Canvas?) {
        // White rounded card background, inset horizontally
        path.reset()
        // The card is inset 12dp on the left and right and spans the full height. Drawing it
        // before super.dispatchDraw puts the children on top of it.
        path.addRoundRect(12f.dp, 0f, measuredWidth - 12f.dp, measuredHeight.toFloat(), radii, Path.Direction.CW)
        canvas?.drawPath(path, paint)
        super.dispatchDraw(canvas)
    }
}
