/*
 * A callback tied to one PaperActivity that makes that activity's adapter refresh all items.
 */
package com.jaltafen.paipai_wrong_book.activity

private class PaperActivityOnCreate15OnPageSelected1(private val paperActivity: PaperActivity) : ()->Unit  {
    override fun invoke() {
        paperActivity.adapter.notifyDataSetChanged()
    }
}
