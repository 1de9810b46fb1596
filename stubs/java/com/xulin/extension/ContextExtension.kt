// Stand-in for the unpublished com.xulin utility extensions (not served): app version and intents.
package com.xulin.extension

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import androidx.core.content.pm.PackageInfoCompat

private fun Context.packageInfo(): PackageInfo = packageManager.getPackageInfo(packageName, 0)

/** The installed app's versionCode (long form). */
fun Context.getAppVersionCode(): Long = PackageInfoCompat.getLongVersionCode(packageInfo())

/** The installed app's versionName, "" when the manifest has none. */
fun Context.getAppVersionName(): String = packageInfo().versionName ?: ""

val Context.appVersionCode: Long
    @JvmName("appVersionCodeOf") get() = getAppVersionCode()

val Context.appVersionName: String
    @JvmName("appVersionNameOf") get() = getAppVersionName()

/** Lets the receiving app read and write the intent's content URI. */
fun Intent.addWritePermission(): Intent =
    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)

/** Starts the activity in a new task (needed when starting from a non-Activity context). */
fun Intent.addNewTask(): Intent = addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
