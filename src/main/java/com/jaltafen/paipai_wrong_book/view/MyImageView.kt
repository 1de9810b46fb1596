package com.jaltafen.paipai_wrong_book.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * Image view that keeps the picture's aspect ratio: the side its parent fixes (a width with a
 * WRAP_CONTENT height, or the other way round) decides the other side.
 */
open class MyImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    init {
        // adjustViewBounds also sets FIT_CENTER, so the whole picture is shown.
        adjustViewBounds = true
    }
}
