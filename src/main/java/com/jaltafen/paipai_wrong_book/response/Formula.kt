package com.jaltafen.paipai_wrong_book.response

/**
 * The server returns a bare array of documents; isBuy is "1" when bought.
 */
class Formula : ArrayList<Formula.FormulaItem>() {
    data class FormulaItem(
        val proId: String?,
        val title: String?,
        val isBuy: String?
    )
}
