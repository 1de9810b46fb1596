package com.jaltafen.paipai_wrong_book.request

/**
 * A package order: money in fen, the package id, and the discount taken off.
 */
data class Pay(
    val money: Int,
    val packageId: String,
    val disAmount: Int
)
