package com.jaltafen.paipai_wrong_book.container

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.extension.word
import com.jaltafen.paipai_wrong_book.view.BorderTextView
import com.jaltafen.paipai_wrong_book.view.ProcessView
import com.jaltafen.paipai_wrong_book.view.TitleTextView
import com.xulin.display.extension.dp
import com.xulin.drawable.RoundRectDrawable

private const val COLOR_OPTION_BACKGROUND = 0xFF434343.toInt()
private const val COLOR_OPTION_TEXT = 0xFFACACAC.toInt()

/**
 * The eraser screen on a dark background: the title row with back, undo and redo; the page
 * (background picture under the content frame the two doodle views are added to); the colour
 * adjustment row (blue, red, the binarisation strength) and the brush row; then the two mode
 * buttons (erase, adjust) and the confirm button.
 */
class RubberActivityContainer(context: Context, attrs: AttributeSet? = null) : LinearLayoutCompat(context, attrs) {

    val statusBar by lazy { View(context) }

    val back by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 28f.dp)
            setTextColor(Color.WHITE)
            setPadding(38.dp, 16.dp, 38.dp, 16.dp)
            text = "返回"
        }
    }

    private val title by lazy {
        TitleTextView(context).apply {
            text = "擦除"
            setTextColor(Color.WHITE)
        }
    }

    /**
     * Undo and redo start grey and unselected; isSelected is their enabled flag.
     */
    val undo by lazy { icon(R.drawable.icon_arrow_left_black).apply { setColorFilter(0xFF474747.toInt()); word("撤销") } }
    val redo by lazy { icon(R.drawable.icon_arrow_right_black).apply { setColorFilter(0xFF474747.toInt()); word("重做") } }

    private val titleRow by lazy {
        FrameLayout(context).apply {
            addView(back, FrameLayout.LayoutParams(WRAP, WRAP, Gravity.START or Gravity.CENTER_VERTICAL))
            addView(title, FrameLayout.LayoutParams(WRAP, WRAP, Gravity.CENTER))
            addView(LinearLayoutCompat(context).apply {
                addView(undo)
                addView(redo)
            }, FrameLayout.LayoutParams(WRAP, WRAP, Gravity.END or Gravity.CENTER_VERTICAL).apply { marginEnd = 24.dp })
        }
    }

    /** The page as binarised at load, under the doodle views. */
    val background by lazy { AppCompatImageView(context).apply { scaleType = ImageView.ScaleType.FIT_CENTER } }

    /** RubberActivity adds the colour and the binary doodle view here, one over the other. */
    val content by lazy { FrameLayout(context) }

    private val page by lazy {
        FrameLayout(context).apply {
            addView(this@RubberActivityContainer.background, FrameLayout.LayoutParams(MATCH, MATCH))
            addView(this@RubberActivityContainer.content, FrameLayout.LayoutParams(MATCH, MATCH))
        }
    }

    val adjustContent by lazy { AdjustContent(context) }

    val rubberContent by lazy { RubberContent(context) }

    /** Erase mode, on the colour picture; chosen at start. */
    val rubber by lazy { icon(R.drawable.ic_camera_paper_rubber).apply { setColorFilter(0xFF296CD6.toInt()); word("擦除") } }

    /** Adjust mode, on the binary picture. */
    val adjust by lazy { icon(R.drawable.ic_core_recommend_edit).apply { setColorFilter(Color.WHITE); word("调色") } }

    val sure by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 30f.dp)
            setTextColor(Color.WHITE)
            background = RoundRectDrawable(0xFF296CD6.toInt(), 36f.dp)
            gravity = Gravity.CENTER
            text = "完成"
        }
    }

    private val bottomRow by lazy {
        LinearLayoutCompat(context).apply {
            gravity = Gravity.CENTER_VERTICAL
            setPadding(38.dp, 16.dp, 38.dp, 32.dp)
            addView(rubber)
            addView(adjust, LayoutParams(WRAP, WRAP).apply { marginStart = 24.dp })
            addView(View(context), LayoutParams(0, 1, 1f))
            addView(sure, LayoutParams(200.dp, 72.dp))
        }
    }

    init {
        orientation = VERTICAL
        setBackgroundColor(Color.BLACK)
        addView(statusBar, LayoutParams(MATCH, WRAP))
        addView(titleRow, LayoutParams(MATCH, 92.dp))
        addView(page, LayoutParams(MATCH, 0, 1f))
        addView(adjustContent, LayoutParams(MATCH, WRAP))
        addView(rubberContent, LayoutParams(MATCH, WRAP))
        addView(bottomRow, LayoutParams(MATCH, WRAP))
    }

    private fun icon(res: Int) = AppCompatImageView(context).apply {
        setImageResource(res)
        adjustViewBounds = true
        setPadding(16.dp, 16.dp, 16.dp, 16.dp)
    }

    /**
     * Blue and red toggle a colour channel before the page is binarised again; process sets how
     * strongly the binarisation keeps faint strokes.
     */
    class AdjustContent(context: Context) : LinearLayoutCompat(context) {

        val blue by lazy { option("蓝色") }
        val red by lazy { option("红色") }
        val process by lazy { ProcessView(context).apply { setPadding(24.dp, 0, 24.dp, 0) } }

        init {
            gravity = Gravity.CENTER_VERTICAL
            setPadding(38.dp, 8.dp, 14.dp, 8.dp)
            addView(blue, LayoutParams(100.dp, 56.dp))
            addView(red, LayoutParams(100.dp, 56.dp).apply { marginStart = 16.dp })
            addView(process, LayoutParams(0, WRAP, 1f))
        }

        private fun option(name: String) = BorderTextView(context).apply {
            radii = 28f.dp
            backgroundPaint.color = COLOR_OPTION_BACKGROUND
            setTextColor(COLOR_OPTION_TEXT)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 26f.dp)
            gravity = Gravity.CENTER
            text = name
        }
    }

    /** The brush shapes: a fixed rectangle, and big, middle and small circles. */
    class RubberContent(context: Context) : LinearLayoutCompat(context) {

        val rectangular by lazy { brush(R.drawable.ic_core_rect_selector, 56.dp).apply { word("方形") } }
        val circleSmall by lazy { brush(R.drawable.ic_core_circle_expansion_selector, 36.dp).apply { word("小圆") } }
        val circleMiddle by lazy { brush(R.drawable.ic_core_circle_expansion_selector, 48.dp).apply { word("中圆") } }
        val circleBig by lazy { brush(R.drawable.ic_core_circle_expansion_selector, 60.dp).apply { word("大圆") } }

        init {
            gravity = Gravity.CENTER
            setPadding(0, 8.dp, 0, 8.dp)
            for (view in arrayOf(rectangular, circleSmall, circleMiddle, circleBig)) {
                addView(view, LayoutParams(view.tag as Int + 32.dp, 92.dp).apply { marginStart = 12.dp; marginEnd = 12.dp })
            }
        }

        private fun brush(res: Int, size: Int) = AppCompatImageView(context).apply {
            setImageResource(res)
            scaleType = ImageView.ScaleType.FIT_CENTER
            setPadding(16.dp, (92.dp - size) / 2, 16.dp, (92.dp - size) / 2)
            setColorFilter(Color.WHITE)
            tag = size
        }
    }

    private companion object {
        const val MATCH = ViewGroup.LayoutParams.MATCH_PARENT
        const val WRAP = ViewGroup.LayoutParams.WRAP_CONTENT
    }
}
