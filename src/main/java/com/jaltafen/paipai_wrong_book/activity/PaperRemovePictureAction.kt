/*
 * Removes the current picture through the model, but refuses with a warning toast when it is the
 * only one left.
 */
package com.jaltafen.paipai_wrong_book.activity

import com.actor.myandroidframework.utils.toaster.ToasterUtils

internal class PaperRemovePictureAction(private val paperActivity: PaperActivity) : ()->Unit  {
    override fun invoke() {
        if(paperActivity.model.papers.size==1){
            ToasterUtils.warning("最少保留一张图片")
            return
        }
        paperActivity.model.removeCurrentPicture()
    }
}
