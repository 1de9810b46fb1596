/*
 * Lays out a fixed-size white bar of four buttons, each showing an icon above its label, and the
 * horizontal placement depends on whether problem is visible. The four buttons are lazy properties
 * that init creates and adds as children in the order export, problem, add, delete. onMeasure
 * reports a fixed getDp(720) by getDp(122) size whatever specs the parent passes. onLayout centres
 * export vertically and gives every button export's top and height. It then places the buttons
 * from the outer edges inward, so each later button reads edges from one already laid out.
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
import androidx.core.view.isVisible
import com.jaltafen.paipai_wrong_book.R
import com.xulin.display.extension.getDp
import com.xulin.extension.setLayoutParams

class FunctionView5 constructor(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    /**
     * The first access happens in init through addView. Inside run, setBounds and this refer to
     * the drawable, but compoundDrawablePadding resolves to the text view because Drawable has no
     * such property. setCompoundDrawables draws with the bounds exactly as set, so setBounds must
     * come first. If the resource resolves to null, ?.run is skipped and the button shows only its
     * label, with the default drawable padding.
     */
    val export: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            text = "导出"
            gravity = Gravity.CENTER or Gravity.BOTTOM
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getDp(24f).toFloat())
            setTextColor(Color.BLACK)
            setPadding(0, getDp(10), 0, getDp(10))
            ResourcesCompat.getDrawable(resources, R.drawable.ic_camera_paper_preview_export, null)?.run {
                compoundDrawablePadding = getDp(10)
                setBounds(0, getDp(0), getDp(36), getDp(36))
                setCompoundDrawables(null, this, null, null)
            }
        }
    }

    /**
     * Built the same way as export. Its visibility decides which branch of onLayout runs.
     */
    val problem: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            text = "查看错题"
            gravity = Gravity.CENTER or Gravity.BOTTOM
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getDp(24f).toFloat())
            setTextColor(Color.BLACK)
            setPadding(0, getDp(10), 0, getDp(10))
            ResourcesCompat.getDrawable(resources, R.drawable.ic_camera_paper_preview_problem, null)?.run {
                compoundDrawablePadding = getDp(10)
                setBounds(0, getDp(0), getDp(36), getDp(36))
                setCompoundDrawables(null, this, null, null)
            }
        }
    }

    val add: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            text = "添加"
            gravity = Gravity.CENTER or Gravity.BOTTOM
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getDp(24f).toFloat())
            setTextColor(Color.BLACK)
            setPadding(0, getDp(10), 0, getDp(10))
            ResourcesCompat.getDrawable(resources, R.drawable.ic_camera_paper_preview_add, null)?.run {
                compoundDrawablePadding = getDp(10)
                setBounds(0, getDp(0), getDp(36), getDp(36))
                setCompoundDrawables(null, this, null, null)
            }
        }
    }

    val delete: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            text = "删除全部"
            gravity = Gravity.CENTER or Gravity.BOTTOM
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getDp(24f).toFloat())
            setTextColor(Color.BLACK)
            setPadding(0, getDp(10), 0, getDp(10))
            ResourcesCompat.getDrawable(resources, R.drawable.icon_delete_black3, null)?.run {
                compoundDrawablePadding = getDp(10)
                setBounds(0, getDp(0), getDp(36), getDp(36))
                setCompoundDrawables(null, this, null, null)
            }
        }
    }

    /**
     * The lazy buttons are first read here, so all four are built during construction, and this
     * child order is the default drawing order.
     */
    init {
        setBackgroundColor(Color.WHITE)
        addView(export)
        addView(problem)
        addView(add)
        addView(delete)
    }

    /**
     * Layout params are reassigned on every measure pass, each with a getDp(120) width and a
     * WRAP_CONTENT height. measureChildren skips GONE children, so a GONE problem is not measured.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        export.setLayoutParams(getDp(120), LayoutParams.WRAP_CONTENT)
        problem.setLayoutParams(getDp(120), LayoutParams.WRAP_CONTENT)
        add.setLayoutParams(getDp(120), LayoutParams.WRAP_CONTENT)
        delete.setLayoutParams(getDp(120), LayoutParams.WRAP_CONTENT)
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(getDp(720), getDp(122))
    }

    /**
     * Every button is vertically centred by export's height: with a 122 px view and a 100 px
     * export, top = (122 - 100) / 2 = 11, and integer division drops any odd pixel.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // 查看错题按钮可见时的布局
        if (problem.isVisible) {
            (((measuredHeight - export.measuredHeight) / 2).also { top ->
                export.layout(getDp(40), top, getDp(40) + export.measuredWidth, top + export.measuredHeight)
            }).also { top ->
                problem.layout(getDp(48) + export.right, top, getDp(48) + export.right + problem.measuredWidth, top + export.measuredHeight)
            }.also { top ->
                delete.layout(
                    measuredWidth - getDp(40) - delete.measuredWidth,
                    top,
                    measuredWidth - getDp(40),
                    top + export.measuredHeight
                )
            }.also { top ->
                add.layout(
                    delete.left - getDp(48) - add.measuredWidth,
                    top,
                    delete.left - getDp(48),
                    top + export.measuredHeight
                )
            }
            // In the branch above, also returns its receiver, so the same top reaches every step.
            // Export starts at getDp(40) and problem sits getDp(48) right of export.right. Delete
            // ends getDp(40) from the right edge and add sits getDp(48) left of delete.left. That
            // is why export must be laid out before problem, and delete before add.
            return
        }
        // 查看错题按钮不可见时的布局
        (((measuredHeight - export.measuredHeight) / 2).let { top ->
            export.layout(getDp(68), top, getDp(68) + export.measuredWidth, top + export.measuredHeight)
            // let yields the block's last value, so top is returned explicitly to hand it to
            // delete; the result of delete's let is discarded.
            top
        }).let { top ->
            delete.layout(
                measuredWidth - getDp(68) - delete.measuredWidth,
                top,
                measuredWidth - getDp(68),
                top + export.measuredHeight
            )
        }
        // Centred horizontally and placed last, because it reads export.top, which holds the new
        // value only after export.layout above. Problem is not laid out in this branch, since
        // isVisible is false for both INVISIBLE and GONE.
        add.layout(
            (measuredWidth - add.measuredWidth) / 2,
            export.top,
            (measuredWidth - add.measuredWidth) / 2 + add.measuredWidth,
            export.top + export.measuredHeight
        )
    }

}
