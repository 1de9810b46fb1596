package com.jaltafen.paipai_wrong_book.view

import android.content.Context
import android.util.AttributeSet

/**
 * A MyImageView kept as its own type for the views that hold it.
 */
class MyImageView6 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    MyImageView(context, attrs)
