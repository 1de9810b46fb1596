package com.jaltafen.paipai_wrong_book.activity

/**
 * Restores the paper count label to full opacity, undoing paperCountDim.
 */
fun CameraActivity.paperCountVisible() {
    viewBinding.tvPaperCount.alpha = 1f
}
