/*
 * Removes the current picture unless it is the only one left; in that case it shows a warning and
 * the list stays unchanged.
 */
package com.jaltafen.paipai_wrong_book.activity

import com.actor.myandroidframework.utils.toaster.ToasterUtils

class RemovePictureAction(private val activity: PaperActivity2) : () -> Unit {
    override fun invoke() {
        if (activity.model.papers.size == 1) {
            ToasterUtils.warning("最少保留一张图片")
        } else {
            activity.model.removeCurrentPicture()
        }
    }
}
