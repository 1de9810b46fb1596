/*
 * Converts the text to HTML bounded by the model's maxWidth on the caller's thread. It then
 * switches to the main dispatcher, stores the result as the model's answer and refreshes the
 * fragment.
 */
package com.jaltafen.paipai_wrong_book.fragment

import com.jaltafen.paipai_wrong_book.extension.getHtml
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class SetAnswerFromText(private val fragment: DetailFragment2, private val text: String) {

    fun run(scope: CoroutineScope) {
        val html = fragment.run {
            text.getHtml(model.maxWidth)
        }
        scope.launch(Dispatchers.Main) {
            fragment.run {
                model.answer = html
                refresh()
            }
        }
    }
}
