/*
 * Lays out and draws one card of a list: a header row, a body and a bottom row of chips. The body
 * is either a text block or up to three stacked pictures, chosen by whether `content` is VISIBLE.
 * Callers fill the public child views and set their visibility. `onMeasure` then resets every
 * child's layout params, measures them and sums a height from the same gaps that `onLayout` uses
 * to place each child. `dispatchDraw` paints a white rounded card behind all children.
 */
package com.jaltafen.paipai_wrong_book.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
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
import com.xulin.display.extension.getDp
import com.xulin.drawable.RoundRectDrawable
import com.xulin.extension.setLayoutParams

/**
 * Every child is a lazy property, but `init` touches each one through `addView`, so all of them
 * exist once the constructor returns.
 */
class ItemSelectContentView(context: Context, attrs: AttributeSet? = null) :
    ViewGroup(context, attrs) {
    /**
     * Fill paint for the card background. It is read only in `dispatchDraw`.
     */
    private val paint: Paint by lazy {
        Paint().apply {
            isAntiAlias = true
            isDither = true
            color = Color.WHITE
        }
    }

    /**
     * Reused by every draw pass and reset each time, so no new Path is allocated per frame.
     */
    private val path = Path()

    private val radius = getDp(10f).toFloat()
    /**
     * Eight values, an x and a y radius for each of the four corners, which is the form
     * `Path.addRoundRect` expects; all corners get the same radius.
     */
    private val radii = floatArrayOf(
        radius,
        radius,
        radius,
        radius,
        radius,
        radius,
        radius,
        radius
    )

    /**
     * Starts selected. The box is set to 46 square in `onMeasure`, so a padding of 10 on every
     * side leaves 26 for the image, in `getDp` units.
     */
    val selector: AppCompatImageView by lazy {
        AppCompatImageView(context).apply {
            setImageResource(R.drawable.selector_radio_button_blue)
            val padding = getDp(10)
            setPadding(padding, padding, padding, padding)
            isSelected = true
        }
    }

    /**
     * Given the selector's fixed height of 46 in `onMeasure`, so centred gravity lines its text up
     * with the selector.
     */
    val state: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getDp(26f).toFloat())
            setTextColor(0xFF296CD6.toInt())
            gravity = Gravity.CENTER
        }
    }

    /**
     * Wrap-content size. It is placed last in the right-to-left chain of the header, 10 left of
     * `code`.
     */
    val date: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getDp(24f).toFloat())
            setTextColor(0xFF999999.toInt())
        }
    }

    /**
     * The rightmost header item, fixed at 88 by 42 and ending 28 from the view's right edge.
     */
    val rightCount: BorderTextView by lazy {
        BorderTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getDp(24f).toFloat())
            setTextColor(0xFF999999.toInt())
            backgroundPaint.color = Color.WHITE
            backgroundBorderPaint.color = 0xFF999999.toInt()
            backgroundBorderPaint.strokeWidth = getDp(2f).toFloat()
            border = getDp(1f).toFloat()
            radii = getDp(8f).toFloat()
            gravity = Gravity.CENTER
        }
    }

    /**
     * Same look and size as `rightCount`, and placed 16 to its left.
     */
    val errorCount: BorderTextView by lazy {
        BorderTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getDp(24f).toFloat())
            setTextColor(0xFF999999.toInt())
            backgroundPaint.color = Color.WHITE
            backgroundBorderPaint.color = 0xFF999999.toInt()
            backgroundBorderPaint.strokeWidth = getDp(2f).toFloat()
            border = getDp(1f).toFloat()
            radii = getDp(8f).toFloat()
            gravity = Gravity.CENTER
        }
    }

    /**
     * Its visibility picks the branch in both `onMeasure` and `onLayout`. Its width is the view
     * width minus 30 on each side, matching its left edge at 30.
     */
    val content: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getDp(26f).toFloat())
            setTextColor(0xFF333333.toInt())
        }
    }
    /**
     * The first picture of the non-text body. That branch always measures and places it, whatever
     * its own visibility.
     */
    val picture: MyImageView2 by lazy {
        MyImageView2(context).apply {

        }
    }

    /**
     * Hidden by default. It gets new layout params, a slot and height only when VISIBLE; each
     * shown picture adds a gap of 10 plus its height.
     */
    val picture2: MyImageView2 by lazy {
        MyImageView2(context).apply {
            visibility = GONE
        }
    }

    val picture3: MyImageView2 by lazy {
        MyImageView2(context).apply {
            visibility = GONE
        }
    }

    /**
     * The anchor of the bottom row: `point` and `similar` are vertically centred on it, and
     * `point` starts from its right edge.
     */
    val affiliation: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getDp(24f).toFloat())
            setTextColor(0xFF666666.toInt())
            background = RoundRectDrawable(0xFFCCCCCC.toInt(), getDp(26f).toFloat())
            setPadding(getDp(16), 0, getDp(16), 0)
            gravity = Gravity.CENTER
        }
    }

    /**
     * Single line and ellipsized, so once `onMeasure` caps its width at 320 the text is cut with a
     * trailing ellipsis.
     */
    val point: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getDp(24f).toFloat())
            setTextColor(0xFF666666.toInt())
            background = RoundRectDrawable(0xFFCCCCCC.toInt(), getDp(26f).toFloat())
            setPadding(getDp(16), 0, getDp(16), 0)
            gravity = Gravity.START or Gravity.CENTER_VERTICAL
            isSingleLine = true
            ellipsize = TextUtils.TruncateAt.END
        }
    }

    /**
     * Wrap-content size, placed 12 left of `errorCount`.
     */
    val code: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getDp(24f).toFloat())
            setTextColor(0xFF999999.toInt())
        }
    }

    //相似题按钮
    val similar: View by lazy {
        // INVISIBLE rather than GONE, so it is still measured and laid out in its 146 by 52 slot
        // but not drawn until a caller shows it.
        View(context).apply {
            setBackgroundResource(R.drawable.ic_core_like_problem_selector)
            word("类似题")
            visibility = INVISIBLE
        }
    }

    //相似题标题
    val similarTitle: AppCompatTextView by lazy {
        // Laid out over the header row with a white background. Because it is added after the
        // header views, it covers them when shown. Being clickable, it consumes taps that land on
        // it. The compound drawable is a bar 8 wide spanning 1 to 25 vertically.
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getDp(24f).toFloat())
            setTextColor(0xFF296CD6.toInt())
            setBackgroundColor(Color.WHITE)
            gravity = Gravity.CENTER_VERTICAL
            val drawable =
                RoundRectDrawable(0xFF296CD6.toInt(), getDp(4f).toFloat())
            compoundDrawablePadding = getDp(10)
            drawable.setBounds(0, getDp(1), getDp(8), getDp(25))
            setCompoundDrawables(drawable, null, null, null)

            isClickable = true
            visibility = INVISIBLE
        }
    }

    //查看按钮
    val look: AppCompatImageView by lazy {
        // A 62 square, centred on the whole card's height. It is added last, so it draws above
        // every other child.
        AppCompatImageView(context).apply {
            setImageResource(R.drawable.ic_core_problem_look)
            word("查看")
            val padding = getDp(10)
            setPadding(padding, padding, padding, padding)
        }
    }

    /**
     * The order of `addView` calls sets the drawing order: later children are drawn over earlier
     * ones.
     */
    init {
        addView(selector)
        addView(state)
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

    /**
     * The width comes from the spec: its size under EXACTLY or AT_MOST, and the suggested minimum
     * under UNSPECIFIED. The height spec is ignored; the height is summed from children. Layout
     * params are replaced on every pass, which also undoes any earlier cap on `point`.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = ViewGroup.getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        selector.setLayoutParams(getDp(46), getDp(46))
        state.setLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, getDp(46))
        rightCount.setLayoutParams(getDp(88), getDp(42))
        errorCount.setLayoutParams(getDp(88), getDp(42))
        content.setLayoutParams(width - getDp(30) - getDp(30), ViewGroup.LayoutParams.WRAP_CONTENT)
        picture.setLayoutParams(width - getDp(30) - getDp(30), ViewGroup.LayoutParams.WRAP_CONTENT)
        if (picture2.visibility == View.VISIBLE) {
            picture2.setLayoutParams(
                width - getDp(30) - getDp(30),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        if (picture3.visibility == View.VISIBLE) {
            picture3.setLayoutParams(
                width - getDp(30) - getDp(30),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        affiliation.setLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, getDp(52))
        point.setLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, getDp(52))
        similar.setLayoutParams(getDp(146), getDp(52))
        // With `left` at `state.left` = getDp(20) + getDp(46), this width puts the title's right
        // edge exactly at width − getDp(42).
        similarTitle.setLayoutParams(width - getDp(20) - getDp(46) - getDp(42), getDp(42))
        look.setLayoutParams(getDp(62), getDp(62))
        // `measureChildren` skips GONE children, so hidden pictures keep whatever measured size
        // they had before.
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        //设置知识点宽度
        if (point.measuredWidth > getDp(320)) {
            point.setLayoutParams(getDp(320), getDp(52))
            measureChild(point, widthMeasureSpec, heightMeasureSpec)
        }

        // Example for the text body, in `getDp` units: state 46, content 100, affiliation 52
        // visible gives 14 + 46 + 10 + 100 + 30 + 52 + 20 = 272. The picture body always counts
        // `affiliation`, whatever its visibility.
        val height = if (content.visibility == View.VISIBLE) {
            var height =
                getDp(14) + state.measuredHeight + getDp(10) +
                        content.measuredHeight + getDp(20)
            if (affiliation.visibility == View.VISIBLE)
                height += getDp(30) + affiliation.measuredHeight
            height
        } else {
            var height =
                getDp(14) + state.measuredHeight + getDp(10) +
                        picture.measuredHeight + getDp(30) +
                        affiliation.measuredHeight + getDp(20)
            if (picture2.visibility == View.VISIBLE)
                height += getDp(10) + picture2.measuredHeight
            if (picture3.visibility == View.VISIBLE)
                height += getDp(10) + picture3.measuredHeight
            height
        }
        setMeasuredDimension(width, height)
    }

    /**
     * The header starts with selector and state from the left. `rightCount`, `errorCount`, `code`
     * and `date` are then chained right to left. Each is vertically centred on `state` using top =
     * state.top + (stateHeight − childHeight) / 2; for example, 46 and 42 give an offset of 2.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val padding = getDp(14)
        var width: Int
        //select
        var top = padding
        var bottom = top + selector.measuredHeight
        var left = getDp(20)
        var right = left + selector.measuredWidth
        selector.layout(left, top, right, bottom)
        //state
        top = selector.top + (selector.measuredHeight - state.measuredHeight) / 2
        bottom = top + state.measuredHeight
        left = selector.right
        right = left + state.measuredWidth
        state.layout(left, top, right, bottom)
        //right
        top = state.top + (state.measuredHeight - rightCount.measuredHeight) / 2
        bottom = top + rightCount.measuredHeight
        width = rightCount.measuredWidth
        // From here on, each child's `right` is derived from the previous child's `left`, so the
        // order of these blocks sets the spacing.
        right = measuredWidth - getDp(28)
        left = right - width
        rightCount.layout(left, top, right, bottom)
        //error
        top = state.top + (state.measuredHeight - errorCount.measuredHeight) / 2
        bottom = top + errorCount.measuredHeight
        width = errorCount.measuredWidth
        right = left - getDp(16)
        left = right - width
        errorCount.layout(left, top, right, bottom)
        //code
        top = state.top + (state.measuredHeight - code.measuredHeight) / 2
        bottom = top + code.measuredHeight
        width = code.measuredWidth
        right = left - getDp(12)
        left = right - width
        code.layout(left, top, right, bottom)
        //date
        top = state.top + (state.measuredHeight - date.measuredHeight) / 2
        bottom = top + date.measuredHeight
        width = date.measuredWidth
        right = left - getDp(10)
        left = right - width
        date.layout(left, top, right, bottom)

        // Must take the same branch as `onMeasure`, or the children would not fit the measured
        // height.
        if (content.visibility == View.VISIBLE) {
            top = state.bottom + getDp(10)
            bottom = top + content.measuredHeight
            width = content.measuredWidth
            left = getDp(30)
            right = left + width
            content.layout(left, top, right, bottom)

            // Placed 30 below the content whatever its visibility; its size counts in the height
            // only when it is visible.
            top = content.bottom + getDp(30)
            bottom = top + affiliation.measuredHeight
            width = affiliation.measuredWidth
            left = getDp(30)
            right = left + width
            affiliation.layout(left, top, right, bottom)
        } else {
            top = state.bottom + getDp(10)
            bottom = top + picture.measuredHeight
            width = picture.measuredWidth
            left = getDp(30)
            right = left + width
            picture.layout(left, top, right, bottom)
            if (picture2.visibility == View.VISIBLE) {
                top = picture.bottom + getDp(10)
                bottom = top + picture2.measuredHeight
                width = picture2.measuredWidth
                left = getDp(30)
                right = left + width
                picture2.layout(left, top, right, bottom)
            }
            if (picture3.visibility == View.VISIBLE) {
                top = picture2.bottom + getDp(10)
                bottom = top + picture3.measuredHeight
                width = picture3.measuredWidth
                left = getDp(30)
                right = left + width
                picture3.layout(left, top, right, bottom)
            }
            // The bottom row sits 30 below the last visible picture, matching the 30 gap counted
            // in `onMeasure`.
            top = when {
                picture3.visibility == View.VISIBLE -> picture3.bottom
                picture2.visibility == View.VISIBLE -> picture2.bottom
                else -> picture.bottom
            } + getDp(30)
            bottom = top + affiliation.measuredHeight
            width = affiliation.measuredWidth
            left = getDp(30)
            right = left + width
            affiliation.layout(left, top, right, bottom)
        }
        //point
        top = affiliation.top + (affiliation.measuredHeight - point.measuredHeight) / 2
        bottom = top + point.measuredHeight
        width = point.measuredWidth
        // `right` still holds the affiliation's right edge from either branch, so `point` starts
        // 26 past it.
        left = right + getDp(26)
        right = left + width
        point.layout(left, top, right, bottom)
        //similar
        top = affiliation.top + (affiliation.measuredHeight - similar.measuredHeight) / 2
        bottom = top + similar.measuredHeight
        width = similar.measuredWidth
        // Anchored 30 in from the right edge, independent of the width of `point`.
        right = measuredWidth - getDp(30)
        left = right - width
        similar.layout(left, top, right, bottom)
        //similar title
        top = state.top + (state.measuredHeight - similarTitle.measuredHeight) / 2
        bottom = top + similarTitle.measuredHeight
        width = similarTitle.measuredWidth
        left = state.left
        right = left + width
        similarTitle.layout(left, top, right, bottom)
        //look
        top = (measuredHeight - look.measuredHeight) / 2
        bottom = top + look.measuredHeight
        width= look.measuredWidth
        right = measuredWidth - getDp(20)
        left = right - width
        look.layout(left, top, right, bottom)
    }

    /**
     * Drawing in `dispatchDraw` rather than `onDraw` still runs when the ViewGroup skips its own
     * drawing, and calling it before super puts the card under the children. The card spans the
     * full height but is inset 12 on the left and right.
     */
    override fun dispatchDraw(canvas: Canvas?) {
        path.reset()
        path.addRoundRect(
            getDp(12f).toFloat(),
            0f,
            measuredWidth - getDp(12f).toFloat(),
            measuredHeight.toFloat(),
            radii,
            Path.Direction.CW
        )
        // On a null canvas nothing is painted here, and the children are still dispatched.
        canvas?.drawPath(path, paint)
        super.dispatchDraw(canvas)
    }
}
