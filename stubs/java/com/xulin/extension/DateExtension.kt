// Stand-in for the unpublished com.xulin utility extensions (not served): dates.
package com.xulin.extension

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** Year, month and day joined by [separator], e.g. "yyyy-MM-dd" for "-". */
fun getDateFormat(separator: String): SimpleDateFormat =
    SimpleDateFormat("yyyy${separator}MM${separator}dd", Locale.CHINA)

/** Today as "yyyy-MM-dd". */
fun getDate(): String = getDateFormat("-").format(Date())

/** Today as "yyyy-MM-dd", read anew on each access. */
val date: String
    @JvmName("currentDate") get() = getDate()

/** Day of the week of a "yyyy-MM-dd" date, as Calendar.DAY_OF_WEEK: 1 is Sunday, 7 Saturday. */
fun getWeek(date: String): Int {
    val calendar = Calendar.getInstance()
    calendar.time = getDateFormat("-").parse(date) ?: Date()
    return calendar[Calendar.DAY_OF_WEEK]
}
