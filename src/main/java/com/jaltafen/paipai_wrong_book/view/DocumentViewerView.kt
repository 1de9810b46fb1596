/*
 * Loads run in three steps. loadDocumentUrl runs on the main thread, where it bumps generation and
 * clears the old pages. A worker thread then calls open to get a local file and render to turn
 * each page into a bitmap. Finally a post back to the main thread adds one image view per bitmap,
 * but only if no later call has bumped generation in the meantime. generation and pages are only
 * touched on the main thread; the worker thread gets only the url, the width and the cache
 * directory.
 */
package com.jaltafen.paipai_wrong_book.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatImageView
import com.actor.myandroidframework.utils.LogUtils
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import kotlin.concurrent.thread

/**
 * Shows a PDF document as its pages, one under another, scrolled vertically. loadDocumentUrl
 * downloads the document (an http(s) URL; a local path or file:// URL is read in place) and renders
 * each page at the view's width off the main thread. Only the latest request is shown.
 */
class DocumentViewerView(context: Context, attrs: AttributeSet? = null) : ScrollView(context, attrs) {

    private val pages by lazy {
        LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
        }
    }

    /**
     * Each loadDocumentUrl call takes the next value, and its posted result is dropped unless the
     * value is still current. For example, load A takes 1 and load B takes 2; when A finishes
     * after B starts, 1 != 2 and A adds nothing.
     */
    private var generation = 0

    init {
        overScrollMode = View.OVER_SCROLL_NEVER
        setBackgroundColor(0xFFF3F3F3.toInt())
        addView(pages)
    }

    fun loadDocumentUrl(url: String) {
        // The count goes up before the empty check, so an empty url also voids any load still
        // running and leaves the view blank.
        val current = ++generation
        pages.removeAllViews()
        if (url.isEmpty()) return
        // Before the first layout the width is 0, so the screen width is used instead.
        val pageWidth = if (width > 0) width else resources.displayMetrics.widthPixels
        val cacheDir = context.cacheDir
        thread(name = "DocumentViewerView") {
            val bitmaps = try {
                render(open(url, cacheDir), pageWidth)
            } catch (e: Throwable) {
                // Also errors such as a missing native renderer or no memory: the pages stay empty.
                LogUtils.error("loadDocumentUrl: $url $e")
                emptyList()
            }
            // The view is only changed on the main thread, and only if the request is still the
            // latest.
            post {
                if (current != generation) return@post
                for (bitmap in bitmaps) {
                    pages.addView(AppCompatImageView(context).apply {
                        adjustViewBounds = true
                        setImageBitmap(bitmap)
                    }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
                }
            }
        }
    }

    private fun open(url: String, cacheDir: File): File {
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            return File(url.removePrefix("file://"))
        }
        // The same url always gives the same file name in the cache directory.
        val file = File(cacheDir, "document_${url.hashCode()}.pdf")
        OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
            val body = response.body
            if (!response.isSuccessful || body == null) {
                throw IllegalStateException("HTTP ${response.code}")
            }
            // The body goes into a temp file that is renamed into place only after the copy ends.
            // After a successful rename the finally delete finds no temp file, and after a failure
            // it removes the partial copy.
            val temp = File.createTempFile("document_", ".pdf", cacheDir)
            try {
                temp.outputStream().use { body.byteStream().copyTo(it) }
                if (!temp.renameTo(file)) throw IllegalStateException("rename ${temp.name}")
            } finally {
                temp.delete()
            }
        }
        return file
    }

    private fun render(file: File, pageWidth: Int): List<Bitmap> {
        val bitmaps = ArrayList<Bitmap>()
        ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY).use { descriptor ->
            PdfRenderer(descriptor).use { renderer ->
                for (index in 0 until renderer.pageCount) {
                    // use closes each page before the next openPage, because PdfRenderer lets only
                    // one page be open at a time.
                    renderer.openPage(index).use { page ->
                        val pageHeight = pageWidth * page.height / page.width
                        val bitmap = Bitmap.createBitmap(pageWidth, pageHeight, Bitmap.Config.ARGB_8888)
                        // A new ARGB_8888 bitmap starts transparent, and render draws over what is
                        // there, so the page is filled white first.
                        bitmap.eraseColor(Color.WHITE)
                        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                        bitmaps.add(bitmap)
                    }
                }
            }
        }
        return bitmaps
    }
}
