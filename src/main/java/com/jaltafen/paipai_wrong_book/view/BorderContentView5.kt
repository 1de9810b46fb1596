/*
 * Shows a paper's border boxes as tappable children, each placed at its border's integer left,
 * top, width and height. setInfo records the paper index, copies that paper's image paths, reads
 * the source bitmap's pixel size and replaces the border list. It then rebuilds one child per
 * border. Tapping a child toggles its border's selection and renumbers the selection order across
 * all papers before calling refreshListener. Tapping the child's edit control passes its border to
 * editListener.
 */
package com.jaltafen.paipai_wrong_book.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import com.actor.myandroidframework.utils.ConfigUtils
import com.actor.myandroidframework.utils.LogUtils
import com.blankj.utilcode.util.ImageUtils
import com.jaltafen.paipai_wrong_book.bean.Paper5
import com.welvalor.wrongbook.core.extension.blockQuickClicks
import com.xulin.extension.setLayoutParams

class BorderContentView5 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    /**
     * Index into the papers list last passed to setInfo.
     */
    var paperIndex = 0

    /**
     * Both paths are copied from papers[paperIndex] on each setInfo call.
     */
    var sourcePath = ""
    var binaryPath = ""

    /**
     * Pixel size of the bitmap at sourcePath; if it cannot be loaded, the values from the previous
     * call remain.
     */
    var bitmapWidth = 0
    var bitmapHeight = 0

    /**
     * Holds the caller's list itself, not a copy, and child i is paired with border i.
     */
    private var borders = arrayListOf<Paper5.Border>()

    /**
     * Fills the width and wraps the height; adjustViewBounds lets the height follow the image's
     * aspect ratio.
     */
    private val image by lazy {
        AppCompatImageView(context).apply {
            layoutParams = LayoutParams(-1, -2)
            adjustViewBounds = true
        }
    }

    init {
        addView(image)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        borders.forEachIndexed { index, border ->
            val child = getChildAt(index)
            setLayoutParams(child, border.width, border.height)
        }
        measureChildren(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        borders.forEachIndexed { index, border ->
            val child = getChildAt(index)
            child.layout(border.left, border.top, border.left + border.width, border.top + border.height)
        }
    }

    fun showImg(showColor: Boolean) {
        // Logs the stored bitmap size; the flag is not read.
        LogUtils.error("1 bitmapWidth=$bitmapWidth, bitmapHeight=$bitmapHeight")
    }

    fun setInfo(papers: ArrayList<Paper5>, paperIndex: Int, content: ArrayList<Paper5.Border>, editListener: (border: Paper5.Border) -> Unit, refreshListener: () -> Unit) {
        if (ConfigUtils.IS_APP_DEBUG) {
            com.blankj.utilcode.util.LogUtils.json(content)
        }
        this.paperIndex = paperIndex

        // paperIndex must be a valid index into papers, or this lookup throws.
        sourcePath = papers[paperIndex].sourcePath
        binaryPath = papers[paperIndex].binaryPath
        // The bitmap is used here only to read its width and height.
        val bitmap = ImageUtils.getBitmap(sourcePath)
        if (bitmap != null) {
            bitmapWidth = bitmap.width
            bitmapHeight = bitmap.height
            LogUtils.error("2 bitmapWidth=$bitmapWidth, bitmapHeight=$bitmapHeight")
        }

        borders = content

        removeAllViewsInLayout()

        showImg(false)

        borders.forEach { border ->
            val childView = ItemBorderView(context)
            childView.setInfo(border)

            childView.setOnClickListener {
                // A tap is ignored when blockQuickClicks returns true.
                if (blockQuickClicks()) {
                    return@setOnClickListener
                }
                if (childView.border != null) {
                    if (childView.border!!.selected) {
                        // Deselecting closes the gap in the selection order on every paper. For
                        // example, with indexes 1, 2 and 3, deselecting 2 turns 3 into 2, and this
                        // border goes back to 0.
                        childView.border!!.selected = false
                        //未选中
                        papers.forEach { paper ->
                            paper.border.forEach { otherBorder ->
                                if (childView.border!!.index < otherBorder.index) {
                                    otherBorder.index--
                                }
                            }
                        }
                        childView.border!!.index = 0
                    } else {
                        //选中之前的状态
                        childView.border!!.index = 0
                        // The flag is set before counting, so the count includes this border. With
                        // two others already selected, its index becomes 3 and it is numbered
                        // last.
                        childView.border!!.selected = true
                        papers.forEach { paper ->
                            paper.border.forEach { otherBorder ->
                                if (otherBorder.selected) {
                                    childView.border!!.index++
                                }
                            }
                        }
                    }
                    // Runs after either branch so the caller can redraw every paper's numbering.
                    refreshListener.invoke()
                }
            }

            childView.edit.setOnClickListener {
                val border = childView.border
                if (border != null) {
                    editListener.invoke(border)
                }
            }

            addView(childView)
        }
        // With no borders, nothing is added, so nothing else triggers a relayout; it is requested
        // here so the removed views disappear.
        if (borders.isEmpty()) {
            requestLayout()
            invalidate()
        }
    }

}
