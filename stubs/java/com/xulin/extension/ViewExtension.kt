// Stand-in for the unpublished com.xulin utility extensions (not served): View helpers.
package com.xulin.extension

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

/**
 * Gives the view a [width] x [height] size (px or MATCH_PARENT / WRAP_CONTENT) and returns it.
 * Existing params are updated in place (keeping the parent's type and margins) and re-set only
 * when the size changes, so calling this from a parent's onMeasure does not request layout again.
 */
fun <T : View> T.setLayoutParams(width: Int, height: Int): T {
    val params = layoutParams
    if (params == null) {
        layoutParams = ViewGroup.MarginLayoutParams(width, height)
    } else if (params.width != width || params.height != height) {
        params.width = width
        params.height = height
        layoutParams = params
    }
    return this
}

/** [View.setLayoutParams] in call form: sizes [view] the same way and returns it. */
@JvmName("setLayoutParamsOf")
fun <T : View> setLayoutParams(view: T, width: Int, height: Int): T = view.setLayoutParams(width, height)

/** Hides the soft keyboard shown for this view's window. */
fun View.hideSoftKeyboard() {
    val manager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    manager.hideSoftInputFromWindow(windowToken, 0)
}
