/*
 * One grade record with an ordering value and timestamps kept as strings.
 */
package com.jaltafen.paipai_wrong_book.response

data class GradeName(
    val createTime: String?,
    val gradeName: String?,
    val id: String?,
    val isUpdate: Int?,
    val orderBy: Int?,
    val updateTime: String?
)
