/*
 * Handles a failed custom-label add by warning with the error message and then hiding loading.
 */
package com.jaltafen.paipai_wrong_book.model

import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.xulin.retrofit.bean.Error

suspend fun TitleDetailActivityModel.addCustomLabelError(it: Error) {
    ToasterUtils.warning(it.message)
    hideLoading()
}
