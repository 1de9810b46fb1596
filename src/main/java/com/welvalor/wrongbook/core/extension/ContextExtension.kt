package com.welvalor.wrongbook.core.extension

import android.content.Context
import android.content.pm.PackageManager
import android.os.Environment
import androidx.core.app.NotificationManagerCompat
import java.io.File
import java.util.UUID

/**
 * The app's own folder of the given type (external files dir, or internal files dir when no
 * external storage is mounted), created if missing.
 */
private fun Context.appDirectory(type: String): File {
    val dir = getExternalFilesDir(type) ?: File(filesDir, type)
    dir.mkdirs()
    return dir
}

/** A file name no other call returns. */
private fun newFileName(): String = "${System.currentTimeMillis()}_${UUID.randomUUID()}"

/** A new, unused .jpg path in the app's pictures folder; each call gives a different path. */
fun Context.getPicturesPath(): String =
    File(appDirectory(Environment.DIRECTORY_PICTURES), "${newFileName()}.jpg").absolutePath

/** The path of a file called [name] in the app's downloads folder. */
fun Context.getDownloadsDirectory(name: String): String =
    File(appDirectory(Environment.DIRECTORY_DOWNLOADS), name).absolutePath

/** A new path in the app's documents folder: a fresh name followed by [suffix]. */
fun Context.getDocumentsPath(suffix: String): String =
    File(appDirectory(Environment.DIRECTORY_DOCUMENTS), newFileName() + suffix).absolutePath

/** Whether the user lets this app post notifications. */
fun Context.areNotificationsEnabled(): Boolean =
    NotificationManagerCompat.from(this).areNotificationsEnabled()

/** The application's manifest meta-data value for [key] as text, "" when there is none. */
fun getMetaData(context: Context, key: String): String {
    val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
    return info.metaData?.get(key)?.toString() ?: ""
}
