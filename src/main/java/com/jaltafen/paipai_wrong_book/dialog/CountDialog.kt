package com.jaltafen.paipai_wrong_book.dialog

import android.app.Dialog
import android.os.Bundle
import android.widget.NumberPicker
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * Sets a count (how often a question was answered right or wrong) with a number picker starting
 * at count; "确定" hands the picked number to listener, "取消" nothing.
 */
class CountDialog(
    private val title: String = "",
    private val count: Int = 0,
    private val listener: (Int) -> Unit = {},
) : DialogFragment() {

    companion object {
        @JvmStatic
        fun show(manager: FragmentManager, title: String, count: Int, listener: (Int) -> Unit) {
            CountDialog(title, count, listener).show(manager, "CountDialog")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val picker = NumberPicker(requireContext()).apply {
            minValue = 0
            maxValue = 999
            value = count.coerceIn(0, 999)
        }
        return AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setView(picker)
            .setNegativeButton("取消", null)
            .setPositiveButton("确定") { _, _ ->
                picker.clearFocus()
                listener(picker.value)
            }
            .create()
    }
}
