/*
 * Builds a card that shows a title with a description beside it, three fixed-size buttons in a row
 * at the right edge, and below them either a text block or up to three stacked images. onMeasure
 * first sets each child's layout params from the available width, then measures the children and
 * adds up a height that depends on which of content, picture2 and picture3 are visible. onLayout
 * places children using those measured sizes, so it relies on the measure pass having run first.
 * dispatchDraw paints a white rounded rectangle behind all children.
 */
package com.jaltafen.paipai_wrong_book.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.graphics.toColorInt
import androidx.core.view.isVisible
import com.xulin.display.extension.dp
import com.xulin.drawable.RoundRectDrawable
import com.xulin.extension.setLayoutParams

class ItemContentView54(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    /**
     * Sizes are given in pixels (COMPLEX_UNIT_PX), so the text does not follow the user's font
     * scale setting.
     */
    val title: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 28f.dp)
            setTextColor("#000000".toColorInt())
            text = "题干"
        }
    }
    /**
     * Starts empty; onLayout centres it vertically on the title and places it 4.dp to the right of
     * the title.
     */
    val des: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 20f.dp)
            setTextColor("#666666".toColorInt())
        }
    }
    /**
     * Leftmost of the three buttons; onMeasure fixes its size at 102.dp by 52.dp, the same as
     * source and text.
     */
    val write: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 24f.dp)
            setTextColor(Color.WHITE)
            gravity = Gravity.CENTER
            background = RoundRectDrawable(
                "#296CD6".toColorInt(), 26f.dp, 26f.dp, 0f, 0f, 0f, 0f, 26f.dp, 26f.dp
            )
            text = "去手写"
        }
    }
    val source: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 24f.dp)
            setTextColor("#666666".toColorInt())
            gravity = Gravity.CENTER
            setBackgroundColor("#EAEAEA".toColorInt())
            text = "原图"
        }
    }
    /**
     * Rightmost button, 40.dp from the card's right edge; its measured height sets the bottom of
     * all three buttons.
     */
    val text: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 24f.dp)
            setTextColor("#666666".toColorInt())
            gravity = Gravity.CENTER
            background = RoundRectDrawable(
                "#CCCCCC".toColorInt(), 0f, 0f, 26f.dp, 26f.dp, 26f.dp, 26f.dp, 0f, 0f
            )
            text = "文字"
        }
    }
    /**
     * Hidden at first, so measure and layout take the picture branch until a caller makes this
     * view visible.
     */
    val content: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 26f.dp)
            setTextColor("#999999".toColorInt())
            isVisible = false
        }
    }
    /**
     * The only picture that is visible from the start; it is laid out whenever content is hidden.
     */
    val picture by lazy {
        MyImageView3(context)
    }

    /**
     * picture2 and picture3 start hidden, and each one adds to the height only once a caller shows
     * it.
     */
    val picture2 by lazy {
        MyImageView3(context).apply {
            isVisible = false
        }
    }

    val picture3 by lazy {
        MyImageView3(context).apply {
            isVisible = false
        }
    }

    /**
     * Adding the views here creates every lazy child during construction, and the order of the
     * calls sets the drawing order, so picture3 is drawn last.
     */
    init {
        addView(title)
        addView(des)
        addView(text)
        addView(write)
        addView(source)
        addView(content)
        addView(picture)
        addView(picture2)
        addView(picture3)
    }

    private val paint by lazy {
        Paint().apply {
            isAntiAlias = true
            isDither = true
            color = Color.WHITE
        }
    }

    private val path = Path()

    /**
     * Path.addRoundRect reads eight values as an x/y radius pair for each of the four corners, so
     * using one value gives four equal round corners.
     */
    private val radius = 10f.dp
    private val radii = floatArrayOf(
        radius,
        radius, radius,
        radius, radius, radius,
        radius, radius
    )

    /**
     * The height spec is never used to size the card, so the card's height always comes from its
     * content.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        // Layout params must be set before measureChildren, because measureChildren reads them in
        // this same pass. For a width W, content gets W - 92.dp and each picture gets W - 132.dp.
        content.setLayoutParams(width - 46.dp - 46.dp, LayoutParams.WRAP_CONTENT)
        picture.setLayoutParams(width - 46.dp - 46.dp - 40.dp, LayoutParams.WRAP_CONTENT)
        picture2.setLayoutParams(width - 46.dp - 46.dp - 40.dp, LayoutParams.WRAP_CONTENT)
        picture3.setLayoutParams(width - 46.dp - 46.dp - 40.dp, LayoutParams.WRAP_CONTENT)
        write.setLayoutParams(102.dp, 52.dp)
        source.setLayoutParams(102.dp, 52.dp)
        text.setLayoutParams(102.dp, 52.dp)
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        // 30.dp is the title's top offset, which matches the value onLayout uses. The gap below
        // the title depends on the branch: 18.dp before content, 28.dp before the picture.
        var height = if (content.isVisible) {
            30.dp + 18.dp + title.measuredHeight + 18.dp + content.measuredHeight
        } else {
            30.dp + 18.dp + title.measuredHeight + 28.dp + picture.measuredHeight
        }
        // Each extra picture that is visible adds a 20.dp gap plus its own measured height.
        if (picture2.isVisible) {
            height += 20.dp + picture2.measuredHeight
        }

        if (picture3.isVisible) {
            height += 20.dp + picture3.measuredHeight
        }

        setMeasuredDimension(width, height)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val top = 30.dp
        title.layout(46.dp, top, 46.dp + title.measuredWidth, top + title.measuredHeight)
        // Centres des on the title. For example, if the title is 40 px tall, its top is 30.dp and
        // des is 28 px tall, then desT = 30.dp + 6.
        val desT = title.top + (title.measuredHeight - des.measuredHeight) / 2
        des.layout(
            title.right + 4.dp, desT,
            title.right + 4.dp + des.measuredWidth, desT + des.measuredHeight
        )

        // text, source and write sit in a row from the right edge, sharing text's height
        val writeT = title.top - 4.dp
        // The buttons sit 4.dp above the title's top, so they line up roughly with the title row.
        text.layout(
            measuredWidth - 40.dp - text.measuredWidth, writeT,
            measuredWidth - 40.dp, writeT + text.measuredHeight
        )

        source.layout(
            measuredWidth - 40.dp - text.measuredWidth - source.measuredWidth, writeT,
            measuredWidth - 40.dp - text.measuredWidth, writeT + text.measuredHeight
        )

        // Its right edge is the left edge of source, which puts it 40.dp + text width + source
        // width in from the card's right side.
        write.layout(
            measuredWidth - 40.dp - text.measuredWidth - source.measuredWidth -
                    write.measuredWidth, writeT,
            measuredWidth - 40.dp - text.measuredWidth - source.measuredWidth, writeT +
                    text.measuredHeight
        )

        // The content branch places only content; none of the pictures get a layout position.
        if (content.isVisible) {
            var starY = title.bottom + 18.dp
            content.layout(
                46.dp, starY, 46.dp + content.measuredWidth,
                starY + content.measuredHeight
            )
        } else {
            var starY = title.bottom + 20.dp
            picture.layout(
                46.dp, starY, 46.dp +
                        picture.measuredWidth,
                starY + picture.measuredHeight
            )

            if (picture2.isVisible) {
                starY = picture.bottom + 20.dp
                picture2.layout(
                    46.dp, starY, 46.dp +
                            picture2.measuredWidth,
                    starY + picture2.measuredHeight
                )
            }

            // picture3 is placed 20.dp below picture2's bottom edge.
            if (picture3.isVisible) {
                starY = picture2.bottom + 20.dp
                picture3.layout(
                    46.dp, starY, 46.dp +
                            picture3.measuredWidth,
                    starY + picture3.measuredHeight
                )
            }
        }
    }

    /**
     * The rectangle is inset 12.dp on every side. It is drawn before super.dispatchDraw so that
     * the children are painted on top of it.
     */
    override fun dispatchDraw(canvas: Canvas?) {
        // Without reset, each draw would add another rectangle to the same path.
        path.reset()
        path.addRoundRect(
            12f.dp, 12f.dp, measuredWidth - 12f.dp, measuredHeight - 12f.dp,
            radii,
            Path.Direction.CW
        )
        canvas?.drawPath(path, paint)
        super.dispatchDraw(canvas)
    }
}
