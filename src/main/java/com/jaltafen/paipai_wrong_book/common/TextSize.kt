package com.jaltafen.paipai_wrong_book.common

import com.xulin.display.extension.dp

/**
 * Text sizes in pixels, for setTextSize(TypedValue.COMPLEX_UNIT_PX, …). Like the sizes written
 * out beside them (26F.dp, 30f.dp), they are design units converted with the display, so they are
 * read when used, after the display is known.
 */
val SIZE_26: Float
    get() = 26F.dp

/**
 * A screen or dialog title, the size of the other titles (30f.dp).
 */
val SIZE_TITLE: Float
    get() = 30F.dp
