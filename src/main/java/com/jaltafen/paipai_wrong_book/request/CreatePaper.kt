/*
 * Subject id and paper name, plus required ids, keys and secIds strings.
 */
package com.jaltafen.paipai_wrong_book.request

data class CreatePaper(
        val subjectId: String?,
        val paperName: String?,
        val ids : String,
        val keys: String ,
        val secIds: String
)
