/*
 * Binds wrong-question items into one of two row layouts by view type and toggles selection on
 * tap. A tap flips isSelected, notifies the row with a payload so onBindViewHolder only refreshes
 * the state label's selected flag, and then hands the already flipped item to onItemClick. Clicks
 * on the look child view go to the separate look callback.
 */
package com.jaltafen.paipai_wrong_book.adapter

import androidx.appcompat.widget.AppCompatTextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.response.GetWrongProblemList
import com.jaltafen.paipai_wrong_book.view.MathCssView

class Hold1Against3Adapter(
    private val onItemClick: (GetWrongProblemList.GetWrongProblemItem) -> Unit,
    private val look: (GetWrongProblemList.GetWrongProblemItem) -> Unit = {}
) : BaseMultiItemQuickAdapter<GetWrongProblemList.GetWrongProblemItem, BaseViewHolder>(null),
    LoadMoreModule {

    init {
        // Type 0 rows show date, counts, source and mastery level; type 1 rows show questionTitle
        // in the state label instead.
        addItemType(0, R.layout.adapter_hold1_against3)
        addItemType(1, R.layout.adapter_hold1_against3_1)

        addChildClickViewIds(R.id.look)

        setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.look) {
                look(getItem(position))
            }
        }

        setOnItemClickListener { _, _, position ->
            val item = getItem(position)
            item.isSelected = !item.isSelected
            // The position is passed only as a non-empty payload, which routes the rebind to the
            // partial-update branch of onBindViewHolder.
            notifyItemChanged(position, position)
            onItemClick(item)
        }
    }

    override fun convert(holder: BaseViewHolder, item: GetWrongProblemList.GetWrongProblemItem) {
        if (holder.itemViewType == 0) {
            // Keeps the part before the first space and turns dashes into dots, so a value shaped
            // yyyy-MM-dd HH:mm:ss shows as yyyy.MM.dd; a null or empty createTime gives an empty
            // string.
            val date = (item.createTime ?: "").takeIf { it.isNotEmpty() }
                ?.split(" ")?.getOrNull(0)?.replace("-", ".") ?: ""

            holder
                .setText(R.id.date, date)
                .setText(R.id.code, "题号:${item.stemNo}")
                .setText(R.id.error_count, "错 ${item.wrongNum ?: 0}")
                .setText(R.id.right_count, "对 ${item.rightNum ?: 0}")
                .setText(R.id.affiliation, item.errorSource)

            val textView = holder.getView<AppCompatTextView>(R.id.tv_content)
            val mathCssView = holder.getView<MathCssView>(R.id.math_view_content)

            // setText2's result picks the view that carries the title: true clears the plain text
            // view, while false resets the math view with null and puts the raw title in the plain
            // text view.
            if (mathCssView.setText2(item.stemTitle)) {
                textView.text = ""
            } else {
                mathCssView.setText2(null)
                textView.text = item.stemTitle
            }

            // A null level shows as the first level; each of the four known levels gets its own
            // color, and any other value keeps the color this reused view last had.
            val masterLevel = item.masterLevel ?: "不懂"

            holder.getView<AppCompatTextView>(R.id.tv_state).run {
                text = masterLevel
                isSelected = item.isSelected
                when (masterLevel) {
                    "不懂" -> setTextColor(0xFFFD0303.toInt())
                    "略懂" -> setTextColor(0xFFFD5503.toInt())
                    "基本懂" -> setTextColor(0xFFFD9C03.toInt())
                    "完全懂" -> setTextColor(0xFF14C876.toInt())
                    else -> {}
                }
            }
        } else {
            val textView = holder.getView<AppCompatTextView>(R.id.tv_content)
            val mathCssView = holder.getView<MathCssView>(R.id.math_view_content)

            if (mathCssView.setText2(item.stemTitle)) {
                textView.text = ""
            } else {
                mathCssView.setText2(null)
                textView.text = item.stemTitle
            }

            holder.getView<AppCompatTextView>(R.id.tv_state).run {
                text = item.questionTitle
                isSelected = item.isSelected
                setTextColor(0xFF296CD6.toInt())
            }
        }
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        super.onBindViewHolder(holder, position, payloads)
        if (payloads.isEmpty()) {
            // 若 payloads 为空，表示是正常全量刷新
            onBindViewHolder(holder, position) // 调用标准 bind 方法
        } else {
            // 否则只更新变化的视图（如选中状态）
            val item = getItem(position)
            // 更新选中状态
            holder.getView<AppCompatTextView>(R.id.tv_state).run {
                isSelected = item.isSelected
            }
        }
    }
}
