/*
 * Fetches a file through the model's api.downloadFile, writes its body to path in 4 KB chunks, and
 * reports success or failure to the listener on the main dispatcher. An exception from the
 * request, from opening the file or from the copy reports false instead of true, and whichever
 * streams were opened are closed in finally.
 */
package com.jaltafen.paipai_wrong_book.model

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

private class FileDownloader(
    private val path: String,
    private val model: PrintActivityModel,
    private val url: String,
    private val listener: (flag: Boolean) -> Unit
) {
    suspend fun CoroutineScope.run() {
        var ins: InputStream? = null
        var fos: OutputStream? = null
        try {
            val file = File(path)
            val data = model.api.downloadFile(url)
            val buff = ByteArray(1024 * 4)
            ins = data.byteStream()
            fos = FileOutputStream(file)
            while (true) {
                val index = ins.read(buff)
                if (index == -1) {
                    fos.flush()
                    break
                }
                fos.write(buff, 0, index)
            }
            // The result is sent through launch on the receiver scope, so it reaches the listener
            // only if that scope is still active.
            launch(Dispatchers.Main) { DownloadSuccess(listener).run() }
        } catch (e: Exception) {
            launch(Dispatchers.Main) { DownloadFailure(listener).run() }
        } finally {
            ins?.close()
            fos?.close()
        }
    }
}
