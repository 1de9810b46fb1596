/*
 * Turns a successful rectify-only response into the path of a compressed local JPEG. The Base64
 * image is decoded and written as a JPEG to the pictures path. The file is then compressed by
 * Luban, and RectifyCompressListener reports the resulting path. Any failure before compression
 * reports null instead.
 */
package com.jaltafen.paipai_wrong_book.model

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64

import com.actor.myandroidframework.utils.LogUtils
import com.blankj.utilcode.util.ImageUtils
import com.jaltafen.paipai_wrong_book.global.MyApplication
import com.jaltafen.paipai_wrong_book.network.BaseBeanAli
import com.jaltafen.paipai_wrong_book.response.NewPatOcrRectifyBean
import com.welvalor.wrongbook.core.extension.getPicturesPath

import java.io.File

import top.zibin.luban.Luban

fun handleRectifyResponse(
    ali: BaseBeanAli<NewPatOcrRectifyBean>,
    onSuccess: (String?) -> Unit
) {
    // Here the image sits directly at data.media_id, one level shallower than in the erase
    // response.
    val mediaId = if (ali.isSuccess()) ali.data?.media_id else null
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
    // The file is absent when decoding returned null and nothing was saved.
    if (!rectifyFile.exists()) {
        onSuccess(null)
        return
    }
    LogUtils.error("图片矫正2, 压缩前size=${rectifyFile.length()}, path=$rectifyPath")

    Luban.with(MyApplication.app)
        .load(rectifyFile)
        .ignoreBy(500)
        .setTargetDir(rectifyFile.parent)
        .setCompressListener(RectifyCompressListener(rectifyPath, onSuccess))
        .launch()
}
