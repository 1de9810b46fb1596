/*
 * Holds an id and name, plus a selection flag that defaults to false.
 */
package com.jaltafen.paipai_wrong_book.bean

data class Content23(
    var id: String,
    var name: String,
    var selected: Boolean = false,
)
