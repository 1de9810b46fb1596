/*
 * A custom ViewGroup that builds a paper preview screen entirely in code. It has a white top band
 * holding a status bar spacer, a centred title and counter, a retake label on the left, and a save
 * label plus an explanation image on the right. Below the band come a switch strip, a ViewPager2
 * with an image overlaid on it, a bottom function bar and a round save-to-album button. Every
 * child is lazy, but init touches them all through addView. onMeasure derives the band and pager
 * heights from the other children, and onLayout then places each child by hand from those sizes.
 */
package com.jaltafen.paipai_wrong_book.container

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.common.SIZE_TITLE
import com.jaltafen.paipai_wrong_book.extension.word
import com.jaltafen.paipai_wrong_book.mmkv.userVip
import com.jaltafen.paipai_wrong_book.view.FunctionView4
import com.jaltafen.paipai_wrong_book.view.MyImageView
import com.jaltafen.paipai_wrong_book.view.SwitchView3
import com.xulin.display.extension.dp
import com.xulin.drawable.CircleDrawable
import com.xulin.extension.setLayoutParams

class PaperActivityContainer(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    /**
     * Its measured height feeds both the top band height and the pager height, so it shifts
     * everything below it.
     */
    val statusBar by lazy { View(context) }//状态栏
    val title by lazy {//标题
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, SIZE_TITLE)
            setTextColor(Color.BLACK)
            text = ""
        }
    }
    val back by lazy {//重拍
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 26F.dp)
            setTextColor(Color.BLACK)
            setPadding(10.dp, 10.dp, 10.dp, 10.dp)
            text = "重拍"
        }
    }
    val save by lazy {//保存
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 26F.dp)
            setTextColor(0xff0360fd.toInt())
            setPadding(10.dp, 10.dp, 10.dp, 10.dp)
            text = "保存"
            // INVISIBLE still takes layout space, and onLayout puts it at the same right edge as
            // angnsm, so the two overlap.
            visibility = View.INVISIBLE
        }
    }
    val angnsm by lazy {//确认
        AppCompatImageView(context).apply {
            setImageResource(R.drawable.ic_camera_paper_preview_angnsm)
            setPadding(10.dp, 10.dp, 10.dp, 10.dp)
            word("说明")
        }
    }
    val switch by lazy { SwitchView3(context) }//试题切换
    val count by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 30F.dp)
            setTextColor(Color.BLACK)
        }
    }//计数文字

    private val titleBackground by lazy { View(context).apply { setBackgroundColor(Color.WHITE) } }//顶部背景
    val content by lazy {//试题内容
        ViewPager2(context).apply {
            // The first child of a ViewPager2 is checked to be a RecyclerView before its
            // overscroll effect is turned off; otherwise nothing changes.
            val child = getChildAt(0)
            if (child is RecyclerView) child.overScrollMode = View.OVER_SCROLL_NEVER
        }
    }
    val function by lazy { FunctionView4(context) }//底部功能键
    val album by lazy {
        AppCompatTextView(context).apply {
            text = "保存至\n相册"
            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 24F.dp)
            setTextColor(Color.WHITE)
            background = CircleDrawable(0xff296cd6.toInt())
            isSelected = true
            // userVip is read once, when this lazy view is first built, so a later change does not
            // hide or show it.
            if (userVip) visibility = View.INVISIBLE
        }
    }
    val animation by lazy {
        MyImageView(context).apply {
            setImageResource(R.drawable.ic_camera_paper_preview_animation)
            // Fully transparent at start, yet it is still laid out over the top of the pager.
            alpha = 0F
        }
    }//动效

    /**
     * The addView order sets drawing order, with later views on top: the band sits behind the
     * title row, the overlay image draws over the pager, and angnsm draws last.
     */
    init {
        setBackgroundColor(0xffefefef.toInt())
        addView(titleBackground)
        addView(statusBar)
        addView(back)
        addView(save)
        addView(switch)
        addView(title)
        addView(count)
        addView(content)
        addView(animation)
        addView(function)
        addView(album)
        addView(angnsm)
    }

    @SuppressLint("MissingSuperCall")
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Sets this container's own measured size from the specs; the lines below read
        // measuredWidth and measuredHeight.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        album.setLayoutParams(106.dp, 106.dp)
        angnsm.setLayoutParams(178.dp, 56.dp)
        // -2 is WRAP_CONTENT, so the overlay is full width and its height follows the image.
        animation.setLayoutParams(measuredWidth, -2)
        // All children are measured before the band and pager are sized, because both sizes are
        // derived from the other children's measured heights.
        measureChildren(widthMeasureSpec, heightMeasureSpec)

        //顶部背景
        measureChild(
            titleBackground.setLayoutParams(
                measuredWidth, statusBar.measuredHeight + title.measuredHeight + 24.dp + 24.dp
            ), widthMeasureSpec, heightMeasureSpec
        )

        //试题内容
        measureChild(
            content.setLayoutParams(
                measuredWidth, measuredHeight - statusBar.measuredHeight - title.measuredHeight - function.measuredHeight - switch.measuredHeight - 2.dp - 24.dp - 24.dp
            ), widthMeasureSpec, heightMeasureSpec
        )
    }

    /**
     * Depends on the sizes from onMeasure. The 24.dp above and below the title here match the two
     * 24.dp terms in the band height.
     */
    @SuppressLint("MissingSuperCall")
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        //状态栏
        statusBar.layout(0, 0, measuredWidth, statusBar.measuredHeight)

        //标题
        val titleTop = statusBar.bottom + 24.dp
        // The title is centred horizontally. count is centred the same way on the same row, so the
        // two overlap.
        val titleLeft = (measuredWidth - title.measuredWidth) / 2
        title.layout(titleLeft, titleTop, titleLeft + title.measuredWidth, titleTop + title.measuredHeight)

        //重拍
        val backTop = title.top + (title.measuredHeight - back.measuredHeight) / 2
        val backLeft = 38.dp
        back.layout(backLeft, backTop, backLeft + back.measuredWidth, backTop + back.measuredHeight)

        //保存
        val saveTop = title.top + (title.measuredHeight - save.measuredHeight) / 2
        val saveRight = measuredWidth - 38.dp
        save.layout(saveRight - save.measuredWidth, saveTop, saveRight, saveTop + save.measuredHeight)

        //确认
        val angnsmTop = title.top + (title.measuredHeight - angnsm.measuredHeight) / 2
        val angnsmRight = measuredWidth - 38.dp
        angnsm.layout(angnsmRight - angnsm.measuredWidth, angnsmTop, angnsmRight, angnsmTop + angnsm.measuredHeight)

        //计数文字
        val countTop = title.top + (title.measuredHeight - count.measuredHeight) / 2
        val countLeft = (measuredWidth - count.measuredWidth) / 2
        count.layout(countLeft, countTop, countLeft + count.measuredWidth, countTop + count.measuredHeight)

        //顶部背景
        titleBackground.layout(0, 0, titleBackground.measuredWidth, titleBackground.measuredHeight)

        //试题切换
        val switchTop = titleBackground.bottom + 2.dp
        // Starts 2.dp below the band, matching the 2.dp subtracted from the pager height. For
        // example, with a 206 px band and a 4 px gap, the switch starts at 210.
        switch.layout(0, switchTop, switch.measuredWidth, switchTop + switch.measuredHeight)

        //试题内容
        content.layout(0, switch.bottom, content.measuredWidth, switch.bottom + content.measuredHeight)

        //动效
        animation.layout(0, switch.bottom, animation.measuredWidth, switch.bottom + animation.measuredHeight)

        //底部功能键
        function.layout(0, measuredHeight - function.measuredHeight, function.measuredWidth, measuredHeight)

        //保存相册
        val albumBottom = measuredHeight - 500.dp
        // Uses the container's own measured size rather than r and l. The button sits 18.dp in
        // from the right edge, with its bottom 500.dp above the container bottom.
        val albumRight = measuredWidth - 18.dp
        album.layout(albumRight - album.measuredWidth, albumBottom - album.measuredHeight, albumRight, albumBottom)
    }
}
