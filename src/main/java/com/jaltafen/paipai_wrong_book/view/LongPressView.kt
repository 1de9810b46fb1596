package com.jaltafen.paipai_wrong_book.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatTextView

/**
 * Press-and-hold button: rotateStart runs when a finger goes down on it and rotateEnd when that
 * finger is lifted or the gesture is cancelled, so a caller can repeat an action while it is held.
 */
class LongPressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    interface OnLongClickListener {
        fun rotateStart()
        fun rotateEnd()
    }

    private var listener: OnLongClickListener? = null
    private var pressing = false

    fun setLongClickListener(listener: OnLongClickListener?) {
        this.listener = listener
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (listener == null) return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                pressing = true
                isPressed = true
                // The parent (often a scrolling list) must not take the gesture while held.
                parent?.requestDisallowInterceptTouchEvent(true)
                listener?.rotateStart()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (pressing) {
                    pressing = false
                    isPressed = false
                    listener?.rotateEnd()
                }
            }
        }
        return true
    }

    override fun onDetachedFromWindow() {
        // A view removed while held never sees ACTION_UP; end the action here instead.
        if (pressing) {
            pressing = false
            listener?.rotateEnd()
        }
        super.onDetachedFromWindow()
    }
}
