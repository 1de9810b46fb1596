/*
 * Built in code like the paper picker: a ScrollView holding a header row and one clickable row per
 * entry of problems, in list order. A tap passes the tapped Content to listener and then
 * dismisses. An empty problems list shows only the header and no notice.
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
 * Picks the question number within the chosen paper. A tap hands the number to listener and
 * closes.
 */
class ProblemDialog(
    width: Int,
    private val problems: ArrayList<Content>,
    private val listener: (Content) -> Unit,
) : MyBaseDialogFragment(width, WRAP_CONTENT, R.style.dialog_down_slip_anim) {

    override fun view(): View = ScrollView(requireActivity()).apply {
        setBackgroundColor(0xFFFFFFFF.toInt())
        addView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(32.dp, 24.dp, 32.dp, 24.dp)
            addView(row("题号", 36f, 0xFF333333.toInt()))
            problems.forEach { problem ->
                addView(row(problem.des, 32f, 0xFF296CD6.toInt()).apply {
                    setOnClickListener {
                        // listener runs before dismiss, while the fragment is still added.
                        listener(problem)
                        dismiss()
                    }
                })
            }
        })
    }

    private fun row(text: String, size: Float, color: Int) = AppCompatTextView(requireActivity()).apply {
        this.text = text
        // With COMPLEX_UNIT_PX the value of size.dp is taken as pixels, the same conversion used
        // for the paddings.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size.dp)
        setTextColor(color)
        setPadding(0, 12.dp, 0, 12.dp)
    }
}
