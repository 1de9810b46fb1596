/*
 * Runs exportPDF when flag is true, otherwise sets payVipLiveData false. Both branches hide
 * loading.
 */
package com.jaltafen.paipai_wrong_book.model

fun PaperActivity2Model.onExportChecked(flag: Boolean, exportPDF: () -> Unit) {
    if (flag) {
        val onListener: () -> Unit = exportPDF
        onListener()
        hideLoading()
    } else {
        payVipLiveData.value = false
        hideLoading()
    }
}
