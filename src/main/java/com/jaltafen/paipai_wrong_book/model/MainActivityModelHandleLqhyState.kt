/*
 * Publishes the LQHY state response through the model's lqhyState holder.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.response.LQHYStateResponse

fun MainActivityModel.handleLqhyState(data: LQHYStateResponse) {
    lqhyState.value = data
}
