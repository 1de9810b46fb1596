package com.jaltafen.paipai_wrong_book.bean

/**
 * The error-source labels of a subject.
 */
data class Source(val contents: List<Content>)
