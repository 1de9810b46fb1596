/*
 * Shows a focusable 140×450 dp popup that lists classes 1班 to 30班 and passes the entry matching
 * className to the adapter as its start index. Picking an item sends that string to listener and
 * dismisses the popup.
 */
package com.jaltafen.paipai_wrong_book.popup

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.jaltafen.paipai_wrong_book.adapter.ContentAdapter9
import com.jaltafen.paipai_wrong_book.base.PopupWindow
import com.jaltafen.paipai_wrong_book.container.ClassPopupContainer
import com.xulin.display.extension.dp

class ClassPopup(val className: String, val context: Context, val attrs: AttributeSet? = null, val listener: (String) -> Unit) : PopupWindow(
    140.dp, 450.dp, context, null, attrs
) {
    lateinit var container: ClassPopupContainer

    override fun view(context: Context): View {
        container = ClassPopupContainer(context)
        return container
    }

    init {
        isFocusable = true
        // Reads container, which view() must have assigned before this init block runs; otherwise
        // the lateinit access throws.
        container.content.run {
            val startIndex:Int
            val list = arrayListOf<String>().apply {
                var index=0
                for (i in 1 until 31) {
                    val elem = "${i}班"
                    add(elem)
                    if(className==elem){
                        // For className "3班", index becomes 2. With no match it stays 0, the first
                        // class.
                        index=i-1
                    }
                }
                startIndex=index
            }
            adapter = ContentAdapter9(startIndex, list) {
                listener(it)
                dismiss()
            }
        }
    }
}
