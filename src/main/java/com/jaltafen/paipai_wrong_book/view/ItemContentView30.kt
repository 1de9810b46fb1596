/*
 * A fixed-height card with a rounded white background that places seven lazily created children at
 * absolute offsets. onMeasure pins sizes for the icon, the title and the two star rows before
 * measureChildren runs. onLayout then chains positions: the icon fixes the top row, require aligns
 * its bottom to the icon's bottom, the star rows and difficulty centre on require, the title is
 * centred in the gap above require, and buy is centred in the space right of the title. Later
 * steps read the top and right of children laid out earlier in the same pass, so the order of the
 * layout calls matters.
 */
package com.jaltafen.paipai_wrong_book.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.xulin.display.extension.getDp
import com.xulin.drawable.RoundRectDrawable
import com.xulin.extension.setLayoutParams

class ItemContentView30(
    context: Context, attrs: AttributeSet? = null
) : ViewGroup(context, attrs) {

    val icon by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getDp(50f))
            setTextColor(0xffffffff.toInt())
            setBackgroundColor(0xff73a6f8.toInt())
            gravity = Gravity.CENTER
            visibility = INVISIBLE
        }
    }

    val title by lazy {
        TitleTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getDp(24f))
            setTextColor(0xff333333.toInt())
            maxLines = 2
            ellipsize = TextUtils.TruncateAt.END
            gravity = Gravity.START or Gravity.CENTER_VERTICAL
        }
    }

    val require by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getDp(22f))
            setTextColor(0xff999999.toInt())
        }
    }

    /**
     * Both star rows are horizontal LinearLayoutCompat containers with no children added here, so
     * their wrap-content width comes only from whatever callers put into them.
     */
    val requireStar by lazy {
        LinearLayoutCompat(context).apply {
            orientation = LinearLayoutCompat.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
        }
    }

    val difficulty by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getDp(22f))
            setTextColor(0xff999999.toInt())
        }
    }

    val difficultyStar by lazy {
        LinearLayoutCompat(context).apply {
            orientation = LinearLayoutCompat.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
        }
    }

    /**
     * buy starts INVISIBLE but is still measured and placed, so showing it needs no new measure.
     */
    val buy by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getDp(20f))
            setTextColor(0xffd6932a.toInt())
            text = "已购"
            visibility = INVISIBLE
        }
    }

    init {
        background = RoundRectDrawable(0xffffffff.toInt(), getDp(6f))
        addView(icon)
        addView(title)
        addView(require)
        addView(requireStar)
        addView(difficulty)
        addView(difficultyStar)
        addView(buy)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The card's height is fixed at getDp(130) whatever heightMeasureSpec allows.
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            getDp(130)
        )

        icon.setLayoutParams(getDp(88), getDp(88))
        // -2 is WRAP_CONTENT: the title has a fixed width and a height that follows its text, at
        // most two lines; the star rows wrap their width at a fixed height.
        title.setLayoutParams(getDp(548), -2)
        requireStar.setLayoutParams(-2, getDp(24))
        difficultyStar.setLayoutParams(-2, getDp(24))

        measureChildren(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var offY = getDp(28)
        var bottom = offY + icon.measuredHeight
        var offX = getDp(36)
        var right = offX + icon.measuredWidth
        icon.layout(offX, offY, right, bottom)

        // require's bottom lines up with the icon's bottom. require and title both start at
        // getDp(30), left of the icon's getDp(36), so their x does not depend on the icon.
        val top1 = bottom - require.measuredHeight
        val left1 = getDp(30)
        val right1 = left1 + require.measuredWidth
        require.layout(left1, top1, right1, bottom)

        // require.top is only valid because require.layout ran just above; with require 30 px tall
        // and the star row 24 px, top2 = require.top + 3.
        val top2 = require.top + (require.measuredHeight - requireStar.measuredHeight) / 2
        val bottom2 = top2 + requireStar.measuredHeight
        val left2 = right1
        val right2 = left2 + requireStar.measuredWidth
        requireStar.layout(left2, top2, right2, bottom2)

        val top3 = require.top + (require.measuredHeight - difficulty.measuredHeight) / 2
        val bottom3 = top3 + difficulty.measuredHeight
        // difficulty is offset from require's right edge, not from requireStar's, so its x does
        // not change with the number of stars.
        val left3 = require.right + getDp(160)
        val right3 = left3 + difficulty.measuredWidth
        difficulty.layout(left3, top3, right3, bottom3)

        val top4 =
            difficulty.top + (difficulty.measuredHeight - difficultyStar.measuredHeight) / 2
        val bottom4 = top4 + difficultyStar.measuredHeight
        val left4 = right3
        val right4 = left4 + difficultyStar.measuredWidth
        difficultyStar.layout(left4, top4, right4, bottom4)

        // Centres the title between the icon's top and require's top, then lifts it by getDp(6):
        // with icon.top 28, require.top 86 and a title 40 px tall, offY = 28 + (86 - 28 - 40) / 2
        // - 6 = 31 when getDp(6) is 6.
        offY =
            icon.top + (require.top - icon.top - title.measuredHeight) / 2 - getDp(6)
        bottom = offY + title.measuredHeight
        offX = getDp(30)
        right = offX + title.measuredWidth
        title.layout(offX, offY, right, bottom)

        val top5 = (measuredHeight - buy.measuredHeight) / 2
        val bottom5 = top5 + buy.measuredHeight
        // buy is centred in the space right of the title: with a width of 700, title.right 578 and
        // buy 40 px wide, left5 = 578 + (700 - 578 - 40) / 2 = 619.
        val left5 = title.right + (measuredWidth - title.right - buy.measuredWidth) / 2
        val right5 = left5 + buy.measuredWidth
        buy.layout(left5, top5, right5, bottom5)
    }
}
