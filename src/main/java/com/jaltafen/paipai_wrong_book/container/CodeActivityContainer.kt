package com.jaltafen.paipai_wrong_book.container

import android.content.Context
import android.graphics.Color
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.extension.word
import com.xulin.display.extension.dp
import com.xulin.drawable.RoundRectDrawable
import com.xulin.extension.setLayoutParams

/**
 * Code entry after the SMS was sent: four boxes show the digits typed into the invisible field
 * phone, which lies over them and takes the taps and the keyboard. loading covers the screen
 * while the sign-in runs.
 */
class CodeActivityContainer(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    val statusBar by lazy { View(context) }

    val back by lazy {
        AppCompatImageView(context).apply {
            setImageResource(R.drawable.icon_arrow_left_black)
            setPadding(16.dp, 8.dp, 16.dp, 8.dp)
            word("返回")
        }
    }

    /**
     * Goes back to the phone number screen.
     */
    val quick by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 24f.dp)
            setTextColor(0xFF296CD6.toInt())
            setPadding(10.dp, 10.dp, 10.dp, 10.dp)
            text = "更换手机号"
        }
    }

    private val hint by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 52f.dp)
            setTextColor(Color.BLACK)
            text = "输入验证码"
        }
    }

    val hint2 by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 28f.dp)
            setTextColor(0xFF666666.toInt())
        }
    }

    /**
     * The countdown, then "重新发送", which CodeActivity turns blue and makes tappable.
     */
    val hint3 by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 28f.dp)
            setTextColor(0xFF999999.toInt())
            setPadding(10.dp, 10.dp, 10.dp, 10.dp)
        }
    }

    val code1 by lazy { codeView() }
    val code2 by lazy { codeView() }
    val code3 by lazy { codeView() }
    val code4 by lazy { codeView() }

    /**
     * Holds the typed code, at most 4 digits. Its text and cursor are transparent, so only the
     * boxes under it show the digits.
     */
    val phone by lazy {
        AppCompatEditText(context).apply {
            setTextColor(Color.TRANSPARENT)
            isCursorVisible = false
            background = null
            inputType = InputType.TYPE_CLASS_NUMBER
            filters = arrayOf(InputFilter.LengthFilter(4))
            isLongClickable = false
        }
    }

    /**
     * Hidden until the fourth digit starts the sign-in. Being clickable, it blocks taps on the
     * screen below while shown.
     */
    val loading by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 30f.dp)
            setTextColor(Color.WHITE)
            setBackgroundColor(0x99000000.toInt())
            gravity = Gravity.CENTER
            isClickable = true
            visibility = View.GONE
        }
    }

    private fun codeView() = AppCompatTextView(context).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, 48f.dp)
        setTextColor(Color.BLACK)
        gravity = Gravity.CENTER
        background = RoundRectDrawable(0xFFF3F3F3.toInt(), 12f.dp)
    }

    init {
        setBackgroundColor(Color.WHITE)
        addView(statusBar)
        addView(back)
        addView(quick)
        addView(hint)
        addView(hint2)
        addView(code1)
        addView(code2)
        addView(code3)
        addView(code4)
        // Added after the boxes so it lies on top of them and receives the taps.
        addView(phone)
        addView(hint3)
        addView(loading)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        back.setLayoutParams(48.dp, 46.dp)
        code1.setLayoutParams(120.dp, 120.dp)
        code2.setLayoutParams(120.dp, 120.dp)
        code3.setLayoutParams(120.dp, 120.dp)
        code4.setLayoutParams(120.dp, 120.dp)
        // Four 120dp boxes with three 40dp gaps: the field covers exactly that span.
        phone.setLayoutParams(600.dp, 120.dp)
        loading.setLayoutParams(measuredWidth, measuredHeight)
        measureChildren(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        statusBar.layout(0, 0, measuredWidth, statusBar.measuredHeight)
        val backTop = statusBar.bottom + 20.dp
        back.layout(38.dp, backTop, 38.dp + back.measuredWidth, backTop + back.measuredHeight)
        // quick is centred on back's row, 38dp in from the right edge.
        val quickTop = back.top + (back.measuredHeight - quick.measuredHeight) / 2
        quick.layout(measuredWidth - 38.dp - quick.measuredWidth, quickTop, measuredWidth - 38.dp, quickTop + quick.measuredHeight)

        val hintTop = back.bottom + 80.dp
        hint.layout(60.dp, hintTop, 60.dp + hint.measuredWidth, hintTop + hint.measuredHeight)
        val hint2Top = hint.bottom + 28.dp
        hint2.layout(60.dp, hint2Top, 60.dp + hint2.measuredWidth, hint2Top + hint2.measuredHeight)

        // The boxes are centred as a group, 40dp apart.
        val codeTop = hint2.bottom + 80.dp
        var codeLeft = (measuredWidth - phone.measuredWidth) / 2
        phone.layout(codeLeft, codeTop, codeLeft + phone.measuredWidth, codeTop + phone.measuredHeight)
        for (view in arrayOf(code1, code2, code3, code4)) {
            view.layout(codeLeft, codeTop, codeLeft + view.measuredWidth, codeTop + view.measuredHeight)
            codeLeft = view.right + 40.dp
        }

        // The countdown sits under the boxes, lined up with their left edge (less its padding).
        val hint3Top = code1.bottom + 40.dp
        val hint3Left = code1.left - 10.dp
        hint3.layout(hint3Left, hint3Top, hint3Left + hint3.measuredWidth, hint3Top + hint3.measuredHeight)

        loading.layout(0, 0, loading.measuredWidth, loading.measuredHeight)
    }
}
