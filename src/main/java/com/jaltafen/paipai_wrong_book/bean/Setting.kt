package com.jaltafen.paipai_wrong_book.bean

/**
 * A settings row; button shows a switch, selected is the switch state.
 */
data class Setting(
    val icon: Int,
    val name: String,
    var button: Boolean = false,
    var selected: Boolean = false
)
