/*
 * Removes index 2 from the model's three parallel remark lists together, then refreshes the
 * fragment.
 */
package com.jaltafen.paipai_wrong_book.fragment

internal class ClearRemarkAtIndex2(private val fragment: DetailFragment2) : () -> Unit {
    override fun invoke() {
        fragment.apply {
            model.remarkPaths.removeAt(2)
            model.remarkPictures.removeAt(2)
            model.degreeRemark.removeAt(2)
            refresh()
        }

    }
}
