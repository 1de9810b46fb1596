/*
 * Opens the add screen for a clicked border, passing that page's source and binary paths, the
 * color flag and a region carrying the border's position and bounding box.
 */
package com.jaltafen.paipai_wrong_book.activity

import com.jaltafen.paipai_wrong_book.bean.Paper5
import com.jaltafen.paipai_wrong_book.response.NewPatOcrCutQuestionBean

class BorderClickAction(private val activity: PaperActivity2) :
    (Int, Paper5.Border) -> Unit {
    override fun invoke(position: Int, border: Paper5.Border) {
        // A position outside the page list returns without opening anything.
        val paper = activity.model.papers.getOrNull(position) ?: return
        activity.startActivityForResult(
            AddActivity2.getIntent(
                activity.mActivity,
                paper.sourcePath,
                paper.binaryPath,
                activity.model.showColor,
                NewPatOcrCutQuestionBean.Region(null, null, null).apply {
                    this.position = border.position
                    this.boundingBoxInt = border.boundingBoxInt
                }
            ), 0
        )
    }
}
