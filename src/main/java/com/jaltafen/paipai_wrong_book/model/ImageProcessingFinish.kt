/*
 * Ends image processing by clearing the model's refresh flag and hiding the loading indicator.
 */
package com.jaltafen.paipai_wrong_book.model

/** 图片处理完成 */
internal class ImageProcessingFinish(private val model: PaperActivityModel) {
    operator fun invoke() {
        model.refresh.value = false
        model.hideLoading()
    }
}
