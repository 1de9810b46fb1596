/*
 * A fixed-height row view that owns seven children, all added once at construction, and arranges
 * them in one of four layouts. Callers choose the layout by making one of the icons visible, since
 * every image child starts invisible. Measuring pins the row to 70dp tall and gives the image
 * children fixed sizes. Layout checks icon, then icon2, then add, and the first visible one picks
 * the branch; if none is visible, label is used. Touches go through a GestureDetector that passes
 * single taps and long presses to the optional listener.
 */
package com.jaltafen.paipai_wrong_book.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.jaltafen.paipai_wrong_book.R
import com.xulin.display.extension.dp
import com.xulin.extension.setLayoutParams

/**
 * The view is its own gesture listener, so detector callbacks are forwarded to listener.
 */
class ItemContentView4(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs),
    GestureDetector.OnGestureListener {

    val icon by lazy {
        AppCompatImageView(context).apply {
            setImageResource(R.drawable.ic_core_circle_expansion_selector)
            visibility = View.INVISIBLE
        }
    }

    val icon2 by lazy {
        AppCompatImageView(context).apply {
            setImageResource(R.drawable.ic_core_triangle_selector)
            visibility = View.INVISIBLE
        }
    }

    val folder by lazy {
        AppCompatImageView(context).apply {
            setImageResource(R.drawable.ic_core_folder)
            visibility = View.INVISIBLE
        }
    }
    val add by lazy {
        AppCompatImageView(context).apply {
            setImageResource(R.drawable.ic_core_circle_add)
            visibility = View.INVISIBLE
        }
    }

    val label by lazy {
        AppCompatImageView(context).apply {
            setImageResource(R.drawable.ic_core_label)
            visibility = View.INVISIBLE
        }
    }

    /**
     * The size is passed as raw pixels from 28f.dp, so no sp scaling is applied on top of it.
     */
    val des by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 28f.dp)
            setTextColor(Color.BLACK)
        }
    }

    /**
     * No image is set here, so the edit slot stays blank until a caller sets one.
     */
    val edit by lazy {
        AppCompatImageView(context).apply {
            visibility = View.INVISIBLE
        }
    }

    private val detector by lazy {
        GestureDetector(context, this)
    }

    /**
     * Children are drawn in the order they are added, so des is drawn above the image children.
     */
    init {
        addView(icon)
        addView(icon2)
        addView(folder)
        addView(add)
        addView(label)
        addView(des)
        addView(edit)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The height is always 70dp whatever heightMeasureSpec asks for; only the width follows
        // the parent.
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            70.dp
        )
        //指定 子View的大小
        icon.setLayoutParams(32.dp, 32.dp)
        icon2.setLayoutParams(32.dp, 32.dp)
        folder.setLayoutParams(34.dp, 28.dp)
        add.setLayoutParams(32.dp, 32.dp)
        label.setLayoutParams(28.dp, 32.dp)
        edit.setLayoutParams(26.dp, 26.dp)

        // Sizes are set before this call so that measuring uses them. des keeps the default params
        // from addView and wraps its text.
        measureChildren(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // icon and icon2 share the same slot; the visible one decides the rest of the row
        val top1 = (measuredHeight - icon.measuredHeight) / 2
        val bottom1 = top1 + icon.measuredHeight
        val left1 = 60.dp
        val right1 = left1 + icon.measuredWidth
        // With a 70dp row and a 32dp icon, top is (70 - 32) / 2 = 19dp, so the icon sits centred.
        icon.layout(left1, top1, right1, bottom1)
        icon2.layout(left1, top1, right1, bottom1)

        // In this branch only icon and des are positioned; folder, add, label and edit are not
        // placed.
        if (icon.visibility == View.VISIBLE) {
            val top3 = (measuredHeight - des.measuredHeight) / 2
            val bottom3 = top3 + des.measuredHeight
            val left3 = right1 + 12.dp
            val right3 = left3 + des.measuredWidth
            des.layout(left3, top3, right3, bottom3)
        } else if (icon2.visibility == View.VISIBLE) {
            val top2 = (measuredHeight - folder.measuredHeight) / 2
            val bottom2 = top2 + folder.measuredHeight
            // With icon at 60dp and 32dp wide, right1 is 92dp, folder spans 112dp to 146dp, and
            // des starts at 158dp.
            val left2 = right1 + 20.dp
            val right2 = left2 + folder.measuredWidth
            folder.layout(left2, top2, right2, bottom2)

            val top3 = (measuredHeight - des.measuredHeight) / 2
            val bottom3 = top3 + des.measuredHeight
            val left3 = right2 + 12.dp
            val right3 = left3 + des.measuredWidth
            des.layout(left3, top3, right3, bottom3)

            val top5 = (measuredHeight - edit.measuredHeight) / 2
            val bottom5 = top5 + edit.measuredHeight
            // edit is right-aligned: its right edge sits 48dp in from the row's right side,
            // whatever the text width.
            val right5 = measuredWidth - 48.dp
            val left5 = right5 - edit.measuredWidth
            edit.layout(left5, top5, right5, bottom5)
        } else if (add.visibility == View.VISIBLE) {
            val top3 = (measuredHeight - add.measuredHeight) / 2
            val bottom3 = top3 + add.measuredHeight
            val left3 = 60.dp
            val right3 = left3 + add.measuredWidth
            add.layout(left3, top3, right3, bottom3)

            val top4 = (measuredHeight - des.measuredHeight) / 2
            val bottom4 = top4 + des.measuredHeight
            val left4 = right3 + 12.dp
            val right4 = left4 + des.measuredWidth
            des.layout(left4, top4, right4, bottom4)
        } else {
            val top3 = (measuredHeight - label.measuredHeight) / 2
            val bottom3 = top3 + label.measuredHeight
            // The fallback branch starts label at 62dp, not 60dp.
            val leftLabel = 62.dp
            val rightLabel = leftLabel + label.measuredWidth
            label.layout(leftLabel, top3, rightLabel, bottom3)

            val top4 = (measuredHeight - des.measuredHeight) / 2
            val bottom4 = top4 + des.measuredHeight
            val left4 = rightLabel + 12.dp
            val right4 = left4 + des.measuredWidth
            des.layout(left4, top4, right4, bottom4)

            val top5 = (measuredHeight - edit.measuredHeight) / 2
            val bottom5 = top5 + edit.measuredHeight
            val right5 = measuredWidth - 48.dp
            val left5 = right5 - edit.measuredWidth
            edit.layout(left5, top5, right5, bottom5)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // performClick runs on every ACTION_UP before the detector sees the event, including after
        // a long press or a scroll.
        if (event.action == MotionEvent.ACTION_UP) {
            performClick()
        }
        // The detector's result is returned. onDown returning true makes the first event consumed,
        // so the rest of the gesture keeps arriving here.
        return detector.onTouchEvent(event)
    }

    override fun performClick(): Boolean {
        return super.performClick()
    }

    override fun onDown(e: MotionEvent): Boolean = true

    override fun onShowPress(e: MotionEvent) {
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        // If listener is null, the tap is still consumed but nothing is notified.
        listener?.onSingleTapUp(this)
        return true
    }

    override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean = true

    override fun onLongPress(e: MotionEvent) {
        // This fires while the finger is still down. performClick will still run on the following
        // ACTION_UP.
        listener?.onLongPress(this)
    }

    override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean = true

    /**
     * This nested interface hides View.OnClickListener inside this class. It carries both gesture
     * callbacks and receives the row itself.
     */
    interface OnClickListener {

        fun onSingleTapUp(view: View)
        fun onLongPress(view: View)
    }


    var listener: OnClickListener? = null
}
