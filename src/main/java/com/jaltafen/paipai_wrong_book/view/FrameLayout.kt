package com.jaltafen.paipai_wrong_book.view

import android.content.Context
import android.util.AttributeSet

/**
 * The root of base.PopupWindow: a plain frame holding the popup's content view. Taps on the frame
 * around the content reach the frame's own click listener.
 */
class FrameLayout(context: Context, attrs: AttributeSet? = null) : android.widget.FrameLayout(context, attrs)
