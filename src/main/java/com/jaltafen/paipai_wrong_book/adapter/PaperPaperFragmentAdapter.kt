/*
 * Shows five rows of fixed sample content. The init block adds five empty-string items, and
 * convert ignores each item. It writes the same number, name and date, then loads the same
 * drawable into the image with Glide.
 */
package com.jaltafen.paipai_wrong_book.adapter

import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltafen.paipai_wrong_book.R

class PaperPaperFragmentAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_paper_paper_fragment_list) {
    init {
        // Only the count of these entries matters, because convert never reads the item value.
        addData("")
        addData("")
        addData("")
        addData("")
        addData("")
    }
    override fun convert(holder: BaseViewHolder, item: Any) {

        // setText returns the holder, so the calls chain, and getView ends the chain with the
        // row's image view.
        val view = holder.setText(R.id.stv_num,"2")
            .setText(R.id.tv_name,"语文高一下试卷")
            .setText(R.id.tv_date,"2023-08-13    13:45:20")
            .getView<AppCompatImageView>(R.id.iv)
        Glide.with(view)
            .load(R.drawable.bg_main_home_banner)
            .into(view)
    }
}
