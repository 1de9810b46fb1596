/*
 * Holds course id, course name, use name and point count, each nullable.
 */
package com.jaltafen.paipai_wrong_book.request

data class BuyPractice(
    val courseId: String?,
    val courseName: String?,
    val useName: String?,
    val usePoint: Int?
)
