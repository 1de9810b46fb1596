/*
 * Finishes a picture rotation by setting the model's refresh flag to true and hiding loading.
 */
package com.jaltafen.paipai_wrong_book.model

/** 旋转当前图片完成 */
private class RotateCurrentPictureDone(private val model: PaperActivityModel) {
    operator fun invoke() {
        model.refresh.value = true  // 刷新
        model.hideLoading() // 隐藏加载
    }
}
