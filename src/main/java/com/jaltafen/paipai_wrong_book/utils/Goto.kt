/*
 * Imports a file named by a Uri and turns it into a list of Paper5 pages, then opens PaperActivity
 * with that list under the "papers" extra. Both overloads show a loading indicator on the calling
 * thread and do the work in a GlobalScope coroutine on Dispatchers.IO. They switch to
 * Dispatchers.Main for toasts, for hiding the indicator and for navigation. An image gives one
 * page and a PDF gives one page per PDF page, each rendered to a bitmap and saved as a JPEG. Every
 * saved JPEG is passed to PictureHelper.redress, and its comma-separated reply supplies the page's
 * path and width.
 */
package com.jaltafen.paipai_wrong_book.utils

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import androidx.core.net.toFile
import com.actor.myandroidframework.utils.LogUtils
import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.blankj.utilcode.util.ImageUtils
import com.jaltafen.paipai_wrong_book.activity.PaperActivity
import com.jaltafen.paipai_wrong_book.base.BaseActivity2
import com.jaltafen.paipai_wrong_book.bean.Paper5
import com.jaltafen.paipai_wrong_book.extension.addColorBackground
import com.welvalor.wrongbook.core.extension.getPicturesPath
import kotlin.io.extension
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * A stateless singleton: the two byUriGotoPaper overloads share no fields and differ in which
 * activity types get a loading indicator and in when the caller is finished.
 */
object Goto {
    /**
     * The calling activity is finished on the main thread after navigating to PaperActivity, after
     * an unsupported type, or after a caught exception. The early returns for an empty type, a
     * null stream or a null descriptor leave it open.
     */
    fun byUriGotoPaper(
        activity: BaseActivity2,
        uri: Uri
    ) {
        //加载前先打开 加载dialog，然后在子线程中处理文件和创建数据源，最后跳转切换到主线程之后关闭加载dialog并跳转界面
        activity.showLoading()
        // GlobalScope ties the work to no lifecycle, so the coroutine keeps running if the
        // activity is destroyed before it ends.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val list: ArrayList<Paper5> = arrayListOf()
                // A MIME type such as image/jpeg or application/pdf is what the substring checks
                // below look for.
                var type = activity.contentResolver.getType(uri)
                LogUtils.error("byUriGotoPaper: type $type")
                if (type.isNullOrEmpty()) {
                    // This is the fallback when the resolver knows no type. toFile accepts only a
                    // file-scheme Uri and throws otherwise, which lands in the catch below. The
                    // extension is the text after the last dot: scan.pdf yields pdf and takes the
                    // PDF branch. scan.jpg yields jpg, which contains neither image nor pdf, so it
                    // ends as unsupported.
                    type = uri.toFile().extension
                }

                // An empty type ends the import silently, with no toast and no navigation.
                if (type.isNullOrEmpty()) {
                    activity.hideLoading()
                    return@launch
                } else {
                    if (type.contains("image")) {
                        // 打开图片
                        val inputStream = activity.contentResolver.openInputStream(uri)
                        if (inputStream == null) {
                            activity.hideLoading()
                            return@launch
                        }
                        // use closes the input stream as soon as decoding returns, whether or not
                        // it succeeds.
                        val bitmap = inputStream.use { BitmapFactory.decodeStream(it) }
                        val path = activity.getPicturesPath()
                        LogUtils.error("onCreate: 图片路径 ${path}")
                        // The final true makes ImageUtils recycle the bitmap passed in after
                        // writing it, so that bitmap is not touched again.
                        ImageUtils.save(
                            bitmap.addColorBackground(),
                            path, Bitmap.CompressFormat.JPEG, true
                        )

                        // The reply is read as comma-separated fields: the first is the page path
                        // and the second an integer width. A reply with fewer than two fields, or
                        // a width that is not numeric, throws, and the catch turns that into the
                        // warning toast.
                        val message = PictureHelper.redress(path)
                        val result = message.split(",")
                        val newPath = result[0]
                        val width = result[1]

                        // A single image always becomes the one page at index 0.
                        list.add(
                            Paper5(
                                index = 0,
                                sourcePath = newPath,
                                sourceBitmapWidth = width.toInt()
                            )
                        )
                    } else if (type.contains("pdf")) {
                        // 打开pdf
                        val fd = activity.contentResolver.openFileDescriptor(uri, "r")
                        // A null descriptor ends the import without a message, the same as an
                        // empty type.
                        if (fd == null) {
                            activity.hideLoading()
                            return@launch
                        }
                        // These are declared outside the try so the finally can close whatever was
                        // opened before a failure.
                        var renderer: PdfRenderer? = null
                        var page: PdfRenderer.Page? = null
                        try {
                            renderer = PdfRenderer(fd)
                            val pageCount = renderer.pageCount
                            // A page count of zero leaves the list empty, and PaperActivity is
                            // still started with no pages.
                            for (i in 0 until pageCount) {
                                // PdfRenderer allows only one open page at a time, so each page
                                // must be closed before the next openPage.
                                page = renderer.openPage(i)
                                LogUtils.error("onCreate: width ${page.width} height ${page.height}")
                                // Every page is scaled so its width becomes 4096 px, with the height
                                // scaled by the same ratio. An A4 page of 595 x 842 points gives a
                                // ratio of about 6.88, so the bitmap is 4096 x 5796. In ARGB_8888 that
                                // is about 95 MB for each page, so the page is drawn on white in this
                                // one bitmap rather than copied onto a second.
                                val ratio = 4096f / page.width
                                val bitmap = Bitmap.createBitmap(
                                    (page.width * ratio).toInt(),
                                    (page.height * ratio).toInt(),
                                    Bitmap.Config.ARGB_8888
                                )
                                bitmap.eraseColor(Color.WHITE)
                                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                                val path = activity.getPicturesPath()
                                LogUtils.error("onCreate: 图片路径 ${path}")
                                ImageUtils.save(
                                    bitmap,
                                    path,
                                    Bitmap.CompressFormat.JPEG,
                                    true
                                )
                                // Closing here and then clearing the variable stops the finally
                                // block from closing this page a second time. If anything throws
                                // while a page is open, the finally closes it instead.
                                page.close()
                                page = null

                                val message = PictureHelper.redress(path)
                                val result = message.split(",")
                                val newPath = result[0]
                                val width = result[1]

                                // index takes list.size before the add, so pages are numbered 0,
                                // 1, 2 in PDF order.
                                list.add(
                                    Paper5(
                                        index = list.size,
                                        sourcePath = newPath,
                                        sourceBitmapWidth = width.toInt()
                                    )
                                )
                            }
                        } finally {
                            // This runs on success and on failure. The descriptor is closed last,
                            // after the renderer built on it.
                            page?.close()
                            renderer?.close()
                            fd.close()
                        }
                    } else {
                        // This child coroutine still runs after the return@launch below, because
                        // returning from the outer block does not cancel its children.
                        launch(Dispatchers.Main) {
                            activity.hideLoading()
                            ToasterUtils.warning("暂时仅支持PDF和图片文件导入试卷")
                            activity.finish()
                        }
                        return@launch
                    }
                }
                // This is reached only when a branch above completed normally.
                launch(Dispatchers.Main) {
                    LogUtils.error("onCreate: 图片处理完成 --- ")
                    activity.hideLoading()
                    // An ArrayList selects the Serializable overload of putExtra.
                    activity.startActivity(
                        Intent(
                            activity,
                            PaperActivity::class.java
                        ).putExtra("papers", list)
                    )
                    activity.finish()
                }
            } catch (e: Exception) {
                // The loop variable shadows the caught exception, so each stack frame is logged on
                // its own line, but the exception's message is not logged.
                for (e in e.stackTrace) {
                    LogUtils.error("Exception: $e")
                }
                // Any exception from resolving, decoding, rendering, saving, redress or parsing
                // ends here with the same warning as an unsupported type.
                launch(Dispatchers.Main) {
                    activity.hideLoading()
                    ToasterUtils.warning("暂时仅支持PDF和图片文件导入试卷")
                    activity.finish()
                }
            }
        }
    }


    /**
     * This overload accepts any Activity. The loading indicator is shown and hidden only for a
     * BaseActivity or a BaseActivity2, so a plain Activity gets none. The caller is finished only
     * after a successful navigation, and only when finish is true.
     */
    fun byUriGotoPaper(
        activity: Activity,
        uri: Uri,
        finish: Boolean
    ) {
        //加载前先打开 加载dialog，然后在子线程中处理文件和创建数据源，最后跳转切换到主线程之后关闭加载dialog并跳转界面
        if (activity is com.jaltafen.paipai_wrong_book.base.BaseActivity<*>) {
            activity.showLoading()
        } else if (activity is BaseActivity2) {
            activity.showLoading()
        }
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val list: ArrayList<Paper5> = arrayListOf()
                var type = activity.contentResolver.getType(uri)
                LogUtils.error("byUriGotoPaper: type $type")
                if (type.isNullOrEmpty()) {
                    // This is the same fallback as in the first overload: only a file-scheme Uri
                    // gets here without throwing, and its bare extension, not a MIME type, is
                    // matched below.
                    type = uri.toFile().extension
                }

                if (type.isNullOrEmpty()) {
                    if (activity is com.jaltafen.paipai_wrong_book.base.BaseActivity<*>) {
                        activity.hideLoading()
                    } else if (activity is BaseActivity2) {
                        activity.hideLoading()
                    }
                    return@launch
                } else {
                    if (type.contains("image")) {
                        // 打开图片
                        val inputStream = activity.contentResolver.openInputStream(uri)
                        if (inputStream == null) {
                            if (activity is com.jaltafen.paipai_wrong_book.base.BaseActivity<*>) {
                                activity.hideLoading()
                            } else if (activity is BaseActivity2) {
                                activity.hideLoading()
                            }
                            return@launch
                        }
                        val bitmap = inputStream.use { BitmapFactory.decodeStream(it) }
                        val path = activity.getPicturesPath()
                        LogUtils.error("onCreate: 图片路径 ${path}")
                        ImageUtils.save(
                            bitmap.addColorBackground(),
                            path, Bitmap.CompressFormat.JPEG, true
                        )

                        val message = PictureHelper.redress(path)
                        val result = message.split(",")
                        val newPath = result[0]
                        val width = result[1]

                        list.add(
                            Paper5(
                                index = 0,
                                sourcePath = newPath,
                                sourceBitmapWidth = width.toInt()
                            )
                        )
                    } else if (type.contains("pdf")) {
                        // 打开pdf
                        val fd = activity.contentResolver.openFileDescriptor(uri, "r")
                        if (fd == null) {
                            if (activity is com.jaltafen.paipai_wrong_book.base.BaseActivity<*>) {
                                activity.hideLoading()
                            } else if (activity is BaseActivity2) {
                                activity.hideLoading()
                            }
                            return@launch
                        }
                        var renderer: PdfRenderer? = null
                        var page: PdfRenderer.Page? = null
                        try {
                            renderer = PdfRenderer(fd)
                            val pageCount = renderer.pageCount
                            for (i in 0 until pageCount) {
                                page = renderer.openPage(i)
                                LogUtils.error("onCreate: width ${page.width} height ${page.height}")
                                // A US Letter page of 612 x 792 points gives a ratio of about 6.69
                                // and a bitmap of about 4096 x 5300 pixels. The width is fixed
                                // near 4096 whatever the page size, and only the height follows
                                // the page's aspect ratio.
                                val ratio = 4096f / page.width
                                val bitmap = Bitmap.createBitmap(
                                    (page.width * ratio).toInt(),
                                    (page.height * ratio).toInt(),
                                    Bitmap.Config.ARGB_8888
                                )
                                // The page is drawn over an opaque white fill, so areas the PDF
                                // leaves transparent come out white in the saved JPEG.
                                bitmap.eraseColor(Color.WHITE)
                                // With a null clip and a null transform, the whole page is scaled
                                // to fill the bitmap.
                                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                                val path = activity.getPicturesPath()
                                LogUtils.error("onCreate: 图片路径 ${path}")
                                ImageUtils.save(
                                    bitmap,
                                    path,
                                    Bitmap.CompressFormat.JPEG,
                                    true
                                )
                                // The page is closed before redress runs and before the next
                                // iteration, because the renderer keeps only one page open.
                                page.close()
                                page = null
                                LogUtils.error("byUriGotoPaper: path $path")

                                val message = PictureHelper.redress(path)
                                val result = message.split(",")
                                val newPath = result[0]
                                val width = result[1]

                                list.add(
                                    Paper5(
                                        index = list.size,
                                        sourcePath = newPath,
                                        sourceBitmapWidth = width.toInt()
                                    )
                                )
                            }
                        } finally {
                            // Cleanup happens in the same order as in the first overload: the page
                            // if it is still open, then the renderer, then the descriptor.
                            page?.close()
                            renderer?.close()
                            fd.close()
                        }
                    } else {
                        // Unlike the first overload, this one does not finish the caller here, so
                        // the user stays on the calling screen after the warning.
                        launch(Dispatchers.Main) {
                            if (activity is com.jaltafen.paipai_wrong_book.base.BaseActivity<*>) {
                                activity.hideLoading()
                            } else if (activity is BaseActivity2) {
                                activity.hideLoading()
                            }
                            ToasterUtils.warning("暂时仅支持PDF和图片文件导入试卷")
                        }
                        return@launch
                    }
                }
                // The loading indicator is hidden before navigating, so it does not remain on the
                // caller when the caller is kept open.
                launch(Dispatchers.Main) {
                    LogUtils.error("onCreate: 图片处理完成 --- ")
                    if (activity is com.jaltafen.paipai_wrong_book.base.BaseActivity<*>) {
                        activity.hideLoading()
                    } else if (activity is BaseActivity2) {
                        activity.hideLoading()
                    }
                    activity.startActivity(
                        Intent(
                            activity,
                            PaperActivity::class.java
                        ).putExtra("papers", list)
                    )
                    if (finish) {
                        activity.finish()
                    }
                }
            } catch (e: Exception) {
                for (e in e.stackTrace) {
                    LogUtils.error("Exception: $e")
                }
                // Failures only show the warning here; the caller is not finished even when finish
                // is true.
                launch(Dispatchers.Main) {
                    if (activity is com.jaltafen.paipai_wrong_book.base.BaseActivity<*>) {
                        activity.hideLoading()
                    } else if (activity is BaseActivity2) {
                        activity.hideLoading()
                    }
                    ToasterUtils.warning("暂时仅支持PDF和图片文件导入试卷")
                }
            }
        }
    }
}
