/*
 * Stores a new binary image path on the page, then persists the whole page with its source path as
 * the key.
 */
package com.jaltafen.paipai_wrong_book.activity

import com.actor.myandroidframework.utils.MMKVUtils
import com.jaltafen.paipai_wrong_book.bean.Paper5

class SaveBinaryPath(private val paper: Paper5) : (String) -> Unit {
    override fun invoke(path: String) {
        paper.binaryPath = path
        MMKVUtils.putParcelable(paper.sourcePath, paper)
    }
}
