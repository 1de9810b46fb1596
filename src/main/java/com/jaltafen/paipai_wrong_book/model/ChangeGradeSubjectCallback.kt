/*
 * Callback for getSubject that sets the initSubject flag, then triggers the model's addPaper.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.mmkv.initSubject

internal class ChangeGradeSubjectCallback(private val model: PaperActivityModel) : () -> Unit {
    override fun invoke() {
        initSubject = true
        model.addPaper()
    }
}
