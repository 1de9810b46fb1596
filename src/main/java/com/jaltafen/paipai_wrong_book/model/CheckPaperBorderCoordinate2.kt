/*
 * Runs the same border-detection upload, but allows images up to 2160 pixels wide and stores the
 * server's "path" response header in model.cacheFWQPath. It scales the returned fractions by the
 * model's cached picture size rather than by the passed bitmap, and writes four corner Points into
 * model.points. No coordinate list is published. Instead, the finally block always hides loading
 * and sets checkPaperBorderCoordinateAndRedress to true on Main, so observers read model.points
 * and cacheFWQPath to learn the outcome.
 */
package com.jaltafen.paipai_wrong_book.model

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Point
import android.util.Base64

import com.actor.myandroidframework.utils.LogUtils
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.jaltafen.paipai_wrong_book.network.RetrofitClient

import java.io.ByteArrayOutputStream
import java.lang.reflect.Type

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import com.jaltafen.paipai_wrong_book.utils.Global

fun CoroutineScope.checkPaperBorderCoordinate2(bitmap: Bitmap, model: CameraActivityModel) {
    try {
        // The inner try absorbs exceptions, while the outer finally guarantees that the loading
        // indicator is cleared even on failure.
        try {
            var st = System.currentTimeMillis()
            LogUtils.error("checkPaperBorderCoordinate: ST " + st)
            var bitmapOrignal = bitmap
            var bitmapNewWidth = bitmap.width
            var bitmapNewHeight = bitmap.height
            LogUtils.error("picture 1 : width " + bitmap.width + "  height " + bitmap.height)
            if (bitmap.width > 2160) {// downscale wide images before upload
                var scale = 2160.toFloat() / bitmapNewWidth
                var matrix = Matrix()
                matrix.postScale(scale, scale, 0f, 0f) // same scale for width and height
                bitmapNewWidth = 2160
                // This keeps the aspect ratio, e.g. 4320x3240 gives height 2160 / (4320/3240) =
                // 1620.
                bitmapNewHeight =
                    (bitmapNewWidth.toFloat() / (bitmap.width.toFloat() * 1.0f / bitmap.height.toFloat())).toInt()

                var newBitmap =
                    Bitmap.createBitmap(bitmapNewWidth, bitmapNewHeight, Bitmap.Config.RGB_565)
                var canvas = Canvas(newBitmap)
                canvas.drawBitmap(bitmap, matrix, Paint())
                bitmapOrignal = newBitmap
                LogUtils.error("picture 2 : width " + bitmapOrignal.width + "  height " + bitmapOrignal.height)
            }
            var baos = ByteArrayOutputStream()
            bitmapOrignal.compress(Bitmap.CompressFormat.JPEG, 100, baos)
            baos.flush()
            baos.close()
            var base64Img: String = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT)

            val requestBody: RequestBody = MultipartBody.Builder().apply {
                setType(MultipartBody.FORM)
                addFormDataPart("b64", base64Img)
                addFormDataPart("filename", System.currentTimeMillis().toString() + ".jpg")
            }.build()
            val request = Request.Builder().url(Global.host("http://paper-border.example:8012/point")).post(requestBody).build()
            var response = RetrofitClient.okhttpClient16Seconds.newCall(request).execute()
            var content = response.body?.string() ?: ""
            LogUtils.error("checkPaperBorderCoordinate: content $content")
            // A missing header yields an empty string, which is the same value the catch branch
            // writes on failure.
            model.cacheFWQPath = response.headers["path"] ?:""



            var type: Type = object : TypeToken<ArrayList<Float>>() {}.type
            var coordinate: ArrayList<Float> = GsonUtils.fromJson(content, type)
            // model.cachePictureBitmapWidth and cachePictureBitmapHeight must already be set
            // before this runs, e.g. 0.5 × 3000 = 1500. Results with any other count leave
            // model.points unchanged.
            if (coordinate.size == 8) {
                // relative coordinates are mapped onto the cached picture size
                coordinate[0] = coordinate[0] * model.cachePictureBitmapWidth
                coordinate[1] = coordinate[1] * model.cachePictureBitmapHeight
                coordinate[2] = coordinate[2] * model.cachePictureBitmapWidth
                coordinate[3] = coordinate[3] * model.cachePictureBitmapHeight
                coordinate[4] = coordinate[4] * model.cachePictureBitmapWidth
                coordinate[5] = coordinate[5] * model.cachePictureBitmapHeight
                coordinate[6] = coordinate[6] * model.cachePictureBitmapWidth
                coordinate[7] = coordinate[7] * model.cachePictureBitmapHeight



                // toInt truncates toward zero, e.g. 1500.9 becomes 1500. Points are stored in the
                // server's order, and model.points must accept indices 0 to 3. These writes happen
                // on the calling thread, before the Main launch in finally.
                model.points[0] = Point(coordinate[0].toInt(), coordinate[1].toInt())
                model.points[1] = Point(coordinate[2].toInt(), coordinate[3].toInt())
                model.points[2] = Point(coordinate[4].toInt(), coordinate[5].toInt())
                model.points[3] = Point(coordinate[6].toInt(), coordinate[7].toInt())



            }
            var et = System.currentTimeMillis()
            LogUtils.error("checkPaperBorderCoordinate: ET " + et)
            LogUtils.error("checkPaperBorderCoordinate: SUM " + (et - st) / 1000f)

        } catch (e: Exception) {
            // On failure, model.points keeps whatever corners it held before.
            model.cacheFWQPath = ""
        }

    }finally {
        // The launch runs after success and after a caught failure alike, so the true flag only
        // means that detection finished, not that it succeeded.
        launch(Dispatchers.Main) {
            model.hideLoading()
            model.checkPaperBorderCoordinateAndRedress.value = true
        }
    }







}
