/*
 * Builds the study-point purchase screen by hand: a white band behind the status bar, the centred
 * title and back arrow, then the balance line, the section heading, the package list, the
 * payment-way view and a pay button pinned to the bottom. onMeasure takes its own size from the
 * parent first, measures every child, then measures the band and the list again, because their
 * heights depend on the other children. onLayout stacks the rows down from the band's bottom and
 * places the button up from the bottom edge, so the list gets exactly the height left between
 * them.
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.extension.word
import com.jaltafen.paipai_wrong_book.view.ItemPayView
import com.jaltafen.paipai_wrong_book.view.TitleTextView
import com.xulin.display.extension.dp
import com.xulin.drawable.RoundRectDrawable
import com.xulin.extension.setLayoutParams

/**
 * Buying study points: the white title band, the balance, the package list (a radio row each),
 * the payment method and the pay button at the bottom.
 */
class PayStudyActivityContainer(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    /**
     * Its measured height sets how tall the band is and how far down the title row sits.
     */
    val statusBar by lazy { View(context) }

    private val title by lazy {
        TitleTextView(context).apply {
            text = "我的拍拍点"
            setTextColor(0xFF333333.toInt())
        }
    }

    val back by lazy {
        AppCompatImageView(context).apply {
            setImageResource(R.drawable.icon_arrow_left_black)
            setPadding(16.dp, 8.dp, 16.dp, 8.dp)
            word("返回")
        }
    }

    private val titleBackground by lazy { View(context).apply { setBackgroundColor(Color.WHITE) } }

    /**
     * The balance line starts with no text.
     */
    val studyPoint by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 32f.dp)
            setTextColor(0xFF333333.toInt())
            paint.isFakeBoldText = true
        }
    }

    private val typeTitle by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 30f.dp)
            setTextColor(Color.BLACK)
            paint.isFakeBoldText = true
            text = "购买拍拍点"
        }
    }

    /**
     * The 42dp side padding lines the rows up with the balance line and the heading, which are
     * both laid out 42dp from the left.
     */
    val type by lazy {
        RecyclerView(context).apply {
            overScrollMode = View.OVER_SCROLL_NEVER
            layoutManager = LinearLayoutManager(context)
            setPadding(42.dp, 0, 42.dp, 0)
        }
    }

    val payWay by lazy { ItemPayView(context) }

    val sure by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 30f.dp)
            setTextColor(Color.WHITE)
            background = RoundRectDrawable(0xFF296CD6.toInt(), 44f.dp)
            gravity = Gravity.CENTER
            text = "确认支付"
        }
    }

    init {
        setBackgroundColor(Color.WHITE)
        // Added first, so the title row is drawn over it.
        addView(titleBackground)
        addView(statusBar)
        addView(back)
        addView(title)
        addView(studyPoint)
        addView(typeTitle)
        addView(type)
        addView(payWay)
        addView(sure)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Runs first, because every child size below is derived from the measured width and height
        // it sets.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        back.setLayoutParams(48.dp, 46.dp)
        sure.setLayoutParams(580.dp, 88.dp)
        payWay.setLayoutParams(measuredWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Measures all children with their current params; the band and the list are measured
        // again below, once the heights they depend on are known.
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        val bandHeight = statusBar.measuredHeight + title.measuredHeight + 24.dp + 24.dp
        measureChild(titleBackground.setLayoutParams(measuredWidth, bandHeight), widthMeasureSpec, heightMeasureSpec)
        // The package list takes what the fixed rows leave (see onLayout for the gaps).
        val listHeight = measuredHeight - bandHeight - 30.dp - studyPoint.measuredHeight - 40.dp -
                typeTitle.measuredHeight - 10.dp - payWay.measuredHeight - 40.dp - sure.measuredHeight - 40.dp
        // The subtracted gaps add up to 160dp: 30, 40 and 10 above the list, 40 between payWay and
        // sure, and 40 under sure. They match the gaps in onLayout, so payWay ends exactly 40dp
        // above the button.
        measureChild(type.setLayoutParams(measuredWidth, listHeight), widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        statusBar.layout(0, 0, measuredWidth, statusBar.measuredHeight)
        val titleTop = statusBar.bottom + 24.dp
        val titleLeft = (measuredWidth - title.measuredWidth) / 2
        title.layout(titleLeft, titleTop, titleLeft + title.measuredWidth, titleTop + title.measuredHeight)
        val backTop = title.top + (title.measuredHeight - back.measuredHeight) / 2
        back.layout(38.dp, backTop, 38.dp + back.measuredWidth, backTop + back.measuredHeight)
        titleBackground.layout(0, 0, titleBackground.measuredWidth, titleBackground.measuredHeight)
        // From here the rows go top-down from the band's bottom, with the same gaps onMeasure
        // subtracted.
        var top = titleBackground.bottom + 30.dp
        studyPoint.layout(42.dp, top, 42.dp + studyPoint.measuredWidth, top + studyPoint.measuredHeight)
        top = studyPoint.bottom + 40.dp
        typeTitle.layout(42.dp, top, 42.dp + typeTitle.measuredWidth, top + typeTitle.measuredHeight)
        top = typeTitle.bottom + 10.dp
        type.layout(0, top, type.measuredWidth, top + type.measuredHeight)
        top = type.bottom
        // payWay sits directly under the list, with no gap.
        payWay.layout(0, top, payWay.measuredWidth, top + payWay.measuredHeight)
        // sure is centred and pinned 40dp above the bottom edge, whatever the rows above it
        // measure.
        val sureTop = measuredHeight - 40.dp - sure.measuredHeight
        val sureLeft = (measuredWidth - sure.measuredWidth) / 2
        sure.layout(sureLeft, sureTop, sureLeft + sure.measuredWidth, sureTop + sure.measuredHeight)
    }
}
