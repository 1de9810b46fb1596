package com.jaltafen.paipai_wrong_book.utils

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import com.jaltafen.paipai_wrong_book.bean.Content
import java.util.ArrayList

/**
 * Three-column grid; getSpanSize reports the span of each item.
 */
class MyGridLayoutManager2(val context: Context, val contents: ArrayList<Content>) : GridLayoutManager(context, 3) {
    init {
        // The custom entry spans the whole row, all others take one column
        spanSizeLookup = object : SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // contents must match the adapter's items, or a position past its end throws
                // IndexOutOfBoundsException.
                return if (contents[position].id == "自定义") 3 else 1
            }
        }
    }
}
