// Stand-in for the unpublished com.xulin display utility (not served): DisplayMetrics.
// The app lays out to a design width (720 px): getDisplayMetrics(activity, 720f) makes 720.dp the
// screen's width in pixels, taken from the real display metrics.
package com.xulin.display.core

import android.app.Activity
import android.content.res.Resources

object DisplayMetrics {

    private const val DEFAULT_DESIGN_WIDTH = 720f

    @Volatile
    private var scale = 0f

    /**
     * Scale from design units to pixels: the display's portrait width (the shorter side) over
     * [designWidth].
     */
    fun getDisplayMetrics(activity: Activity, designWidth: Float) {
        scale = scaleOf(activity.resources.displayMetrics, designWidth)
    }

    /** The scale set by [getDisplayMetrics]; until then, the system display's over 720. */
    internal fun getScale(): Float =
        if (scale != 0f) scale else scaleOf(Resources.getSystem().displayMetrics, DEFAULT_DESIGN_WIDTH)

    private fun scaleOf(metrics: android.util.DisplayMetrics, designWidth: Float): Float =
        minOf(metrics.widthPixels, metrics.heightPixels) / designWidth
}
