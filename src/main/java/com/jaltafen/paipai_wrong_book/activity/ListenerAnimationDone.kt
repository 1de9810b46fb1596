/*
 * Ends the activity's animation, then has the adapter redraw all items.
 */
package com.jaltafen.paipai_wrong_book.activity

internal suspend fun PaperActivity.listenerAnimationDone() {
    endAnimation()
    adapter.notifyDataSetChanged()
}
