/*
 * Opens CropActivity for the current picture through cropResult, unless that picture already has
 * question borders, in which case only a warning toast appears.
 */
package com.jaltafen.paipai_wrong_book.activity

import android.content.Intent

import com.actor.myandroidframework.utils.toaster.ToasterUtils

internal class PaperCropAction(private val paperActivity: PaperActivity) : ()->Unit {
    override fun invoke() {
        // A missing index counts as page 0; any non-empty border list on that page ends the call
        // here.
        if(paperActivity.model.papers[paperActivity.model.index.value?:0].border.isNotEmpty()){
            ToasterUtils.warning("图片已经框选题目，不允许裁剪")
            return
        }
        val picture = paperActivity.model.papers[paperActivity.model.index.value?:0]
        // Both paths of the same picture go as extras under the keys colorPath and binaryPath.
        paperActivity.cropResult.launch(
            Intent(paperActivity, CropActivity::class.java)
                .putExtra("colorPath", picture.colorPath)
                .putExtra( "binaryPath", picture.binaryPath)
        )
    }
}
