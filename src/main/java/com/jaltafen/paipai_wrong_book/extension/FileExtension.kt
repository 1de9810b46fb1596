package com.jaltafen.paipai_wrong_book.extension

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.jaltafen.paipai_wrong_book.global.MyApplication
import com.jaltafen.paipai_wrong_book.utils.Global
import java.io.File

/**
 * The MIME type of a file by its extension ("a.pdf", ".pdf" or "pdf" give "application/pdf");
 * the any-type wildcard when the extension is unknown.
 */
fun getFileType(path: String): String {
    val extension = path.substringAfterLast('.').lowercase()
    return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
        ?: when (extension) {
            "apk" -> "application/vnd.android.package-archive"
            "pdf" -> "application/pdf"
            "doc" -> "application/msword"
            "docx" -> "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
            "jpg", "jpeg" -> "image/jpeg"
            "png" -> "image/png"
            else -> "*/*"
        }
}

/**
 * A content:// Uri other apps may read for the file at this path, given by the FileProvider with
 * [authority] (declared in the manifest).
 */
@JvmName("uriOf")
fun String.getUri(authority: String): Uri =
    FileProvider.getUriForFile(MyApplication.app, authority, File(this))

fun getUri(path: String, authority: String): Uri = path.getUri(authority)

/**
 * Offers the file at [path] to other apps (the system share sheet), readable through the app's
 * FileProvider.
 */
@JvmName("shareFileFrom")
fun Context.shareFile(path: String) {
    val file = File(path)
    if (!file.exists()) {
        ToasterUtils.warning("文件不存在")
        return
    }
    val intent = Intent(Intent.ACTION_SEND).apply {
        type = getFileType(path)
        putExtra(Intent.EXTRA_STREAM, path.getUri(Global.PAPER_FILE_PROVIDER))
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
    val chooser = Intent.createChooser(intent, file.name)
    if (this !is android.app.Activity) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    startActivity(chooser)
}

fun shareFile(context: Context, path: String) = context.shareFile(path)

fun Fragment.shareFile(path: String) = requireContext().shareFile(path)

/**
 * Opens the app store's page of [packageName]; does nothing when no store is installed.
 */
fun Context.jumpToMarket(packageName: String) {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
    if (this !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    try {
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        e.printStackTrace()
    }
}
