/*
 * Measures and stacks a bold title row, a full-width horizontal RecyclerView and an optional hint,
 * with a contact label at the title's right. The height includes the hint only while it is not
 * GONE, so changing the hint's visibility changes the block's height. onLayout repeats the 24 and
 * 20 gaps that onMeasure adds up.
 */
package com.jaltafen.paipai_wrong_book.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xulin.display.extension.dp
import com.xulin.extension.setLayoutParams

/**
 * The VIP packages: a title with the contact link at its right, the packages in a horizontal list
 * (the owner sets its adapter) and a storage hint below them, hidden until the owner shows it.
 */
class ItemVipTypeView(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    private val title: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 30f.dp)
            setTextColor(Color.BLACK)
            paint.isFakeBoldText = true
            text = "会员套餐"
        }
    }

    val contact: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 24f.dp)
            setTextColor(0xFF296CD6.toInt())
            setPadding(10.dp, 10.dp, 10.dp, 10.dp)
            text = "联系客服"
        }
    }

    val recyclerView: RecyclerView by lazy {
        RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            overScrollMode = View.OVER_SCROLL_NEVER
        }
    }

    val hint: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 22f.dp)
            setTextColor(0xFFFF5A00.toInt())
            text = "您的存储空间已使用较多，开通会员可享受更大的存储空间"
            visibility = View.GONE
        }
    }

    init {
        addView(title)
        addView(contact)
        addView(recyclerView)
        addView(hint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        // The list gets exactly the full row width, with its height taken from its content. The
        // hint gets the width minus 42 on each side, so its text wraps inside the title's left
        // inset.
        recyclerView.setLayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        hint.setLayoutParams(width - 42.dp - 42.dp, ViewGroup.LayoutParams.WRAP_CONTENT)
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        var height = 24.dp + title.measuredHeight + 20.dp + recyclerView.measuredHeight + 20.dp
        // measureChildren skips GONE children, so the hint's height is added only when it can
        // show. With a 30 title, a 200 list and a 60 hint, height = 24 + 30 + 20 + 200 + 20 + 60 +
        // 20 = 374, or 294 without the hint.
        if (hint.visibility != View.GONE) height += hint.measuredHeight + 20.dp
        setMeasuredDimension(width, height)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var top = 24.dp
        title.layout(42.dp, top, 42.dp + title.measuredWidth, top + title.measuredHeight)
        val right = measuredWidth - 32.dp
        // contact is centred on the title's vertical midline. Its 10 padding makes it taller than
        // the title, so its top can be above title.top.
        top = title.top + (title.measuredHeight - contact.measuredHeight) / 2
        contact.layout(right - contact.measuredWidth, top, right, top + contact.measuredHeight)
        top = title.bottom + 20.dp
        // The list spans the whole width from x = 0, unlike the title and hint, which are inset by
        // 42.
        recyclerView.layout(0, top, recyclerView.measuredWidth, top + recyclerView.measuredHeight)
        top = recyclerView.bottom + 20.dp
        hint.layout(42.dp, top, 42.dp + hint.measuredWidth, top + hint.measuredHeight)
    }
}
