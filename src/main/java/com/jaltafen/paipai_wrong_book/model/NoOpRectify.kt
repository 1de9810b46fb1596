package com.jaltafen.paipai_wrong_book.model

/**
 * Empty function: takes no arguments, does nothing, and returns Unit.
 */
fun noOpRectify() {}
