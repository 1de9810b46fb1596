/*
 * Education level with its nested grades; the outer list and each item may be null.
 */
package com.jaltafen.paipai_wrong_book.response

/**
 、年级实体类
 */
data class Grade(
    val educationName: String?,
    val educationId: String?,
    val gradeList: List<GradeListBean?>?
) {
    data class GradeListBean(
        val gradeName: String?,
        val gradeId: String?,
        val isUpdate: Int?
    )
}
