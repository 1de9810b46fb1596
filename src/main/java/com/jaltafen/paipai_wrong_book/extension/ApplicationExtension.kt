/*
 * Opens a file with a view intent, using a URI from the app's file provider and a type derived
 * from the path, and returns whether the start succeeded.
 */
package com.jaltafen.paipai_wrong_book.extension

import android.app.Application
import android.content.Intent
import com.jaltafen.paipai_wrong_book.common.Global
import com.xulin.extension.addNewTask
import com.xulin.extension.addWritePermission

fun Application.install(path: String) = try {
    Intent(Intent.ACTION_VIEW).apply {
        addWritePermission()
        setDataAndType(getUri(path, Global.APP_FILE_PROVIDER), getFileType(path))
        addNewTask()
        startActivity(this)
    }
    true
} catch (e: Exception) {
    false
}
