/*
 * Turns either a camera capture or album picks into Paper5 entries in the inherited papers list,
 * then calls newPatOcrRectifyAndGo2Next. For album picks, album() opens the image picker, allowing
 * one image when mode is 0 and several otherwise, and handleAlbumResult compresses each chosen
 * file on an IO coroutine. For camera shots, getOnImageSavedCallback hands the capture a
 * CaptureCallback bound to the saved file, which crops, re-saves and compresses it in the
 * background. Loading-indicator changes and navigation are posted to Dispatchers.Main because the
 * image work runs on IO.
 */
package com.jaltafen.paipai_wrong_book.activity

import android.graphics.Bitmap
import android.view.View
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.lifecycle.lifecycleScope
import com.actor.myandroidframework.utils.LogUtils
import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.blankj.utilcode.util.ImageUtils
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.jaltafen.paipai_wrong_book.bean.Paper5
import com.jaltafen.paipai_wrong_book.databinding.ActivityCameraBinding
import com.jaltafen.paipai_wrong_book.extension.bitmap
import com.jaltafen.paipai_wrong_book.utils.PictureHelper
import com.welvalor.wrongbook.core.extension.getPicturesPath
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 拍照 -> 发送拍照截图
 */
class CameraActivity (
): BaseCameraActivity<ActivityCameraBinding>() {

    override fun initAfter() {}

    /**
     * Runs inside the IO coroutine started by album(), so each launch here is a child of that
     * coroutine. Mode 0 replaces papers with a single picture, while other modes append every pick
     * and keep any papers already in the list.
     */
    private suspend fun CoroutineScope.handleAlbumResult(result: ArrayList<LocalMedia>) {
        delay(100L)

        launch(Dispatchers.Main) {
            showLoading3()
        }

        if(mode == 0) {
            // Falls back to path when realPath is null; only the first item is read, which matches
            // the single-selection mode that album() sets for mode 0.
            val realPath = result[0].realPath ?: result[0].path

            val picPath = PictureHelper.compressPicture(realPath)

            launch(Dispatchers.Main) {
                hideLoading3()

                papers.clear()

                papers.add(Paper5(
                    originPath = picPath,
                    currentPath = picPath,
                ))

                newPatOcrRectifyAndGo2Next()
            }
        } else {
            result.forEach {
                val realPath = it.realPath ?: it.path

                val picPath = PictureHelper.compressPicture(realPath)

                // order is read before each add, so with two existing papers and three picks the
                // new entries get orders 2, 3 and 4.
                papers.add(Paper5(
                    order = papers.size,
                    originPath = picPath,
                    currentPath = picPath,
                ))
            }

            // Posted only after the whole loop, so loading stays visible until every pick has been
            // compressed.
            launch(Dispatchers.Main) {
                hideLoading3()

                newPatOcrRectifyAndGo2Next()
            }
        }
    }

    /**
     * The callback starts from this file's path, so the crop and compression below work on exactly
     * the file the capture wrote.
     */
    override fun getOnImageSavedCallback(file: File): ImageCapture.OnImageSavedCallback {
        return CaptureCallback(file)
    }

    override fun album() {
        // The selection mode must agree with the mode-0 branch in handleAlbumResult, which reads
        // only the first result.
        val selectionMode: Int = if (mode == 0) SelectModeConfig.SINGLE else SelectModeConfig.MULTIPLE

        PictureSelector
            .create(this)
            .openGallery(SelectMimeType.ofImage())
            .setSelectionMode(selectionMode)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>) {
                    // Compression is file work, so it is moved off the main thread before
                    // handleAlbumResult runs.
                    lifecycleScope.launch(Dispatchers.IO) {
                        handleAlbumResult(result = result)
                    }
                }

                override fun onCancel() {}
            })
    }

    override fun onSingleClick(view: View) {}

    /**
     * Opens the album only when every requested permission was granted; a partial grant does
     * nothing. A denial shows a toast and opens the permission settings screen.
     */
    private inner class PermissionCallback : OnPermissionCallback {
        override fun onGranted(permissions: List<String?>, all: Boolean) {
            if (all) {
                album()
            }
        }

        override fun onDenied(permissions: List<String?>, never: Boolean) {
            super.onDenied(permissions, never)
            ToasterUtils.info("请先获取权限")
            XXPermissions.startPermissionActivity(mActivity)
        }
    }

    private inner class CaptureCallback(file: File) : ImageCapture.OnImageSavedCallback {
        private val file: File

        init {
            this.file = file
        }

        override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
            // savedPath is reassigned twice: first to the cropped file, then to the compressed
            // one.
            var savedPath = file.path
            LogUtils.error("onImageSaved savedPath: " + System.currentTimeMillis() + ", " + savedPath)

            // The job is kept in currentJob; decoding, cropping and compressing all run on IO.
            this@CameraActivity.currentJob = GlobalScope.launch(Dispatchers.IO) {
                // If decoding returns null, the crop is skipped and the uncropped file is
                // compressed instead.
                val bitmap = savedPath.bitmap()

                bitmap?.apply {
                    // Crop the photo to the area framed by the guide lines, centred vertically
                    val cropHeight = (width * 1f / viewBinding.linesView.measuredWidth * viewBinding.linesView.measuredHeight)
                        .coerceAtMost(height.toFloat())

                    // Cuts a full-width band whose aspect ratio matches the guide view, no taller
                    // than the bitmap. For
                    // example, a 3000×4000 bitmap with a 1080×1200 view gives cropHeight ≈ 3333
                    // and a top offset of (4000 − 3333) / 2 ≈ 333.
                    val bitmapTemp = Bitmap.createBitmap(
                        this,
                        0,
                        ((this.height - cropHeight) / 2).toInt(),
                        this.width,
                        cropHeight.toInt()
                    )

                    // The crop goes to a new pictures path, and the true argument lets ImageUtils
                    // recycle bitmapTemp after saving it.
                    val cropedPath = getPicturesPath()

                    ImageUtils.save(bitmapTemp, cropedPath, Bitmap.CompressFormat.JPEG, true)

                    savedPath = cropedPath
                    LogUtils.error("onImageSaved cropedPath: " + System.currentTimeMillis() + ", " + savedPath)
                }

                // Compresses whichever file is current, cropped or original.
                savedPath = PictureHelper.compressPicture(savedPath)
                LogUtils.error("onImageSaved compressedPath: " + System.currentTimeMillis() + ", " + savedPath)

                launch(Dispatchers.Main) {
                    hideLoading3()

                    // Modes 0, 10 and 11 keep only the newest shot and move on at once; other
                    // modes append each shot and stay on the camera, so captures accumulate.
                    if (mode == 0 || mode == 10 || mode == 11) {
                        papers.clear()
                    }

                    papers.add(Paper5(
                        originPath = savedPath,
                        currentPath = savedPath,
                    ))

                    viewBinding.ivPicture.visibility = View.INVISIBLE

                    if (mode == 0 || mode == 10 || mode == 11) {
                        newPatOcrRectifyAndGo2Next()
                    }
                }
            }
        }

        /**
         * On failure no paper is added; the error is logged, the loading indicator is hidden and
         * an error toast is shown.
         */
        override fun onError(e: ImageCaptureException) {
            LogUtils.error("拍照失败", e)
            e.printStackTrace()

            hideLoading3()

            ToasterUtils.error("图片保存失败")
        }
    }
}
