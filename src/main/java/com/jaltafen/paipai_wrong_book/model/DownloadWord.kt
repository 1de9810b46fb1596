package com.jaltafen.paipai_wrong_book.model

suspend fun PrintActivityModel.downloadWord(url: String, path: String) {
    // Local file keeps the extension of the remote document
    val fileType = url.substring(url.lastIndexOf(".")+1)
    wordPath = "$path.$fileType"
    download(url, wordPath) {
        // A failed download clears wordPath, so an empty path marks failure.
        if (!it)
            wordPath = ""
        wordDownloading = false
        hideLoading()
    }
}
