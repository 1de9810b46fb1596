package com.jaltafen.paipai_wrong_book.request

/**
 * A new wrong question. Picture lists and their widths and heights are comma-separated. The
 * ShowColor flags and problemShow are 1 for true and 2 for false; problemLike is 1 or 0.
 */
data class AddProblemRequest(
    val gradeId: String,
    val problemText: String,
    val problemBinaryPicture: String,
    val problemBinaryPictureWidth: String,
    val problemBinaryPictureHeight: String,
    val problemColorPicture: String,
    val problemColorPictureWidth: String,
    val problemColorPictureHeight: String,
    val problemShowColor: Int,
    val answerText: String,
    val answerBinaryPicture: String,
    val answerBinaryPictureWidth: String,
    val answerBinaryPictureHeight: String,
    val answerColorPicture: String,
    val answerColorPictureWidth: String,
    val answerColorPictureHeight: String,
    val answerShowColor: Int,
    val remarkText: String,
    val remarkBinaryPicture: String,
    val remarkBinaryPictureWidth: String,
    val remarkBinaryPictureHeight: String,
    val remarkColorPicture: String,
    val remarkColorPictureWidth: String,
    val remarkColorPictureHeight: String,
    val remarkShowColor: Int,
    val problemLike: Int,
    val subjectId: String,
    val sourceId: String,
    val masteryId: String,
    val knowledgeId: String,
    val pointId: String,
    val paperPath: String,
    val reasonId: String,
    val typeId: String,
    val customId: String,
    val classId: String,
    val problemShow: Int
)
