/*
 * Builds a card with a title and a side note on the first row, a text block below them and up to
 * three stacked images, all drawn over a white rounded rectangle. onMeasure sets child widths from
 * its own width, measures the children, then adds the fixed gaps and the heights of the visible
 * children. onLayout places the children top-down from those measured sizes. dispatchDraw paints
 * the background before the children, so they appear on top. The images start GONE and add no
 * height or position until set VISIBLE.
 */
package com.jaltafen.paipai_wrong_book.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.xulin.display.extension.getDp
import com.xulin.extension.setLayoutParams

class ItemRemarkView2(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    /**
     * Fixed label text; being private, only the other children are reachable by callers.
     */
    private val title: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getDp(28F).toFloat())
            setTextColor(Color.BLACK)
            text = "备注"
        }
    }

    /**
     * Smaller grey text placed right of the title and vertically centred on it, so it adds no
     * height to the card.
     */
    val des: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getDp(20F).toFloat())
            setTextColor(0xFF666666.toInt())
        }
    }

    val content: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getDp(26F).toFloat())
            setTextColor(0xFF999999.toInt())
        }
    }

    /**
     * Starts GONE, so it is skipped by measuring and layout until made VISIBLE.
     */
    val picture: MyImageView3 by lazy {
        MyImageView3(context).apply {
            visibility = GONE
        }
    }

    val picture2: MyImageView3 by lazy {
        MyImageView3(context).apply {
            visibility = GONE
        }
    }

    val picture3: MyImageView3 by lazy {
        MyImageView3(context).apply {
            visibility = GONE
        }
    }

    /**
     * addView forces each lazy child here; this call order fixes the child indices and the drawing
     * order.
     */
    init {
        addView(title)
        addView(des)
        addView(content)
        addView(picture)
        addView(picture2)
        addView(picture3)
    }

    private val paint: Paint by lazy {
        Paint().apply {
            isAntiAlias = true
            isDither = true
            color = Color.WHITE
        }
    }

    private val path = Path()

    /**
     * Shared by all four corners through radii.
     */
    private val radius = getDp(10F).toFloat()

    /**
     * addRoundRect reads these as an x and a y radius for each of the four corners, so every
     * corner gets the same rounding.
     */
    private val radii = floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)

        // Content leaves getDp(46) on each side so onLayout can centre it; the images are
        // getDp(40) narrower still. If getDp returned its argument, a width of 720 gives content
        // 628 and images 588.
        content.setLayoutParams(width - getDp(46) - getDp(46), ViewGroup.LayoutParams.WRAP_CONTENT)
        picture.setLayoutParams(width - getDp(46) - getDp(46) - getDp(40), ViewGroup.LayoutParams.WRAP_CONTENT)

        picture2.setLayoutParams(width - getDp(46) - getDp(46) - getDp(40), ViewGroup.LayoutParams.WRAP_CONTENT)
        picture3.setLayoutParams(width - getDp(46) - getDp(46) - getDp(40), ViewGroup.LayoutParams.WRAP_CONTENT)

        // measureChildren skips GONE children, so a hidden image keeps its old measured height;
        // the height sum below therefore checks visibility too.
        measureChildren(widthMeasureSpec, heightMeasureSpec)

        // Top gap, title, gap, content, bottom gap; des sits beside the title and is left out.
        var height = getDp(30) + title.measuredHeight + getDp(18) + content.measuredHeight + getDp(30)
        // The first picture counts while VISIBLE with a positive measured height; the other two
        // count only while VISIBLE.
        val temp = picture.measuredHeight
        if (picture.visibility == View.VISIBLE && temp > 0) {
            height += getDp(18) + temp
        }
        if (picture2.visibility == View.VISIBLE) {
            height += getDp(20) + picture2.measuredHeight
        }
        if (picture3.visibility == View.VISIBLE) {
            height += getDp(20) + picture3.measuredHeight
        }

        setMeasuredDimension(width, height)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // The l, t, r, b bounds are ignored; every position comes from the measured sizes and the
        // fixed offsets.
        var top = getDp(30)
        var bottom = top + title.measuredHeight
        var left = getDp(46)
        var right = left + title.measuredWidth
        title.layout(left, top, right, bottom)

        // Half the height difference centres des on the title, e.g. title 40 and des 28 puts des 6
        // below the title's top.
        val top2 = title.top + (title.measuredHeight - des.measuredHeight) / 2
        val bottom2 = top2 + des.measuredHeight
        val left2 = right + getDp(4)
        val right2 = left2 + des.measuredWidth
        des.layout(left2, top2, right2, bottom2)

        top = title.bottom + getDp(18)
        bottom = top + content.measuredHeight
        // Centred horizontally, which yields the same getDp(46) margin that onMeasure took off the
        // width.
        left = (measuredWidth - content.measuredWidth) / 2
        right = left + content.measuredWidth
        content.layout(left, top, right, bottom)

        if (picture.visibility == View.VISIBLE) {
            top = content.bottom + getDp(18)
            bottom = top + picture.measuredHeight
            left = getDp(46)
            right = left + picture.measuredWidth
            picture.layout(left, top, right, bottom)
        }

        if (picture2.visibility == View.VISIBLE) {
            // Each later image hangs from the bottom of the one before it, as last laid out.
            top = picture.bottom + getDp(20)
            bottom = top + picture2.measuredHeight
            left = getDp(46)
            right = left + picture2.measuredWidth
            picture2.layout(left, top, right, bottom)
        }

        if (picture3.visibility == View.VISIBLE) {
            top = picture2.bottom + getDp(20)
            bottom = top + picture3.measuredHeight
            left = getDp(46)
            right = left + picture3.measuredWidth
            picture3.layout(left, top, right, bottom)
        }
    }

    override fun dispatchDraw(canvas: Canvas?) {
        // Cleared each time so rectangles from earlier draws do not pile up in the path.
        path.reset()

        // The rounded background is inset by getDp(12) on every edge.
        path.addRoundRect(getDp(12F).toFloat(), getDp(12F).toFloat(), measuredWidth - getDp(12F).toFloat(), measuredHeight - getDp(12F).toFloat(), radii, Path.Direction.CW)

        canvas?.drawPath(path, paint)

        // Called after the background so the children are painted over it.
        super.dispatchDraw(canvas)
    }
}
