/*
 * Banner record holding an id, a picture and a target url.
 */
package com.jaltafen.paipai_wrong_book.bean

data class Banner(val id: String, val picture: String, val url: String)
