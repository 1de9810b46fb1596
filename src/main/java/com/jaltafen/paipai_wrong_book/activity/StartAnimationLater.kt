/*
 * Starts the activity's animation and does nothing else.
 */
package com.jaltafen.paipai_wrong_book.activity

suspend fun startAnimationLater(activity: PaperActivity2) {
    activity.startAnimation()
}
