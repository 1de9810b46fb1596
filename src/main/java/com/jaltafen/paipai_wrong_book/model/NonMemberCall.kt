/*
 * Suspending call asking the model's api for a Boolean nonMember result, passing the fixed
 * argument 10.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.network.BaseBean

class NonMemberCall(private val model: PreviewActivityModel) {

    suspend fun invoke(): BaseBean<Boolean> {
        return model.api.nonMember(10)
    }
}
