/*
 * Shows paper items in rows from the item_paper_detail layout through BaseQuickAdapter. Each row
 * gets a one-based title, the mastery level as text and progress, and the stem as up to three
 * images or as text. convert does all the binding. A row tap passes the item at that position
 * straight to the listener.
 */
package com.jaltafen.paipai_wrong_book.adapter

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isVisible
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.response.GetPaper
import com.jaltafen.paipai_wrong_book.utils.svg.GlideApp
import com.jaltafen.paipai_wrong_book.view.ProgressView

/**
 * 【卷子】
 */
class ContentAdapter17(
    private val listener: Listener
) : BaseQuickAdapter<GetPaper.GetPaperItem, BaseViewHolder>(R.layout.item_paper_detail) {
    init {
        setOnItemClickListener { _, _, position ->
            listener.onContentClick(getItem(position))
        }
    }

    override fun convert(holder: BaseViewHolder, item: GetPaper.GetPaperItem) {
        // A null masterLevel is shown as "不懂". The known levels set the progress from 1 to 4, for
        // example "略懂" gives 2. Other strings leave the progress unchanged.
        val id = item.masterLevel ?: "不懂"
        // The title counts from one, so the third row reads "题3".
        holder.setText(R.id.tv_title, "题${holder.bindingAdapterPosition + 1}")
            .setText(R.id.tv_state, "${id}")
            .setGone(R.id.tv_content, item.isShow == 1)
            .getView<ProgressView>(R.id.progress_view)
            .apply {
                when (id) {
                    "不懂" -> setProgress(1)
                    "略懂" -> setProgress(2)
                    "基本懂" -> setProgress(3)
                    "完全懂" -> setProgress(4)
                }
            }
        val ivFirst = holder.getView<AppCompatImageView>(R.id.iv_picture)
        val ivSecond = holder.getView<AppCompatImageView>(R.id.iv_picture2)
        val ivThird = holder.getView<AppCompatImageView>(R.id.iv_picture3)

        if (item.isShow == 1) {
            // The raw path is split without a non-empty check, so a null path gives a null list
            // and all three slots stay hidden.
            val url = when (item.oldStemIsShow) {
                1 -> item.stemOldImgPath
                else -> item.stemImgPath
            }?.split(",")
            val urlFirst = url?.getOrNull(0)
            // A slot is shown only when its entry exists and is non-empty. "a.png," shows the
            // first view and hides the second, whose entry is "".
            ivFirst.isVisible = !urlFirst.isNullOrEmpty()
            // Glide is called for all three slots on every bind, also with a null url, so each
            // view gets a new request every time.
            GlideApp.with(context)
                .load(urlFirst)
                .into(ivFirst)

            val urlSecond = url?.getOrNull(1)
            ivSecond.isVisible = !urlSecond.isNullOrEmpty()
            GlideApp.with(context)
                .load(urlSecond)
                .into(ivSecond)

            val urlThird = url?.getOrNull(2)
            ivThird.isVisible = !urlThird.isNullOrEmpty()
            GlideApp.with(context)
                .load(urlThird)
                .into(ivThird)
        } else {
            // The text branch hides all three image views.
            ivFirst.isVisible = false
            ivSecond.isVisible = false
            ivThird.isVisible = false
            holder.setText(R.id.tv_content, item.stemTitleShow)
        }
    }

    interface Listener {
        fun onContentClick(paper: GetPaper.GetPaperItem)
    }
}
