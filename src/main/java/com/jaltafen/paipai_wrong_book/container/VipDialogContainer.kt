/*
 * Builds a hand-laid-out membership prompt as a custom ViewGroup. It has a header image with two
 * title lines drawn over it, three privilege rows, and a cancel and a confirm button along the
 * bottom edge. Each row is a crown icon with a two-line caption, and the first two rows have a
 * divider below them. Every child is a lazy property, but init reads them all and adds them in a
 * fixed order, which also sets the drawing order. onMeasure gives explicit sizes to the image,
 * divider and button children and measures every child. onLayout then places each child by
 * arithmetic on those measured sizes and on the bounds of children it has already placed.
 */
package com.jaltafen.paipai_wrong_book.container

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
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
 * No custom attributes are read from attrs; it is only passed through to ViewGroup, so every size
 * and style comes from the code below.
 */
class VipDialogContainer(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    /**
     * Its drawable is set as a background, so it stretches to the bounds onMeasure gives it: the
     * container's full measured width and a height of getDp(210).
     */
    val picture by lazy {
        AppCompatImageView(context).apply {
            setBackgroundResource(R.drawable.ic_camera_vip_hint_top)
        }
    }

    val hint1 by lazy {
        AppCompatTextView(context).apply {
            // The size is given in raw pixels through COMPLEX_UNIT_PX, so unlike sp units it does
            // not follow the user's font-scale setting.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getDp(42f))
            setTextColor(0xFF764F1B.toInt())
            // Bolds through the paint rather than by choosing a bold Typeface.
            paint.isFakeBoldText=true
            text="您的免费录题空间已满"
        }
    }

    val hint2 by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getDp(32f))
            setTextColor(0xFF764F1B.toInt())
            text="开通VIP会员专享海量录题空间"
        }
    }

    val icon1 by lazy {
        AppCompatImageView(context).apply {
            setBackgroundResource(R.drawable.ic_camera_vip_hint_crown)
        }
    }

    val icon1Hint1 by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getDp(32f))
            setTextColor(Color.BLACK)
            text="特权一:VIP专享超大空间"
        }
    }

    val icon1Hint2 by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getDp(28f))



            setTextColor(0xFF666666.toInt())
            text="普通用户只有有限录题空间"
        }
    }

    /**
     * The divider gets its getDp(524) by getDp(2) size in onMeasure, and onLayout centres it
     * horizontally under row one.
     */
    val icon1Line by lazy {
        View(context).apply {
            setBackgroundColor(0xFFB1B1B1.toInt())
        }
    }


    val icon2 by lazy {
        AppCompatImageView(context).apply {
            setBackgroundResource(R.drawable.ic_camera_vip_hint_crown)
        }
    }

    val icon2Hint1 by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getDp(32f))
            setTextColor(Color.BLACK)
            text="特权二:选题组卷自动去水印"
        }
    }

    val icon2Hint2 by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getDp(28f))



            setTextColor(0xFF666666.toInt())
            text="普通用户选题组卷有水印"
        }
    }

    val icon2Line by lazy {
        View(context).apply {
            setBackgroundColor(0xFFB1B1B1.toInt())
        }
    }


    val icon3 by lazy {
        AppCompatImageView(context).apply {
            setBackgroundResource(R.drawable.ic_camera_vip_hint_crown)
        }
    }

    val icon3Hint1 by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getDp(32f))
            setTextColor(Color.BLACK)
            // The embedded line break makes this caption two lines tall, which raises the height
            // of row three's caption block in the centring arithmetic of onLayout.
            text="特权三:专享无限次导出试卷\n功能"
        }
    }

    val icon3Hint2 by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getDp(26f))



            setTextColor(0xFF666666.toInt())
            text="普通用户只有3次导出功能"
        }
    }

    /**
     * The label is centred inside the fixed getDp(284) by getDp(92) box from onMeasure; no click
     * handling is attached in this class.
     */
    val cancel by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getDp(38f))
            setTextColor(0xFF666666.toInt())
            setBackgroundColor(0xFFAAAAAA.toInt())
            gravity=Gravity.CENTER
            text="取消"
        }
    }

    val sure by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getDp(38f))
            setTextColor(0xFFFFFFFF.toInt())
            setBackgroundColor(0xFFF2A64B.toInt())
            gravity=Gravity.CENTER
            text="成为VIP"
        }
    }

    /**
     * Making the container clickable lets it consume touches on its empty areas, so they do not
     * reach views behind it. Reading each lazy property here creates all sixteen children at
     * construction. Because picture is added first, it is drawn beneath hint1 and hint2, which
     * overlap it.
     */
    init {
        isClickable = true
        background = ColorDrawable(Color.WHITE)
        addView(picture)
        addView(hint1)
        addView(hint2)
        addView(icon1)
        addView(icon1Hint1)
        addView(icon1Hint2)
        addView(icon1Line)
        addView(icon2)
        addView(icon2Hint1)
        addView(icon2Hint2)
        addView(icon2Line)
        addView(icon3)
        addView(icon3Hint1)
        addView(icon3Hint2)
        addView(cancel)
        addView(sure)
    }


    /**
     * super.onMeasure sets the container's own size from the specs, and that measuredWidth then
     * becomes picture's width. Children given no explicit params keep the WRAP_CONTENT defaults
     * that addView supplies.
     */
    @SuppressLint("DrawAllocation")
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        picture.setLayoutParams(measuredWidth, getDp(210))
        icon1.setLayoutParams(getDp(94), getDp(94))
        icon1Line.setLayoutParams(getDp(524), getDp(2))
        icon2.setLayoutParams(getDp(94), getDp(94))
        icon2Line.setLayoutParams(getDp(524), getDp(2))
        icon3.setLayoutParams(getDp(94), getDp(94))
        cancel.setLayoutParams(getDp(284), getDp(92))
        sure.setLayoutParams(getDp(284), getDp(92))
        // This must come after the setLayoutParams calls, because each child is measured against
        // its current params; children marked GONE are skipped.
        measureChildren(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * The l, t, r, b arguments are ignored and all positions are container-relative. Some steps
     * read bounds set by earlier steps, such as icon1.top and icon1.bottom, so those layout calls
     * must keep their order.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val hint1Top = getDp(46)
        val hint1Bottom = hint1Top + hint1.measuredHeight
        val hint1Left = getDp(46)
        val hint1Right = hint1Left + hint1.measuredWidth
        hint1.layout(hint1Left, hint1Top, hint1Right, hint1Bottom)

        // hint2 stacks getDp(12) below hint1, and both are left-aligned at getDp(46).
        val hint2Top = hint1Bottom + getDp(12)
        val hint2Bottom = hint2Top + hint2.measuredHeight
        val hint2Left = getDp(46)
        val hint2Right = hint2Left + hint2.measuredWidth
        hint2.layout(hint2Left, hint2Top, hint2Right, hint2Bottom)

        // picture is laid out after the hints, but layout order does not affect drawing; the hints
        // still draw on top because they are later children.
        val pictureTop = 0
        val pictureBottom = pictureTop + picture.measuredHeight
        val pictureLeft = 0
        val pictureRight = pictureLeft + picture.measuredWidth
        picture.layout(pictureLeft, pictureTop, pictureRight, pictureBottom)

        // Rows are anchored getDp(54) below the picture's bottom, not below hint2, so longer hint
        // text does not move them.
        val icon1Top = pictureBottom+getDp(54)
        val icon1Bottom = icon1Top+icon1.measuredHeight
        val icon1Left = getDp(30)
        val icon1Right = icon1Left + icon1.measuredWidth
        icon1.layout(icon1Left, icon1Top, icon1Right, icon1Bottom)

        // Centres the caption pair (both texts plus the getDp(12) gap) vertically on the icon. Say
        // the icon is 94 px, the texts are 40 and 34 px, and the gap is 12 px: (94-40-34-12)/2 =
        // 4, so the first caption starts 4 px below the icon's top. If the pair is taller than the
        // icon, the offset turns negative and the captions start above it.
        val icon1Hint1Top = icon1.top+(icon1.measuredHeight-icon1Hint1.measuredHeight-icon1Hint2.measuredHeight-getDp(12))/2
        val icon1Hint1Bottom = icon1Hint1Top+icon1Hint1.measuredHeight
        val icon1Hint1Left = icon1.right+getDp(20)
        val icon1Hint1Right = icon1Hint1Left+icon1Hint1.measuredWidth
        icon1Hint1.layout(icon1Hint1Left,icon1Hint1Top, icon1Hint1Right, icon1Hint1Bottom)

        val icon1Hint2Top = icon1Hint1Bottom+getDp(12)
        val icon1Hint2Bottom = icon1Hint2Top+icon1Hint2.measuredHeight
        val icon1Hint2Left = icon1.right+getDp(20)
        val icon1Hint2Right = icon1Hint2Left+icon1Hint2.measuredWidth
        icon1Hint2.layout(icon1Hint2Left,icon1Hint2Top, icon1Hint2Right, icon1Hint2Bottom)

        // The divider sits getDp(38) below the icon's bottom, regardless of where the captions
        // end. It is centred by (measuredWidth - width)/2; for example, (600-524)/2 = 38 px of
        // margin on each side.
        val icon1LineTop = icon1.bottom+getDp(38)
        val icon1LineBottom = icon1LineTop+icon1Line.measuredHeight
        val icon1LineLeft = (measuredWidth-icon1Line.measuredWidth)/2
        val icon1LineRight = icon1LineLeft+icon1Line.measuredWidth
        icon1Line.layout(icon1LineLeft,icon1LineTop,icon1LineRight,icon1LineBottom)


        // Row two repeats row one's arithmetic, starting getDp(38) below the first divider, so any
        // size change in an earlier row shifts every later row.
        val icon2Top = icon1LineBottom+getDp(38)
        val icon2Bottom = icon2Top+icon2.measuredHeight
        val icon2Left = getDp(30)
        val icon2Right = icon2Left + icon2.measuredWidth
        icon2.layout(icon2Left, icon2Top, icon2Right, icon2Bottom)

        val icon2Hint1Top = icon2.top+(icon2.measuredHeight-icon2Hint1.measuredHeight-icon2Hint2.measuredHeight-getDp(12))/2
        val icon2Hint1Bottom = icon2Hint1Top+icon2Hint1.measuredHeight
        val icon2Hint1Left = icon2.right+getDp(20)
        val icon2Hint1Right = icon2Hint1Left+icon2Hint1.measuredWidth
        icon2Hint1.layout(icon2Hint1Left,icon2Hint1Top, icon2Hint1Right, icon2Hint1Bottom)

        val icon2Hint2Top = icon2Hint1Bottom+getDp(12)
        val icon2Hint2Bottom = icon2Hint2Top+icon2Hint2.measuredHeight
        val icon2Hint2Left = icon2.right+getDp(20)
        val icon2Hint2Right = icon2Hint2Left+icon2Hint2.measuredWidth
        icon2Hint2.layout(icon2Hint2Left,icon2Hint2Top, icon2Hint2Right, icon2Hint2Bottom)

        val icon2LineTop = icon2.bottom+getDp(38)
        val icon2LineBottom = icon2LineTop+icon2Line.measuredHeight
        val icon2LineLeft = (measuredWidth-icon2Line.measuredWidth)/2
        val icon2LineRight = icon2LineLeft+icon2Line.measuredWidth
        icon2Line.layout(icon2LineLeft,icon2LineTop,icon2LineRight,icon2LineBottom)

        val icon3Top = icon2LineBottom+getDp(38)
        val icon3Bottom = icon3Top+icon3.measuredHeight
        val icon3Left = getDp(30)
        val icon3Right = icon3Left + icon3.measuredWidth
        icon3.layout(icon3Left, icon3Top, icon3Right, icon3Bottom)

        // Here the two-line caption can make the pair taller than icon3, giving a negative offset
        // that lifts the text above icon3's top.
        val icon3Hint1Top = icon3.top+(icon3.measuredHeight-icon3Hint1.measuredHeight-icon3Hint2.measuredHeight-getDp(12))/2
        val icon3Hint1Bottom = icon3Hint1Top+icon3Hint1.measuredHeight
        val icon3Hint1Left = icon3.right+getDp(20)
        val icon3Hint1Right = icon3Hint1Left+icon3Hint1.measuredWidth
        icon3Hint1.layout(icon3Hint1Left,icon3Hint1Top, icon3Hint1Right, icon3Hint1Bottom)

        val icon3Hint2Top = icon3Hint1Bottom+getDp(12)
        val icon3Hint2Bottom = icon3Hint2Top+icon3Hint2.measuredHeight
        val icon3Hint2Left = icon3.right+getDp(20)
        val icon3Hint2Right = icon3Hint2Left+icon3Hint2.measuredWidth
        icon3Hint2.layout(icon3Hint2Left,icon3Hint2Top, icon3Hint2Right, icon3Hint2Bottom)

        // Both buttons are pinned to the container's bottom edge using only its measured height,
        // independent of where row three ends; cancel hugs the left edge.
        val cancelTop = measuredHeight-cancel.measuredHeight
        val cancelBottom = measuredHeight
        val cancelLeft = 0
        val cancelRight = cancelLeft+cancel.measuredWidth
        cancel.layout(cancelLeft, cancelTop,cancelRight,cancelBottom)

        // the confirm button shares the cancel button's row
        val sureTop = cancelTop
        val sureBottom = measuredHeight
        // sure is right-aligned. With a measured width of 600 and a button width of 284, it spans
        // 316 to 600, and the strip between 284 and 316 shows the white background.
        val sureRight = measuredWidth
        val sureLeft = sureRight-sure.measuredWidth
        sure.layout(sureLeft, sureTop,sureRight,sureBottom)
    }
}
