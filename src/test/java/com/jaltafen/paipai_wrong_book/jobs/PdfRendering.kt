/*
 * Replaces PdfRenderer and its Page in tests, so opening a PDF parses the file in Kotlin and
 * rendering draws real pixels. The constructor reads the whole file as text, indexes objects by
 * number, follows the Pages object's /Kids list, and builds one PdfPage for each page found.
 * openPage creates a framework Page and passes it the matching PdfPage through PageShadow. render
 * then replays the page's content-stream operators onto a Canvas over the bitmap, scaled from
 * points to pixels.
 */
package com.jaltafen.paipai_wrong_book.jobs

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.io.FileInputStream

/**
 * The host's PDF reader for android.graphics.pdf.PdfRenderer. Robolectric 4.18.1 has no shadow for
 * it and no PDF engine behind its natives (a renderer opens with no pages). Here the file is read
 * for real: its pages in /Kids order with their MediaBox, and each page's content stream drawn on
 * the bitmap: JPEG images placed by `cm … Do` and text shown by `Tf`/`Td`/`<hex> Tj` (UTF-16BE),
 * the kinds of page the PDFs in this project hold (uncompressed streams).
 * Use with `@Config(shadows = [PdfRendering::class, PdfRendering.PageShadow::class])`.
 */
@Implements(PdfRenderer::class)
class PdfRendering {
    /**
     * width and height are in PDF points; content is the raw content-stream text; images maps each
     * XObject resource name to its raw stream bytes.
     */
    class PdfPage(val width: Float, val height: Float, val content: String, val images: Map<String, ByteArray>)

    /**
     * Empty before construction and after close, so getPageCount returns 0 then.
     */
    var pages: List<PdfPage> = emptyList()

    @Implementation
    protected fun __constructor__(input: ParcelFileDescriptor) {
        /**
         * ISO-8859-1 maps every byte to one char, so binary JPEG data survives the conversion back
         * to bytes below.
         */
        val text = FileInputStream(input.fileDescriptor).readBytes().toString(Charsets.ISO_8859_1)
        /**
         * Matches only generation-0 objects, each up to its first endobj; if an object number
         * repeats, the later body replaces the earlier one.
         */
        val objects = Regex("(\\d+) 0 obj\\s*(.*?)endobj", RegexOption.DOT_MATCHES_ALL).findAll(text)
            .associate { it.groupValues[1].toInt() to it.groupValues[2] }
        /**
         * Expects LF line ends around the stream keywords.
         */
        fun stream(body: String) = body.substringAfter("stream\n").substringBeforeLast("\nendstream")
        /**
         * Returns null when the key has no indirect reference.
         */
        fun ref(body: String, key: String) = Regex("/$key\\s+(\\d+) 0 R").find(body)?.groupValues?.get(1)?.toInt()
        /**
         * Takes the first /Type /Pages object; without one, kids is empty and the renderer has no
         * pages.
         */
        val kids = objects.values.firstOrNull { it.contains("/Type /Pages") }
            ?.let { Regex("/Kids\\s*\\[([^]]*)]").find(it)?.groupValues?.get(1) }
            ?.let { Regex("(\\d+) 0 R").findAll(it).map { m -> m.groupValues[1].toInt() }.toList() }.orEmpty()
        /**
         * Kid numbers with no matching object are dropped.
         */
        pages = kids.mapNotNull { objects[it] }.map { page ->
            val box = Regex("/MediaBox\\s*\\[([^]]*)]").find(page)!!.groupValues[1].trim().split(Regex("\\s+")).map { it.toFloat() }
            val xobjects = Regex("/XObject\\s*<<(.*?)>>", RegexOption.DOT_MATCHES_ALL).find(page)?.groupValues?.get(1).orEmpty()
            // Each entry of the form /Im0 7 0 R becomes name Im0 mapped to object 7's stream
            // bytes.
            val images = Regex("/(\\w+)\\s+(\\d+) 0 R").findAll(xobjects).associate { m ->
                m.groupValues[1] to stream(objects[m.groupValues[2].toInt()]!!).toByteArray(Charsets.ISO_8859_1)
            }
            PdfPage(box[2] - box[0], box[3] - box[1], ref(page, "Contents")?.let { stream(objects[it]!!) }.orEmpty(), images)
        }
    }

    @Implementation
    fun getPageCount(): Int = pages.size

    /**
     * The null renderer is accepted because PageShadow replaces the Page constructor; pages[index]
     * throws for an index outside the list.
     */
    @Implementation
    fun openPage(index: Int): PdfRenderer.Page = ReflectionHelpers.callConstructor(PdfRenderer.Page::class.java,
        ClassParameter.from(PdfRenderer::class.java, null), ClassParameter.from(Int::class.javaPrimitiveType, index))
        .also { Shadow.extract<PageShadow>(it).page = pages[index] }

    @Implementation
    fun close() {
        pages = emptyList()
    }

    @Implements(PdfRenderer.Page::class)
    class PageShadow {
        /**
         * Set by openPage just after construction; reading it earlier throws.
         */
        lateinit var page: PdfPage

        @Implementation
        protected fun __constructor__(renderer: PdfRenderer?, index: Int) {
        }

        @Implementation
        fun getWidth(): Int = page.width.toInt()

        @Implementation
        fun getHeight(): Int = page.height.toInt()

        /** Draws the page scaled to the whole bitmap (no clip, no transform: as the app calls it). */
        @Implementation
        fun render(bitmap: Bitmap, clip: Rect?, transform: Matrix?, mode: Int) {
            val canvas = Canvas(bitmap)
            // Scale from points to pixels: for example, a 1190-pixel bitmap over a 595-point page
            // gives sx = 2.
            val sx = bitmap.width / page.width
            val sy = bitmap.height / page.height
            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLACK }
            // Operands collected since the last operator.
            val numbers = ArrayList<Float>()
            var cm = floatArrayOf(1f, 0f, 0f, 1f, 0f, 0f)
            var size = 12f
            var x = 0f
            var y = 0f
            // Each token is a hex string, a name, a number or an operator word, and exactly one
            // group is non-empty.
            Regex("<([0-9A-Fa-f]*)>|/(\\w+)|([-\\d.]+)|([A-Za-z*']+)").findAll(page.content).forEach { m ->
                val (hex, name, number, op) = m.destructured
                when {
                    number.isNotEmpty() -> numbers.add(number.toFloat())
                    // The text size is set when text is shown, from the latest Tf size scaled by
                    // sy.
                    hex.isNotEmpty() -> paint.textSize = size * sy
                    // Keeps the last six operands a b c d e f; Q resets to identity because no
                    // graphics-state stack is kept.
                    op == "cm" -> cm = numbers.takeLast(6).toFloatArray()
                    op == "Tf" -> size = numbers.last()
                    // Td sets the position from its two operands outright; it is not added to the
                    // previous position.
                    op == "Td" -> { x = numbers[numbers.size - 2]; y = numbers.last() }
                    op == "BT" -> { x = 0f; y = 0f }
                    op == "Q" -> cm = floatArrayOf(1f, 0f, 0f, 1f, 0f, 0f)
                }
                if (hex.isNotEmpty()) {
                    val bytes = hex.chunked(2).map { it.toInt(16).toByte() }.toByteArray()
                    // Flips y because PDF's origin is at the bottom left: y = 800 on an 842-point
                    // page at sy = 2 draws at 84 pixels.
                    canvas.drawText(String(bytes, Charsets.UTF_16BE), x * sx, (page.height - y) * sy, paint)
                }
                // Remembers the latest name so that Do knows which image to draw.
                if (name.isNotEmpty()) lastName = name
                // Places the image at the cm offset (e, f) with width a and height d; "595 0 0 842
                // 0 0 cm" on a 595 by 842 page fills the bitmap. Unknown names and undecodable
                // bytes draw nothing.
                if (op == "Do") page.images[lastName]?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }?.let { img ->
                    canvas.drawBitmap(img, null, RectF(cm[4] * sx, (page.height - cm[5] - cm[3]) * sy,
                        (cm[4] + cm[0]) * sx, (page.height - cm[5]) * sy), null)
                }
                // Clears operands after every operator; hex strings do not clear them.
                if (op.isNotEmpty()) numbers.clear()
            }
        }

        /**
         * Kept per PageShadow, so a name from one render call carries into the next.
         */
        private var lastName = ""

        @Implementation
        fun close() {
        }
    }
}
