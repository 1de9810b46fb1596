/*
 * Receives a rectified file path, marks the paper as rectified, stores the path or the source path
 * if it is null, then has the activity move on.
 */
package com.jaltafen.paipai_wrong_book.activity

import com.jaltafen.paipai_wrong_book.bean.Paper5

class NewPatOcrRectifyCallback(private val paper5: Paper5, private val activity: CameraActivity) : (String?) -> Unit {
    override fun invoke(p1: String?) {
        paper5.isRectify = true
        // 成功获取到新文件路径，则使用新文件路径
        paper5.colorPath = p1 ?: paper5.sourcePath
        activity.newPatOcrRectifyAndGo2Next()
    }
}
