/*
 * Turns a successful rectify-and-erase response into the path of a compressed local JPEG. The
 * Base64 image in the response is decoded and saved at the pictures path. The saved file then goes
 * to Luban, whose RectifyAndEraseCompressListener reports the final path. If the response fails or
 * the saved file is absent, onSuccess gets null and Luban is never started.
 */
package com.jaltafen.paipai_wrong_book.model

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64

import com.actor.myandroidframework.utils.LogUtils
import com.blankj.utilcode.util.ImageUtils
import com.jaltafen.paipai_wrong_book.global.MyApplication
import com.jaltafen.paipai_wrong_book.network.BaseBeanAli
import com.jaltafen.paipai_wrong_book.response.NewPatOcrRectify2AndOcrEraseBean
import com.welvalor.wrongbook.core.extension.getPicturesPath

import java.io.File

import top.zibin.luban.Luban

fun handleRectifyAndEraseResponse(
    ali: BaseBeanAli<NewPatOcrRectify2AndOcrEraseBean>,
    onSuccess: (String?) -> Unit,
) {
    // Both a failed response and a missing nested mediaId count as failure.
    val mediaId = if (ali.isSuccess()) ali.data?.data?.mediaId else null
    if (mediaId == null) {
        onSuccess(null)
        return
    }
    val rectifyPath = MyApplication.app.getPicturesPath()
    val rectifyFile = File(rectifyPath)
    val array = Base64.decode(mediaId, Base64.DEFAULT)
    BitmapFactory.decodeByteArray(array, 0, array.size)?.let {
        ImageUtils.save(it, rectifyFile, Bitmap.CompressFormat.JPEG, true)
    }
    // Catches a payload that BitmapFactory could not decode, since nothing is saved then.
    if (!rectifyFile.exists()) {
        onSuccess(null)
        return
    }
    LogUtils.error("图片矫正并去手写2, 压缩前size=${rectifyFile.length()}, path=$rectifyPath")

    Luban.with(MyApplication.app)
        .load(rectifyFile)
        .ignoreBy(500)
        .setTargetDir(rectifyFile.parent)
        .setCompressListener(RectifyAndEraseCompressListener(rectifyPath, onSuccess))
        .launch()
}
