/*
 * Downloads the PDF file to a path built from the URL's extension.
 */
package com.jaltafen.paipai_wrong_book.model

internal fun PrintActivityModel.startPdfDownload(s: String, path : String, listener : (String) -> Unit){
    // Keeps the text after the last dot: x.pdf gives pdf, and with no dot all of s is kept.
    val fileName = s.substring(s.lastIndexOf(".") + 1)
    pdfPath = path + "." + fileName
    download(s, pdfPath) { onPdfDownloaded(it, listener) }
}
