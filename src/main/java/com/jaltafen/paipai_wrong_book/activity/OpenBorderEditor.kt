/*
 * Opens the border editor through borderResult, passing 0, the color flag and the whole page list.
 */
package com.jaltafen.paipai_wrong_book.activity

class OpenBorderEditor(private val activity: PaperActivity2) : Function0<Unit> {
    override fun invoke() {
        activity.borderResult.launch(
            BorderActivity.getIntent(
                activity.mActivity,
                0,
                activity.model.showColor,
                activity.model.papers,
            )
        )
    }
}
