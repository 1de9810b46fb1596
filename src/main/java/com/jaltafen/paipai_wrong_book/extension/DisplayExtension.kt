package com.jaltafen.paipai_wrong_book.extension

import android.content.res.Resources
import android.util.TypedValue

/**
 * This many density-independent pixels (Android dp) in pixels, as a Float.
 */
val Int.dp: Float
    @JvmName("dpOfInt") get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, toFloat(), Resources.getSystem().displayMetrics)

fun Int.getDp(): Float = dp
