/*
 * Builds a fixed-size white panel of editing actions. The top row holds five buttons, each with an
 * icon above a label. The bottom row has export on the left, a centered pair of blue text buttons,
 * and a pill-shaped confirm button on the right. Each child is a lazy property that init creates
 * by adding it, so the addView order fixes drawing and touch order. onMeasure requests each
 * child's size and reports 720.dp by 284.dp whatever the parent asks. onLayout places children at
 * fixed offsets, laying out export first because the other bottom buttons center on it.
 */
package com.jaltafen.paipai_wrong_book.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.hjq.shape.view.ShapeTextView
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.extension.word
import com.xulin.display.extension.dp
import com.xulin.extension.setLayoutParams

class FunctionView4 constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewGroup(context, attrs) {

    /**
     * Top-row button; the four after it repeat this setup with another label and drawable. The
     * text size is given in pixels, so 24f.dp is used as-is rather than read as sp.
     */
    val crop by lazy {
        AppCompatTextView(context).apply {
            text = "裁剪"
            // Pins the label to the bottom of its cell so the icon added above it sits over the
            // text.
            gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 24f.dp)
            setTextColor(Color.BLACK)
            // getDrawable can return null; then the let block is skipped and the button shows only
            // its label.
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.ic_camera_paper_crop,
                null
            )
                ?.let {
                    compoundDrawablePadding = 8.dp
                    // setCompoundDrawables draws with the drawable's current bounds, so a 34.dp
                    // square is set first; without it the icon could have empty bounds and not
                    // show.
                    it.setBounds(0, 0, 34.dp, 34.dp)
                    setCompoundDrawables(null, it, null, null)
                }
        }
    }

    val rotate by lazy {
        AppCompatTextView(context).apply {
            text = "旋转"
            gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 24f.dp)
            setTextColor(Color.BLACK)
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.ic_camera_paper_rotate,
                null
            )
                ?.let {
                    compoundDrawablePadding = 8.dp
                    it.setBounds(0, 0, 34.dp, 34.dp)
                    setCompoundDrawables(null, it, null, null)
                }
        }
    }

    val rubber by lazy {
        AppCompatTextView(context).apply {
            text = "擦除"
            gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 24f.dp)
            setTextColor(Color.BLACK)
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.ic_camera_paper_rubber,
                null
            )
                ?.let {
                    compoundDrawablePadding = 8.dp
                    it.setBounds(0, 0, 34.dp, 34.dp)
                    setCompoundDrawables(null, it, null, null)
                }
        }
    }

    val sort by lazy {
        AppCompatTextView(context).apply {
            text = "排序"
            gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 24f.dp)
            setTextColor(Color.BLACK)
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.ic_camera_paper_sort,
                null
            )
                ?.let {
                    compoundDrawablePadding = 8.dp
                    it.setBounds(0, 0, 34.dp, 34.dp)
                    setCompoundDrawables(null, it, null, null)
                }
        }
    }

    val delete by lazy {
        AppCompatTextView(context).apply {
            text = "删除"
            gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 24f.dp)
            setTextColor(Color.BLACK)
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.icon_delete_black2,
                null
            )
                ?.let {
                    compoundDrawablePadding = 8.dp
                    it.setBounds(0, 0, 34.dp, 34.dp)
                    setCompoundDrawables(null, it, null, null)
                }
        }
    }

    /**
     * onMeasure fixes only its width, so its height comes from its background and content. That
     * height drives the vertical centering of the whole bottom row.
     */
    val export by lazy {
        MyImageView(context).apply {
            setBackgroundResource(R.drawable.ic_camera_paper_export)
            word("导出")
        }
    }

    val save by lazy {
        ShapeTextView(context).apply {
            // shapeDrawableBuilder settings only reach the background when intoBackground runs, so
            // that call must follow them.
            shapeDrawableBuilder.setSolidColor(0xFF0042FF.toInt())
            shapeDrawableBuilder.setRadius(999f)
            shapeDrawableBuilder.intoBackground()
            text = "确定"
            setTextColor(Color.WHITE)
            gravity = Gravity.CENTER
            // Unlike the other labels this uses the plain setter, so 16f is read in sp.
            textSize = 16f
        }
    }

    /**
     * Bottom-row button placed left of add. onMeasure sets no size for it or for add, so both keep
     * the wrap-content params ViewGroup gives on addView. Their size is therefore measured from
     * text, icon and the 10.dp padding.
     */
    val import by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 24f.dp)
            setTextColor(0xFF296CD6.toInt())
            setPadding(10.dp, 10.dp, 10.dp, 10.dp)
            text = "继续录入"
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.ic_camera_paper_preview_jxlr,
                null
            )
                ?.let {
                    compoundDrawablePadding = 14.dp
                    it.setBounds(0, 0, 36.dp, 36.dp)
                    setCompoundDrawables(null, it, null, null)
                }
        }
    }

    val add by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 24f.dp)
            setTextColor(0xFF296CD6.toInt())
            setPadding(10.dp, 10.dp, 10.dp, 10.dp)
            text = "框选错题"
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.ic_camera_paper_preview_kxct,
                null
            )
                ?.let {
                    compoundDrawablePadding = 14.dp
                    it.setBounds(0, 0, 36.dp, 36.dp)
                    setCompoundDrawables(null, it, null, null)
                }
        }
    }

    /**
     * Has no background or content, so it draws nothing; while INVISIBLE it receives no touches.
     */
    val shield by lazy {
        View(context).apply {
            visibility = View.INVISIBLE
        }
    }

    init {
        setBackgroundColor(Color.WHITE)
        // Each addView reads a lazy property for the first time, creating that child. Children
        // added later draw above and get touches first, so shield covers crop through import but
        // stays below export and save.
        addView(crop)
        addView(rotate)
        addView(rubber)
        addView(sort)
        addView(delete)
        addView(add)
        addView(import)
        addView(shield)
        addView(export)
        addView(save)

        // Setting a listener makes shield clickable, so a visible shield consumes taps meant for
        // the buttons beneath it and shows the preview-mode warning instead.
        shield.setOnClickListener {
            ToasterUtils.warning("预览模式下不允许编辑")
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Sizes are requested through setLayoutParams before measureChildren, which measures each
        // non-gone child against the parent specs and those params.
        crop.setLayoutParams(60.dp, 84.dp)
        rotate.setLayoutParams(60.dp, 84.dp)
        rubber.setLayoutParams(60.dp, 84.dp)
        sort.setLayoutParams(60.dp, 84.dp)
        delete.setLayoutParams(60.dp, 84.dp)
        export.setLayoutParams(210.dp, ViewGroup.LayoutParams.WRAP_CONTENT)
        save.setLayoutParams(210.dp, 90.dp)
        shield.setLayoutParams(720.dp, 284.dp)
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        // Both incoming specs are ignored; the panel always reports this fixed size.
        setMeasuredDimension(720.dp, 284.dp)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // export must be laid out first because import, add and save read export.top. Its bottom
        // sits 52.dp above the panel's bottom, 18.dp in from the left.
        export.run {
            layout(
                18.dp,
                this@FunctionView4.measuredHeight - 52.dp - export.measuredHeight,
                18.dp + measuredWidth,
                this@FunctionView4.measuredHeight - 52.dp
            )
        }

        import.run {
            // import and add are centered as one pair by halving the width left over after both.
            // For example, with a 720-pixel panel and widths of 200 and 180, import spans 170 to
            // 370.
            layout(
                (this@FunctionView4.measuredWidth - import.measuredWidth - add.measuredWidth) / 2,
                export.top + (export.measuredHeight - import.measuredHeight) / 2,
                (this@FunctionView4.measuredWidth - import.measuredWidth - add.measuredWidth) / 2 + import.measuredWidth,
                export.top + (export.measuredHeight - import.measuredHeight) / 2 + import.measuredHeight
            )
        }

        add.run {
            // add starts exactly where import ends. Its top centers it on export separately, so
            // the two tops differ if their heights differ.
            layout(
                (this@FunctionView4.measuredWidth - import.measuredWidth - add.measuredWidth) / 2 + import.measuredWidth,
                export.top + (export.measuredHeight - add.measuredHeight) / 2,
                (this@FunctionView4.measuredWidth - import.measuredWidth - add.measuredWidth) / 2 + import.measuredWidth + add.measuredWidth,
                export.top + (export.measuredHeight - add.measuredHeight) / 2 + add.measuredHeight
            )
        }

        save.run {
            // Right-aligned 18.dp from the edge and vertically centered on export. For example,
            // with export 100 pixels high and save 90, save's top is export.top + 5.
            layout(
                this@FunctionView4.measuredWidth - 18.dp - measuredWidth,
                export.top + (export.measuredHeight - save.measuredHeight) / 2,
                this@FunctionView4.measuredWidth - 18.dp,
                export.top + (export.measuredHeight - save.measuredHeight) / 2 + save.measuredHeight
            )
        }

        // The top row starts at 46.dp, 22.dp down. Each later button adds the earlier widths plus
        // an 82.dp gap per step.
        crop.run {
            layout(
                46.dp,
                22.dp,
                46.dp + crop.measuredWidth,
                22.dp + crop.measuredHeight
            )
        }

        // With the requested 60.dp widths, rotate's left is 46.dp + 60.dp + 82.dp. Every top-row
        // bottom uses crop.measuredHeight, which matches the others only because each asked for
        // 84.dp.
        rotate.run {
            layout(
                46.dp + crop.measuredWidth + 82.dp,
                22.dp,
                46.dp + crop.measuredWidth + 82.dp + rotate.measuredWidth,
                22.dp + crop.measuredHeight
            )
        }

        rubber.run {
            layout(
                46.dp + crop.measuredWidth + 82.dp + rotate.measuredWidth + 82.dp,
                22.dp,
                46.dp + crop.measuredWidth + 82.dp + rotate.measuredWidth + 82.dp + rubber.measuredWidth,
                22.dp + crop.measuredHeight
            )
        }

        sort.run {
            layout(
                46.dp + crop.measuredWidth + 82.dp + rotate.measuredWidth + 82.dp + rubber.measuredWidth + 82.dp,
                22.dp,
                46.dp + crop.measuredWidth + 82.dp + rotate.measuredWidth + 82.dp + rubber.measuredWidth + 82.dp + sort.measuredWidth,
                22.dp + crop.measuredHeight
            )
        }

        // With the requested widths, delete's right edge is 46.dp plus five 60.dp widths and four
        // 82.dp gaps.
        delete.run {
            layout(
                46.dp + crop.measuredWidth + 82.dp + rotate.measuredWidth + 82.dp + rubber.measuredWidth + 82.dp + sort.measuredWidth + 82.dp,
                22.dp,
                46.dp + crop.measuredWidth + 82.dp + rotate.measuredWidth + 82.dp + rubber.measuredWidth + 82.dp + sort.measuredWidth + 82.dp + delete.measuredWidth,
                22.dp + crop.measuredHeight
            )
        }

        // shield spans the whole panel, so when visible it lies over every child added before it.
        shield.layout(0, 0, measuredWidth, measuredHeight)
    }
}
