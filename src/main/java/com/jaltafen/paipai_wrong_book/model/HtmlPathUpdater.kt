/*
 * Sets model.pdfPath to the Ref's path plus ".pdf" (for example "a/b" gives "a/b.pdf"), then
 * stores the string in html.value.
 */
package com.jaltafen.paipai_wrong_book.model

import kotlin.jvm.internal.Ref

private class HtmlPathUpdater(private val model: PrintActivityModel, private val path: Ref.ObjectRef<String>) {
    fun run(it: String?) {
        model.pdfPath = "${path.element}.pdf"
        model.html.value = it
    }
}
