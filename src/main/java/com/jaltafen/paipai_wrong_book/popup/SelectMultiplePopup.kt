/*
 * Shows a titled, wrap-height popup where several labels can be toggled, with the entry at index 0
 * acting as the "all" option. Taps go through MultipleLabelAdapter into the init block, which
 * edits isSelected on the shared contents list and refreshes the list. The sure button then reads
 * those flags back and reports either allListener or selectedListener, followed by finishListener
 * and dismissal.
 */
package com.jaltafen.paipai_wrong_book.popup

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.jaltafen.paipai_wrong_book.adapter.MultipleLabelAdapter
import com.jaltafen.paipai_wrong_book.base.PopupWindow
import com.jaltafen.paipai_wrong_book.bean.Content
import com.jaltafen.paipai_wrong_book.view.SelectMultipleView

class SelectMultiplePopup(
    val name: String,
    val contents: ArrayList<Content>,
    val context: Context,
    val attrs: AttributeSet? = null,
    val allListener: () -> Unit,
    val selectedListener: (ArrayList<Content>) -> Unit,
    val finishListener:() -> Unit
    ) : PopupWindow(selfHeight = -2, context = context, attrs = attrs) {

    lateinit var container: SelectMultipleView

    init {
        container.title.text = name
        val adapter= MultipleLabelAdapter(contents){
            if (it.des == "全部"){
                // Choosing "all" keeps only the entry without an id selected
                if (!it.isSelected){
                    for (content in contents){
                        // Entries with an empty id become selected and all others are cleared, so
                        // this relies on the "all" entry being the one with an empty id.
                        content.isSelected = content.id.isEmpty()
                    }
                    container.content.adapter?.notifyDataSetChanged()
                }
            }else{
                it.isSelected = !it.isSelected
                if (it.isSelected){
                    contents[0].isSelected = false
                }else{
                    // Fall back to "all" when nothing else is selected
                    var isSelected = true
                    // Example: with [all, A, B] and only A selected, tapping A clears it, the scan
                    // of indexes 1 to 2 finds nothing, and index 0 is selected again.
                    for (index in 1 .. contents.lastIndex){
                        if (contents[index].isSelected){
                            isSelected = false
                            break
                        }
                    }
                    contents[0].isSelected = isSelected
                }
                container.content.adapter?.notifyDataSetChanged()
            }
        }
        container.content.adapter = adapter
        container.sure.setOnClickListener {
            val selectedList = ArrayList<Content>()
            for (content in contents){
                if (content.isSelected){
                    selectedList.add(content)
                }
            }
            // The list keeps the order of contents, so a selected "all" entry at index 0 comes
            // first here.
            if (selectedList[0].des == "全部"){
                allListener()
            }else{
                selectedListener(selectedList)
            }
            finishListener()
            dismiss()
        }
    }

    override fun view(context: Context): View {
        container = SelectMultipleView(context)
        return container
    }
}
