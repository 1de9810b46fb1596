package com.jaltafen.paipai_wrong_book.response

/**
 * isBuy is 1 once the practice is bought.
 */
data class BuyPractice(val isBuy: Int?)
