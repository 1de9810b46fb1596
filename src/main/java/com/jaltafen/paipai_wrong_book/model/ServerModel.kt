/*
 * Exposes the server root URL and an API base ending in a slash.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.utils.Global

val serverUrl: String
    get() = Global.BASE_URL
val serverApiUrl: String
    get() = serverUrl + "/"
