/*
 * Prints an existing PDF file by rasterizing its pages and redrawing them onto A4 pages. onLayout
 * opens the file at path, renders every page into a bitmap at twice its size, stores the bitmaps
 * in list and reports the page count. onWrite then draws the requested pages from those bitmaps
 * into the PrintedPdfDocument that onLayout created, and writes that document to the destination.
 * onWrite depends on an earlier onLayout, because it reads the list, the document, totalpages and
 * the page size that layout set.
 */
package com.jaltafen.paipai_wrong_book.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.pdf.PdfDocument
import android.graphics.pdf.PdfRenderer
import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import android.print.pdf.PrintedPdfDocument
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

class PrintPaperAdapter(private val context: Context, private val path: String) : PrintDocumentAdapter() {

    /**
     * Page bitmaps in file order. Index i holds page i, which drawPage relies on.
     */
    private var list: MutableList<Bitmap>? = null
    /**
     * Created in each onLayout. It is closed and cleared at the end of every onWrite, whether the
     * write finishes, fails or is cancelled.
     */
    private var pdfDocument: PdfDocument? = null
    private var pageHeight = 0
    private var pageWidth = 0
    /**
     * Set from the file's page count in onLayout. onWrite loops over exactly this many pages.
     */
    private var totalpages = 1

    override fun onLayout(oldAttributes: PrintAttributes, newAttributes: PrintAttributes, cancellationSignal: CancellationSignal, callback: LayoutResultCallback, metadata: Bundle) {
        // Created before the cancel check, so even a cancelled layout replaces the previous
        // document.
        pdfDocument = PrintedPdfDocument(context, newAttributes)
        // A4 size in PostScript points (1/72 inch)
        pageHeight = PrintAttributes.MediaSize.ISO_A4.heightMils * 72 / 1000
        // With A4 at 8270 x 11690 mils, integer division gives 595 x 841 points.
        pageWidth = PrintAttributes.MediaSize.ISO_A4.widthMils * 72 / 1000
        if (cancellationSignal.isCanceled) {
            callback.onLayoutCancelled()
            return
        }
        var pdfRenderer: PdfRenderer? = null
        var pageAdapter: PdfRenderer.Page? = null
        var pageParcel: ParcelFileDescriptor? = null

        try {
            pageParcel = ParcelFileDescriptor.open(File(path), ParcelFileDescriptor.MODE_READ_ONLY)
            pdfRenderer = if (pageParcel != null) PdfRenderer(pageParcel) else null
            // A new list on each layout, so bitmaps from an earlier pass are dropped.
            list = mutableListOf<Bitmap>()
            // totalpages follows the file's page count; a file with no pages makes layout fail.
            totalpages = pdfRenderer!!.pageCount
            if (pdfRenderer.pageCount > 0) {

                for (i in (0 until pdfRenderer.pageCount)) {
                    // PdfRenderer allows only one open page at a time, so the previous page is
                    // closed before the next one is opened.
                    if (pageAdapter != null) {
                        pageAdapter.close()
                        pageAdapter = null
                    }
                    pageAdapter = pdfRenderer.openPage(i)
                    // Rendered at twice the page's point size. drawPage scales the bitmap back
                    // down to the page width.
                    val bitmap = Bitmap.createBitmap(pageAdapter.width * 2, pageAdapter.height * 2, Bitmap.Config.ARGB_8888)
                    pageAdapter.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                    list?.add(bitmap)
                }
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            callback.onLayoutFailed(e.toString())
            return
        } catch (e: IOException) {
            e.printStackTrace()
            callback.onLayoutFailed(e.toString())
            return
        } finally {
            // Page, renderer and descriptor are closed on every path. The bitmaps already in list
            // stay usable afterwards.
            pageAdapter?.close()
            pdfRenderer?.close()
            pageParcel?.close()
        }
        // A file with no pages reaches this point with totalpages 0 and fails layout instead of
        // reporting an empty document.
        if (totalpages > 0) {
            // The document name is the current time in milliseconds followed by .pdf.
            val builder = PrintDocumentInfo.Builder(System.currentTimeMillis().toString() + ".pdf").setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).setPageCount(totalpages)
            val info = builder.build()
            callback.onLayoutFinished(info, true)
        } else {
            callback.onLayoutFailed("Page count is zero.")
        }
    }

    override fun onWrite(pageRanges: Array<PageRange>, destination: ParcelFileDescriptor, cancellationSignal: CancellationSignal, callback: WriteResultCallback) {
        for (i in (0 until totalpages)) {
            if (pageInRange(pageRanges, i)) {
                // Every output page uses the A4 point size from onLayout, whatever the size of the
                // source page.
                val newPage = PdfDocument.PageInfo.Builder(pageWidth, pageHeight, i).create()
                val page = pdfDocument!!.startPage(newPage)
                // Cancellation is checked after a page is started, so the document is closed with
                // that page open and nothing is written.
                if (cancellationSignal.isCanceled) {
                    callback.onWriteCancelled()
                    pdfDocument!!.close()
                    pdfDocument = null
                    return
                }
                drawPage(page, i)
                pdfDocument!!.finishPage(page)
            }
        }
        try {
            pdfDocument!!.writeTo(FileOutputStream(destination.fileDescriptor))
        } catch (e: IOException) {
            callback.onWriteFailed(e.toString())
            return
        } finally {
            pdfDocument!!.close()
            pdfDocument = null
        }
        // Reports the requested ranges as written, since every page in them was drawn.
        callback.onWriteFinished(pageRanges)
    }

    private fun pageInRange(pageRanges: Array<PageRange>, page: Int): Boolean {
        for (i in pageRanges.indices) {
            // Both ends are inclusive, so a range 2..4 matches pages 2, 3 and 4.
            if (page >= pageRanges[i].start && page <= pageRanges[i].end)
                return true
        }
        return false
    }

    private fun drawPage(page: PdfDocument.Page, pagenumber: Int) {
        // Draw the rendered bitmap of this page, scaled to the page width
        val pagenum = pagenumber
        val canvas = page.canvas
        if (list != null) {
            val paint = Paint()
            val bitmap = list!![pagenum]
            val width = bitmap.width
            // One ratio is used on both axes, which keeps the aspect. For example, a
            // 1190-pixel-wide bitmap on a 595-point page gives 0.5.
            val ratio = pageWidth.toFloat().div(width).toFloat()
            val matrix = Matrix()
            matrix.postScale(ratio, ratio)
            canvas.drawBitmap(list!![pagenum], matrix, paint)
        }
    }
}
