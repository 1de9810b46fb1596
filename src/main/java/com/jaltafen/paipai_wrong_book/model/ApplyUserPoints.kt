/*
 * Saves a User's study points and remaining amount through the mmkv setters, then sets point and
 * money to true.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.mmkv.setUserMoney
import com.jaltafen.paipai_wrong_book.mmkv.setUserStudyPoint
import com.jaltafen.paipai_wrong_book.response.User

import kotlinx.coroutines.CoroutineScope

suspend fun MainActivityModel.applyUserPoints(scope: CoroutineScope, user: User){
    // A null studyPoint is stored as 0, and a null remAmount as 0f.
    setUserStudyPoint(user.studyPoint ?: 0)
    setUserMoney(user.remAmount ?: 0f)
    point.value = true
    money.value = true
}
