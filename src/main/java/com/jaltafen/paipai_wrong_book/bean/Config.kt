/*
 * Config entry with id and description; only isSelected can change.
 */
package com.jaltafen.paipai_wrong_book.bean

data class Config(val id: Int, val des: String, var isSelected: Boolean)
