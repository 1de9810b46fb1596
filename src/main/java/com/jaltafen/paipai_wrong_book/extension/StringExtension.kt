package com.jaltafen.paipai_wrong_book.extension

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.Html
import android.text.Spanned
import android.util.Base64
import androidx.core.text.HtmlCompat
import com.bumptech.glide.Glide
import com.jaltafen.paipai_wrong_book.global.MyApplication
import com.jaltafen.paipai_wrong_book.utils.svg.GlideApp
import com.xulin.display.extension.dp
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * This text as Base64 of its UTF-8 bytes, on one line (the paper QR code carries the paper name
 * this way; decodeBase64 reads it back).
 */
fun String.getEncodeBase64(): String =
    Base64.encodeToString(toByteArray(Charsets.UTF_8), Base64.NO_WRAP)

/**
 * The text whose UTF-8 bytes this Base64 holds; throws IllegalArgumentException when it is not
 * Base64.
 */
val String.decodeBase64: String
    get() = String(Base64.decode(this, Base64.DEFAULT), Charsets.UTF_8)

/**
 * The date part (yyyy-MM-dd) of a server time such as "2024-05-01 10:20:30" or
 * "2024-05-01T10:20:30"; a time in milliseconds is formatted the same way.
 */
fun String.getDate(): String {
    val millis = toLongOrNull()
    if (millis != null) return SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(millis))
    return trim().substringBefore(' ').substringBefore('T')
}

/**
 * The name a new paper of this subject gets until the user types another: the subject and
 * today's date, e.g. "数学试卷20240501".
 */
@JvmName("paperNameOf")
fun String.getPaperName(): String =
    this + "试卷" + SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Date())

fun getPaperName(subjectName: String): String = subjectName.getPaperName()

/**
 * The picture at this URL or path, loaded now (blocks: call it off the main thread); null when it
 * can't be loaded.
 */
fun String.getDrawable(): Drawable? = try {
    Glide.with(MyApplication.app).asDrawable().load(this).submit().get()
} catch (e: Exception) {
    null
}

/**
 * This HTML as styled text whose pictures are loaded now (blocks: call it off the main thread) and
 * sized like TextView.html does: 1.5 times their size in design units, scaled down to [width] px
 * when wider. A picture that fails to load takes no room.
 */
fun String.getHtml(width: Int): Spanned =
    HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY, Html.ImageGetter { source ->
        try {
            val app = MyApplication.app
            val drawable = if (source.contains(".svg")) {
                GlideApp.with(app).asDrawable().load(source).submit().get()
            } else {
                Glide.with(app).asDrawable().load(source).submit().get()
            }
            var w = (drawable.intrinsicWidth.dp * 1.5).toInt()
            var h = (drawable.intrinsicHeight.dp * 1.5).toInt()
            if (w > width && w > 0) {
                h = (h * width.toFloat() / w).toInt()
                w = width
            }
            drawable.setBounds(0, 0, w, h)
            drawable
        } catch (e: Exception) {
            ColorDrawable(Color.TRANSPARENT)
        }
    }, null)
