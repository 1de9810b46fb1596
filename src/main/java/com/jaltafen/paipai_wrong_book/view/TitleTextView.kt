/*
 * This is a text view whose three constructors each apply the same 18sp size and faux-bold paint,
 * so the style holds however it is created or inflated.
 */
package com.jaltafen.paipai_wrong_book.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView

class TitleTextView : androidx.appcompat.widget.AppCompatTextView {
    constructor(context: Context) : super(context) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP,18f)
        // Fake bold thickens the glyph strokes on the paint instead of switching to a bold
        // typeface.
        paint.isFakeBoldText = true
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet){
        setTextSize(TypedValue.COMPLEX_UNIT_SP,18f)
        paint.isFakeBoldText = true
    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyle: Int) : super(context, attributeSet, defStyle){
        setTextSize(TypedValue.COMPLEX_UNIT_SP,18f)
        paint.isFakeBoldText = true
    }


}
