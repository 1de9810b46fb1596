/*
 * Calls cameraApi.nonMember with the fixed argument 10 and returns its wrapped Boolean.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.network.BaseBean

suspend fun PaperActivity2Model.fetchNonMember(): BaseBean<Boolean> =
    cameraApi.nonMember(10)
