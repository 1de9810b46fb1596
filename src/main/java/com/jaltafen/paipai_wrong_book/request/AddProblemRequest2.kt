/*
 * Holds the values for one add-problem request in an immutable data class, with image sizes kept
 * as optional strings and the similar-question and knowledge lists reused from the OCR response
 * bean.
 */
package com.jaltafen.paipai_wrong_book.request

import com.jaltafen.paipai_wrong_book.mmkv.getUserGradeSelected
import com.jaltafen.paipai_wrong_book.response.NewPatOcrOcrQuestion2Bean

/**
 * When no gradeId is passed, each construction reads getUserGradeSelected() and takes its id,
 * using an empty string if that call or its id gives null.
 */
data class  AddProblemRequest2(
    val gradeId: String = getUserGradeSelected()?.id?:"",
    val isShow:  Int,//是否显示
    val subjectId: String,
    val masterLevelId: String?,
    val errorReasonId: String?,
    val errorTypeId: String?,
    val errorSourceId: String?,
    val qid: String?,
    val content: String,
    val stemImgId: String,
    val stemImgWidth: String? =null,
    val stemImgHeight: String?=null,
    val stemOldImgId: String,
    val stemOldImgWidth: String? =null,
    val stemOldImgHeight: String? =null,
    val questionLikenessList : List<NewPatOcrOcrQuestion2Bean.Question>?,
    val customId: String?,
    val analysis: String?,
    val answer: String?,
    val knowledge : String?,
    val knowledgeList : List<NewPatOcrOcrQuestion2Bean.Question.Knowledge>?,
    val remark: String?,
    val answerOldImgId :String?,
    val remarkImgPath: String?,
    val stemHeight: String?= null,
    val answerImgWidth: String? =null,
    val answerImgHeight: String? =null,
    val remarkImgWidth: String? =null,
    val remarkImgHeight: String? =null,
    val teacherLabelId: String? =null,
)
