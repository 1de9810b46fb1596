/*
 * Generic response wrapper that holds a status code, a message, a success flag and a payload of
 * type T.
 */
package com.jaltafen.paipai_wrong_book.network

data class BaseBean<T>(
    val status: Int,
    val msg : String,
    val success: Boolean,
    val data: T
)
