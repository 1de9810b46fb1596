/*
 * Works like SelectSinglePopup but hands every chosen entry, the "all" label included, to one
 * listener before dismissing, with no separate finish callback.
 */
package com.jaltafen.paipai_wrong_book.popup

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.jaltafen.paipai_wrong_book.adapter.SingleLabelAdapter
import com.jaltafen.paipai_wrong_book.base.PopupWindow
import com.jaltafen.paipai_wrong_book.bean.Content
import com.jaltafen.paipai_wrong_book.view.SelectSingleView

class SelectSinglePopup2(
    val name: String,
    val contents: ArrayList<Content>,
    val context: Context,
    val attrs: AttributeSet? = null,
    val listener: (Content) -> Unit
) : PopupWindow(selfHeight = -2, context = context, attrs = attrs) {

    /**
     * Set by view(); the init block dereferences it, so view() must already have run when init
     * starts.
     */
    lateinit var container: SelectSingleView

    init {
        container.title.text = name
        val adapter= SingleLabelAdapter(contents){
            // Clear the previous selection before marking the new one
            for ((index,content) in contents.withIndex()){
                if (content.isSelected){
                    content.isSelected = false
                    container.content.adapter?.notifyItemChanged(index)
                    break
                }
            }
            it.isSelected = true
            // Uses the Content's index field as the adapter position, so it must equal the entry's
            // place in contents.
            container.content.adapter?.notifyItemChanged(it.index)
            listener(it)
            dismiss()
        }
        container.content.adapter = adapter
    }

    override fun view(context: Context): View {
        container = SelectSingleView(context)
        return container
    }
}
