/*
 * Binds GetPaperList items into item_paper_fragment rows, with the same delete-mode toggle as
 * PaperAdapter but no child button. Besides the name, date and selection icon, convert shows a
 * thumbnail and a page count taken from a comma-separated list of image paths. oldPaperIsShow
 * equal to 1 chooses oldPaperPath, and any other value chooses paperPath. The thumbnail is the
 * first path, and the count is the number of paths.
 */
package com.jaltafen.paipai_wrong_book.adapter

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.extension.getDate
import com.jaltafen.paipai_wrong_book.response.GetPaperList

class PaperAdapter2(
    private val itemClickListener: (Boolean, GetPaperList.GetPaperListItem) -> Unit
) : BaseQuickAdapter<GetPaperList.GetPaperListItem, BaseViewHolder>(R.layout.item_paper_fragment),
    LoadMoreModule {

    /**
     * convert reads this flag, so toggling it only shows after the rows are bound again.
     */
    var isDeleteState = false

    init {
        setOnItemClickListener { _, _, position ->
            getItem(position).also {
                // Only in delete mode does a tap flip selection and redraw the row; either way the
                // listener is told the mode.
                if (isDeleteState) {
                    it.isSelected = !it.isSelected
                    notifyItemChanged(position)
                }
                itemClickListener(isDeleteState, it)
            }

        }
    }

    override fun convert(holder: BaseViewHolder, item: GetPaperList.GetPaperListItem) {
        holder.setText(
            R.id.tv_paper_name, item.paperName
        ).setText(
            R.id.tv_date, item.createTime?.getDate()
        ).getView<AppCompatImageView>(
            R.id.iv_select
        ).apply {
            visibility = if (isDeleteState) View.VISIBLE else View.GONE
            isSelected = item.isSelected
        }
        val imageView = holder.getView<AppCompatImageView>(R.id.iv_picture)
        // Example: "a.jpg,b.jpg,c.jpg" loads a.jpg and shows "3". A null path shows "0".
        val stvCount = if (item.oldPaperIsShow == 1) {//试卷在线老试卷展示
            val split = item.oldPaperPath?.split(",")
            if (split.isNullOrEmpty()) {
                // Clearing stops a recycled row from keeping the picture of the row it showed
                // before.
                Glide.with(imageView).clear(imageView)
                "0"
            } else {
                // The image is first cropped to fill the view and then given corners of 3dp,
                // converted to pixels.
                Glide.with(imageView).load(split[0]).transform(CenterCrop(), RoundedCorners(SizeUtils.dp2px(3f))).into(imageView)
                split.size.toString()
            }
        } else {
            val split = item.paperPath?.split(",")
            if (split.isNullOrEmpty()) {
                Glide.with(imageView).clear(imageView)
                "0"
            } else {
                Glide.with(imageView).load(split[0]).transform(CenterCrop(), RoundedCorners(SizeUtils.dp2px(3f))).into(imageView)
                split.size.toString()
            }
        }
        holder.setText(R.id.stv_count, stvCount)
    }
}
