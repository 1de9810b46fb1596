/*
 * Downloads the paper's images with Glide and builds the model's paper list. First, each
 * comma-separated oldPaperPath URL becomes one Paper5, holding its cached file path and index.
 * Then paperPath files are matched to those entries by position and stored as binaryPath. Last,
 * completion is signalled on the main thread. Glide's submit().get() blocks, so this must be
 * called off the main thread.
 */
package com.jaltafen.paipai_wrong_book.model

import android.annotation.SuppressLint
import com.bumptech.glide.Glide
import com.jaltafen.paipai_wrong_book.bean.Paper5
import com.jaltafen.paipai_wrong_book.global.MyApplication
import com.jaltafen.paipai_wrong_book.response.PaperDetail
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// 下载试卷详情的图片到model
@SuppressLint("CheckResult")
fun PaperActivity2Model.loadPaperDetailPictures(
    viewModelScope: CoroutineScope,
    result: PaperDetail
) {
    result.oldPaperPath?.let { it1 ->
        val paths = it1.split(",")
        paths.forEachIndexed { index, path ->
            val tempStorage =
                Glide.with(MyApplication.app)//使用Glide来下载网络图片
                    .downloadOnly()
                    .load(path)
                    .submit()
                    .get()
            val absolutePath = tempStorage.path
            // 提取?id=后面的参数
            var ids = ""
            // For "a.png?id=42" parts is ["a.png","42"], so ids becomes "42". A path without
            // "?id=" leaves ids empty.
            val parts = path.split("?id=")
            if (parts.size > 1) {
                val id = parts[1]
                if (id.isNotEmpty()) {
                    ids = if (ids.isEmpty()) id else "${ids}*${id}"
                }
            }
            papers.add(Paper5("", colorPath = absolutePath, index = index, problemIds = ids))
            papersIndex.add(index) // 初始化化状态
        }
    }
    result.paperPath?.let { it1 ->
        val paths = it1.split(",")
        paths.forEachIndexed { index, path ->
            val tempStorage =
                Glide.with(MyApplication.app)//使用Glide来下载网络图片
                    .downloadOnly()
                    .load(path)
                    .submit()
                    .get()
            val absolutePath = tempStorage.path
            // Pairs by position with the entries in papers, so paperPath must not list more files
            // than papers holds, or this index throws.
            papers[index].binaryPath = absolutePath
        }
    }

    // onPaperDetailLoaded sets refresh and hides loading, so it is posted to Main. This runs even
    // when both paths are null.
    viewModelScope.launch(Dispatchers.Main) {
        onPaperDetailLoaded() // 详情加载完成
    }
}
