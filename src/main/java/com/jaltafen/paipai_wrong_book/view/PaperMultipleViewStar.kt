/*
 * Each invocation builds a new StarView on the stored Context.
 */
package com.jaltafen.paipai_wrong_book.view

import android.content.Context

internal class PaperMultipleViewStar(private val context: Context) : () -> StarView {
    override fun invoke(): StarView = StarView(context)
}
