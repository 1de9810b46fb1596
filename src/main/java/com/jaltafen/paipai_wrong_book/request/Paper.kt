package com.jaltafen.paipai_wrong_book.request

import com.google.gson.annotations.SerializedName

/**
 * A wrong-question paper to export. label is "1" to print the labels, answer "1" to print the
 * answers.
 */
data class Paper(
    @SerializedName("paperName")
    val name: String,
    @SerializedName("label")
    val fileType: String,
    @SerializedName("answer")
    val exportAns: String
) {
    val label: String
        get() = fileType

    val answer: String
        get() = exportAns
}
