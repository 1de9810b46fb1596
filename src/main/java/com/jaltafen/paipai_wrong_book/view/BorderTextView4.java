package com.jaltafen.paipai_wrong_book.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A BorderTextView that reports a tap and a long press to its listener, each with this view.
 * Without a listener touches are still consumed but nothing is reported.
 */
public class BorderTextView4 extends BorderTextView {

    public interface OnClickListener {
        void onSingleTapUp(View view);

        void onLongPress(View view);
    }

    private OnClickListener listener;

    public BorderTextView4(Context context) {
        this(context, null);
    }

    public BorderTextView4(Context context, AttributeSet attrs) {
        super(context, attrs);
        detectGestures();
    }

    public OnClickListener getListener() {
        return listener;
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onGestureSingleTapUp() {
        if (listener != null) {
            listener.onSingleTapUp(this);
        }
    }

    @Override
    protected void onGestureLongPress() {
        if (listener != null) {
            listener.onLongPress(this);
        }
    }
}
