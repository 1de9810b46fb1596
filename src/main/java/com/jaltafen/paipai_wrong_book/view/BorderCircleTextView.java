package com.jaltafen.paipai_wrong_book.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A BorderTextView whose corner radius always follows half its shorter side, so a square view is
 * drawn as a circle.
 */
public class BorderCircleTextView extends BorderTextView {

    public BorderCircleTextView(Context context) {
        this(context, null);
    }

    public BorderCircleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setRadii(Math.min(w, h) / 2f);
    }
}
