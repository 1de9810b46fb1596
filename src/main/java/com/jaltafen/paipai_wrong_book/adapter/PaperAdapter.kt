/*
 * Binds GetPaper2 items into item_problem_fragment2 rows through BaseQuickAdapter, with load-more
 * support. isDeleteState switches row taps between two modes. In delete mode a tap toggles the
 * item's isSelected and redraws that row before itemClickListener gets the mode flag and the item.
 * The R.id.button child forwards its item to onCheckClick, and convert shows that button only
 * while the paper has unchecked answers.
 */
package com.jaltafen.paipai_wrong_book.adapter

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.extension.getDate
import com.jaltafen.paipai_wrong_book.response.GetPaper2

class PaperAdapter(
    private val itemClickListener: (Boolean, GetPaper2.GetPaperItem) -> Unit,
    private val onCheckClick: (GetPaper2.GetPaperItem) -> Unit
) : BaseQuickAdapter<GetPaper2.GetPaperItem, BaseViewHolder>(R.layout.item_problem_fragment2), LoadMoreModule {

    /**
     * convert reads this flag, so a change only shows on rows that are bound again afterwards.
     */
    var isDeleteState = false

    init {
        setOnItemClickListener { _, _, position ->
            getItem(position).also {
                if (isDeleteState) {
                    it.isSelected = !it.isSelected
                    notifyItemChanged(position)
                }
                itemClickListener(isDeleteState, it)
            }

        }

        // BaseQuickAdapter fires the child click listener only for view ids registered here.
        addChildClickViewIds(R.id.button)

        setOnItemChildClickListener { _, _, position ->
            getItem(position).also {
                onCheckClick.invoke(it)
            }
        }
    }

    override fun convert(holder: BaseViewHolder, item: GetPaper2.GetPaperItem) {
        // A null count counts as 0. If checkNoNum is 3, b is true, the waiting icon is shown and
        // the check button is visible; if it is 0 or null, the finished icon is shown and the
        // button is hidden.
        val b = (item.checkNoNum ?: 0) > 0
        holder.setImageResource(
            R.id.iv_picture,
            if (b) R.drawable.ic_core_word_wait2 else R.drawable.ic_core_word_finish2
        ).setText(
            R.id.tv_position,
            (holder.absoluteAdapterPosition + 1).toString()
        ).setText(
            R.id.tv_paper_name, item.paperName
        ).setText(
            R.id.tv_date, item.createTime?.getDate()
        ).setText(
            R.id.sure, "作对${item.rightNum ?: 0}"
        ).setText(
            R.id.error, "作错${item.wrongNum ?: 0}"
        ).setText(
            R.id.wait, "未批改${item.checkNoNum ?: 0}"
        ).setText(
            R.id.subject, item.subjectName
        ).setText(
            R.id.mode, getMode(item.makeType ?: 5)
        ).getView<AppCompatImageView>(
            R.id.iv_select
        ).apply {
            // The selection icon appears only in delete mode, and it mirrors the item's own
            // isSelected flag.
            visibility = if (isDeleteState) View.VISIBLE else View.GONE
            isSelected = item.isSelected
        }
        holder.setVisible(R.id.button, b)
    }

    private fun getMode(mode: Int): String {
        // Only make types 1, 2 and 3 have a label; any other value, including the fallback 5,
        // shows as empty text.
        return when (mode) {
            1 -> "智能组卷"
            2 -> "高级组卷"
            3 -> "错题组卷"
            else -> ""
        }
    }
}
