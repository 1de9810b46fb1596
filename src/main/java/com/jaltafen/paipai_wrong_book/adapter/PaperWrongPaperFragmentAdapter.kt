/*
 * Shows six rows of fixed sample content for wrong-answer papers. The init block adds six
 * empty-string items, and convert ignores each item's value. Rows alternate by position: even rows
 * get "查看试卷" and a selected icon, and odd rows get "批改试卷" and an unselected icon.
 */
package com.jaltafen.paipai_wrong_book.adapter

import androidx.appcompat.widget.AppCompatImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltafen.paipai_wrong_book.R

class PaperWrongPaperFragmentAdapter: BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_paper_wrong_paper_fragment) {
    init {
        addData("")
        addData("")
        addData("")
        addData("")
        addData("")
        addData("")
    }
    override fun convert(holder: BaseViewHolder, item: Any) {
        // Example: position 0 and position 4 give true, while position 1 gives false. The one flag
        // drives both the button text and the icon state.
        val b = holder.absoluteAdapterPosition%2==0

        holder.setText(R.id.tv_name,"语文高一下试卷    2023.08.13")
        .setText(R.id.tv_right_no,"做对 0")
        .setText(R.id.tv_error_no,"做错  0")
        .setText(R.id.tv_un_check_no,"未批改  3")
        .setText(R.id.tv_mark0,"语文")
        .setText(R.id.tv_mark1,"手动组卷")
        .setText(R.id.tv_check_view_paper,if(b)"查看试卷" else "批改试卷")
        .getView<AppCompatImageView>(R.id.iv).isSelected  = b
    }
}
