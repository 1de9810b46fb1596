/*
 * Shows the error message as a warning toast, then hides the loading indicator.
 */
package com.jaltafen.paipai_wrong_book.model

import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.xulin.retrofit.bean.Error

internal fun TitleDetailActivityModel.addReasonLabelError(error: Error) {
    ToasterUtils.warning(error.message)
    hideLoading()
}
