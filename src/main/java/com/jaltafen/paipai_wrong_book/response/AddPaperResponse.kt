package com.jaltafen.paipai_wrong_book.response

/**
 * id of the saved paper, used when it is saved again.
 */
data class AddPaperResponse(val id: String?)
