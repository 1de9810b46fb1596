package com.jaltafen.paipai_wrong_book.response

/**
 * The user's class circles: the circles joined (circleList) and the invitations still waiting for
 * an answer (inviteList).
 */
data class ClassInfo(
    val circleList: List<Circle>?,
    val inviteList: List<Invite>?
) {
    data class Circle(
        val classId: String?,
        val classNo: String?,
        val school: String?,
        val gradeName: String?,
        val className: String?,
        val circleName: String?,
        val roleName: String?
    )

    data class Invite(
        val classId: String?,
        val classNo: String?,
        val title: String?,
        val content: String?
    )
}
