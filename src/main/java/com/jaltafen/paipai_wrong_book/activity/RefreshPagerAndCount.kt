/*
 * Refreshes the save count, then reloads every pager page if an adapter is set.
 */
package com.jaltafen.paipai_wrong_book.activity

class RefreshPagerAndCount(private val activity: PaperActivity2) : () -> Unit {
    override fun invoke() {
        activity.refreshSaveCount()
        activity.viewBinding.viewPager2.adapter?.notifyDataSetChanged()
    }
}
