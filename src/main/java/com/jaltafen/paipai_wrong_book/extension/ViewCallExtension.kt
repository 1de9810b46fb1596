package com.jaltafen.paipai_wrong_book.extension

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide

/**
 * The function form of TextView.html (TextViewExtension.kt): shows this HTML, its pictures loaded
 * in the background. Null shows nothing.
 */
fun TextView.setHtml(value: String?) {
    html = value ?: ""
}

/**
 * The function form of TextView.requestLayoutText (TextViewExtension.kt).
 */
fun TextView.setRequestLayoutText(value: String) {
    requestLayoutText = value
}

/**
 * Shows the picture at [path] (a local file path or a URL).
 */
fun ImageView.setPath(path: String) {
    Glide.with(this).load(path).into(this)
}
