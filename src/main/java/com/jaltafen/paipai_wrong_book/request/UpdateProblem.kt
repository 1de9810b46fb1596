package com.jaltafen.paipai_wrong_book.request

/**
 * An edited wrong question. Arguments are positional. Picture paths, widths and heights are
 * comma-separated; the *IsShow flags and isShow are 1 or 2.
 */
data class UpdateProblem(
    val gradeId: String,
    val stemId: String,
    val stemTitle: String,
    val stemImgPath: String,
    val stemImgWidth: String,
    val stemImgHeight: String,
    val stemOldImgPath: String,
    val stemOldImgWidth: String,
    val stemOldImgHeight: String,
    val oldStemIsShow: Int,
    val stemAnswer: String,
    val answerImgPath: String,
    val answerImgWidth: String,
    val answerImgHeight: String,
    val answerOldImgPath: String,
    val answerOldImgWidth: String,
    val answerOldImgHeight: String,
    val oldAnswerIsShow: Int,
    val remark: String,
    val remarkImgPath: String,
    val remarkImgWidth: String,
    val remarkImgHeight: String,
    val remarkOldImgPath: String,
    val remarkOldImgWidth: String,
    val remarkOldImgHeight: String,
    val oldRemarkIsShow: Int,
    val subjectId: String,
    val errorSourceId: String,
    val masterLevelId: String,
    val knowledgeId: String,
    val errorReasonId: String,
    val errorTypeId: String,
    val customId: String,
    val isShow: Int
)
