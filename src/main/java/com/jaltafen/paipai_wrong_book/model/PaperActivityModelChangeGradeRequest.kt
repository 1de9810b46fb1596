/*
 * Sends an UpdateUser built from the stored userEducationId and the given id through
 * api.updatePerson. The wrapped result is returned.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.mmkv.userEducationId
import com.jaltafen.paipai_wrong_book.network.BaseBean
import com.jaltafen.paipai_wrong_book.request.UpdateUser

suspend fun PaperActivityModel.changeGradeRequest(id: String): BaseBean<Any> {
    val update = UpdateUser(userEducationId, id)

    return api.updatePerson(update)
}
