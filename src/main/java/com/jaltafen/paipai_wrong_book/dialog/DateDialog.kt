/*
 * Shows the platform date picker, preset to today's year, month and day. The positive button,
 * labelled sureText, writes the picked date back into the same Calendar. It then passes that time,
 * formatted by getDateFormat("-"), to listener.
 */
package com.jaltafen.paipai_wrong_book.dialog

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.xulin.extension.getDateFormat
import java.util.Calendar

/**
 * Picks a date (today preselected) with the platform date picker under title; the sureText button
 * hands it to listener as "yyyy-MM-dd". Cancel hands nothing.
 */
class DateDialog(
    private val title: String = "",
    private val sureText: String = "",
    private val listener: (String) -> Unit = {},
) : DialogFragment() {

    companion object {
        @JvmStatic
        fun show(manager: FragmentManager, title: String, sureText: String, listener: (String) -> Unit) {
            DateDialog(title, sureText, listener).show(manager, "DateDialog")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val calendar = Calendar.getInstance()
        return DatePickerDialog(
            requireContext(), null,
            calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)
        ).apply {
            setTitle(title)
            setButton(DialogInterface.BUTTON_POSITIVE, sureText) { _, _ ->
                datePicker.clearFocus()
                // Calendar and DatePicker both count months from zero, so the month passes through
                // unchanged. The time of day stays the one captured when the dialog was created.
                calendar.set(datePicker.year, datePicker.month, datePicker.dayOfMonth)
                listener(getDateFormat("-").format(calendar.time))
            }
        }
    }
}
