package com.jaltafen.paipai_wrong_book.container

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.extension.word
import com.xulin.display.extension.dp
import com.xulin.drawable.RoundRectDrawable
import com.xulin.extension.setLayoutParams
import java.text.NumberFormat

/**
 * Bottom sheet for buying VIP: four package rows, the two payment ways, the price, the agreement
 * links and the buy button. The first package and Alipay start selected, matching PayDialog, which
 * takes the first package as the default choice.
 */
class PayDialogContainer(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    private val title by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 36f.dp)
            setTextColor(0xFF333333.toInt())
            paint.isFakeBoldText = true
            text = "开通VIP会员"
        }
    }

    val close by lazy {
        AppCompatImageView(context).apply {
            setImageResource(R.drawable.icon_close_gray)
            setPadding(14.dp, 14.dp, 14.dp, 14.dp)
            word("关闭")
        }
    }

    val vip1 by lazy { vipView().apply { setVipState(true, this) } }
    val vip2 by lazy { vipView() }
    val vip3 by lazy { vipView() }
    val vip4 by lazy { vipView() }

    private val payHint by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 28f.dp)
            setTextColor(0xFF333333.toInt())
            paint.isFakeBoldText = true
            text = "支付方式"
        }
    }

    /**
     * Starts selected: PayDialog pays through Alipay unless WeChat is selected.
     */
    val payzfb by lazy { payView("支付宝支付").apply { isSelected = true } }

    /**
     * Starts hidden, as after a tap on vip1, which is the preselected package and Alipay only.
     */
    val paywx by lazy { payView("微信支付").apply { visibility = View.INVISIBLE } }

    private val price by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 36f.dp)
            setTextColor(0xFFFF5A2D.toInt())
            paint.isFakeBoldText = true
        }
    }

    private val discount by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 24f.dp)
            setTextColor(0xFF999999.toInt())
        }
    }

    private val agreementHint by lazy { linkView("开通即表示同意", 0xFF999999.toInt()) }
    val yhxy by lazy { linkView("《用户协议》", 0xFF296CD6.toInt()) }
    val yszc by lazy { linkView("《隐私政策》", 0xFF296CD6.toInt()) }
    val zdxf by lazy { linkView("《自动续费协议》", 0xFF296CD6.toInt()) }

    val ljjh by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 32f.dp)
            setTextColor(Color.WHITE)
            background = RoundRectDrawable(0xFF296CD6.toInt())
            gravity = Gravity.CENTER
            text = "立即激活"
        }
    }

    init {
        // Only the top corners are rounded, since the sheet rises from the bottom edge.
        background = RoundRectDrawable(Color.WHITE, 24f.dp, 24f.dp, 24f.dp, 24f.dp, 0f, 0f, 0f, 0f)
        isClickable = true
        addView(title)
        addView(close)
        addView(vip1)
        addView(vip2)
        addView(vip3)
        addView(vip4)
        addView(payHint)
        addView(payzfb)
        addView(paywx)
        addView(price)
        addView(discount)
        addView(agreementHint)
        addView(yhxy)
        addView(yszc)
        addView(zdxf)
        addView(ljjh)
    }

    private fun vipView() = AppCompatTextView(context).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, 26f.dp)
        gravity = Gravity.CENTER_VERTICAL
        setPadding(30.dp, 0, 30.dp, 0)
        maxLines = 1
        setVipState(false, this)
    }

    private fun payView(name: String) = AppCompatTextView(context).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, 28f.dp)
        setTextColor(0xFF333333.toInt())
        gravity = Gravity.CENTER_VERTICAL
        setPadding(30.dp, 0, 30.dp, 0)
        background = RoundRectDrawable(0xFFF7F7F7.toInt(), 16f.dp)
        // The radio drawable follows the view's selected state, which PayDialog sets on tap.
        ResourcesCompat.getDrawable(resources, R.drawable.selector_radio_button_blue, null)?.apply {
            setBounds(0, 0, 36.dp, 36.dp)
            setCompoundDrawables(null, null, this, null)
        }
        text = name
    }

    private fun linkView(name: String, color: Int) = AppCompatTextView(context).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, 22f.dp)
        setTextColor(color)
        text = name
    }

    /**
     * Shows [view], one of the package rows, as chosen or not: a chosen row gets the gold fill and
     * dark brown text, the others a grey fill.
     */
    fun setVipState(selected: Boolean, view: View) {
        view.isSelected = selected
        view.background = RoundRectDrawable(if (selected) 0xFFFFE7C2.toInt() else 0xFFF7F7F7.toInt(), 16f.dp)
        (view as? TextView)?.setTextColor(if (selected) 0xFF7D4C09.toInt() else 0xFF333333.toInt())
    }

    /**
     * Shows the amount to pay and, when [discount] is above 0, how much is saved, both with two
     * decimals, e.g. 20f and 5f give "¥20.00" and "已优惠¥5.00".
     */
    fun setPrice(price: Float, discount: Float) {
        val format = NumberFormat.getInstance().apply {
            maximumFractionDigits = 2
            minimumFractionDigits = 2
        }
        this.price.text = "¥${format.format(price)}"
        this.discount.text = if (discount > 0f) "已优惠¥${format.format(discount)}" else ""
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        close.setLayoutParams(68.dp, 68.dp)
        val rowWidth = measuredWidth - 76.dp
        vip1.setLayoutParams(rowWidth, 90.dp)
        vip2.setLayoutParams(rowWidth, 90.dp)
        vip3.setLayoutParams(rowWidth, 90.dp)
        vip4.setLayoutParams(rowWidth, 90.dp)
        payzfb.setLayoutParams(rowWidth, 90.dp)
        paywx.setLayoutParams(rowWidth, 90.dp)
        ljjh.setLayoutParams(rowWidth, 88.dp)
        measureChildren(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val left = 38.dp
        title.layout(left, 40.dp, left + title.measuredWidth, 40.dp + title.measuredHeight)
        // Close is centred on the title row, 20dp in from the right edge.
        val closeTop = title.top + (title.measuredHeight - close.measuredHeight) / 2
        close.layout(measuredWidth - 20.dp - close.measuredWidth, closeTop, measuredWidth - 20.dp, closeTop + close.measuredHeight)

        // The rows stack down from the title, each 20dp below the previous one.
        var top = title.bottom + 36.dp
        for (view in arrayOf(vip1, vip2, vip3, vip4)) {
            view.layout(left, top, left + view.measuredWidth, top + view.measuredHeight)
            top = view.bottom + 20.dp
        }
        top += 16.dp
        payHint.layout(left, top, left + payHint.measuredWidth, top + payHint.measuredHeight)
        top = payHint.bottom + 20.dp
        payzfb.layout(left, top, left + payzfb.measuredWidth, top + payzfb.measuredHeight)
        top = payzfb.bottom + 16.dp
        paywx.layout(left, top, left + paywx.measuredWidth, top + paywx.measuredHeight)

        // The buy button is pinned 40dp above the bottom edge; the agreement links and the price
        // rows are placed up from it.
        val ljjhBottom = measuredHeight - 40.dp
        ljjh.layout(left, ljjhBottom - ljjh.measuredHeight, left + ljjh.measuredWidth, ljjhBottom)
        val linksTop = ljjh.top - 20.dp - agreementHint.measuredHeight
        var linkLeft = left
        for (view in arrayOf(agreementHint, yhxy, yszc, zdxf)) {
            view.layout(linkLeft, linksTop, linkLeft + view.measuredWidth, linksTop + view.measuredHeight)
            linkLeft = view.right
        }
        val priceTop = linksTop - 20.dp - price.measuredHeight
        price.layout(left, priceTop, left + price.measuredWidth, priceTop + price.measuredHeight)
        // The saving sits right of the price, on its baseline row.
        val discountTop = price.bottom - discount.measuredHeight
        discount.layout(price.right + 16.dp, discountTop, price.right + 16.dp + discount.measuredWidth, price.bottom)
    }
}
