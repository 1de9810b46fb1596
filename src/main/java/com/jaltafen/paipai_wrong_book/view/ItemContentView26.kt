/*
 * Builds a white list-item row by hand-measuring and hand-placing its child views. Across the top
 * are a title, a description, a state label and a progress view. Below them is either a content
 * text or a centred picture, and the two optional pictures stack under that picture. A thin
 * divider runs along the bottom edge. onMeasure fixes the children's layout params before
 * measuring them, and onLayout then positions each child from the sizes and positions of siblings
 * already placed.
 */
package com.jaltafen.paipai_wrong_book.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.xulin.display.extension.dp
import com.xulin.extension.setLayoutParams

/**
 * All children are created lazily, but the init block adds each one, so every child exists once
 * construction finishes.
 */
class ItemContentView26(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {
    val title: AppCompatTextView by lazy {
        (
                AppCompatTextView(context).apply {
                    // The text sizes are applied in pixel units, so the dp-converted value is used
                    // as given.
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, 28f.dp)
                    setTextColor(0xFF296CD6.toInt())
                })
    }

    val des: AppCompatTextView by lazy {
        (
                AppCompatTextView(context).apply {
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, 24f.dp)
                    setTextColor(0xFF999999.toInt())
                })
    }

    val state: AppCompatTextView by lazy {
        (
                AppCompatTextView(context).apply {
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, 26f.dp)
                    setTextColor(0xFF296CD6.toInt())
                })
    }

    /**
     * The progress view is right-aligned on the title row, and the state label is placed relative
     * to its left edge.
     */
    val progress: ProgressView by lazy {
        (
                ProgressView(context).apply {
                    setProgress(0)
                })
    }


    /**
     * Starts VISIBLE like any new View, so the content branch is taken unless a caller hides this
     * view.
     */
    val content: AppCompatTextView by lazy {
        (
                AppCompatTextView(context).apply {
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, 26f.dp)
                    setTextColor(0xFF999999.toInt())
                })
    }

    val picture: MyImageView6 by lazy {
        MyImageView6(context)
    }

    /**
     * Starts GONE, so it is skipped in sizing and placement until a caller makes it visible.
     */
    val picture2: MyImageView6 by lazy {
        (
                MyImageView6(context).apply {
                    visibility = View.GONE
                })
    }

    val picture3: MyImageView6 by lazy {
        (
                MyImageView6(context).apply {
                    visibility = View.GONE
                })
    }

    /**
     * A full-width strip of 12dp that onLayout pins to the bottom edge, inside the 30dp bottom
     * gap.
     */
    private val line: View by lazy {
        (
                View(context).apply {
                    setBackgroundColor(0xFFF3F3F3.toInt())
                })
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Takes the width from the spec, or the suggested minimum when the spec is UNSPECIFIED.
        val maxW = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        line.setLayoutParams(maxW, 12.dp)
        // Content and the main picture get 46dp of margin on each side, which matches the 46dp
        // left edge used in onLayout.
        content.setLayoutParams(maxW - 46.dp - 46.dp, ViewGroup.LayoutParams.WRAP_CONTENT)
        picture.setLayoutParams(maxW - 46.dp - 46.dp, ViewGroup.LayoutParams.WRAP_CONTENT)
        if (picture2.visibility == View.VISIBLE)
            // The extra pictures get 40dp margins instead, so they are laid out 6dp further left
            // than the main picture.
            picture2.setLayoutParams(maxW - 40.dp - 40.dp, ViewGroup.LayoutParams.WRAP_CONTENT)
        if (picture3.visibility == View.VISIBLE)
            picture3.setLayoutParams(maxW - 40.dp - 40.dp, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The layout params must be set before this call, because measureChildren reads them to
        // build each child's spec.
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        if (content.visibility == View.VISIBLE) {
            // Only the title is counted on the top row, so des, state and progress are assumed to
            // fit within the title's height.
            setMeasuredDimension(maxW, 18.dp + title.measuredHeight + 18.dp + content.measuredHeight + 30.dp)
        } else {
            // For example, with the title 40px tall, the picture 300px tall and one extra 200px
            // picture visible, the height is 18dp+40+18dp+300+30dp+10dp+200.
            var hei = 18.dp + title.measuredHeight + 18.dp + picture.measuredHeight + 30.dp
            if (picture2.visibility == View.VISIBLE)
                hei += 10.dp + picture2.measuredHeight
            if (picture3.visibility == View.VISIBLE)
                hei += 10.dp + picture3.measuredHeight
            setMeasuredDimension(maxW, hei)
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        title.run {
            layout(46.dp, 18.dp, 46.dp + measuredWidth, 18.dp + measuredHeight)
        }
        des.run {
            // Starts at a fixed 362dp and is vertically centred on the title's measured height.
            layout(
                362.dp,
                this@ItemContentView26.title.top + (this@ItemContentView26.title.measuredHeight - measuredHeight) / 2,
                362.dp + measuredWidth,
                this@ItemContentView26.title.top + (this@ItemContentView26.title.measuredHeight - measuredHeight) / 2 + measuredHeight
            )
        }
        progress.run {
            // Its right edge sits 58dp in from this view's right edge.
            layout(
                (this@ItemContentView26.measuredWidth - 58.dp) - measuredWidth,
                this@ItemContentView26.title.top + (this@ItemContentView26.title.measuredHeight - measuredHeight) / 2,
                this@ItemContentView26.measuredWidth - 58.dp,
                this@ItemContentView26.title.top + (this@ItemContentView26.title.measuredHeight - measuredHeight) / 2 + measuredHeight
            )
        }
        // This must come after progress.layout, because it reads progress.left for its right edge,
        // with a 10dp gap.
        state.run {
            layout(
                (progress.left - 10.dp) - measuredWidth,
                this@ItemContentView26.title.top + (this@ItemContentView26.title.measuredHeight - measuredHeight) / 2,
                progress.left - 10.dp,
                this@ItemContentView26.title.top + (this@ItemContentView26.title.measuredHeight - measuredHeight) / 2 + measuredHeight
            )
        }
        if (content.visibility == View.VISIBLE) {
            content.run {
                layout(
                    46.dp,
                    title.bottom + 18.dp,
                    46.dp + measuredWidth,
                    title.bottom + 18.dp + measuredHeight
                )
            }
        } else {
            picture.run {
                // Placed horizontally centred, which for a width of maxW-92dp puts its left edge
                // at 46dp.
                layout(
                    (this@ItemContentView26.measuredWidth - measuredWidth) / 2,
                    title.bottom + 18.dp,
                    (this@ItemContentView26.measuredWidth - measuredWidth) / 2 + measuredWidth,
                    title.bottom + 18.dp + measuredHeight
                )
            }

            if (picture2.visibility == View.VISIBLE) {
                picture2.run {
                    // Placed 10dp below the main picture, matching the 10dp added per picture in
                    // onMeasure.
                    layout(
                        40.dp,
                        picture.bottom + 10.dp,
                        40.dp + measuredWidth,
                        picture.bottom + 10.dp + measuredHeight
                    )
                }
            }

            if (picture3.visibility == View.VISIBLE) {
                picture3.run {
                    // Placed 10dp below picture2's bottom edge.
                    layout(
                        40.dp,
                        picture2.bottom + 10.dp,
                        40.dp + measuredWidth,
                        picture2.bottom + 10.dp + measuredHeight
                    )
                }
            }
        }
        line.run {
            // Placed flush against the bottom, so it overlaps the 30dp bottom padding reserved in
            // onMeasure.
            layout(0, this@ItemContentView26.measuredHeight - measuredHeight, measuredWidth, this@ItemContentView26.measuredHeight)
        }
    }

    init {
        setBackgroundColor(Color.WHITE)
        addView(title)
        addView(des)
        addView(progress)
        addView(state)
        addView(content)
        addView(picture)
        addView(picture2)
        addView(picture3)
        // Adding the divider last makes it draw above the other children.
        addView(line)
    }
}
