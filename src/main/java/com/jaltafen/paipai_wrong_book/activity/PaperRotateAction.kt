/*
 * Rotates the current picture through the model, unless it already has question borders; then it
 * only shows a warning toast.
 */
package com.jaltafen.paipai_wrong_book.activity

import com.actor.myandroidframework.utils.toaster.ToasterUtils

internal class PaperRotateAction(private val paperActivity: PaperActivity) : ()->Unit {
    override fun invoke() {
        if(paperActivity.model.papers[paperActivity.model.index.value ?: 0].border.isNotEmpty()){
            ToasterUtils.warning("图片已经框选题目，不允许旋转")
            return
        }
        paperActivity.model.rotateCurrentPicture()
    }
}
