// Stand-in for the unpublished com.xulin display utility (not served): design-unit conversions.
// One unit is 1/720 of the display's width (see com.xulin.display.core.DisplayMetrics), so
// 720.dp is the full width in pixels.
package com.xulin.display.extension

import com.xulin.display.core.DisplayMetrics
import kotlin.math.roundToInt

val Int.dp: Int
    @JvmName("dpOfInt") get() = (this * DisplayMetrics.getScale()).roundToInt()

val Float.dp: Float
    @JvmName("dpOfFloat") get() = this * DisplayMetrics.getScale()

@JvmName("getDpOfInt")
fun Int.getDp(): Int = dp

@JvmName("getDpOfFloat")
fun Float.getDp(): Float = dp

/** The same conversion in property form, as some callers write it: 16.getDp, 18f.getDp. */
val Int.getDp: Int
    @JvmName("getDpPropertyOfInt") get() = dp

val Float.getDp: Float
    @JvmName("getDpPropertyOfFloat") get() = dp

fun getDp(value: Int): Int = value.dp

fun getDp(value: Float): Float = value.dp
