/*
 * Binds paper items into home-screen rows whose icon, badge color, text color and label all switch
 * on whether checkNoNum is above zero.
 */
package com.jaltafen.paipai_wrong_book.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.shape.view.ShapeTextView
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.response.GetPaper2

class HomeRv3Adapter : BaseQuickAdapter<GetPaper2.GetPaperItem, BaseViewHolder>(R.layout.item_home_fragment_rv3) {

    override fun convert(holder: BaseViewHolder, item: GetPaper2.GetPaperItem) {
        // A null count is treated as 0, so a paper without one shows the already-checked icon,
        // colors and label.
        val hasUnCheck = (item.checkNoNum ?: 0) > 0
        holder
            .setImageResource(R.id.iv_not_check_paper, if (hasUnCheck) R.drawable.icon_not_check_paper else R.drawable.icon_already_check_paper)
            .setText(R.id.tv_paper_name, item.paperName)
            .setText(R.id.tv_grade_name, item.gradeName)
            .getView<ShapeTextView>(R.id.tv_check_state)
            .run {
                // The new solid color only reaches the view once intoBackground rebuilds and
                // applies the background drawable.
                shapeDrawableBuilder.setSolidColor(if (hasUnCheck) 0xFF039075.toInt() else 0xFFFFECCB.toInt())
                shapeDrawableBuilder.intoBackground()
                setTextColor(if (hasUnCheck) 0xFFFFFFFF.toInt() else 0xFFB67709.toInt())
                text = if (hasUnCheck) "待批改" else "已批改"
            }
    }
}
