/*
 * A vertically scrolling container stacks up to three images, each with a caption pill over its
 * lower right corner, then a tab strip with two text tabs and their underline bars, then a
 * FrameLayout content area. onMeasure caps the image heights, fixes child sizes, measures the
 * children and derives maxScrollDistance from the visible images, and onLayout then places the
 * children top-down from those sizes. The header is scrolled away both by raw finger drags in
 * dispatchTouchEvent and by the NestedScrollingParent3 callbacks, which take upward scroll before
 * a nested child and downward leftover after it. scrollTo clamps every scroll to
 * 0..maxScrollDistance, so a fully scrolled view shows just the tab strip and content.
 */
package com.jaltafen.paipai_wrong_book.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.math.MathUtils
import androidx.core.view.NestedScrollingParent3
import androidx.core.view.NestedScrollingParentHelper
import androidx.core.view.ViewCompat
import com.jaltafen.paipai_wrong_book.R
import com.xulin.display.extension.getDp
import com.xulin.extension.setLayoutParams

//用于标签详情显示的view 第七版
class ContentView7(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs), NestedScrollingParent3 {

    val picture by lazy {
        AppCompatImageView(context)
    }
    /**
     * Pixel height wanted for picture; onMeasure writes back the value capped to maxPictureHeight.
     */
    var pictureHeight = 0
    /**
     * Starts GONE; onLayout places it and onMeasure counts it toward the scroll limit only once it
     * is set VISIBLE, and the same holds for picture3.
     */
    val picture2 by lazy {
        AppCompatImageView(context).apply {
            visibility = View.GONE
        }
    }

    var picture2Height = 0
    var picture3Height = 0
    val picture3 by lazy {
        AppCompatImageView(context).apply {
            visibility = View.GONE
        }
    }
    private val maxPictureHeight = 280.getDp

    val pictureLook by lazy {
        MyTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 20f.getDp)
            setTextColor(Color.WHITE)
            // Color.BLACK AND 0x80000000 leaves 0x80000000, black at about half opacity.
            backgroundPaint.color = Color.BLACK.and(0x80000000.toInt())
            setRadii(18f.getDp)
            gravity = Gravity.CENTER
            text = "点击图片放大查看"
        }
    }

    val picture2Look by lazy {
        MyTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 20f.getDp)
            setTextColor(Color.WHITE)
            backgroundPaint.color = Color.BLACK.and(0x80000000.toInt())
            setRadii(18f.getDp)
            gravity = Gravity.CENTER
            text = "点击图片放大查看"
            visibility = View.INVISIBLE
        }
    }
    val picture3Look by lazy {
        MyTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 20f.getDp)
            setTextColor(Color.WHITE)
            backgroundPaint.color = Color.BLACK.and(0x80000000.toInt())
            setRadii(18f.getDp)
            gravity = Gravity.CENTER
            text = "点击图片放大查看"
            visibility = View.INVISIBLE
        }
    }

    /**
     * Full-width strip behind the two tabs; onMeasure gives it detail's measured height.
     */
    private val line by lazy {
        View(context).apply {
            setBackgroundColor(Color.WHITE)
        }
    }
    val detail by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 24f.getDp)
            setTextColor(0xFF296CD6.toInt())
            setPadding(36.getDp, 26.getDp, 36.getDp, 22.getDp)
            text = "详情"
        }
    }
    val detailLine by lazy {
        View(context).apply {
            setBackgroundColor(0xFF296CD6.toInt())
        }
    }
    val label by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 24f.getDp)
            setTextColor(0xFF666666.toInt())
            setPadding(36.getDp, 26.getDp, 36.getDp, 22.getDp)
            text = "标签"
        }
    }
    val labelLine by lazy {
        View(context).apply {
            setBackgroundColor(0xFFCCCCCC.toInt())
        }
    }
    /**
     * Gets the id R.id.content so it can be found by that id.
     */
    val content by lazy {
        FrameLayout(context).apply {
            id = R.id.content
        }
    }

    /**
     * Children draw in the order they are added, so each caption pill, added after its image,
     * draws on top of it.
     */
    init {
        setBackgroundColor(0xFFF0F0F0.toInt())
        addView(picture)
        addView(pictureLook)
        addView(picture2)
        addView(picture2Look)
        addView(picture3)
        addView(picture3Look)
        addView(line)
        addView(detail)
        addView(detailLine)
        addView(label)
        addView(labelLine)
        addView(content)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Runs first so measuredWidth and measuredHeight exist for sizing the children below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        //设置照片大小
        if (pictureHeight > maxPictureHeight) {
            pictureHeight = maxPictureHeight
        }
        picture.setLayoutParams(measuredWidth, pictureHeight)

        if (picture2Height > maxPictureHeight) {
            picture2Height = maxPictureHeight
        }
        picture2.setLayoutParams(measuredWidth, picture2Height)

        if (picture3Height > maxPictureHeight) {
            picture3Height = maxPictureHeight
        }
        picture3.setLayoutParams(measuredWidth, picture3Height)

        //设置点击查看按钮大小
        pictureLook.setLayoutParams(182.getDp, 36.getDp)
        picture2Look.setLayoutParams(182.getDp, 36.getDp)
        picture3Look.setLayoutParams(182.getDp, 36.getDp)

        detailLine.setLayoutParams(112.getDp, 4.getDp)
        labelLine.setLayoutParams(112.getDp, 4.getDp)

        // Children take exact sizes from the pixel layout params set above; line and content are
        // measured again after this because their sizes depend on these results.
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        measureChild(line.setLayoutParams(measuredWidth, detail.measuredHeight), widthMeasureSpec, heightMeasureSpec)
        // Content height is the view height minus the strip, so with the header scrolled off,
        // strip and content exactly fill the view.
        measureChild(content.setLayoutParams(measuredWidth, measuredHeight - line.measuredHeight), widthMeasureSpec, heightMeasureSpec)

        // Equals the strip's top in onLayout. Example: images of 280dp and 200dp with picture3
        // hidden give 280 + 36 + 200 + 10 = 526dp.
        maxScrollDistance = picture.measuredHeight + 18.getDp + 18.getDp
        if (picture2.visibility == View.VISIBLE) {
            maxScrollDistance += picture2.measuredHeight + 10.getDp
        }
        if (picture3.visibility == View.VISIBLE) {
            maxScrollDistance += picture3.measuredHeight + 10.getDp
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // First image sits 18dp below the top and is centered horizontally.
        var top = 18.getDp
        var bottom = top + picture.measuredHeight
        var left = (measuredWidth - picture.measuredWidth) / 2
        var right = left + picture.measuredWidth
        picture.layout(left, top, right, bottom)

        // Pill sits 10dp above the image's bottom edge and 28dp in from the right edge.
        bottom = picture.bottom - 10.getDp
        top = bottom - pictureLook.measuredHeight
        right = measuredWidth - 28.getDp
        left = right - pictureLook.measuredWidth
        pictureLook.layout(left, top, right, bottom)

        if (picture2.visibility == View.VISIBLE) {
            top = picture.bottom + 10.getDp
            bottom = top + picture2.measuredHeight
            left = (measuredWidth - picture2.measuredWidth) / 2
            right = left + picture2.measuredWidth
            picture2.layout(left, top, right, bottom)

            bottom = picture2.bottom - 10.getDp
            top = bottom - picture2Look.measuredHeight
            right = measuredWidth - 28.getDp
            left = right - picture2Look.measuredWidth
            picture2Look.layout(left, top, right, bottom)
        }

        if (picture3.visibility == View.VISIBLE) {
            top = picture2.bottom + 10.getDp
            bottom = top + picture3.measuredHeight
            left = (measuredWidth - picture3.measuredWidth) / 2
            right = left + picture3.measuredWidth
            picture3.layout(left, top, right, bottom)

            bottom = picture3.bottom - 10.getDp
            top = bottom - picture3Look.measuredHeight
            right = measuredWidth - 28.getDp
            left = right - picture3Look.measuredWidth
            picture3Look.layout(left, top, right, bottom)
        }


        // Strip goes 18dp below the last visible image.
        top = picture.bottom + 18.getDp
        if (picture2.visibility == View.VISIBLE) {
            top = picture2.bottom + 18.getDp
        }
        if (picture3.visibility == View.VISIBLE) {
            top = picture3.bottom + 18.getDp
        }
        bottom = top + line.measuredHeight
        right = line.measuredWidth + 0
        line.layout(0, top, right, bottom)

        top = line.top
        bottom = top + detail.measuredHeight
        // Detail is centered on a point 176dp from the left edge, while label's right edge sits
        // 176dp from the right edge.
        left = 176.getDp - detail.measuredWidth / 2
        right = left + detail.measuredWidth
        detail.layout(left, top, right, bottom)

        // Label is centered vertically on detail.
        top = detail.top + (detail.measuredHeight - label.measuredHeight) / 2
        bottom = top + label.measuredHeight
        right = measuredWidth - 176.getDp
        left = right - label.measuredWidth
        label.layout(left, top, right, bottom)

        bottom = detail.bottom
        top = bottom - detailLine.measuredHeight
        // Each 112x4dp bar is centered under its tab and aligned with the tab's bottom.
        left = detail.left + (detail.measuredWidth - detailLine.measuredWidth) / 2
        right = left + detailLine.measuredWidth
        detailLine.layout(left, top, right, bottom)

        bottom = label.bottom
        top = bottom - labelLine.measuredHeight
        left = label.left + (label.measuredWidth - labelLine.measuredWidth) / 2
        right = left + labelLine.measuredWidth
        labelLine.layout(left, top, right, bottom)

        top = line.bottom
        bottom = top + content.measuredHeight
        right = 0 + content.measuredWidth
        content.layout(0, top, right, bottom)
    }

    /**
     * cy holds the y of the previous touch event, fcy the y where the gesture began.
     */
    private var cy = 0f
    private var fcy = 0f
    /**
     * Set in dispatchTouchEvent and read by onInterceptTouchEvent.
     */
    private var intercept = false
    private var maxScrollDistance = 0

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Drags move the header only while it is not fully scrolled off; otherwise events pass
        // through untouched and the flag is reset.
        if (scrollY < maxScrollDistance) {
            ev?.apply {
                when (action) {
                    MotionEvent.ACTION_DOWN -> {
                        cy = y
                        fcy = cy
                    }

                    MotionEvent.ACTION_MOVE -> {
                        val moveY = y
                        // Finger moving up scrolls content up. Example: cy 500, y 480 gives
                        // scrollBy(0, 20), clamped by scrollTo.
                        scrollBy(0, (cy - moveY).toInt())
                        cy = moveY
                        if (!intercept) {
                            // Latches once the finger is more than 2px from the down point and
                            // stays set until UP or CANCEL. Example: fcy 500, y 497 gives 3 > 2.
                            intercept = (fcy - moveY > 2) or (fcy - moveY < -2)
                        }
                    }

                    MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                        intercept = false
                    }
                }
            }
        } else {
            intercept = false
        }
        // Every event still goes through normal dispatch, so children see the gesture until the
        // intercept flag takes it from them.
        return super.dispatchTouchEvent(ev)
    }

    /**
     * dispatchTouchEvent runs before this for each event, so the flag already reflects the current
     * move.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return intercept
    }

    private val helper by lazy {
        NestedScrollingParentHelper(this)
    }

    override fun onNestedScrollAccepted(child: View, target: View, axes: Int, type: Int) {
        helper.onNestedScrollAccepted(child, target, axes, type)
    }

    override fun onStopNestedScroll(target: View, type: Int) {
        helper.onStopNestedScroll(target, type)
    }

    /**
     * Only negative leftover, meaning the child cannot scroll further down, brings the header
     * back; the scrolled amount is added to consumed[1].
     */
    override fun onNestedScroll(target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, type: Int, consumed: IntArray) {
        if (dyUnconsumed < 0) {
            scrollDown(dyUnconsumed, consumed)
        }
    }

    override fun onNestedScroll(target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, type: Int) {
        if (dyUnconsumed < 0) {
            scrollDown(dyUnconsumed, null)
        }
    }

    /**
     * Upward scroll goes to this view first until maxScrollDistance; consumed[1] tells the child
     * how much was taken. Example: scrollY 500, max 526, dy 40 moves to 526 and consumes 26.
     */
    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        if (dy > 0) {
            scrollUp(dy, consumed)
        }
    }

    /**
     * Every scroll, touch-driven or nested, is clamped to the range 0..maxScrollDistance here.
     */
    override fun scrollTo(x: Int, y: Int) {
        super.scrollTo(x, MathUtils.clamp(y, 0, maxScrollDistance))
    }

    private fun scrollUp(dy: Int, consumed: IntArray) {
        val scrollY = scrollY
        scrollBy(0, dy)
        // Reports the actual change after clamping, not the requested dy.
        consumed[1] = this.scrollY - scrollY
    }

    private fun scrollDown(dyUnconsumed: Int, consumed: IntArray?) {
        val scrollY = scrollY
        scrollBy(0, dyUnconsumed)
        consumed?.let {
            // Adds to consumed rather than overwriting, since the array may already hold amounts
            // consumed elsewhere in the chain.
            consumed[1] += this.scrollY - scrollY
        }
    }

    /**
     * Joins only vertical nested scrolls.
     */
    override fun onStartNestedScroll(child: View, target: View, axes: Int, type: Int): Boolean {
        return axes and ViewCompat.SCROLL_AXIS_VERTICAL != 0
    }
}
