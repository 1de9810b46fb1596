/*
 * Lists weak knowledge points with their error counts; a tap opens KnowledgePointActivity with the
 * knowledge name, or name when knowledge is null, and the subject id stored through
 * setCurrentSubjectId.
 */
package com.jaltafen.paipai_wrong_book.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.activity.KnowledgePointActivity
import com.jaltafen.paipai_wrong_book.response.NewPatQuestionGetWeaknessBean

class ItemPoorKnowledgeAdapter : BaseQuickAdapter<NewPatQuestionGetWeaknessBean.ListBean, BaseViewHolder>(R.layout.item_poor_knowledge) {

    /**
     * Read only at click time, so it should be set before taps arrive; until then the initial
     * value is what gets passed.
     */
    private var currentSubjectId = ""

    init {
        setOnItemClickListener { _, _, position ->
            val data = getItem(position)
            KnowledgePointActivity.start(context, data.knowledge ?: data.name, currentSubjectId)
        }
    }

    override fun convert(holder: BaseViewHolder, item: NewPatQuestionGetWeaknessBean.ListBean) {
        holder
            .setText(R.id.tv_knowledge_name, item.knowledge ?: item.name)
            .setText(R.id.tv_error_count, "错题${item.count ?: 0}")
    }

    fun setCurrentSubjectId(currentSubjectId: String) {
        this.currentSubjectId = currentSubjectId
    }
}
