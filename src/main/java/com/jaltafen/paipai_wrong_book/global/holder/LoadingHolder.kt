/*
 * The holder's item view is a LoadingView made from the parent's context, sized to the full width
 * and to its content height. The cast in view always holds because the constructor passes that
 * type.
 */
package com.jaltafen.paipai_wrong_book.global.holder

import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.recyclerview.widget.RecyclerView
import com.jaltafen.paipai_wrong_book.view.LoadingView

class LoadingHolder(parent: View) : RecyclerView.ViewHolder(LoadingView(parent.context)) {
    val view: LoadingView by lazy { itemView as LoadingView }
    init {
        // Unlike EmptyContentHolder, these layout params set no top margin.
        ViewGroup.MarginLayoutParams(MATCH_PARENT, WRAP_CONTENT).let {
            view.layoutParams = it
        }
    }
}
