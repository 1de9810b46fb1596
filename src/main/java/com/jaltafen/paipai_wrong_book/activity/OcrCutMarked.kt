/*
 * Marks a page as OCR-cut, logs its three image paths, redraws only that page's row, then starts
 * the next OCR task.
 */
package com.jaltafen.paipai_wrong_book.activity

import com.actor.myandroidframework.utils.LogUtils
import com.jaltafen.paipai_wrong_book.bean.Paper5

class OcrCutMarked(
    private val paper: Paper5,
    private val index: Int,
    private val activity: PaperActivity2,
) : () -> Unit {
    override fun invoke() {
        // The flag is set before the row redraw so the adapter sees it.
        paper.isOcrCutQuestion = true
        LogUtils.error("index5=$index, sourcePath=${paper.sourcePath}, binaryPath=${paper.binaryPath}, colorPath=${paper.colorPath}")
        activity.mAdapter.notifyItemChanged(index)
        //立即执行下一个ocr任务
        activity.newPatOcrCutQuestion()
    }
}
