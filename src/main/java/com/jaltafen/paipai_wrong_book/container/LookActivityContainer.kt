/*
 * Hosts a full-screen black crop screen, with a status-bar spacer, a centred crop view, a help
 * icon, a hint pill and a bottom row of four controls. All children are added once in init.
 * onMeasure sizes them from the container's own size, and onLayout places them at fixed dp offsets
 * from the top and bottom edges. Callers reach each child through its public property to attach
 * behaviour.
 */
package com.jaltafen.paipai_wrong_book.container

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.mmkv.reviewMode
import com.jaltafen.paipai_wrong_book.view.MyImageView4
import com.jaltafen.paipai_wrong_book.view.MyTextView
import com.theartofdev.edmodo.cropper.CropImageView
import com.xulin.display.extension.dp
import com.xulin.extension.setLayoutParams

class LookActivityContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewGroup(context, attrs) {

    /**
     * Every lazy child below is created on first access, which happens in init through addView, so
     * none stays uncreated.
     */
    val statusBar: View by lazy { View(context) }
    val content: CropImageView by lazy { View.inflate(context, R.layout.view_cropper_crop, null) as CropImageView }
    val help: MyImageView4 by lazy {
        MyImageView4(context).apply {
            setImageResource(R.drawable.ic_core_home_help)
            // When reviewMode is true the icon is GONE. measureChildren then skips it, so it is
            // laid out with a zero measured size.
            if (reviewMode) visibility = View.GONE
        }
    }
    val hint: MyTextView by lazy {
        MyTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 20f.dp)
            setTextColor(Color.WHITE)
            backgroundPaint.color = Int.MIN_VALUE
            radii = 28f.dp
            gravity = Gravity.CENTER
            setPadding(14.dp, 8.dp, 14.dp, 10.dp)
            text = "一次提交一题  裁剪多余信息"
        }
    }
    val capture: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 32f.dp)
            setTextColor(Color.WHITE)
            gravity = Gravity.CENTER
            text = "重拍"
        }
    }
    val vertical: AppCompatImageView by lazy {
        AppCompatImageView(context).apply {
            setImageResource(R.drawable.ic_camera_flip_vertical)
        }
    }
    val rotating: AppCompatImageView by lazy {
        AppCompatImageView(context).apply {
            setImageResource(R.drawable.icon_rotating_black_right)
        }
    }
    val sure: AppCompatImageView by lazy {
        AppCompatImageView(context).apply {
            setImageResource(R.drawable.ic_camera_sure)
        }
    }

    /**
     * The add order sets the drawing order: help is drawn last and on top, and hint is drawn over
     * content.
     */
    init {
        setBackgroundColor(Color.BLACK)
        addView(statusBar)
        addView(content)
        addView(hint)
        addView(capture)
        addView(vertical)
        addView(rotating)
        addView(sure)
        addView(help)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The default measure takes the container's size straight from the specs, so the child
        // sizes below depend on those values.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // statusBar.measuredHeight is read before measureChildren runs, so it holds the value from
        // the previous pass, or 0 on the first. The 40dp gap above the crop view plus 176dp below
        // it leave its bottom 176dp above the container's bottom edge, and the 120dp width cut
        // leaves a 60dp margin on each side.
        content.setLayoutParams(measuredWidth - 120.dp, measuredHeight - statusBar.measuredHeight - 176.dp - 40.dp)
        vertical.setLayoutParams(54.dp, 54.dp)
        rotating.setLayoutParams(54.dp, 54.dp)
        sure.setLayoutParams(140.dp, 54.dp)
        help.setLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 54.dp)
        // Only now are the children measured, using the layout params just set; statusBar and hint
        // keep their default params from addView.
        measureChildren(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        statusBar.layout(0, 0, measuredWidth, statusBar.measuredHeight)
        // Horizontally centred: (measuredWidth - content.measuredWidth) / 2 equals 60dp when the
        // width is exact.
        content.layout(
            ((measuredWidth - content.measuredWidth) / 2).let { it },
            statusBar.bottom + 40.dp,
            ((measuredWidth - content.measuredWidth) / 2).let { it } + content.measuredWidth,
            statusBar.bottom + 40.dp + content.measuredHeight
        )
        help.layout(
            measuredWidth - 42.dp - help.measuredWidth,
            statusBar.bottom + 30.dp,
            measuredWidth - 42.dp,
            statusBar.bottom + 30.dp + help.measuredHeight
        )
        // Its bottom sits 216dp above the container's bottom, which is inside the crop view's
        // span, so the hint overlaps the crop view's lower part.
        hint.layout(
            ((measuredWidth - hint.measuredWidth) / 2).let { it },
            measuredHeight - 216.dp - hint.measuredHeight,
            ((measuredWidth - hint.measuredWidth) / 2).let { it } + hint.measuredWidth,
            measuredHeight - 216.dp
        )
        capture.layout(
            82.dp,
            measuredHeight - 88.dp - capture.measuredHeight / 2,
            82.dp + capture.measuredWidth,
            measuredHeight - 88.dp - capture.measuredHeight / 2 + capture.measuredHeight
        )
        vertical.layout(
            82.dp + capture.measuredWidth + 118.dp,
            measuredHeight - 88.dp - vertical.measuredHeight / 2,
            82.dp + capture.measuredWidth + 118.dp + vertical.measuredWidth,
            measuredHeight - 88.dp - vertical.measuredHeight / 2 + vertical.measuredHeight
        )
        rotating.layout(
            82.dp + capture.measuredWidth + 118.dp + vertical.measuredWidth + 108.dp,
            measuredHeight - 88.dp - rotating.measuredHeight / 2,
            82.dp + capture.measuredWidth + 118.dp + vertical.measuredWidth + 108.dp + rotating.measuredWidth,
            measuredHeight - 88.dp - rotating.measuredHeight / 2 + rotating.measuredHeight
        )
        // This uses capture.top, so capture must be laid out before it. The button is centred
        // vertically on capture and kept 20dp from the right edge.
        sure.layout(
            measuredWidth - 20.dp - sure.measuredWidth,
            capture.top + (capture.measuredHeight - sure.measuredHeight) / 2,
            measuredWidth - 20.dp,
            capture.top + (capture.measuredHeight - sure.measuredHeight) / 2 + sure.measuredHeight
        )
    }
}
