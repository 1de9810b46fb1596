/*
 * A singleton callback taking an index and a Paper5.Border; invoke has an empty body.
 */
package com.jaltafen.paipai_wrong_book.activity

import com.jaltafen.paipai_wrong_book.bean.Paper5

private object PaperActivityAdapter21 :(Int, Paper5.Border)->Unit {
    override fun invoke(index: Int, border: Paper5.Border) {
    }
}
