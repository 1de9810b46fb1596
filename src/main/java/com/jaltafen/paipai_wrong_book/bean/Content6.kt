/*
 * Data holder pairing a title string with a list of Content entries.
 */
package com.jaltafen.paipai_wrong_book.bean

import java.util.ArrayList

data class Content6(
    val title: String,
    val content: ArrayList<Content>
)
