/*
 * Builds its whole view in code: a ScrollView around a vertical list of text rows made by row. A
 * header row comes first, then a notice row when no circle has papers. Then each circle adds an
 * optional name row and one clickable row per child paper. Only paper rows get click listeners.
 */
package com.jaltafen.paipai_wrong_book.dialog

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatTextView
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.bean.Content
import com.xulin.display.extension.dp

/**
 * Picks the paper a question belongs to: each circle's name, then its papers. A tap hands the
 * paper to listener and closes.
 */
class PaperDialog(
    width: Int,
    private val circles: ArrayList<Content>,
    private val listener: (Content) -> Unit,
) : MyBaseDialogFragment(width, WRAP_CONTENT, R.style.dialog_down_slip_anim) {

    override fun view(): View = ScrollView(requireActivity()).apply {
        setBackgroundColor(0xFFFFFFFF.toInt())
        addView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(32.dp, 24.dp, 32.dp, 24.dp)
            addView(row("试卷名称", 36f, 0xFF333333.toInt()))
            // all() on an empty circles list is true, so having no circles at all also shows the
            // notice.
            if (circles.all { it.childs.isNullOrEmpty() }) addView(row("没有试卷可以选择", 30f, 0xFF999999.toInt()))
            circles.forEach { circle ->
                if (circle.des.isNotEmpty()) addView(row(circle.des, 28f, 0xFF999999.toInt()))
                // A null childs list adds no rows for that circle, while its name row is still
                // shown.
                circle.childs?.forEach { paper ->
                    addView(row(paper.des, 32f, 0xFF296CD6.toInt()).apply {
                        setOnClickListener {
                            // listener gets the child paper Content, not the circle, and runs
                            // before dismiss.
                            listener(paper)
                            dismiss()
                        }
                    })
                }
            }
        })
    }

    private fun row(text: String, size: Float, color: Int) = AppCompatTextView(requireActivity()).apply {
        this.text = text
        // With COMPLEX_UNIT_PX the result of size.dp is read as pixels, so text goes through the
        // same dp extension as the paddings.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size.dp)
        setTextColor(color)
        setPadding(0, 12.dp, 0, 12.dp)
    }
}
