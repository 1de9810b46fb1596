/*
 * Lays out the crop screen as one vertical stack instead of measuring children by hand: the status
 * bar, a fixed 92dp title row, the crop view and the bottom row, in that order. Each child is
 * created lazily, and init touches them all by adding them, so every one exists once construction
 * ends. The crop view is the only weighted row, so it alone grows or shrinks with the screen
 * height.
 */
package com.jaltafen.paipai_wrong_book.container

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.extension.word
import com.jaltafen.paipai_wrong_book.view.TitleTextView
import com.theartofdev.edmodo.cropper.CropImageView
import com.xulin.display.extension.dp
import com.xulin.drawable.RoundRectDrawable

/**
 * Cropping one page on a dark background: the title row with back, the crop view filling the
 * middle, then rotate and the confirm button.
 */
class CropActivityContainer(context: Context, attrs: AttributeSet? = null) : LinearLayoutCompat(context, attrs) {

    val statusBar by lazy { View(context) }

    val back by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 28f.dp)
            setTextColor(Color.WHITE)
            // The 38dp side padding widens the tap area and also sets the text 38dp in from the
            // left edge.
            setPadding(38.dp, 16.dp, 38.dp, 16.dp)
            text = "返回"
        }
    }

    private val title by lazy {
        TitleTextView(context).apply {
            text = "裁剪"
            setTextColor(Color.WHITE)
        }
    }

    /**
     * back and title share one frame: back hugs the start edge while title is centred on the full
     * row width, so the title stays centred whatever width back has.
     */
    private val titleRow by lazy {
        FrameLayout(context).apply {
            addView(back, FrameLayout.LayoutParams(WRAP, WRAP, Gravity.START or Gravity.CENTER_VERTICAL))
            addView(title, FrameLayout.LayoutParams(WRAP, WRAP, Gravity.CENTER))
        }
    }

    /** The page with the crop window; its corners and inside are dragged. */
    val content by lazy { CropImageView(context) }

    /** Turns the page a quarter to the right. */
    val rotate by lazy {
        AppCompatImageView(context).apply {
            setImageResource(R.drawable.ic_camera_paper_rotate)
            adjustViewBounds = true
            setPadding(16.dp, 16.dp, 16.dp, 16.dp)
            setColorFilter(Color.WHITE)
            word("旋转")
        }
    }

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
            // The bottom padding is twice the top, leaving more space under the buttons than above
            // them.
            setPadding(38.dp, 16.dp, 38.dp, 32.dp)
            addView(rotate)
            // This empty view has width 0 and weight 1, so it takes all spare width and pushes
            // sure to the right end while rotate stays at the left.
            addView(View(context), LayoutParams(0, 1, 1f))
            addView(sure, LayoutParams(200.dp, 72.dp))
        }
    }

    init {
        orientation = VERTICAL
        setBackgroundColor(Color.BLACK)
        addView(statusBar, LayoutParams(MATCH, WRAP))
        addView(titleRow, LayoutParams(MATCH, 92.dp))
        // Height 0 with weight 1 gives content the height left after the other three rows, less
        // its 24dp top and bottom margins.
        addView(content, LayoutParams(MATCH, 0, 1f).apply { setMargins(38.dp, 24.dp, 38.dp, 24.dp) })
        addView(bottomRow, LayoutParams(MATCH, WRAP))
    }

    private companion object {
        const val MATCH = ViewGroup.LayoutParams.MATCH_PARENT
        const val WRAP = ViewGroup.LayoutParams.WRAP_CONTENT
    }
}
