/*
 * Holds an item's type, id, icon, name, size, date text, timestamp and Uri; uri is the only field
 * without a default.
 */
package com.jaltafen.paipai_wrong_book.bean

import android.net.Uri

data class Content3(
    var type: Int = 0,
    var id: String = "",
    var icon: Int = 0,
    var name: String = "",
    var size: String = "",
    var date: String = "",
    var timestamp: Long = 0,
    var uri: Uri,
)
