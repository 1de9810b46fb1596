/*
 * Runs the model's export, and its callback shows an export dialog with the question count: one
 * action presses the add button, the other reopens this screen for the same paper.
 */
package com.jaltafen.paipai_wrong_book.activity

import android.content.Intent

import com.jaltafen.paipai_wrong_book.dialog.ExportDialog

class ExportAction(private val activity: PaperActivity2) : () -> Unit {
    override fun invoke() {
        activity.model.export {
            val copies = activity.model.papers.sumOf {
                // Ids are joined by "*", so "a*b*c" counts 3; an empty string counts 0, not the 1
                // that split would return.
                if (it.problemIds.isEmpty()) 0 else it.problemIds.split("*").size
            }
            ExportDialog(copies, false, papers = activity.model.papers, kxctListener = {
                if (activity.model.type == 0) {
                    activity.viewBinding.function.add.callOnClick()
                }
            }, dcctListener = {
                activity.startActivity(
                    Intent(
                        activity.mActivity,
                        PaperActivity2::class.java
                    ).putExtra(
                        "paperId", activity.model.paperId
                    )
                )
            }).show(activity.supportFragmentManager)
        }
    }
}
