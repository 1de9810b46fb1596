/*
 * Builds a fixed-height card for a monthly subscription offer by measuring and placing eight child
 * views by hand: a title row with a discount badge, a price block, and a bottom row with the
 * agreement check and the pay button. Each child is created lazily, but init adds every one of
 * them, and the order of those addView calls is also the drawing order. setInfo fills the price
 * texts and requests a layout. onMeasure pins the sizes of selector and pay before measuring the
 * children. onLayout places each child from dp offsets and from the edges of children placed
 * before it, so the order of its layout calls matters. selector, selectorHint and pay are public
 * for callers.
 */
package com.jaltafen.paipai_wrong_book.view

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.xulin.display.extension.dp
import com.xulin.drawable.CircleDrawable
import com.xulin.drawable.RoundRectDrawable
import com.xulin.extension.setLayoutParams

/**
 * The monthly auto-renew offer: title, price, crossed-out list price, the renewal price and the
 * discount, then the agreement check (selector, blue when selected, with selectorHint) beside the
 * pay button. The width follows the parent; the height is fixed at 260dp.
 */
class MonthlyPayContentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewGroup(context, attrs) {

    private val title by lazy {
        AppCompatTextView(context).apply {
            // The text size is given in raw pixels from a dp value, so it does not follow the
            // system font scale; every text child here is sized this way.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 30f.dp)
            setTextColor(Color.BLACK)
            paint.isFakeBoldText = true
            text = "连续包月"
        }
    }
    private val money by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 48f.dp)
            // The price uses the same orange as the discount badge and the pay button.
            setTextColor(0xFFFF5B2E.toInt())
            paint.isFakeBoldText = true
        }
    }
    private val lineMoney by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 24f.dp)
            setTextColor(0xFF999999.toInt())
            // OR-ing the flag keeps the flags the paint already has and adds strike-through on top
            // of them.
            paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }
    }
    private val cycleMoney by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 24f.dp)
            setTextColor(0xFF666666.toInt())
        }
    }
    private val discount by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 22f.dp)
            setTextColor(Color.WHITE)
            gravity = Gravity.CENTER
            setPadding(12.dp, 4.dp, 12.dp, 4.dp)
            background = RoundRectDrawable(0xFFFF5B2E.toInt(), 8f.dp)
            // The badge stays hidden until setInfo receives a non-empty discount.
            visibility = View.GONE
        }
    }
    val selector: View by lazy {
        View(context).apply {
            background = StateListDrawable().apply {
                // StateListDrawable uses the first entry that matches, and the empty state set
                // matches every state, so it must stay after the selected entry.
                addState(intArrayOf(android.R.attr.state_selected), CircleDrawable(0xFF296CD6.toInt()))
                addState(intArrayOf(), CircleDrawable(0xFFCCCCCC.toInt()))
            }
        }
    }
    val selectorHint: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 22f.dp)
            setTextColor(0xFF666666.toInt())
            text = "开通前请阅读并同意《自动续费协议》"
        }
    }
    val pay: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 28f.dp)
            setTextColor(Color.WHITE)
            gravity = Gravity.CENTER
            background = RoundRectDrawable(0xFFFF5B2E.toInt(), 36f.dp)
            text = "立即开通"
        }
    }

    init {
        // The card background is a rounded rectangle with a 16dp radius; children added later draw
        // on top of earlier ones.
        background = RoundRectDrawable(0xFFFFF6F0.toInt(), 16f.dp)
        addView(title)
        addView(money)
        addView(lineMoney)
        addView(cycleMoney)
        addView(discount)
        addView(selector)
        addView(selectorHint)
        addView(pay)
    }

    /**
     * Prices arrive formatted. discount is "" when there is none, which hides the badge.
     */
    fun setInfo(packageMoney: String, lineMoney: String, cyclePackageMoney: String, discount: String) {
        // Prices are shown exactly as given after a yuan sign, with no parsing; for example "19.9"
        // becomes "¥19.9".
        money.text = "¥$packageMoney"
        this.lineMoney.text = "¥$lineMoney"
        cycleMoney.text = "次月起¥$cyclePackageMoney/月，可随时取消"
        // The text is set even for an empty discount, leaving only the suffix, but the next line
        // hides the badge in that case.
        this.discount.text = "${discount}折"
        this.discount.visibility = if (discount.isEmpty()) View.GONE else View.VISIBLE
        // New text changes the children's widths, and the positions in onLayout depend on those
        // widths.
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // These two children get fixed sizes; the text children keep the WRAP_CONTENT params that
        // addView gave them.
        selector.setLayoutParams(32.dp, 32.dp)
        pay.setLayoutParams(200.dp, 72.dp)
        // measureChildren skips GONE children, so a hidden discount badge is not measured.
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        // The width follows the parent's spec, while the height is always 260dp whatever the
        // height spec says.
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), 260.dp)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var top = 24.dp
        title.layout(30.dp, top, 30.dp + title.measuredWidth, top + title.measuredHeight)
        // The discount badge sits at the end of the title row.
        var left = title.right + 16.dp
        // Centres the badge on the title row: a 40px title and a 30px badge give top = title.top +
        // 5.
        top = title.top + (title.measuredHeight - discount.measuredHeight) / 2
        discount.layout(left, top, left + discount.measuredWidth, top + discount.measuredHeight)

        top = title.bottom + 12.dp
        money.layout(30.dp, top, 30.dp + money.measuredWidth, top + money.measuredHeight)
        // The list price shares the price's baseline area, bottom-aligned 8dp after it.
        left = money.right + 8.dp
        // The struck-through list price ends 6dp above the bottom of the large price.
        var bottom = money.bottom - 6.dp
        lineMoney.layout(left, bottom - lineMoney.measuredHeight, left + lineMoney.measuredWidth, bottom)
        top = money.bottom + 6.dp
        cycleMoney.layout(30.dp, top, 30.dp + cycleMoney.measuredWidth, top + cycleMoney.measuredHeight)

        // Bottom row: the agreement check on the left, the pay button on the right.
        bottom = measuredHeight - 24.dp
        val right = measuredWidth - 30.dp
        pay.layout(right - pay.measuredWidth, bottom - pay.measuredHeight, right, bottom)
        // The pay button must be laid out first, because its top is read here to centre the
        // selector on it.
        top = pay.top + (pay.measuredHeight - selector.measuredHeight) / 2
        selector.layout(30.dp, top, 30.dp + selector.measuredWidth, top + selector.measuredHeight)
        top = pay.top + (pay.measuredHeight - selectorHint.measuredHeight) / 2
        // The hint starts 10dp after the selector's right edge and is centred on the pay button's
        // row.
        left = selector.right + 10.dp
        selectorHint.layout(left, top, left + selectorHint.measuredWidth, top + selectorHint.measuredHeight)
    }
}
