/*
 * Derives lqhyState from a state response.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.response.LQHYStateResponse

fun PayVipActivityModel.applyLqhyState(value: LQHYStateResponse) {
    // True unless both statuses equal 1; for example, followStatus 1 and followReceiveMemStatus 0
    // give true.
    lqhyState = !(value.followStatus == 1 && value.followReceiveMemStatus == 1)
}
