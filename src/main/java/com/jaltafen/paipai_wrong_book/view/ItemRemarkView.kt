package com.jaltafen.paipai_wrong_book.view

import android.content.Context
import android.util.AttributeSet

/**
 * The remark of a problem: the same card as the answer, titled 备注.
 */
class ItemRemarkView(context: Context, attrs: AttributeSet? = null) : ItemAnswerView(context, attrs) {

    init {
        title.text = "备注"
    }
}
