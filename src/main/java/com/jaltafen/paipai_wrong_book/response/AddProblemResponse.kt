package com.jaltafen.paipai_wrong_book.response

/**
 * stemId of the stored question.
 */
data class AddProblemResponse(val errorQuestionStemId: String?)
