/*
 * Binds knowledge-point question items into rows showing date, wrong and right counts, source,
 * mastery level and the question content, with load-more paging from LoadMoreModule.
 */
package com.jaltafen.paipai_wrong_book.adapter

import androidx.appcompat.widget.AppCompatTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.response.NewPatQuestionGetKnowledgeBean
import com.jaltafen.paipai_wrong_book.view.MathCssView

/**
 * 知识点页面适配器
 */
class KnowledgePointAdapter :
    BaseQuickAdapter<NewPatQuestionGetKnowledgeBean.ListBean, BaseViewHolder>(R.layout.item_knowledge_point),
    LoadMoreModule {
    /**
     * createTime is shown unformatted; null counts show as 0, and a null source leaves the source
     * label with nothing after it.
     */
    override fun convert(holder: BaseViewHolder, item: NewPatQuestionGetKnowledgeBean.ListBean) {
        // 设置日期
        holder.setText(R.id.tv_data, item.createTime)
        // 设置错对
        holder.setText(
            R.id.tv_wrong_right,
            "错${item.wrongNum ?: 0} 对${item.rightNum ?: 0}"
        )
        // 设置来源
        holder.setText(R.id.tv_source, "来源：${item.errorSource ?: ""}")
        // 掌握程度
        val masterLevel = item.masterLevel ?: "不懂"
        val masterLevelTv = holder.getView<AppCompatTextView>(R.id.tv_master_level)
        masterLevelTv.text = masterLevel
        // A null level displays as the first level; any value outside the four listed keeps
        // whatever text color this reused view last had.
        when (masterLevel) {
            "不懂" -> {
                masterLevelTv.setTextColor(0xFFFD0303.toInt())
            }

            "略懂" -> {
                masterLevelTv.setTextColor(0xFFFD5503.toInt())
            }

            "基本懂" -> {
                masterLevelTv.setTextColor(0xFFFD9C03.toInt())
            }

            "完全懂" -> {
                masterLevelTv.setTextColor(0xFF14C876.toInt())
            }
        }
        // 显示题
        val mathCssView = holder.getView<MathCssView>(R.id.math_view_content)
        val textView = holder.getView<AppCompatTextView>(R.id.tv_content)
        // The content goes to setText2 first: true means the math view took it and the plain text
        // view is cleared, and false means the raw content goes to the plain text view while the
        // math view is reset with null.
        val state = mathCssView.setText2(item.content)

        if (state) {
            textView.text = null
        } else {
            textView.text = item.content
            mathCssView.setText2(null)
        }
    }
}
