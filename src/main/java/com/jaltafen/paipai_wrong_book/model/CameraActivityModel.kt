/*
 * Sends a photo to a recognition service, turns the corner fractions in its reply into pixel
 * corners, and saves the image it returns. The results stay on the model as state:
 * cachePictureBitmap with its size, points, colorPath and cacheFWQPath. Later calls read and
 * overwrite that state, so points is only meaningful after a check has finished. Network work runs
 * on Dispatchers.IO, and completion is always posted back to the main thread. The rectify and
 * token methods hand their request, result, error and completion steps as lambdas to the get,
 * get5Ali and get6CG helpers.
 */
package com.jaltafen.paipai_wrong_book.model

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Point
import android.util.Base64
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.actor.myandroidframework.utils.LogUtils
import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ImageUtils
import com.google.gson.reflect.TypeToken
import com.jaltafen.paipai_wrong_book.api.CameraApi
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.global.MyApplication
import com.jaltafen.paipai_wrong_book.network.RetrofitClient
import com.jaltafen.paipai_wrong_book.network.get
import com.jaltafen.paipai_wrong_book.network.get5Ali
import com.jaltafen.paipai_wrong_book.network.get6CG
import com.welvalor.wrongbook.core.extension.getPicturesPath
import com.xulin.retrofit.bean.Error
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.MultipartBody
import okhttp3.Request
import java.io.ByteArrayOutputStream
import java.io.File
import com.jaltafen.paipai_wrong_book.utils.Global

class CameraActivityModel(application: Application) : CoreModel(application) {

    /**
     * Built on first access only and reused for the rest of the model's life.
     */
    internal val api: CameraApi by lazy { CameraApiProvider() }

    /**
     * Holds the last bitmap passed to either check method. Both methods set it before any
     * background work starts.
     */
    var cachePictureBitmap: Bitmap? = null

    /**
     * These sizes scale the fractional corners from the reply into pixels, so they must match the
     * bitmap that was sent.
     */
    var cachePictureBitmapWidth = 0
    var cachePictureBitmapHeight = 0

    /**
     * True only when the last redress call passed a non-empty repoint string.
     * checkPaperBorderCoordinate2 resets it to false.
     */
    var goto: Boolean = false

    /**
     * Refilled on every redress call. The decoded reply image is written to this path.
     */
    var colorPath: String = ""
    /**
     * 纸张四角坐标：0 左上，1 右上，2 右下，3 左下
     */
    var points = arrayOf(Point(0, 0), Point(0, 0), Point(0, 0), Point(0, 0))
    /**
     * Starts empty, which makes the next request upload the full image. After a reply it holds the
     * "path" header, so the next request sends only that path. A missing header or a failure sets
     * it back to empty.
     */
    var cacheFWQPath: String = ""

    /////////////////////////////////////////////////////////////////////
    val checkPaperBorderCoordinateAndRedress = MutableLiveData<Boolean>()
    val checkPaperBorderCoordinate = MutableLiveData<ArrayList<Float>>()
    internal val params = LinkedHashMap<String, Any>()
    /////////////////////////////////////////////////////////////////////
    fun checkPaperBorderCoordinateAndRedress(bitmap: Bitmap, point: String = "") {

        // The bitmap and its size are cached before the coroutine starts, so the later scaling
        // uses this bitmap's dimensions.
        cachePictureBitmap = bitmap

        cachePictureBitmapWidth = bitmap.width
        cachePictureBitmapHeight = bitmap.height

        // Defaults to the bitmap's full outline. These corners stay in place if the reply does not
        // carry exactly eight values.
        points[0] = Point(0, 0)
        points[1] = Point(bitmap.width, 0)
        points[2] = Point(bitmap.width, bitmap.height)
        points[3] = Point(0, bitmap.height)

        showLoading()

        viewModelScope.launch(Dispatchers.IO) {

            // Any non-empty repoint string marks this run as a re-point request.
            goto = point != ""

            colorPath = MyApplication.app.getPicturesPath()

            LogUtils.error("onCreate: sure \ncolorPath $colorPath")

            try {
                val s = System.currentTimeMillis()

                LogUtils.error("imageProcessing: ST $s")

                //connection
                val serverURL = Global.host("http://ocr.example:8012/recon")
                val w = bitmap.width
                val h = bitmap.height
                LogUtils.error("picture 1 : width $w  height $h")

                val byteArrayOutputStream = ByteArrayOutputStream()
                // The JPEG is encoded at quality 100, so the uploaded data is as large as JPEG
                // allows.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                byteArrayOutputStream.flush()
                byteArrayOutputStream.close()
                val bytes = byteArrayOutputStream.toByteArray()

                // Base64.DEFAULT inserts line breaks into the encoded text.
                var b64 = android.util.Base64.encodeToString(bytes, Base64.DEFAULT)

                // 没有缓存的服务器路径时上传图片，否则只传路径
                if (cacheFWQPath.isEmpty()) {
                    // The first upload sends the literal path "None" along with the image data.
                    // Later uploads send an empty b64 and the cached path.
                    cacheFWQPath = "None"
                } else {
                    b64 = ""
                }
                val requestBody = MultipartBody.Builder().apply {
                    setType(MultipartBody.FORM)
                    addFormDataPart("b64", b64)
                    addFormDataPart("filename", "${System.currentTimeMillis()}.jpg")
                    addFormDataPart("repoint", point)
                    addFormDataPart("path", cacheFWQPath)
                }.build()

                val request = Request.Builder()
                    .url(serverURL)
                    .post(requestBody)
                    .build()


                LogUtils.error("imageProcessing: --2 SUM ${(System.currentTimeMillis() - s) / 1000f}")

                // A blocking call, which is why this work runs on the IO dispatcher.
                val result = RetrofitClient.okhttpClient16Seconds.newCall(request).execute()
                LogUtils.error("imageProcessing: --3 SUM ${(System.currentTimeMillis() - s) / 1000f}")

                // The corner list arrives in a response header, not in the body. The body carries
                // the processed image.
                val pointHeader = result.headers["point"]
                cacheFWQPath = result.headers["path"] ?: ""
                LogUtils.error("imageProcessing: --4 SUM ${(System.currentTimeMillis() - s) / 1000f}")
                val body = result.body?.string() ?: ""
                LogUtils.error("imageProcessing: --8 SUM ${(System.currentTimeMillis() - s) / 1000f}")

                val arr = GsonUtils.fromJson<ArrayList<Float>>(pointHeader, object : TypeToken<ArrayList<Float>>() {}.type)
                // Only a list of exactly eight values is used, as x,y pairs in the order of
                // points. For example, 0.1 and 0.2 on a 1000×800 bitmap give Point(100, 160).
                if (arr?.size == 8) {
                    arr[0] = arr[0] * cachePictureBitmapWidth
                    arr[1] = arr[1] * cachePictureBitmapHeight

                    arr[2] = arr[2] * cachePictureBitmapWidth
                    arr[3] = arr[3] * cachePictureBitmapHeight

                    arr[4] = arr[4] * cachePictureBitmapWidth
                    arr[5] = arr[5] * cachePictureBitmapHeight

                    arr[6] = arr[6] * cachePictureBitmapWidth
                    arr[7] = arr[7] * cachePictureBitmapHeight

                    // toInt truncates, so 99.9 becomes 99.
                    points[0] = Point(arr[0].toInt(), arr[1].toInt())
                    points[1] = Point(arr[2].toInt(), arr[3].toInt())
                    points[2] = Point(arr[4].toInt(), arr[5].toInt())
                    points[3] = Point(arr[6].toInt(), arr[7].toInt())
                }

                LogUtils.error("imageProcessing: SUM ${(System.currentTimeMillis() - s) / 1000f}")

                //body2Bitmap
                val decode = Base64.decode(body, Base64.DEFAULT)
                // If the body does not decode to a valid bitmap, nothing is saved and colorPath
                // keeps whatever file it held before.
                if (decode != null) {
                    val colorBitmap = BitmapFactory.decodeByteArray(decode, 0, decode.size)
                    if (colorBitmap != null) {
                        // The final true argument makes ImageUtils recycle colorBitmap once it has
                        // been written.
                        ImageUtils.save(colorBitmap, colorPath, Bitmap.CompressFormat.JPEG, true)
                    }
                }


                val f = System.currentTimeMillis()
                LogUtils.error("imageProcessing: ET $f")
                LogUtils.error("imageProcessing: SUM ${(f - s) / 1000f}")
            } catch (e: Exception) {
                // Clearing the path means the next call falls back to uploading the full image.
                cacheFWQPath = ""
            } finally {
                // Runs after both success and failure, so the redressed notification always
                // reaches the main thread.
                launch(Dispatchers.Main) {
                    markPaperBorderRedressed()
                }
            }
        }
    }

    /////////////////////////////////////////////////////////////////////
    var canCheckPaperBorderCoordinate = false

    /**
     * Sets canCheckPaperBorderCoordinate to false and does nothing else.
     */
    fun checkPaperBorderCoordinate(bitmap: Bitmap) {
        canCheckPaperBorderCoordinate = false
    }

    /**
     * Prepares the same cached state as the redress method, except that goto is forced to false.
     * It then passes this model to the top-level checkPaperBorderCoordinate2 on the IO dispatcher.
     */
    fun checkPaperBorderCoordinate2(bitmap: Bitmap) {

        goto = false

        cachePictureBitmap = bitmap

        cachePictureBitmapWidth = bitmap.width
        cachePictureBitmapHeight = bitmap.height

        points[0] = Point(0, 0)
        points[1] = Point(bitmap.width, 0)
        points[2] = Point(bitmap.width, bitmap.height)
        points[3] = Point(0, bitmap.height)

        showLoading()

        viewModelScope.launch(Dispatchers.IO) {
            checkPaperBorderCoordinate2(bitmap, this@CameraActivityModel)
        }
    }

    /////////////////////////////////////////////////////////////////////
    /**
     * 拍照扫描定位完成上传图片到rectify
     * @param path 拍照或选择得图片地址
     */
    fun newPatOcrRectify(
        path: String,
        onSuccess: (String) -> Unit,
        onError: (Error) -> Unit
    ) {
        // A missing file shows a warning and returns before the loading indicator appears. No
        // callback is invoked in that case.
        val file = File(path)
        if (!file.exists()) {
            ToasterUtils.warning("未找到拍摄/选择的图片")
            return
        }

        showLoading()

        // The four lambdas given to get are, in order, the request, the success handler, the error
        // handler and the completion step.
        viewModelScope.launch {
            get({ uploadRectifyImage(file) }, { saveRectifiedImage(it, path, onSuccess) }, { handleRectifyError(it, onError) }, { hideRectifyLoading() })
        }
    }

    fun newPatOcrRectify2(path: String, onSuccess: (String?) -> Unit) {
        val file = File(path)
        if (!file.exists()) {
            ToasterUtils.warning("未找到拍摄/选择的图片")
            return
        }

        showLoading()

        viewModelScope.launch {
            // The same onSuccess callback is passed to both the response handler and the error
            // handler.
            get5Ali({ requestRectifyJson(file) }, { handleRectifyResponse(it, onSuccess) }, { handleRectifyError(it, onSuccess) }, { hideRectifyLoading() })
        }
    }

    /**
     * Waits 1200 ms off the main thread, then runs CheckBorderResetAction on the main dispatcher
     * with that inner coroutine scope.
     */
    fun startCheck() {
        viewModelScope.launch(Dispatchers.IO) {
            delay(1200)
            launch(Dispatchers.Main) {
                CheckBorderResetAction(this@CameraActivityModel)(this)
            }
        }
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    fun serverOauthToken() {
        // get6CG receives a fetch step, a handler that takes this scope and the result, and a
        // completion step that runs HideLoadingAction.
        viewModelScope.launch {
            get6CG({ OauthTokenFetcher(this@CameraActivityModel).fetch() }, { OauthTokenHandler().handle(this, it) }, complete = { HideLoadingAction(this@CameraActivityModel)(this) })
        }
    }
}
