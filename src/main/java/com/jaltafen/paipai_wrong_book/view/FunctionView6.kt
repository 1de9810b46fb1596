/*
 * Lays out a fixed-size white bar of three buttons. Each shows an icon above its label and the
 * same vip icon in its right drawable slot. Init creates the lazy buttons and adds them as
 * children. onMeasure gives each button a getDp(120) width with WRAP_CONTENT height and reports a
 * fixed getDp(720) by getDp(142) size. onLayout pins export and print at getDp(68) from opposite
 * edges and puts email just right of centre, all sharing export's vertical span.
 */
package com.jaltafen.paipai_wrong_book.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import com.jaltafen.paipai_wrong_book.R
import com.xulin.display.extension.getDp
import com.xulin.extension.setLayoutParams

class FunctionView6 constructor(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    /**
     * run returns the drawable itself, so the local is that drawable, or null when the resource
     * resolves to null; setCompoundDrawables treats a null slot as empty. Inside run,
     * compoundDrawablePadding resolves to the text view, not the drawable.
     */
    val export: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            text = "导出"
            gravity = Gravity.CENTER or Gravity.BOTTOM
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getDp(24f).toFloat())
            setTextColor(Color.BLACK)
            setPadding(0, getDp(10), 0, getDp(10))
            val export = ResourcesCompat.getDrawable(resources, R.drawable.ic_core_print_export, null)?.run {
                compoundDrawablePadding = getDp(14)
                setBounds(0, getDp(0), getDp(38), getDp(38))
                this
            }
            // The bounds are all zero or negative, spanning getDp(-22) to getDp(0) across and
            // getDp(-56) to getDp(-34) down. This draws the icon left of and above the origin that
            // TextView uses for a right-side drawable.
            val vip = ResourcesCompat.getDrawable(resources, R.drawable.ic_core_print_vip, null)?.run {
                setBounds(getDp(-22), getDp(-56), getDp(0), getDp(-34))
                this
            }
            setCompoundDrawables(null, export, vip, null)
        }
    }

    val email: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            text = "邮件"
            gravity = Gravity.CENTER or Gravity.BOTTOM
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getDp(24f).toFloat())
            setTextColor(Color.BLACK)
            setPadding(0, getDp(10), 0, getDp(10))
            // This local export shadows the property of that name and holds email's own top icon.
            val export = ResourcesCompat.getDrawable(resources, R.drawable.ic_core_print_email, null)?.run {
                compoundDrawablePadding = getDp(14)
                setBounds(0, getDp(0), getDp(38), getDp(38))
                this
            }
            val vip = ResourcesCompat.getDrawable(resources, R.drawable.ic_core_print_vip, null)?.run {
                setBounds(getDp(-22), getDp(-56), getDp(0), getDp(-34))
                this
            }
            setCompoundDrawables(null, export, vip, null)
        }
    }

    val print: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            text = "打印"
            gravity = Gravity.CENTER or Gravity.BOTTOM
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getDp(24f).toFloat())
            setTextColor(Color.BLACK)
            setPadding(0, getDp(10), 0, getDp(10))
            val export = ResourcesCompat.getDrawable(resources, R.drawable.ic_core_print_print, null)?.run {
                compoundDrawablePadding = getDp(14)
                setBounds(0, getDp(0), getDp(38), getDp(38))
                this
            }
            val vip = ResourcesCompat.getDrawable(resources, R.drawable.ic_core_print_vip, null)?.run {
                setBounds(getDp(-22), getDp(-56), getDp(0), getDp(-34))
                this
            }
            setCompoundDrawables(null, export, vip, null)
        }
    }

    /**
     * The lazy buttons are built here, in this child order.
     */
    init {
        setBackgroundColor(Color.WHITE)
        addView(export)
        addView(email)
        addView(print)
    }

    /**
     * Each child is measured against the incoming specs, but the final size ignores them.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        export.setLayoutParams(getDp(120), LayoutParams.WRAP_CONTENT)
        email.setLayoutParams(getDp(120), LayoutParams.WRAP_CONTENT)
        print.setLayoutParams(getDp(120), LayoutParams.WRAP_CONTENT)
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(getDp(720), getDp(142))
    }

    /**
     * Export is laid out first because print copies its top and height, and email reads export.top
     * and export.bottom.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        (((measuredHeight - export.measuredHeight) / 2).let { top ->
            export.layout(getDp(68), top, getDp(68) + export.measuredWidth, top + export.measuredHeight)
            // let yields the last expression, so top is returned explicitly to pass it to print.
            top
        }).let { top ->
            print.layout(
                measuredWidth - getDp(68) - print.measuredWidth,
                top,
                measuredWidth - getDp(68),
                top + export.measuredHeight
            )
        }
        // Centred horizontally and then shifted right by getDp(10). For example, with a 720 px
        // width and a 120 px button, left = (720 - 120) / 2 + getDp(10) = 300 + getDp(10).
        email.layout(
            (measuredWidth - email.measuredWidth) / 2 + getDp(10),
            export.top,
            (measuredWidth - email.measuredWidth) / 2 + getDp(10) + email.measuredWidth,
            export.bottom
        )
    }

}
