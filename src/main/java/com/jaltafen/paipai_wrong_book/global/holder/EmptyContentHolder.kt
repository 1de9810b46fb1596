/*
 * The holder's item view is an EmptyView made from the parent's context. It spans the full width,
 * wraps its height, and sits 60dp below the item above. setInfo writes the message into the view's
 * des text.
 */
package com.jaltafen.paipai_wrong_book.global.holder

import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.recyclerview.widget.RecyclerView
import com.jaltafen.paipai_wrong_book.view.EmptyView
import com.xulin.display.extension.dp

class EmptyContentHolder(parent: View) : RecyclerView.ViewHolder(EmptyView(parent.context)) {
    /**
     * The cast always holds because the constructor passes an EmptyView.
     */
    val view: EmptyView by lazy { itemView as EmptyView }
    init {
        (ViewGroup.MarginLayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
            topMargin = 60.dp
        }).let {
            view.layoutParams = it
        }
    }

    fun setInfo(content: String) {
        view.des.text = content
    }
}
