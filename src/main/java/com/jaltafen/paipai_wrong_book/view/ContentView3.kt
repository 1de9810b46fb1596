/*
 * Builds a fixed-size panel whose child views are placed by hand rather than by a layout XML. All
 * children are lazily created properties, and the init block adds them in a fixed order, so each
 * one is created when it is first added. onMeasure gives the backgrounds and buttons fixed sizes,
 * lets the other children wrap their content, and reports a fixed height. onLayout then stacks the
 * views from top to bottom, with most positions derived from the edges of views placed earlier in
 * the same pass.
 */
package com.jaltafen.paipai_wrong_book.view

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
import com.xulin.display.extension.getDp
import com.xulin.extension.setLayoutParams

/**
 * Callers are expected to work with the public views directly, for example to set text or attach
 * click listeners, since the class exposes no setters of its own.
 */
class ContentView3(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    /**
     * The three plain white views act as section backdrops and are added before any content, so
     * they are drawn underneath it.
     */
    private val studyBackground by lazy {
        View(context).apply {
            setBackgroundColor(Color.WHITE)
        }
    }
    private val typeBackground by lazy {
        View(context).apply {
            setBackgroundColor(Color.WHITE)
        }
    }
    private val payBackground by lazy {
        View(context).apply {
            setBackgroundColor(Color.WHITE)
        }
    }
    val sign by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 28f.getDp())
            setTextColor(Color.BLACK)
            text = "我的账户余额"
        }
    }
    /**
     * No text is set here, so the number stays empty until a caller assigns it.
     */
    val studyPoint by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 42f.getDp())
            setTextColor(Color.BLACK)
        }
    }
    val sign2 by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 28f.getDp())
            setTextColor(Color.BLACK)
            text = "添加客服微信：example_service"
        }
    }
    /**
     * studyType and studyType2 are configured identically; only onLayout tells them apart, by
     * lining each one up with a different text row.
     */
    val studyType by lazy {
        MyTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 26f.getDp())
            setTextColor(Color.WHITE)
            backgroundPaint.color = 0xFF296CD6.toInt()
            setRadii(26f.getDp())
            gravity = Gravity.CENTER
            text = "点击复制"
        }
    }
    val studyType2 by lazy {
        MyTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 26f.getDp())
            setTextColor(Color.WHITE)
            backgroundPaint.color = 0xFF296CD6.toInt()
            setRadii(26f.getDp())
            gravity = Gravity.CENTER
            text = "点击复制"
        }
    }
    /**
     * This view is added and measured like the others, but onLayout never calls layout on it, so
     * it keeps zero bounds.
     */
    val studyType3 by lazy {
        BorderTextView8(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 30f.getDp())
            setTextColor(0xFF666666.toInt())
            backgroundPaint.color = Color.WHITE
            backgroundBorderPaint.color = 0xFF666666.toInt()
            backgroundBorderPaint.strokeWidth = 2f.getDp()
            border = 1f.getDp()
            setRadii(28f.getDp())
            gravity = Gravity.CENTER
        }
    }
    val payHint by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 28f.getDp())
            setTextColor(Color.BLACK)
            text = "电话联系客服：0123-45678900"
        }
    }
    /**
     * The corner radius of 44 is half of the 88 height set in onMeasure, which rounds the ends
     * fully.
     */
    val payALI by lazy {
        MyTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 30f.getDp())
            setTextColor(Color.WHITE)
            backgroundPaint.color = 0xFF296CD6.toInt()
            setRadii(44f.getDp())
            gravity = Gravity.CENTER
            text = "点击联系客服微信"
        }
    }
    /**
     * The image size is fixed at 190 by 190 in onMeasure, whatever the drawable's own size.
     */
    val payWX by lazy {
        AppCompatImageView(context).apply {
            setImageResource(R.drawable.ic_camera_dialog_hb_tjwx)
        }
    }
    /**
     * The backdrop resource serves as the icon; its size comes from onMeasure, not from the
     * drawable.
     */
    val hintIcon by lazy {
        View(context).apply {
            setBackgroundResource(R.drawable.ic_pay_study_hint)
        }
    }
    val hint by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 24f.getDp())
            setTextColor(0xFF666666.toInt())
            text = "本余额可用于购买VIP服务或拍拍点，联系客服购买VIP服务"
        }
    }
    val hint2 by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 24f.getDp())
            setTextColor(0xFF666666.toInt())
            text = "或者拍拍点等，本数据每日凌晨更新。"
        }
    }

    val hint3 by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 24f.getDp())
            setTextColor(0xFF666666.toInt())
            gravity = Gravity.CENTER
            text = "可以截图到相册后\n在微信中选扫一扫添加客服"
        }
    }

    val hint4 by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 24f.getDp())
            setTextColor(0xFF666666.toInt())
            text = "分享者权益：\n1.分享后用户下载登录后得2元\n2.下载的用户录入第一个题目得2元\n3.用户购买VIP后，得10%佣金"
        }
    }

    /**
     * The add order sets the child index, and children are drawn in index order by default. The
     * backgrounds therefore have to stay first, or they would cover the text added after them.
     */
    init {
        addView(studyBackground)
        addView(typeBackground)
        addView(payBackground)

        addView(sign)
        addView(studyPoint)
        addView(sign2)

        addView(studyType)
        addView(studyType2)
        addView(studyType3)

        addView(payHint)
        addView(payALI)

        addView(payWX)

        addView(hintIcon)
        addView(hint)
        addView(hint2)

        addView(hint3)
        addView(hint4)
    }

    /**
     * Fixed sizes are reapplied on every measure pass. Children that never get params here receive
     * ViewGroup's default WRAP_CONTENT params from addView, so they size to their content.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        studyBackground.setLayoutParams(720.getDp(), 240.getDp())
        typeBackground.setLayoutParams(720.getDp(), 280.getDp())
        payBackground.setLayoutParams(720.getDp(), 380.getDp())
        studyType.setLayoutParams(158.getDp(), 52.getDp())
        studyType2.setLayoutParams(158.getDp(), 52.getDp())
        studyType3.setLayoutParams(158.getDp(), 52.getDp())
        payALI.setLayoutParams(580.getDp(), 88.getDp())
        payWX.setLayoutParams(190.getDp(), 190.getDp())
        hintIcon.setLayoutParams(34.getDp(), 34.getDp())
        // This has to come after the setLayoutParams calls, because measureChildren reads each
        // child's current params.
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        // Width follows the parent spec, but height is always 1460 in getDp units, whatever
        // heightMeasureSpec allows.
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), 1460.getDp())
    }

    /**
     * The order of the blocks matters. Many of them read the left, top or bottom of a view
     * positioned earlier in this method, and these values would be stale on the first pass if the
     * order changed.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // The backgrounds use a fixed measured width of 720 and start at x 0, so they do not
        // stretch with the panel. With getDp left out, the first spans y 14 to 254, the second 258
        // to 538, and the third 538 to 918.
        studyBackground.apply {
            layout(0, 14.getDp(), measuredWidth + 0, 14.getDp() + measuredHeight)
        }
        typeBackground.apply {
            layout(
                0,
                studyBackground.bottom + 4.getDp(),
                measuredWidth + 0,
                studyBackground.bottom + 4.getDp() + measuredHeight
            )
        }
        // Unlike the gap above typeBackground, there is no gap here, so this section starts
        // exactly where the previous one ends.
        payBackground.apply {
            layout(
                0,
                typeBackground.bottom,
                measuredWidth + 0,
                typeBackground.bottom + measuredHeight
            )
        }
        // The top is taken from studyBackground.top, so this label moves with the first section.
        sign.apply {
            layout(
                38.getDp(),
                studyBackground.top + 24.getDp(),
                38.getDp() + measuredWidth,
                studyBackground.top + 24.getDp() + measuredHeight
            )
        }
        // The value is centered horizontally in the panel. It is also centered vertically inside
        // studyBackground and then pushed down by 20, which leaves room for the label above it.
        studyPoint.apply {
            layout(
                (this@ContentView3.measuredWidth - studyPoint.measuredWidth) / 2,
                studyBackground.top + (studyBackground.measuredHeight - studyPoint.measuredHeight) / 2 + 20.getDp(),
                (this@ContentView3.measuredWidth - studyPoint.measuredWidth) / 2 + studyPoint.measuredWidth,
                studyBackground.top + (studyBackground.measuredHeight - studyPoint.measuredHeight) / 2 + 20.getDp() + studyPoint.measuredHeight
            )
        }
        hint.apply {
            // icon and hint text are centered together as one row
            val right = (this@ContentView3.measuredWidth - hintIcon.measuredWidth - measuredWidth - 14.getDp()) / 2
            // Example with getDp left out: for a panel width of 720, an icon of 34 and text 500
            // wide, right is (720 − 34 − 500 − 14) / 2 = 86. The icon then spans 86 to 120 and the
            // text 134 to 634, leaving 86 on each side.
            hintIcon.layout(
                right,
                typeBackground.top + 24.getDp(),
                right + hintIcon.measuredWidth,
                typeBackground.top + 24.getDp() + hintIcon.measuredHeight
            )
            // The text sits 14 to the right of the icon and is vertically centered on the icon's
            // height, so a taller text line extends above and below it equally.
            layout(
                right + hintIcon.measuredWidth + 14.getDp(),
                hintIcon.top + (hintIcon.measuredHeight - measuredHeight) / 2,
                right + hintIcon.measuredWidth + 14.getDp() + measuredWidth,
                hintIcon.top + (hintIcon.measuredHeight - measuredHeight) / 2 + measuredHeight
            )
        }
        // This shares hint's left edge so the two lines read as one left-aligned paragraph, and it
        // starts directly at hint's bottom with no gap.
        hint2.apply {
            layout(
                this@ContentView3.hint.left,
                this@ContentView3.hint.bottom,
                this@ContentView3.hint.left + measuredWidth,
                this@ContentView3.hint.bottom + measuredHeight
            )
        }

        // Because its vertical position comes from hint2.bottom, this button shifts if the hint
        // text wraps to more lines.
        payALI.apply {
            layout(
                (this@ContentView3.measuredWidth - payALI.measuredWidth) / 2,
                hint2.bottom + 60.getDp(),
                (this@ContentView3.measuredWidth - payALI.measuredWidth) / 2 + payALI.measuredWidth,
                hint2.bottom + 60.getDp() + payALI.measuredHeight
            )
        }
        // From here down, rows are left-aligned at 24 and chained by fixed gaps of 80 and 60 below
        // the previous row's bottom.
        sign2.apply {
            layout(
                24.getDp(),
                payALI.bottom + 80.getDp(),
                24.getDp() + sign2.measuredWidth,
                payALI.bottom + 80.getDp() + sign2.measuredHeight
            )
        }

        payHint.apply {
            layout(
                24.getDp(),
                sign2.bottom + 60.getDp(),
                24.getDp() + payHint.measuredWidth,
                sign2.bottom + 60.getDp() + payHint.measuredHeight
            )
        }
        hint4.apply {
            layout(
                24.getDp(),
                payHint.bottom + 60.getDp(),
                24.getDp() + hint4.measuredWidth,
                payHint.bottom + 60.getDp() + hint4.measuredHeight
            )
        }
        // It is right-aligned 42 from the panel edge and vertically centered on sign2's row, so it
        // must be laid out after sign2.
        studyType.apply {
            layout(
                this@ContentView3.measuredWidth - 42.getDp() - measuredWidth,
                sign2.top + (sign2.measuredHeight - measuredHeight) / 2,
                this@ContentView3.measuredWidth - 42.getDp(),
                sign2.top + (sign2.measuredHeight - measuredHeight) / 2 + measuredHeight
            )
        }
        // This follows the same right alignment as studyType, centered instead on payHint's row.
        studyType2.apply {
            layout(
                this@ContentView3.measuredWidth - 42.getDp() - measuredWidth,
                payHint.top + (payHint.measuredHeight - measuredHeight) / 2,
                this@ContentView3.measuredWidth - 42.getDp(),
                payHint.top + (payHint.measuredHeight - measuredHeight) / 2 + measuredHeight
            )
        }
        payWX.apply {
            // QR code and its caption are centered vertically in the space below the pay background
            val top =
                payBackground.bottom + (this@ContentView3.measuredHeight - payBackground.bottom - measuredHeight - hint3.measuredHeight - 10.getDp()) / 2
            // Example with getDp left out: with payBackground ending at 918, a panel height of
            // 1460 and hint3 measuring 60, top is 918 + (1460 − 918 − 190 − 60 − 10) / 2 = 1059.
            // If the content below is taller than the free space, the offset goes negative and the
            // image overlaps the section above.
            layout(
                (this@ContentView3.measuredWidth - measuredWidth) / 2,
                top,
                (this@ContentView3.measuredWidth - measuredWidth) / 2 + measuredWidth,
                top + measuredHeight
            )
        }
        // The top depends on payWX.bottom, so this block must stay after payWX. Its text gravity
        // centers each line within the view, and the view itself is centered in the panel.
        hint3.apply {
            val top = payWX.bottom + 10.getDp()
            layout(
                (this@ContentView3.measuredWidth - hint3.measuredWidth) / 2,
                top,
                (this@ContentView3.measuredWidth - hint3.measuredWidth) / 2 + hint3.measuredWidth,
                top + measuredHeight
            )
        }

    }
}
