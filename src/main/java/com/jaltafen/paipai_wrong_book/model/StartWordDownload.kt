/*
 * Downloads the Word file to path plus the text after the last dot in s.
 */
package com.jaltafen.paipai_wrong_book.model

internal fun PrintActivityModel.startWordDownload(s: String, path : String){
    val fileName = s.substring(s.lastIndexOf(".") + 1)
    wordPath = path + "." + fileName
    download(s, wordPath) { onWordDownloaded(it) }
}
