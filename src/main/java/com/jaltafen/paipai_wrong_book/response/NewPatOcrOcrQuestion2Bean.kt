/*
 * Describes one endpoint call and its result in one class: as IRequestHost and IRequestApi it
 * supplies the host and path for the request, while its constructor fields hold the returned
 * angle, ocr data and matched questions.
 */
package com.jaltafen.paipai_wrong_book.response

import com.hjq.http.config.IRequestApi
import com.hjq.http.config.IRequestHost
import java.io.File

data class NewPatOcrOcrQuestion2Bean(
    val angle: Any?,
    val  ocr: Any?,
    val questions: List<Question>?
) :IRequestApi,IRequestHost{

    override fun getHost(): String =  "https://openapi.91chengguo.com"


    override fun getApi(): String ="/server/api/match"
    /**
     * Declared in the class body, so copy() drops this value and equals and hashCode ignore it;
     * the same holds for accessToken.
     */
    var imageFile: File? = null
    var accessToken: String? = null

    data class Question(
        var analyze: String?,
        var answer: String?,
        val id: Any?,
        var knowledgeList: List<Knowledge>?,
        val optionA: Any?,
        val optionB: Any?,
        val optionC: Any?,
        val optionD: Any?,
        val qid: String?,
        var question: String?,
        val questionType: String?,
        val questionWithoutOptions: String?,
        val similarity: Int?,
        val subject: String?,
        val subjectId: Int?
    ) {

        /**
         * A body property, so two questions with equal constructor fields compare equal even if
         * their remarks differ.
         */
        var remark: String? = null
        data class Knowledge(
            val id: String?,
            val name: String?
        ) {
            /**
             * Also outside the constructor, so copy() resets it to null.
             */
            var chengGuoId: String?=null
        }
    }
}
