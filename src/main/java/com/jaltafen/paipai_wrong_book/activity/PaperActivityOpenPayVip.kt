/*
 * When invoked, starts PayVipActivity using the PaperActivity's mActivity as context, so it can
 * serve as a no-argument callback.
 */
package com.jaltafen.paipai_wrong_book.activity

import android.content.Intent

internal class PaperActivityOpenPayVip(private val activity: PaperActivity) : () -> Unit {
    override fun invoke(){
        activity.startActivity(Intent(activity.mActivity, PayVipActivity::class.java))
    }
}
