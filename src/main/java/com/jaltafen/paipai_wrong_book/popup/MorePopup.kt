/*
 * Shows a fixed 274 by 190 dp popup listing contents in a MorePopupContainer; tapping an item
 * passes it to selectedListener and then closes the popup.
 */
package com.jaltafen.paipai_wrong_book.popup

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.jaltafen.paipai_wrong_book.adapter.ContentAdapter37
import com.jaltafen.paipai_wrong_book.base.PopupWindow
import com.jaltafen.paipai_wrong_book.bean.Content23
import com.jaltafen.paipai_wrong_book.container.MorePopupContainer
import com.xulin.display.extension.getDp

class MorePopup(
    val contents: ArrayList<Content23>,
    val context: Context,
    val attrs: AttributeSet? = null,
    val selectedListener: (Content23) -> Unit
) : PopupWindow(getDp(274), getDp(190), context, 0, attrs) {

    /**
     * Assigned only by view(); the init block reads it, so view() has to run during the
     * PopupWindow constructor before this class's init starts.
     */
    lateinit var container: MorePopupContainer

    init {
        val adapter = ContentAdapter37(contents) {
            selectedListener(it)
            dismiss()
        }
        container.content.adapter = adapter
    }

    override fun view(context: Context): View {
        container = MorePopupContainer(context)
        return container
    }
}
