/*
 * Builds a fixed-layout card as a custom ViewGroup: a header row with a selector, state text, date
 * and two count badges, then one body (content, problem, or a stack of up to three pictures), then
 * a footer row with affiliation text, a point label and a similar button. Each child is created
 * lazily and added once in init, which also fixes its drawing order. onMeasure sets every child's
 * size, measures them, and sums a height that depends on which body is visible. onLayout then
 * places children at hard-coded offsets from those measured sizes, choosing the body by the same
 * visibility checks. dispatchDraw paints an inset white rounded rectangle behind all children.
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
import androidx.core.view.setPadding

import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.extension.word
import com.xulin.display.extension.dp
import com.xulin.drawable.RoundRectDrawable
import com.xulin.extension.setLayoutParams

class ItemSelectContentView2 @JvmOverloads constructor(context: Context, attrs:AttributeSet? = null):
    ViewGroup(context, attrs) {

    /**
     * Starts with isSelected true, so the selector drawable shows its selected state until a
     * caller clears it.
     */
    val selector by lazy {
        AppCompatImageView(context).apply {
            setImageResource(R.drawable.selector_radio_button_blue)
        }.apply {
            setPadding(10.dp)
        }.apply {
            isSelected = true
        }
    }

    /**
     * Header anchor: every other header child is vertically centred on this view in onLayout, and
     * the body starts 10.dp below it. The second apply sets placeholder text only in the layout
     * editor preview, so at runtime the text starts empty until a caller sets it.
     */
    val state by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 26f.dp)
            gravity = Gravity.CENTER
        }.apply {
            if (this@ItemSelectContentView2.isInEditMode()) {
                text = "State"
            }
        }
    }

    /**
     * Starts at 0 and shows 35 only in the layout editor preview.
     */
    val progress by lazy {
        ProgressView(context).apply {
            setProgress(0)
        }.apply {
            if (this@ItemSelectContentView2.isInEditMode()) {
                setProgress(35)
            }
        }
    }

    val date by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 24f.dp)
            setTextColor(0xFF999999.toInt())
        }.apply {
            if (this@ItemSelectContentView2.isInEditMode()) {
                text = "Date"
            }
        }
    }

    /**
     * Fill and border paints are both white. onLayout places it at 568.dp from the left, to the
     * right of errorCount at 426.dp.
     */
    val rightCount by lazy {
        BorderTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 24f.dp)
            setTextColor(0xFF999999.toInt())
            backgroundPaint.color = 0xFFFFFFFF.toInt()
            backgroundBorderPaint.color = 0xFFFFFFFF.toInt()
            backgroundBorderPaint.strokeWidth = 2f.dp
            border = 1f.dp
            setRadii(8f.dp)
            gravity = Gravity.CENTER
        }.apply {
            if (isInEditMode()) {
                text = "9"
            }
        }
    }

    val errorCount by lazy {
        BorderTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 24f.dp)
            setTextColor(0xFF999999.toInt())
            backgroundPaint.color = 0xFFFFFFFF.toInt()
            backgroundBorderPaint.color = 0xFFFFFFFF.toInt()
            backgroundBorderPaint.strokeWidth = 2f.dp
            border = 1f.dp
            setRadii(8f.dp)
            gravity = Gravity.CENTER
        }.apply {
            if (isInEditMode()) {
                text = "5"
            }
        }
    }

    /**
     * Visible by default, and onMeasure and onLayout check it first, so it is the body unless a
     * caller hides it.
     */
    val content by lazy {
        MathCssView(context, null)
    }

    /**
     * Hidden by default; it becomes the body only when it is VISIBLE and content is not.
     */
    val problem by lazy {
        ProblemContentView(context).apply {
            visibility = View.GONE
        }.apply {
            if (isInEditMode()) {
                visibility = View.VISIBLE
            }
        }
    }

    /**
     * Used as the body whenever neither content nor problem is VISIBLE.
     */
    val picture by lazy {
        MyImageView(context).apply {
            if (this@ItemSelectContentView2.isInEditMode()) {
                setImageResource(R.drawable.icon_camera_blue)
            }
        }
    }

    /**
     * Optional second picture; onMeasure and onLayout add it under picture with a 10.dp gap only
     * when it is VISIBLE.
     */
    val picture2 by lazy {
        MyImageView(context).apply {
            visibility = View.GONE
        }.apply {
            if (this@ItemSelectContentView2.isInEditMode()) {
                visibility = View.VISIBLE
                setImageResource(R.drawable.icon_camera_blue2)
            }
        }
    }

    /**
     * Optional third picture; onLayout computes its top from picture2.bottom plus 10.dp.
     */
    val picture3 by lazy {
        MyImageView(context).apply {
            visibility = View.GONE
        }.apply {
            if (this@ItemSelectContentView2.isInEditMode()) {
                visibility = View.VISIBLE
                setImageResource(R.drawable.icon_camera_blue3)
            }
        }
    }

    /**
     * Footer anchor: similar and point are vertically centred on it, and point starts 26.dp after
     * its right edge.
     */
    val affiliation by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 22f.dp)
            setTextColor(0xFF999999.toInt())
            gravity = Gravity.CENTER
        }.apply {
            if (isInEditMode()) {
                text = "affiliation"
            }
        }
    }

    /**
     * Single line with an end ellipsis. onMeasure caps its width at 320.dp, so long text is cut
     * instead of widening the label.
     */
    val point by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 24f.dp)
            setTextColor(0xFF666666.toInt())
            background = RoundRectDrawable(0xFFCCCCCC.toInt(), 26f.dp)
            setPadding(16.dp, 0, 16.dp, 0)
            gravity = Gravity.START or Gravity.CENTER_VERTICAL
            setSingleLine()
            ellipsize = TextUtils.TruncateAt.END
        }.apply {
            if (isInEditMode()) {
                text = "point"
            }
        }
    }

    val code by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 24f.dp)
            setTextColor(0xFF999999.toInt())
        }.apply {
            if (this@ItemSelectContentView2.isInEditMode()) {
                text = "code"
            }
        }
    }

    /**
     * INVISIBLE rather than GONE, so it is still measured and keeps its 146.dp by 52.dp slot at
     * the footer's right edge.
     */
    val similar by lazy {
        View(context).apply {
            setBackgroundResource(R.drawable.ic_core_like_problem_selector)
            word("类似题")
            visibility = View.INVISIBLE
        }.apply {
            if (isInEditMode()) {
                visibility = View.VISIBLE
            }
        }
    }

    /**
     * Laid out across the header row starting at 62.dp and INVISIBLE by default. Because it is
     * clickable, once shown it consumes touches over the header area it covers.
     */
    val similarTitle by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 24f.dp)
            setTextColor(0xFF296CD6.toInt())
            setBackgroundColor(0xFFFFFFFF.toInt())
            gravity = Gravity.CENTER_VERTICAL
            val drawable = RoundRectDrawable(0xFF296CD6.toInt(), 4f.dp)
            compoundDrawablePadding = 10.dp
            // setCompoundDrawables uses the drawable's current bounds, so they are set by hand:
            // 8.dp wide, running from 1.dp to 25.dp vertically.
            drawable.setBounds(0, 1.dp, 8.dp, 25.dp)
            setCompoundDrawables(drawable, null, null, null)
            isClickable = true
            visibility = View.INVISIBLE
        }.apply {
            if (isInEditMode()) {
                visibility = View.VISIBLE
                text = "similarTitle"
            }
        }
    }

    /**
     * On a 62.dp square with 10.dp padding on every side, 42.dp is left for the icon.
     */
    val look by lazy {
        AppCompatImageView(context).apply {
            setImageResource(R.drawable.ic_core_problem_look)
            word("查看")
        }.apply {
            setPadding(10.dp)
        }
    }

    /**
     * White fill for the card background drawn in dispatchDraw.
     */
    private val paint by lazy {
        Paint().apply {
            isAntiAlias = true
            isDither = true
            color = Color.WHITE
        }
    }
    private val path = Path()
    private val radius = 24f.dp
    /**
     * Path.addRoundRect reads eight values, an x and a y radius for each of the four corners, so
     * repeating radius gives four equal round corners.
     */
    private val radii = floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius)

    /**
     * addView order sets each child's index, and ViewGroup draws children in index order by
     * default, so look is drawn last, on top.
     */
    init {
        addView(selector)
        addView(state)
        addView(progress)
        addView(date)
        addView(rightCount)
        addView(errorCount)
        addView(code)
        addView(content)
        addView(problem)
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
        val widthSize = View.getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)

        // Layout params are reassigned on every measure pass, so sizes set elsewhere on these
        // children are overwritten here.
        selector.setLayoutParams(46.dp, 46.dp)
        state.setLayoutParams(LayoutParams.WRAP_CONTENT, 46.dp)
        content.setLayoutParams(596.dp, LayoutParams.WRAP_CONTENT)
        problem.setLayoutParams(596.dp, LayoutParams.WRAP_CONTENT)
        picture.setLayoutParams(596.dp, LayoutParams.WRAP_CONTENT)
        // Only visible extra pictures get params; measureChildren skips GONE children anyway.
        if (picture2.visibility == VISIBLE)
            picture2.setLayoutParams(596.dp, LayoutParams.WRAP_CONTENT)
        if (picture3.visibility == VISIBLE)
            picture3.setLayoutParams(596.dp, LayoutParams.WRAP_CONTENT)
        point.setLayoutParams(LayoutParams.WRAP_CONTENT, 52.dp)
        similar.setLayoutParams(146.dp, 52.dp)
        similarTitle.setLayoutParams(596.dp, 42.dp)
        look.setLayoutParams(62.dp, 62.dp)

        // measureChildren measures every child that is not GONE, INVISIBLE ones such as similar
        // included, with the parent's specs.
        measureChildren(widthMeasureSpec, heightMeasureSpec)

        // Re-measures point at a fixed 320.dp when its wrap-content width is larger. For example,
        // text measuring 400.dp wide ends up 320.dp wide and is ellipsized.
        if (point.measuredWidth > 320.dp) {
            //超出长度 修正
            measureChild(point.setLayoutParams(320.dp, 52.dp), widthMeasureSpec, heightMeasureSpec)
        }

        // Height is 36.dp above state, plus state, a 10.dp gap, the body and 40.dp below, plus
        // 30.dp and affiliation's height when affiliation is VISIBLE. The width spec alone sets
        // the width, and heightMeasureSpec is not used for the result. Example: state 46.dp,
        // content 200.dp and a visible 30.dp affiliation give
        // 36.dp+46.dp+10.dp+200.dp+40.dp+30.dp+30.dp.
        if (content.visibility == VISIBLE) {
            var heightSize = 36.dp + state.measuredHeight + 10.dp + content.measuredHeight + 40.dp
            if (affiliation.visibility == VISIBLE) heightSize += 30.dp + affiliation.measuredHeight
            setMeasuredDimension(widthSize, heightSize)
        } else if (problem.visibility == VISIBLE) {
            var heightSize = 36.dp + state.measuredHeight + 10.dp + problem.measuredHeight + 40.dp
            if (affiliation.visibility == VISIBLE) heightSize += 30.dp + affiliation.measuredHeight
            setMeasuredDimension(widthSize, heightSize)
        } else {
            // The picture branch always adds 30.dp plus affiliation's measured height, and each
            // visible extra picture adds a 10.dp gap plus its own height.
            var heightSize = 36.dp + state.measuredHeight + 10.dp + picture.measuredHeight + 30.dp + affiliation.measuredHeight + 40.dp
            if (picture2.visibility == VISIBLE) heightSize += 10.dp + picture2.measuredHeight
            if (picture3.visibility == VISIBLE) heightSize += 10.dp + picture3.measuredHeight
            setMeasuredDimension(widthSize, heightSize)
        }
    }

    /**
     * Uses measured sizes and hard-coded offsets relative to this view. l, t, r and b are not
     * read.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // The 36.dp top matches the 36.dp that onMeasure counts above state.
        var top = 36.dp
        var bottom = top + state.measuredHeight
        var left = 108.dp
        var right = left + state.measuredWidth
        state.layout(left, top, right, bottom)

        // Centring on state: top = state.top + (state height - child height) / 2. With state and
        // selector both 46.dp tall, selector shares state's top.
        top = state.top + (state.measuredHeight - selector.measuredHeight) / 2
        bottom = top + selector.measuredHeight
        left = 52.dp
        right = left + selector.measuredWidth
        selector.layout(left, top, right, bottom)

        // errorCount and rightCount sit at fixed x offsets that do not depend on this view's
        // width.
        top = state.top + (state.measuredHeight - errorCount.measuredHeight) / 2
        bottom = top + errorCount.measuredHeight
        left = 426.dp
        right = left + errorCount.measuredWidth
        errorCount.layout(left, top, right, bottom)

        top = state.top + (state.measuredHeight - rightCount.measuredHeight) / 2
        bottom = top + rightCount.measuredHeight
        left = 568.dp
        right = left + rightCount.measuredWidth
        rightCount.layout(left, top, right, bottom)

        top = state.top + (state.measuredHeight - date.measuredHeight) / 2
        bottom = top + date.measuredHeight
        left = 220.dp
        right = left + date.measuredWidth
        date.layout(left, top, right, bottom)

        // Uses the same visibility order as onMeasure, so the body laid out here is the one whose
        // height was counted.
        if (content.visibility == VISIBLE) {
            top = state.bottom + 10.dp
            bottom = top + content.measuredHeight
            // The body is centred horizontally: with a 596.dp body, left = (measuredWidth -
            // 596.dp) / 2.
            left = (measuredWidth - content.measuredWidth) / 2
            right = left + content.measuredWidth
            content.layout(left, top, right, bottom)

            // affiliation goes 30.dp below the body, the same 30.dp that onMeasure adds.
            top = content.bottom + 30.dp
            bottom = top + affiliation.measuredHeight
            left = 62.dp
            right = left + affiliation.measuredWidth
            affiliation.layout(left, top, right, bottom)
        } else if (problem.visibility == VISIBLE) {
            top = state.bottom + 10.dp
            bottom = top + problem.measuredHeight
            left = (measuredWidth - problem.measuredWidth) / 2
            right = left + problem.measuredWidth
            problem.layout(left, top, right, bottom)

            top = problem.bottom + 30.dp
            bottom = top + affiliation.measuredHeight
            left = 62.dp
            right = left + affiliation.measuredWidth
            affiliation.layout(left, top, right, bottom)
        } else {
            top = state.bottom + 10.dp
            bottom = top + picture.measuredHeight
            left = (measuredWidth - picture.measuredWidth) / 2
            right = left + picture.measuredWidth
            picture.layout(left, top, right, bottom)

            // Default top for affiliation. Each visible extra picture replaces it with that
            // picture's bottom plus 30.dp.
            top = picture.bottom + 30.dp
            if (picture2.visibility == VISIBLE) {
                top = picture.bottom + 10.dp
                bottom = top + picture2.measuredHeight
                left = (measuredWidth - picture2.measuredWidth) / 2
                right = left + picture2.measuredWidth
                picture2.layout(left, top, right, bottom)

                top = picture2.bottom + 30.dp
            }
            if (picture3.visibility == VISIBLE) {
                top = picture2.bottom + 10.dp
                bottom = top + picture3.measuredHeight
                left = (measuredWidth - picture3.measuredWidth) / 2
                right = left + picture3.measuredWidth
                picture3.layout(left, top, right, bottom)

                top = picture3.bottom + 30.dp
            }

            bottom = top + affiliation.measuredHeight
            left = 62.dp
            right = left + affiliation.measuredWidth
            affiliation.layout(left, top, right, bottom)
        }

        // Footer row: similar is right-aligned 62.dp in from the right edge and centred on
        // affiliation, whichever body branch placed it.
        top = affiliation.top + (affiliation.measuredHeight - similar.measuredHeight) / 2
        bottom = top + similar.measuredHeight
        right = measuredWidth - 62.dp
        left = right - similar.measuredWidth
        similar.layout(left, top, right, bottom)

        // point starts 26.dp right of affiliation. Its width was already capped at 320.dp in
        // onMeasure.
        top = affiliation.top + (affiliation.measuredHeight - point.measuredHeight) / 2
        bottom = top + point.measuredHeight
        left = affiliation.right + 26.dp
        right = left + point.measuredWidth
        point.layout(left, top, right, bottom)

        // 596.dp wide from 62.dp and centred on the header row, so when shown it covers the state,
        // date and count views.
        top = state.top + (state.measuredHeight - similarTitle.measuredHeight) / 2
        bottom = top + similarTitle.measuredHeight
        left = 62.dp
        right = left + similarTitle.measuredWidth
        similarTitle.layout(left, top, right, bottom)

        // Centred on the whole card height, 20dp in from the right, as in ItemSelectContentView.
        top = (measuredHeight - look.measuredHeight) / 2
        bottom = top + look.measuredHeight
        right = measuredWidth - 20.dp
        left = right - look.measuredWidth
        look.layout(left, top, right, bottom)
    }

    /**
     * Draws the background before super.dispatchDraw so children paint over it. The rectangle is
     * inset 36f.dp from each side and 12f.dp from top and bottom. The path field is reused, so it
     * is reset on each draw; without the reset every frame would append another rectangle. When
     * canvas is null, drawPath is skipped but super still gets the call.
     */
    override fun dispatchDraw(canvas: Canvas?) {
        path.reset()
        path.addRoundRect(
            36f.dp,
            12f.dp,
            measuredWidth - 36f.dp,
            measuredHeight - 12f.dp,
            radii,
            Path.Direction.CW
        )
        canvas?.drawPath(path, paint)

        super.dispatchDraw(canvas)
    }
}
