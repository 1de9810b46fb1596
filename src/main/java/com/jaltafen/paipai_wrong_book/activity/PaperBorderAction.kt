/*
 * Starts BorderActivity through the activity's borderResult launcher, passing the model's
 * showColor, paper list, paper id and current index.
 */
package com.jaltafen.paipai_wrong_book.activity

internal class PaperBorderAction(private val paperActivity: PaperActivity) : ()->Unit  {
    override fun invoke() {
        // If the index LiveData holds no value yet, page 0 is sent.
        paperActivity.borderResult.launch(
            BorderActivity.getIntent(
                paperActivity,
                1,
                paperActivity.model.showColor,
                paperActivity.model.papers,
                paperActivity.model.paperId,
                paperActivity.model.index.value?:0)
        )
    }
}
