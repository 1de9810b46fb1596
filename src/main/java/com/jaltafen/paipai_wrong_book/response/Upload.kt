package com.jaltafen.paipai_wrong_book.response

/**
 * An uploaded picture: {url, width, height}, the same payload the newPat upload returns, so the
 * two share one class.
 */
typealias Upload = NewPatFileUploadFileBean
