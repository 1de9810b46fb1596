/*
 * Passes the user's study point to setUserStudyPoint, using 0 when it is null.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.mmkv.setUserStudyPoint
import com.jaltafen.paipai_wrong_book.response.User

suspend fun saveUserStudyPoint(user: User) {
    setUserStudyPoint(user.studyPoint ?: 0)
}
