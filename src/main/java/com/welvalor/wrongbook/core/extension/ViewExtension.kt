package com.welvalor.wrongbook.core.extension

import android.os.SystemClock
import android.view.View

/** Toggles the view's selected state and returns the new state. */
fun View.select(): Boolean {
    isSelected = !isSelected
    return isSelected
}

/** [View.select] in call form: toggles [view]'s selected state and returns the new state. */
@JvmName("selectView")
fun select(view: View): Boolean = view.select()

/** Clicks closer together than this (ms) count as one. */
private const val QUICK_CLICK_INTERVAL = 500L

private var lastClickTime: Long? = null

/**
 * Guards click handlers against double taps: true (block this click) when the previous allowed
 * click was less than [QUICK_CLICK_INTERVAL] ms before, otherwise records this click and returns
 * false. Shared by all callers, so a quick tap on a second guarded view is blocked too. Times come
 * from SystemClock.uptimeMillis; a click at the very same millisecond as the last one, or at an
 * earlier time (the clock was reset, as between Robolectric tests), is not a repeat.
 */
fun blockQuickClicks(): Boolean {
    val now = SystemClock.uptimeMillis()
    val last = lastClickTime
    if (last != null && now - last in 1 until QUICK_CLICK_INTERVAL) {
        return true
    }
    lastClickTime = now
    return false
}
