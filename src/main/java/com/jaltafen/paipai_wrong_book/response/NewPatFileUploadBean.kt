/*
 * Upload response record holding error code, file id and URL as nullable Strings.
 */
package com.jaltafen.paipai_wrong_book.response

data class NewPatFileUploadBean(
    val errorCode: String?,
    val fileId: String?,
    val url: String?,
)
