package com.jaltafen.paipai_wrong_book.utils

import android.content.ContentValues
import android.content.Context
import android.provider.CalendarContract
import java.util.TimeZone

/**
 * Reminders in the phone's calendar (CalendarContract); the caller holds READ_CALENDAR and
 * WRITE_CALENDAR. Events go into the first calendar the user can write to, or into a local
 * calendar of the app's own when there is none.
 */
object CalendarReminderUtils {

    private const val ACCOUNT_NAME = "paipai_wrong_book"
    private const val CALENDAR_NAME = "拍拍错题本"

    // How long one reminder event lasts (RFC 2445 duration).
    private const val EVENT_DURATION = "PT10M"

    /**
     * Adds an event [title] starting at [reminderTime] (ms) with an alert [previousDate] days
     * before its start, repeating by [rrule] (an RFC 2445 rule; empty for a single event).
     * Returns whether it was added.
     */
    fun addCalendarEvent(
        context: Context,
        title: String,
        description: String,
        reminderTime: Long,
        previousDate: Int,
        rrule: String = ""
    ): Boolean {
        val calendarId = calendarId(context) ?: return false
        val event = ContentValues().apply {
            put(CalendarContract.Events.CALENDAR_ID, calendarId)
            put(CalendarContract.Events.TITLE, title)
            put(CalendarContract.Events.DESCRIPTION, description)
            put(CalendarContract.Events.DTSTART, reminderTime)
            // A repeating event has a duration instead of an end.
            if (rrule.isEmpty()) {
                put(CalendarContract.Events.DTEND, reminderTime + 10 * 60 * 1000L)
            } else {
                put(CalendarContract.Events.DURATION, EVENT_DURATION)
                put(CalendarContract.Events.RRULE, rrule)
            }
            put(CalendarContract.Events.HAS_ALARM, 1)
            put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
        }
        val eventUri = context.contentResolver.insert(CalendarContract.Events.CONTENT_URI, event) ?: return false
        val eventId = eventUri.lastPathSegment?.toLongOrNull() ?: return false
        val reminder = ContentValues().apply {
            put(CalendarContract.Reminders.EVENT_ID, eventId)
            put(CalendarContract.Reminders.MINUTES, previousDate * 24 * 60)
            put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
        }
        return context.contentResolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder) != null
    }

    /**
     * Deletes every event called [title]; returns how many.
     */
    fun deleteCalendarEvent(context: Context, title: String): Int {
        val ids = arrayListOf<Long>()
        context.contentResolver.query(
            CalendarContract.Events.CONTENT_URI,
            arrayOf(CalendarContract.Events._ID),
            "${CalendarContract.Events.TITLE} = ?",
            arrayOf(title),
            null
        )?.use {
            while (it.moveToNext()) ids.add(it.getLong(0))
        }
        return ids.sumOf {
            context.contentResolver.delete(
                CalendarContract.Events.CONTENT_URI,
                "${CalendarContract.Events._ID} = ?",
                arrayOf(it.toString())
            )
        }
    }

    /** The calendar to write to: the first writable one, else the app's own (made once). */
    private fun calendarId(context: Context): Long? {
        context.contentResolver.query(
            CalendarContract.Calendars.CONTENT_URI,
            arrayOf(CalendarContract.Calendars._ID),
            "${CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL} >= ?",
            arrayOf(CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR.toString()),
            null
        )?.use {
            if (it.moveToFirst()) return it.getLong(0)
        }
        return addLocalCalendar(context)
    }

    private fun addLocalCalendar(context: Context): Long? {
        val values = ContentValues().apply {
            put(CalendarContract.Calendars.NAME, CALENDAR_NAME)
            put(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
            put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
            put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDAR_NAME)
            put(CalendarContract.Calendars.VISIBLE, 1)
            put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER)
            put(CalendarContract.Calendars.OWNER_ACCOUNT, ACCOUNT_NAME)
            put(CalendarContract.Calendars.SYNC_EVENTS, 1)
            put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().id)
        }
        // A local calendar is made through the sync adapter interface.
        val uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
            .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
            .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
            .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
            .build()
        return context.contentResolver.insert(uri, values)?.lastPathSegment?.toLongOrNull()
    }
}
