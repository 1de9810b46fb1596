/*
 * Ends the animation, then at position 0 presses the write switch; otherwise it refreshes the
 * whole adapter.
 */
package com.jaltafen.paipai_wrong_book.activity

suspend fun finishAnimation(activity: PaperActivity2, position: Int) {
    activity.endAnimation()
    if (position == 0) {
        activity.viewBinding.switchView.write.callOnClick()
    } else {
        activity.mAdapter.notifyDataSetChanged()
    }
}
