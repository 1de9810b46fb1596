/*
 * Suspends on the model's api to fetch all areas, wrapped in BaseBean.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.network.BaseBean
import com.jaltafen.paipai_wrong_book.response.AllArea

suspend fun MainActivityModel.requestArea(): BaseBean<AllArea> =
    api.getAllArea()
