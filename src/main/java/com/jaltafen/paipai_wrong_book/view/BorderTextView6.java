package com.jaltafen.paipai_wrong_book.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A BorderTextView taking clicks through the ordinary View click listener.
 */
public class BorderTextView6 extends BorderTextView {

    public BorderTextView6(Context context) {
        this(context, null);
    }

    public BorderTextView6(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
