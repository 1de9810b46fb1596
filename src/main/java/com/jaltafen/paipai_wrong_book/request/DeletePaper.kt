package com.jaltafen.paipai_wrong_book.request

/**
 * Ids of the papers to delete.
 */
data class DeletePaper(val ids: List<String?>)
