/*
 * Requests the user's VIP status by casting the model's camera API to CoreApi and calling
 * userIsVip.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.api.CoreApi
import com.jaltafen.paipai_wrong_book.network.BaseBean
import com.jaltafen.paipai_wrong_book.response.Vip

internal class UserIsVipRequest(private val model: PaperActivity2Model) {
    suspend operator fun invoke(): BaseBean<Vip> = (model.cameraApi as CoreApi).userIsVip()
}
