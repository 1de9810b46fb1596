/*
 * Plain class of five nullable values, so equality compares references.
 */
package com.jaltafen.paipai_wrong_book.response

class GetSinByDateBean (
    val continuous:Int?,
    val count:Int?,
    val isOpenSign:Int?,
    val isSin:Boolean?,
    val retroactiveValue:Int?
)
