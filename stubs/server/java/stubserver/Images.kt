// Part of the stand-in server (stubs/server): not the app's backend, a small local server that
// stands in for it and for the other hosts the app calls. The picture work of the image-service
// stand-ins, plain and computed from the picture: page bounds (the bright paper on a darker
// background), cropping, binarisation (local-mean threshold), erasing (light and coloured
// strokes, taken as handwriting, whitened), bands of ink (one per text line or question) and an
// average hash to recognise a stored picture again.
package stubserver

import java.awt.Color
import java.awt.Rectangle
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.util.Base64
import javax.imageio.ImageIO

object Images {
    fun decode(bytes: ByteArray): BufferedImage =
        (try { ImageIO.read(ByteArrayInputStream(bytes)) } catch (e: Exception) { null }) ?: throw Fail("不是图片")

    /** A base64 picture (android's Base64.DEFAULT has line breaks; a data: prefix is allowed). */
    fun decodeB64(text: String): BufferedImage =
        decode(try { Base64.getMimeDecoder().decode(text.substringAfter("base64,").trim()) } catch (e: Exception) { throw Fail("不是图片") })

    fun jpeg(img: BufferedImage): ByteArray {
        val rgb = if (img.type == BufferedImage.TYPE_INT_RGB) img else BufferedImage(img.width, img.height, BufferedImage.TYPE_INT_RGB)
            .also { it.createGraphics().apply { drawImage(img, 0, 0, Color.WHITE, null); dispose() } }
        return ByteArrayOutputStream().also { ImageIO.write(rgb, "jpg", it) }.toByteArray()
    }

    fun b64(img: BufferedImage): String = Base64.getEncoder().encodeToString(jpeg(img))

    private fun lum(rgb: Int) = (((rgb shr 16) and 255) * 299 + ((rgb shr 8) and 255) * 587 + (rgb and 255) * 114) / 1000
    private fun chroma(rgb: Int): Int {
        val r = (rgb shr 16) and 255
        val g = (rgb shr 8) and 255
        val b = rgb and 255
        return maxOf(r, g, b) - minOf(r, g, b)
    }

    /** [img] no larger than [max] px on its longer side. */
    fun fit(img: BufferedImage, max: Int): BufferedImage {
        val scale = max.toDouble() / maxOf(img.width, img.height)
        if (scale >= 1) return img
        val w = maxOf(1, (img.width * scale).toInt())
        val h = maxOf(1, (img.height * scale).toInt())
        return BufferedImage(w, h, BufferedImage.TYPE_INT_RGB).also {
            it.createGraphics().apply { drawImage(img.getScaledInstance(w, h, java.awt.Image.SCALE_AREA_AVERAGING), 0, 0, null); dispose() }
        }
    }

    private fun grays(img: BufferedImage): IntArray {
        val px = img.getRGB(0, 0, img.width, img.height, null, 0, img.width)
        return IntArray(px.size) { lum(px[it]) }
    }

    /** Ink mask: darker than the mean of its 25×25 neighbourhood by more than 15 (as the app's local fallback does). */
    fun ink(img: BufferedImage): BooleanArray {
        val w = img.width
        val h = img.height
        val g = grays(img)
        val sum = LongArray((w + 1) * (h + 1))
        for (y in 0 until h) {
            var row = 0L
            for (x in 0 until w) {
                row += g[y * w + x]
                sum[(y + 1) * (w + 1) + x + 1] = sum[y * (w + 1) + x + 1] + row
            }
        }
        val r = 12
        return BooleanArray(w * h) { i ->
            val x = i % w
            val y = i / w
            val x0 = maxOf(0, x - r)
            val y0 = maxOf(0, y - r)
            val x1 = minOf(w, x + r + 1)
            val y1 = minOf(h, y + r + 1)
            val total = sum[y1 * (w + 1) + x1] - sum[y0 * (w + 1) + x1] - sum[y1 * (w + 1) + x0] + sum[y0 * (w + 1) + x0]
            g[i] * (x1 - x0) * (y1 - y0) < total - 15L * (x1 - x0) * (y1 - y0)
        }
    }

    /** Black ink on white, the binarised page. */
    fun binarise(img: BufferedImage): BufferedImage {
        val src = fit(img, 2000)
        val mask = ink(src)
        val out = BufferedImage(src.width, src.height, BufferedImage.TYPE_INT_RGB)
        out.setRGB(0, 0, src.width, src.height, IntArray(mask.size) { if (mask[it]) 0 else 0xFFFFFF }, 0, src.width)
        return out
    }

    /** A copy with light strokes (pencil) and coloured strokes (pen) whitened; dark neutral print stays. */
    fun erase(img: BufferedImage): BufferedImage = map(img) { if (chroma(it) > 60 || lum(it) > 150) 0xFFFFFF else it }

    /** A copy with the paper's background whitened (pixels brighter than 160), every stroke kept. */
    fun whitenBackground(img: BufferedImage): BufferedImage = map(img) { if (lum(it) > 160 && chroma(it) <= 60) 0xFFFFFF else it }

    private fun map(img: BufferedImage, f: (Int) -> Int): BufferedImage {
        val px = img.getRGB(0, 0, img.width, img.height, null, 0, img.width)
        val out = BufferedImage(img.width, img.height, BufferedImage.TYPE_INT_RGB)
        out.setRGB(0, 0, img.width, img.height, IntArray(px.size) { f(px[it] and 0xFFFFFF) }, 0, img.width)
        return out
    }

    /**
     * The page's corners, normalised (x0,y0, x1,y0, x1,y1, x0,y1): the box of the pixels brighter
     * than the picture's mean; the whole picture when that box is under a fifth of it.
     */
    fun pageCorners(img: BufferedImage): List<Float> {
        val small = fit(img, 400)
        val g = grays(small)
        val mean = g.average()
        var x0 = small.width
        var y0 = small.height
        var x1 = -1
        var y1 = -1
        for (i in g.indices) if (g[i] > mean) {
            val x = i % small.width
            val y = i / small.width
            x0 = minOf(x0, x); y0 = minOf(y0, y); x1 = maxOf(x1, x); y1 = maxOf(y1, y)
        }
        val w = small.width.toFloat()
        val h = small.height.toFloat()
        if (x1 < 0 || (x1 - x0 + 1) * (y1 - y0 + 1) < w * h / 5) return listOf(0f, 0f, 1f, 0f, 1f, 1f, 0f, 1f)
        val l = x0 / w
        val t = y0 / h
        val r = (x1 + 1) / w
        val b = (y1 + 1) / h
        return listOf(l, t, r, t, r, b, l, b)
    }

    /** 8 normalised floats from a JSON text such as "[0.1,0.1,…]", or null. */
    fun corners(text: String?): List<Float>? = try {
        text?.takeIf { it.isNotBlank() }?.let { gson.fromJson(it, Array<Float>::class.java).toList() }?.takeIf { it.size == 8 }
    } catch (e: Exception) {
        null
    }

    /** The part of [img] inside the box around four normalised corners. */
    fun crop(img: BufferedImage, c: List<Float>): BufferedImage {
        val xs = c.filterIndexed { i, _ -> i % 2 == 0 }.map { (it.coerceIn(0f, 1f) * img.width).toInt() }
        val ys = c.filterIndexed { i, _ -> i % 2 == 1 }.map { (it.coerceIn(0f, 1f) * img.height).toInt() }
        val x = xs.min()
        val y = ys.min()
        val w = maxOf(1, minOf(img.width - x, xs.max() - x))
        val h = maxOf(1, minOf(img.height - y, ys.max() - y))
        return img.getSubimage(x, y, w, h)
    }

    /** A band of ink: its box in the picture's pixels and its number of ink pixels. */
    class Band(val box: Rectangle, val inkCount: Int)

    /**
     * Rows of ink grouped into bands: rows with ink closer than [gap] (a share of the height) join
     * one band. Lines of text with a small gap, questions with a larger one.
     */
    fun bands(img: BufferedImage, gap: Double): List<Band> {
        // Only inside the page, a little in from its edges (the page's border is not ink).
        val c = pageCorners(img)
        val inset = 0.015f
        val x0 = ((c[0] + inset) * img.width).toInt().coerceIn(0, img.width - 1)
        val y0 = ((c[1] + inset) * img.height).toInt().coerceIn(0, img.height - 1)
        val x1 = ((c[2] - inset) * img.width).toInt().coerceIn(x0 + 1, img.width)
        val y1 = ((c[5] - inset) * img.height).toInt().coerceIn(y0 + 1, img.height)
        return pageBands(img.getSubimage(x0, y0, x1 - x0, y1 - y0), gap)
            .map { Band(Rectangle(it.box.x + x0, it.box.y + y0, it.box.width, it.box.height), it.inkCount) }
    }

    private fun pageBands(img: BufferedImage, gap: Double): List<Band> {
        val small = fit(img, 1200)
        val scale = img.width.toDouble() / small.width
        val w = small.width
        val mask = ink(small)
        val rows = IntArray(small.height) { y -> (0 until w).count { mask[y * w + it] } }
        val minInk = maxOf(2, w / 300)
        val maxGap = maxOf(1, (small.height * gap).toInt())
        val bands = ArrayList<Band>()
        var start = -1
        var last = -1
        fun close() {
            if (start < 0) return
            var l = w
            var r = -1
            var n = 0
            for (y in start..last) for (x in 0 until w) if (mask[y * w + x]) { l = minOf(l, x); r = maxOf(r, x); n++ }
            if (last - start >= 2 && r >= l) {
                bands.add(Band(Rectangle((l * scale).toInt(), (start * scale).toInt(), ((r - l + 1) * scale).toInt(),
                    ((last - start + 1) * scale).toInt()), n))
            }
            start = -1
        }
        for (y in rows.indices) {
            if (rows[y] >= minInk) {
                if (start >= 0 && y - last > maxGap) close()
                if (start < 0) start = y
                last = y
            }
        }
        close()
        return bands
    }

    /** The 64-bit average hash of a picture (8×8 grey, bit set where brighter than the mean). */
    fun hash(img: BufferedImage): Long {
        val small = BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB)
        small.createGraphics().apply { drawImage(img.getScaledInstance(8, 8, java.awt.Image.SCALE_AREA_AVERAGING), 0, 0, null); dispose() }
        val g = grays(small)
        val mean = g.average()
        var bits = 0L
        g.forEachIndexed { i, v -> if (v > mean) bits = bits or (1L shl i) }
        return bits
    }

    fun distance(a: Long, b: Long) = java.lang.Long.bitCount(a xor b)
}
