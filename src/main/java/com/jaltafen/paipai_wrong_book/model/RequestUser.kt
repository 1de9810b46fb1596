/*
 * Suspends on api.getUser and returns the wrapped User response as it arrives.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.network.BaseBean
import com.jaltafen.paipai_wrong_book.response.User

suspend fun PayVipActivityModel.requestUser(): BaseBean<User> = api.getUser()
