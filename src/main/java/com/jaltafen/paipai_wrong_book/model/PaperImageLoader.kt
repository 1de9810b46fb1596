/*
 * Downloads a paper's images through Glide and builds the model's papers list from them. Each
 * comma-separated old image URL becomes a Paper5 that holds the local file path and the id taken
 * from the URL. Each comma-separated binary URL then sets binaryPath on the entry at the same
 * position. The refresh signal is raised on the main dispatcher once both loops finish.
 */
package com.jaltafen.paipai_wrong_book.model

import com.bumptech.glide.Glide
import com.jaltafen.paipai_wrong_book.bean.Paper5
import com.jaltafen.paipai_wrong_book.global.MyApplication
import com.jaltafen.paipai_wrong_book.response.PaperDetail
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal fun PreviewActivityModel.loadPaperImages(scope: CoroutineScope, detail: PaperDetail) {
    detail.oldPaperPath?.let { oldPath ->
        for ((index, url) in oldPath.split(",").withIndex()) {
            // get() blocks until the download completes, so this must run off the main thread.
            val oldFile = Glide.with(MyApplication.app).downloadOnly().load(url).submit().get()
            // id carried after "?id=" in the image URL
            val cloudId = url.split("?id=").takeIf { it.size > 1 }
                ?.get(1)?.takeIf { it.isNotEmpty() }?.let { "${if ("".isEmpty()) "" else "${""}*"}$it" } ?: ""
            val isShow = detail.oldPaperIsShow?.let { it == 1 } ?: false
            papers.add(
                Paper5(
                    "",
                    colorPath = oldFile.path,
                    index = index,
                    showColor = isShow,
                    problemIds = cloudId
                )
            )
            papersIndex.add(index)
        }
    }
    detail.paperPath?.let { path ->
        for ((index, url) in path.split(",").withIndex()) {
            val file = Glide.with(MyApplication.app).downloadOnly().load(url).submit().get()
            papers[index].apply { binaryPath = file.path }
        }
    }
    scope.launch(Dispatchers.Main) { signalRefresh() }
}
