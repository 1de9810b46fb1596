package com.jaltafen.paipai_wrong_book.response

/**
 * One stored wrong question. Picture paths, widths and heights are comma-separated; the old*
 * paths are the colour originals, shown when the matching *IsShow is "1". isShow 1 shows the stem
 * pictures, otherwise the stem text.
 */
data class Problem2(
    val gradeId: String?,
    val subjectId: String?,
    val stemTitle: String?,
    val stemImgPath: String?,
    val stemImgWidth: String?,
    val stemImgHeight: String?,
    val stemOldImgPath: String?,
    val oldStemIsShow: String?,
    val stemAnswer: String?,
    val answerImgPath: String?,
    val answerImgWidth: String?,
    val answerImgHeight: String?,
    val answerOldImgPath: String?,
    val oldAnswerIsShow: String?,
    val remark: String?,
    val remarkImgPath: String?,
    val remarkImgWidth: String?,
    val remarkImgHeight: String?,
    val remarkOldImgPath: String?,
    val oldRemarkIsShow: String?,
    val isShow: Int?,
    val sourceId: String?,
    val masterLevelId: String?,
    val knowledgeId: String?,
    val knowledgeName: String?,
    val errorReason: String?,
    val errorTypeId: String?,
    val customId: String?,
    val createTime: String?,
    val rightNum: String?,
    val wrongNum: String?
)
