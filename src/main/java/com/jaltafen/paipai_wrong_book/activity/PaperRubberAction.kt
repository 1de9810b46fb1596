/*
 * Opens RubberActivity for the current picture through rubberResult, passing its colour and binary
 * image paths.
 */
package com.jaltafen.paipai_wrong_book.activity

import android.content.Intent

internal class PaperRubberAction(private val paperActivity: PaperActivity) : ()->Unit {
    override fun invoke() {
        // Unlike crop and rotate, this runs even when the picture already has borders.
        val paper = paperActivity.model.papers[paperActivity.model.index.value?:0]
        paperActivity.rubberResult.launch(
            Intent(paperActivity, RubberActivity::class.java)
                .putExtra("colorPath", paper.colorPath)
                .putExtra( "binaryPath", paper.binaryPath)
        )
    }
}
