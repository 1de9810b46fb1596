/*
 * Handles a failed reason-label request by showing the error message as a warning toast and then
 * hiding the model's loading state.
 */
package com.jaltafen.paipai_wrong_book.model

import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.xulin.retrofit.bean.Error

class AddReasonLabelError(val model: ProblemLabelModel) : (Error) -> Unit {
    override fun invoke(it: Error) {
        ToasterUtils.warning(it.message)
        model.hideLoading()
    }
}
