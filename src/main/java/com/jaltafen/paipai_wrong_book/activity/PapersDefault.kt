package com.jaltafen.paipai_wrong_book.activity

import com.jaltafen.paipai_wrong_book.bean.Paper5

/**
 * Supplies a new empty paper list on each call, so no two callers share one instance.
 */
object PapersDefault : () -> ArrayList<Paper5> {
    override fun invoke(): ArrayList<Paper5> {
        return arrayListOf()
    }
}
