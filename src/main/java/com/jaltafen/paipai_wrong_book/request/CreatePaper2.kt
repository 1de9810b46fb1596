/*
 * Has exactly the same fields and nullability as CreatePaper.
 */
package com.jaltafen.paipai_wrong_book.request

data class CreatePaper2(
        val subjectId: String?,
        val paperName: String?,
        val ids : String,
        val keys: String ,
        val secIds: String
)
