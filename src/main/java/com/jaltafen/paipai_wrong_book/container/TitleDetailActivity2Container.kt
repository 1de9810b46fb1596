/*
 * Lays out a white page with a title row at the top and a content area anchored to the bottom,
 * placing each child by hand. The children are created lazily and added in init, and that order
 * sets the drawing order. onMeasure sizes the container from its specs and measures every child.
 * It then re-measures the content view to fill the height left under the status bar and the title
 * row. onLayout positions each child from those measured sizes.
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
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.extension.word
import com.jaltafen.paipai_wrong_book.view.ContentView7
import com.jaltafen.paipai_wrong_book.view.MyTextView
import com.jaltafen.paipai_wrong_book.view.TitleTextView
import com.xulin.display.extension.dp
import com.xulin.extension.setLayoutParams

class TitleDetailActivity2Container @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewGroup(context, attrs) {

    val statusBar by lazy {
        View(context)
    }

    val title: TitleTextView by lazy {
        TitleTextView(context).apply {
            text = "题目详情"
            setTextColor(0xff333333.toInt())
        }
    }
    val back: AppCompatImageView by lazy {
        AppCompatImageView(context).apply {
            setImageResource(R.drawable.icon_arrow_left_black)
            setPadding(16.dp, 8.dp, 16.dp, 8.dp)
            word("返回")
        }
    }




    val screen: AppCompatImageView by lazy {
        AppCompatImageView(context).apply {
            setImageResource(R.drawable.ic_core_screen_selector)
            setPadding(10.dp, 10.dp, 10.dp, 10.dp)
            // INVISIBLE rather than GONE, so measureChildren still measures it and onLayout still
            // gives it its slot at the right of the title row.
            visibility= View.INVISIBLE
            word("横竖屏")
        }
    }



    val content:ContentView7 by lazy {
        ContentView7(context)
    }




    val sure:MyTextView by lazy {
        MyTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX,30f.dp)
            setTextColor(Color.WHITE)
            backgroundPaint.color=0xff296CD6.toInt()
            setRadii(44f.dp)
            gravity=Gravity.CENTER
            text="下一步"
        }
    }

    /**
     * The addView order is the drawing order, so sure, added last, is painted over content where
     * the two overlap.
     */
    init {
        setBackgroundColor(Color.WHITE)
       addView(statusBar)
        addView(back)
        addView(title)
        addView(screen)
        addView(content)
        addView(sure)
    }
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // These sizes are set before measureChildren, so that pass measures back and sure at them.
        back.setLayoutParams( 48.dp,46.dp)
        sure.setLayoutParams( 580.dp,88.dp)
        measureChildren(widthMeasureSpec,heightMeasureSpec)
        // This runs after measureChildren because it needs the measured heights of statusBar and
        // title. Subtracting those heights and two 24dp gaps puts the top of the bottom-pinned
        // content 24dp below the title. For example, with height 1600px, status bar 60, title 80
        // and 24dp = 48px, content is 1364px tall with its top at 236, while the title ends at
        // 188.
        content.setLayoutParams( measuredWidth, measuredHeight - statusBar.measuredHeight - title.measuredHeight-24.dp-24.dp).also {
            measureChild(it,widthMeasureSpec,heightMeasureSpec)
        }


    }


    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
       statusBar.layout(0,0,measuredWidth,statusBar.measuredHeight)

        title.apply {
            layout(
                (this@TitleDetailActivity2Container.measuredWidth  - title.measuredWidth) / 2,
                statusBar.bottom+24.dp,
                (this@TitleDetailActivity2Container.measuredWidth  - title.measuredWidth) / 2+title.measuredWidth,
               statusBar.bottom+24.dp+ title.measuredHeight,
            )
        }


        back.apply {
            layout(
                38.dp,
                title.top + (title.measuredHeight - back.measuredHeight) / 2,
                38.dp+back.measuredWidth,
                title.top + (title.measuredHeight - back.measuredHeight) / 2+back.measuredHeight,
            )
        }


        screen.apply {
           // This r shadows onLayout's parameter and marks the screen icon's right edge, 30dp in
           // from the container's width.
           val r=this@TitleDetailActivity2Container.measuredWidth - 30.dp
            layout(
               r-screen.measuredWidth,
                title.top + (title.measuredHeight - screen.measuredHeight) / 2,
               r,
                title.top + (title.measuredHeight - screen.measuredHeight) / 2+screen.measuredHeight,
            )
        }

        content.apply {
            val b=this@TitleDetailActivity2Container.measuredHeight
            layout(
                0,
             b-content.measuredHeight,
                0+content.measuredWidth,
                b
            )
        }

        sure.apply {
            // The bottom edge sits 100dp above the container's bottom, inside the content area, so
            // the button floats over the content.
            val b=this@TitleDetailActivity2Container.measuredHeight-100.dp
            layout(
                (this@TitleDetailActivity2Container.measuredWidth  - sure.measuredWidth) / 2,
                b-sure.measuredHeight,
                (this@TitleDetailActivity2Container.measuredWidth  - sure.measuredWidth) / 2+sure.measuredWidth,
                b,
            )
        }
    }
}
