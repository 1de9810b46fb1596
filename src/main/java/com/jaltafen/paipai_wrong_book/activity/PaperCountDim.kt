package com.jaltafen.paipai_wrong_book.activity

/**
 * Dims the paper count label to half opacity.
 */
fun CameraActivity.paperCountDim() {
    viewBinding.tvPaperCount.alpha = 0.5f
}
