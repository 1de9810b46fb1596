/*
 * Empty callback matching the listener type that onConvertWordFinished accepts.
 */
package com.jaltafen.paipai_wrong_book.model

private val ConvertWordNoOpListener: () -> Unit = {}
