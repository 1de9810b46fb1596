/*
 * Holds Content items with an isUnfold flag; setIsUnfold stores the flag and asks the list to
 * redraw rows from position 3 up to the second-to-last row.
 */
package com.jaltafen.paipai_wrong_book.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.bean.Content

class HomeRv1Adapter : BaseQuickAdapter<Content, BaseViewHolder>(R.layout.item_home_rv1) {

    private var isUnfold = false

    init {
        data
    }

    public fun setIsUnfold(isUnfold: Boolean) {
        this.isUnfold = isUnfold
        notifyItemRangeChanged(3, this.data.size - 4)
    }

    override fun convert(holder: BaseViewHolder, item: Content) {
    }

}
