/*
 * Passes the outcome of Luban compression to the rectify-and-erase callback as a file path.
 */
package com.jaltafen.paipai_wrong_book.model

import com.actor.myandroidframework.utils.LogUtils
import top.zibin.luban.OnCompressListener
import java.io.File

class RectifyAndEraseCompressListener internal constructor(
    private val rectifyPath: String,
    private val onSuccess: (String?) -> Unit
) : OnCompressListener {

    override fun onStart() {}
    override fun onSuccess(index: Int, compressFile: File?) {
        // A null compressed file falls back to the uncompressed saved path.
        val path = compressFile?.absolutePath ?: rectifyPath
        LogUtils.error("图片矫正并去手写2, 压缩后path=$path")
        onSuccess(path)
    }

    /**
     * A compression failure still reports success, using the original saved image.
     */
    override fun onError(index: Int, e: Throwable?) {
        onSuccess(rectifyPath)
    }
}
