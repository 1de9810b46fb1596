/*
 * A custom ViewGroup that lays out a question card: a header row, one body, and a footer row, all
 * placed at fixed dp offsets over a white rounded card. Every child is a lazy property, and all
 * are created and attached in init. onMeasure gives children fixed or wrap-content sizes, measures
 * them, then picks the body: content if it is visible, else problem if it is visible, else the
 * picture stack. The card height is the sum of fixed margins and the heights of the chosen body's
 * children. onLayout follows the same order of body choices so that positions match the measured
 * height, and dispatchDraw paints the card before the children.
 */
package com.jaltafen.paipai_wrong_book.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.extension.word
import com.xulin.display.extension.getDp
import com.xulin.drawable.RoundRectDrawable
import com.xulin.extension.setLayoutParams

class ItemNormalContentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    /**
     * The text size is given in pixels from getDp, so it follows the getDp scale and not the
     * user's font scale. The placeholder text appears only in the layout editor preview.
     */
    val state: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getDp(26f).toFloat())
            gravity = Gravity.CENTER
            if (this@ItemNormalContentView.isInEditMode) {
                text = "State"
            }
        }
    }

    /**
     * Starts at 0 at runtime. Only the layout editor preview sets it to 35.
     */
    val progress: ProgressView by lazy {
        ProgressView(context).apply {
            setProgress(0)
            if (this@ItemNormalContentView.isInEditMode) {
                setProgress(35)
            }
        }
    }

    val date: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getDp(24f).toFloat())
            setTextColor(0xff999999.toInt())
            if (this@ItemNormalContentView.isInEditMode) {
                text = "Date"
            }
        }
    }

    /**
     * The fill and the border are both white, so only the text and the corner shape stand out on
     * the white card. onLayout places this view 568dp from the left, vertically centred on state.
     */
    val rightCount: BorderTextView by lazy {
        BorderTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getDp(24f).toFloat())
            setTextColor(0xff999999.toInt())
            backgroundPaint.color = Color.WHITE
            backgroundBorderPaint.color = Color.WHITE
            backgroundBorderPaint.strokeWidth =  getDp(2f).toFloat()
            border = getDp(1f)
            radii = getDp(8f)
            if (isInEditMode) {
                text = "5"
            }
            gravity = Gravity.CENTER
        }
    }

    /**
     * Styled exactly like rightCount, but laid out at 426dp, to the left of rightCount.
     */
    val errorCount: BorderTextView by lazy {
        BorderTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getDp(24f).toFloat())
            setTextColor(0xff999999.toInt())
            backgroundPaint.color = Color.WHITE
            backgroundBorderPaint.color = Color.WHITE
            backgroundBorderPaint.strokeWidth =  getDp(2f).toFloat()
            border = getDp(1f)
            radii = getDp(8f)
            if (isInEditMode) {
                text = "3"
            }
            gravity = Gravity.CENTER
        }
    }

    /**
     * When this view is visible, it takes priority over problem and the pictures in both onMeasure
     * and onLayout.
     */
    val content: MathCssView by lazy {
        MathCssView(context, null)
    }

    /**
     * Starts GONE, so it is used as the body only once a caller makes it visible while content is
     * not.
     */
    val problem: ProblemContentView by lazy {
        ProblemContentView(context).apply {
            visibility = View.GONE
            if (isInEditMode) {
                visibility = View.VISIBLE
            }
        }
    }

    val picture: MyImageView by lazy {
        MyImageView(context).apply {
            if (this@ItemNormalContentView.isInEditMode) {
                setImageResource(R.drawable.icon_camera_blue)
            }
        }
    }

    /**
     * GONE by default. When visible, it stacks 10dp below picture, and onMeasure adds its height
     * plus 10dp to the card.
     */
    val picture2: MyImageView by lazy {
        MyImageView(context).apply {
            visibility = View.GONE
            if (this@ItemNormalContentView.isInEditMode) {
                visibility = View.VISIBLE
                setImageResource(R.drawable.icon_camera_blue2)
            }
        }
    }

    /**
     * GONE by default. When visible, onLayout places it 10dp below picture2's bottom edge.
     */
    val picture3: MyImageView by lazy {
        MyImageView(context).apply {
            visibility = View.GONE
            if (this@ItemNormalContentView.isInEditMode) {
                visibility = View.VISIBLE
                setImageResource(R.drawable.icon_camera_blue3)
            }
        }
    }

    val affiliation: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getDp(22f).toFloat())
            setTextColor(0xff999999.toInt())
            gravity = Gravity.CENTER
            if (isInEditMode) {
                text = "Affiliation"
            }
        }
    }

    /**
     * The pill background has a 26dp corner radius. Single-line text with an END ellipsis,
     * together with the 320dp cap in onMeasure, cuts long labels short with an ellipsis.
     */
    val point: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getDp(24f).toFloat())
            setTextColor(0xff666666.toInt())
            background = RoundRectDrawable(0xffcccccc.toInt(), getDp(26f))
            setPadding(getDp(16), 0, getDp(16), 0)
            gravity = Gravity.START or Gravity.CENTER_VERTICAL
            setSingleLine()
            ellipsize = TextUtils.TruncateAt.END
            if (isInEditMode) {
                text = "Point"
            }
        }
    }

    val code: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getDp(24f).toFloat())
            setTextColor(0xff999999.toInt())
            if (this@ItemNormalContentView.isInEditMode) {
                text = "Code"
            }
        }
    }

    /**
     * INVISIBLE rather than GONE, so it is still measured and laid out in the footer row and only
     * hidden when drawn.
     */
    val similar: View by lazy {
        View(context).apply {
            setBackgroundResource(R.drawable.ic_core_like_problem_selector)
            word("类似题")
            visibility = View.INVISIBLE
            if (isInEditMode) {
                visibility = View.VISIBLE
            }
        }
    }

    /**
     * The drawable is shown only because explicit bounds are set before setCompoundDrawables: an
     * 8dp-wide bar from y 1dp to 25dp. Inside the inner apply, compoundDrawablePadding resolves to
     * the outer TextView, because the drawable has no such property.
     */
    val similarTitle: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getDp(24f).toFloat())
            setTextColor(0xff296CD6.toInt())
            setBackgroundColor(0xffffffff.toInt())
            gravity = Gravity.CENTER_VERTICAL
            RoundRectDrawable(0xff296CD6.toInt(), getDp(4f)).apply {
                compoundDrawablePadding = getDp(10)
                bounds = Rect(0, getDp(1), getDp(8), getDp(25))
                setCompoundDrawables(this, null, null, null)
            }
            isClickable = true
            visibility = View.INVISIBLE
            if (isInEditMode) {
                visibility = View.VISIBLE
                text = "similarTitle"
            }
        }
    }

    /**
     * addView order fixes the drawing order: later children draw over earlier ones. Touching each
     * lazy here also creates every child during construction, so the edit-mode branches run at
     * this point.
     */
    init {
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
    }


    /**
     * A white anti-aliased fill used only for the rounded card in dispatchDraw.
     */
    private val paint by lazy {
        Paint().apply {
            isAntiAlias = true
            isDither = true
            color = Color.WHITE
        }
    }

    /**
     * The path is reused on every draw and is reset before it is rebuilt.
     */
    private val path = Path()
    private val radius = getDp(24f).toFloat()
    /**
     * addRoundRect takes an x and a y radius for each of the four corners, giving eight equal 24dp
     * values.
     */
    private val radii = floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The card takes the full width the parent offers: getDefaultSize returns the spec size
        // for EXACTLY and AT_MOST, and falls back to suggestedMinimumWidth only for UNSPECIFIED.
        val maxWidth = ViewGroup.getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)


        // Layout params are set again on every measure pass, before measureChildren reads them.
        // Body children share a fixed 596dp width, and state gets a fixed 46dp height.
        state.setLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, getDp(46))
        content.setLayoutParams(getDp(596), ViewGroup.LayoutParams.WRAP_CONTENT)
        problem.setLayoutParams(getDp(596), ViewGroup.LayoutParams.WRAP_CONTENT)
        picture.setLayoutParams(getDp(596), ViewGroup.LayoutParams.WRAP_CONTENT)
        if (picture2.visibility == View.VISIBLE) {
            picture2.setLayoutParams(getDp(596), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        if (picture3.visibility == View.VISIBLE) {
            picture3.setLayoutParams(getDp(596), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        point.setLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, getDp(52))
        similar.setLayoutParams(getDp(146), getDp(52))
        similarTitle.setLayoutParams(getDp(596), getDp(42))

        // measureChildren skips GONE children, so hidden pictures and problem keep their old
        // measured sizes and are not counted below.
        measureChildren(widthMeasureSpec, heightMeasureSpec)

        // Cap the point label width and measure it again
        if (point.measuredWidth > getDp(320)) {
            // For example, a label that measures 400dp wide is given a fixed 320dp width and
            // measured again, so the ellipsis applies.
            point.setLayoutParams(getDp(320), getDp(52))
            measureChild(point, widthMeasureSpec, heightMeasureSpec)
        }
        // Content body: with state at 46dp, the fixed parts come to 36 + 46 + 10 + 40 = 132dp plus
        // content's height. A visible affiliation adds 30dp plus its own height.
        if (content.visibility == View.VISIBLE) {
            val stateTopMargin = getDp(36)
            val stateBottomMargin = getDp(10)
            val bottomMargin = getDp(40)
            val affiliationTopMargin = getDp(30)
            var h = stateTopMargin + state.measuredHeight + stateBottomMargin + content.measuredHeight + bottomMargin
            if (affiliation.visibility == View.VISIBLE) {
                h += affiliationTopMargin + affiliation.measuredHeight
            }
            setMeasuredDimension(maxWidth, h)
        } else if (problem.visibility == View.VISIBLE) {
            val stateTopMargin = getDp(36)
            val stateBottomMargin = getDp(10)
            val bottomMargin = getDp(40)
            val affiliationTopMargin = getDp(30)
            var h = stateTopMargin + state.measuredHeight + stateBottomMargin + problem.measuredHeight + bottomMargin
            if (affiliation.visibility == View.VISIBLE) {
                h += affiliationTopMargin + affiliation.measuredHeight
            }
            setMeasuredDimension(maxWidth, h)
        } else {
            val stateTopMargin = getDp(36)
            val stateBottomMargin = getDp(10)
            val stateToPictureMargin = getDp(30)
            val pictureBottomMargin = getDp(10)
            val bottomMargin = getDp(40)

            // Example: with state 46, picture 300 and affiliation 30, h = 36 + 46 + 10 + 300 + 30
            // + 30 + 40 = 492dp. A visible picture2 of 200 adds 210dp.
            var h = stateTopMargin + state.measuredHeight + stateBottomMargin + picture.measuredHeight +
                    stateToPictureMargin + affiliation.measuredHeight + bottomMargin
            if (picture2.visibility == View.VISIBLE) {
                h += pictureBottomMargin + picture2.measuredHeight
            }
            if (picture3.visibility == View.VISIBLE) {
                h += pictureBottomMargin + picture3.measuredHeight
            }
            setMeasuredDimension(maxWidth, h)
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // state anchors the header row at 36dp from the top and 62dp from the left. The other
        // header views centre themselves on its top and measured height.
        state.let {
            val top = getDp(36)
            val bottom = top + it.measuredHeight
            val left = getDp(62)
            val right = left + it.measuredWidth
            it.layout(left, top, right, bottom)
        }

        errorCount.let {
            // Vertical centring example: with state 46dp high at top 36dp and a 30dp badge, top =
            // 36 + (46 − 30) / 2 = 44dp.
            val top = state.top + (state.measuredHeight - it.measuredHeight) / 2
            val bottom = top + it.measuredHeight
            val left = getDp(426)
            val right = left + it.measuredWidth
            it.layout(left, top, right, bottom)
        }

        rightCount.let {
            val top = state.top + (state.measuredHeight - it.measuredHeight) / 2
            val bottom = top + it.measuredHeight
            val left = getDp(568)
            val right = left + it.measuredWidth
            it.layout(left, top, right, bottom)
        }

        date.let {
            val top = state.top + (state.measuredHeight - it.measuredHeight) / 2
            val bottom = top + it.measuredHeight
            val left = getDp(200)
            val right = left + it.measuredWidth
            it.layout(left, top, right, bottom)
        }

        // The order of body choices matches onMeasure, so the children end inside the measured
        // height.
        if (content.visibility == View.VISIBLE) {
            content.let {
                val top = state.bottom + getDp(10)
                val bottom = top + it.measuredHeight
                // Centred horizontally: with a 720dp-wide card, a 596dp body starts at (720 − 596)
                // / 2 = 62dp, the same left edge as state.
                val left = (measuredWidth - it.measuredWidth) / 2
                val right = left + it.measuredWidth
                it.layout(left, top, right, bottom)
            }
            affiliation.let {
                val top = content.bottom + getDp(30)
                val bottom = top + it.measuredHeight
                val left = getDp(62)
                val right = left + it.measuredWidth
                it.layout(left, top, right, bottom)
            }
        } else if (problem.visibility == View.VISIBLE) {
            problem.let {
                val top = state.bottom + getDp(10)
                val bottom = top + it.measuredHeight
                val left = (measuredWidth - it.measuredWidth) / 2
                val right = left + it.measuredWidth
                it.layout(left, top, right, bottom)
            }
            affiliation.let {
                val top = problem.bottom + getDp(30)
                val bottom = top + it.measuredHeight
                val left = getDp(62)
                val right = left + it.measuredWidth
                it.layout(left, top, right, bottom)
            }
        } else {
            picture.let {
                val top = state.bottom + getDp(10)
                val bottom = top + it.measuredHeight
                val left = (measuredWidth - it.measuredWidth) / 2
                val right = left + it.measuredWidth
                it.layout(left, top, right, bottom)
            }
            // topMargin follows the bottom of the lowest visible picture plus 30dp, so affiliation
            // always sits below the picture stack.
            var topMargin = picture.bottom + getDp(30)
            if (picture2.visibility == View.VISIBLE) {
                picture2.let {
                    val top = picture.bottom + getDp(10)
                    val bottom = top + it.measuredHeight
                    val left = (measuredWidth - it.measuredWidth) / 2
                    val right = left + it.measuredWidth
                    it.layout(left, top, right, bottom)
                }
                topMargin = picture2.bottom + getDp(30)
            }
            if (picture3.visibility == View.VISIBLE) {
                picture3.let {
                    val top = picture2.bottom + getDp(10)
                    val bottom = top + it.measuredHeight
                    val left = (measuredWidth - it.measuredWidth) / 2
                    val right = left + it.measuredWidth
                    it.layout(left, top, right, bottom)
                }
                topMargin = picture3.bottom + getDp(30)
            }
            affiliation.let {
                val top = topMargin
                val bottom = top + it.measuredHeight
                val left = getDp(62)
                val right = left + it.measuredWidth
                it.layout(left, top, right, bottom)
            }
        }

        // Right-aligned 62dp from the card's right edge and vertically centred on affiliation, so
        // it lands in the footer row whichever body was chosen.
        similar.let {
            val top = affiliation.top + (affiliation.measuredHeight - it.measuredHeight) / 2
            val bottom = top + it.measuredHeight
            val right = measuredWidth - getDp(62)
            val left = right - it.measuredWidth
            it.layout(left, top, right, bottom)
        }

        point.let {
            val top = affiliation.top + (affiliation.measuredHeight - it.measuredHeight) / 2
            val bottom = top + it.measuredHeight
            // Follows affiliation horizontally with a 26dp gap, so a wider affiliation text pushes
            // point to the right.
            val left = affiliation.right + getDp(26)
            val right = left + it.measuredWidth
            it.layout(left, top, right, bottom)
        }


        // Centred on state's row at the same 62dp left edge: a 42dp height against a 46dp state
        // gives top = state.top + 2dp.
        similarTitle.let {
            val top = state.top + (state.measuredHeight - it.measuredHeight) / 2
            val bottom = top + it.measuredHeight
            val left = getDp(62)
            val right = left + it.measuredWidth
            it.layout(left, top, right, bottom)
        }
    }

    /**
     * The card is drawn before super.dispatchDraw, so every child paints over it. It is inset 36dp
     * on each side and 12dp top and bottom, and it is rebuilt from the current measured size on
     * each draw.
     */
    override fun dispatchDraw(canvas: Canvas?) {
        path.reset()

        path.addRoundRect(getDp(36f), getDp(12f), measuredWidth - getDp(36f), measuredHeight - getDp(12f), radii, Path.Direction.CW)
        canvas?.drawPath(path, paint)
        super.dispatchDraw(canvas)
    }
}
