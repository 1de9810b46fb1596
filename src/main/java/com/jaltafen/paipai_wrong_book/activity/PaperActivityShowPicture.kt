/*
 * When invoked with a non-null paper, shows loading on the activity and has its model process the
 * paper's colorPath; a null paper does nothing.
 */
package com.jaltafen.paipai_wrong_book.activity

import com.jaltafen.paipai_wrong_book.bean.Paper5

internal class PaperActivityShowPicture(private val paper:Paper5?, private val activity: PaperActivity) : () -> Unit {
    override fun invoke(){
        //如果传过来的paper不为空，加载图片
        paper?.let {
            activity.showLoading()
//            通过paper里的图片路径来生成图片
            activity.model.binaryPicture(it.colorPath)
        }
    }
}
