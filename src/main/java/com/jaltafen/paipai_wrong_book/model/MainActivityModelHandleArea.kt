/*
 * Rebuilds the stored area list from the server data, mapping each entry to a Content with null
 * ids or names turned into empty strings.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.bean.Content
import com.jaltafen.paipai_wrong_book.bean.Label
import com.jaltafen.paipai_wrong_book.mmkv.allArea
import com.jaltafen.paipai_wrong_book.response.AllArea

fun handleArea(data: AllArea) {
    val contents = (allArea ?: Label(ArrayList())).contents
    // Only an ArrayList is cleared and refilled; any other list type leaves allArea unchanged.
    if (contents is java.util.ArrayList) {
        contents.clear()
        data.forEach {
            contents.add(
                Content(id = it.id ?: "", des = it.areaName ?: "")
            )
        }
        allArea = Label(contents)
    }
}
