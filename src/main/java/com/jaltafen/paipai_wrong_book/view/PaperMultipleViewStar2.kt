/*
 * Works like PaperMultipleViewStar: each invocation returns a new StarView on the Context.
 */
package com.jaltafen.paipai_wrong_book.view

import android.content.Context

internal class PaperMultipleViewStar2(private val context: Context) : () -> StarView{
    override fun invoke(): StarView = StarView(context)
}
