package com.jaltafen.paipai_wrong_book.request

/**
 * Ids of the items to delete.
 */
data class Delete(val ids: List<String?>)
