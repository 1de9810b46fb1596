/*
 * Shows tappable boxes at absolute positions, one ItemBorderView per Paper5.Border, and numbers
 * the selected boxes in tap order across several papers. setInfo rebuilds the children and wires
 * their clicks, then onMeasure and onLayout size and place child i from border i, so children and
 * borders must keep the same order and count. Selecting or clearing a box changes the index fields
 * of borders on every paper passed in, then calls refreshListener so the caller can redraw.
 */
package com.jaltafen.paipai_wrong_book.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import com.actor.myandroidframework.utils.LogUtils
import com.blankj.utilcode.util.GsonUtils
import com.jaltafen.paipai_wrong_book.bean.Paper5
import com.welvalor.wrongbook.core.extension.blockQuickClicks
import com.xulin.extension.setLayoutParams

class BorderContentView(context: Context, attrs: AttributeSet? = null) :
    ViewGroup(context, attrs) {

    /**
     * Holds the same list object the caller passed to setInfo, so later changes to that list show
     * up at the next layout.
     */
    private var borders = arrayListOf<Paper5.Border>()
    private var paperPosition = 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        borders.forEachIndexed { index, border ->
            val child = getChildAt(index)
            // Each child gets its border's width and height before measureChildren, which then
            // measures the child against those params.
            child.setLayoutParams(border.width, border.height)
        }
        measureChildren(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        borders.forEachIndexed { index, border ->
            val child = getChildAt(index)
            child.layout(
                border.left, border.top,
                border.left + border.width, border.top + border.height
            )
        }
    }

    fun setInfo(
        papers: ArrayList<Paper5>,
        position: Int,
        content: ArrayList<Paper5.Border>,
        editListener: (Int, Paper5.Border) -> Unit,
        refreshListener: () -> Unit
    ) {
        LogUtils.error("setInfo: ${GsonUtils.toJson(content)}")
        paperPosition = position
        borders = content
        // Clears the children without requesting a layout. A non-empty list still triggers one
        // through addView, and the empty case below asks for it explicitly.
        removeAllViewsInLayout()
        borders.forEach { border ->
            ItemBorderView(context).apply {
                setInfo(border)
                setOnClickListener {
                    if (blockQuickClicks()) return@setOnClickListener

                    this.border?.apply {
                        // Clearing a box lowers the number of every border on any paper whose
                        // number is above this one's, keeping the numbers continuous. For example,
                        // clearing 2 out of 1, 2, 3 turns 3 into 2.
                        if (selected) {
                            selected = false  // 反选
                            // 后面的需要依次递减
                            papers.forEach { paper ->
                                paper.border.forEach {
                                    if (this.index < it.index) {
                                        it.index--
                                    }
                                }
                            }
                            this.index = 0
                        } else {
                            // The new number is the count of borders already selected on all
                            // papers, taken before this one is marked. For example, with two
                            // already selected elsewhere it becomes 2.
                            var total = 0
                            papers.forEach { paper ->
                                paper.border.forEach {
                                    if (it.selected) {
                                        total++
                                    }
                                }
                            }
                            selected = true // 选中
                            this.index = total // 个数即题号，而不是索引
                        }
                        refreshListener()
                    }
                }
            }.also { itemView ->
                itemView.edit.setOnClickListener {
                    itemView.border?.apply {
                        // Reports the position given to setInfo rather than the child's position,
                        // so the caller knows which paper the border belongs to.
                        editListener(paperPosition, this)
                    }
                }
            }.also { addView(it) }
        }

        if (borders.isEmpty()) {
            requestLayout()
            invalidate()
        }
    }


}
