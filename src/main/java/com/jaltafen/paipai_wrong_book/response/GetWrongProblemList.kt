/*
 * Models a list response of wrong-problem records, each item a data class whose constructor
 * properties hold the response fields and whose body properties hold client-side state. Each item
 * implements MultiItemEntity, so a multi-type adapter can pick a layout from itemType, which
 * depends only on questionTitle. Only constructor properties take part in the data class's equals,
 * hashCode, copy and toString. Because rightNum, secId and wrongNum are constructor vars, changing
 * any of them changes the item's equals and hashCode results.
 */
package com.jaltafen.paipai_wrong_book.response

import android.text.Spanned
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * With no members of its own, the class is a typed ArrayList of items, so every list operation
 * comes straight from ArrayList.
 */
class GetWrongProblemList : ArrayList<GetWrongProblemList.GetWrongProblemItem>(){
    // 各种奇形怪状的参数 全部用Any 类型表示
    data class GetWrongProblemItem(
        val analysis: Any?,
        val answer: Any?,
        val answerImgHeight: Any?,
        val answerImgId: Any?,
        val answerImgPath: Any?,
        val answerImgWidth: Any?,
        val answerOldImgHeight: Any?,
        val answerOldImgId: Any?,
        val answerOldImgPath: Any?,
        val answerOldImgWidth: Any?,
        val checkStatus: Any?,
        val content: String?,
        val createTime: String?,
        val custom: Any?,
        val customId: String?,
        val errorReason: Any?,
        val errorReasonName: Any?,
        val errorSource: String?,
        val errorSourceId: String?,
        val errorType: Any?,
        val errorTypeId: String?,
        val gradeId: Any?,
        val id: String?,
        val isDelete: Any?,
        val isLike: Any?,
        val isShow: Int?,
        val knowledge: Any?,
        val knowledgeId: Any?,
        val knowledgeName: String?,
        val knowledgeSecId: Any?,
        val masterLevel: String?,
        val masterLevelId: String?,
        val oldAnswerIsShow: Any?,
        val oldRemarkIsShow: Any?,
        val oldStemIsShow: Any?,
        val optionA: Any?,
        val optionB: Any?,
        val optionC: Any?,
        val optionD: Any?,
        val optionE: Any?,
        val qid: String?,
        val questionTitle: String? ,
        val remark: String?,
        val remarkImgHeight: Any?,
        val remarkImgPath: String?,
        val remarkImgWidth: Any?,
        val remarkOldImgHeight: Any?,
        val remarkOldImgPath: Any?,
        val remarkOldImgWidth: Any?,
        var rightNum: String?,
        var secId: String?,
        val stemAnswer: String?,
        val stemHeight: Any?,
        val stemId: String?,
        val stemImgHeight: String?,
        val stemImgId: String?,
        val stemImgPath: String?,
        val stemImgWidth: String?,
        val stemNo: Int?,
        val stemOldImgHeight: String?,
        val stemOldImgId: String?,
        val stemOldImgPath: String?,
        val stemOldImgWidth: String?,
        val stemTitle: String?,
        val subjectId: Any?,
        val teacherLabelId: Any?,
        val updateTime: Any?,
        val userId: Any?,
        var wrongNum: String?
    ) : MultiItemEntity {
        // Styled title text that starts null and is only set from outside; copy() does not carry
        // it over and resets it to null.
        var stemTitleShow : Spanned?  =null

        // 1 when the item carries a question title, otherwise 0
        override val itemType: Int get() =if (questionTitle.isNullOrEmpty()) 0 else 1


        // These body properties start at their defaults (0, false or null) on every new or copied
        // item. Setting them, isSelected included, never changes equality between items.
        var index = 0
        var picture = ""
        var similar = false
        var qkey : String? = null
        var similarTitle : String =""
        var cacheSecId : String? = null
        @Deprecated(message = "是否最后1条数据, 用于上拉加载更多")
        var more = false
        var isSelected = false
    }
}
