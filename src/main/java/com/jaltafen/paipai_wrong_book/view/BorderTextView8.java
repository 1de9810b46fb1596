package com.jaltafen.paipai_wrong_book.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A BorderTextView taking clicks through the ordinary View click listener.
 */
public class BorderTextView8 extends BorderTextView {

    public BorderTextView8(Context context) {
        this(context, null);
    }

    public BorderTextView8(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
