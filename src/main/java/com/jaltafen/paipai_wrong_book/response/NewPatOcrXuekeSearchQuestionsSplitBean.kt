/*
 * Holds one matched question as a tree of nullable data classes. Stem, answer and explanation each
 * come both as a loosely typed value and as a split form of HTML pieces, next to course, knowledge
 * point and type lists.
 */
package com.jaltafen.paipai_wrong_book.response

data class NewPatOcrXuekeSearchQuestionsSplitBean(
    var answer: Any?,
    val answerSplit: AnswerSplit?,
    val answer_scoreable: Int?,
    val course: List<Course>?,
    val course_id: Int?,
    val create_date: String?,
    val difficulty_level: Int?,
    val exp_video_posters: Any?,
    val explanation: Any?,
    val explanationSplit: ExplanationSplit?,
    val id: String?,
    val image_ocr_text: Any?,
    val kpoint_ids: List<String>?,
    val kpoints: List<Kpoint>?,
    val media: Int?,
    val similarity: Double?,
    val stem: Any?,
    val stemSplit: StemSplit?,
    val tag_ids: List<Any?>?,
    val type: List<Type>?,
    val type_id: String?,
    val years: List<String>?,
) {
    /**
     * Declared in the body, so equals, hashCode, toString and copy ignore it; it starts null and
     * must be set after construction.
     */
    var question: NewPatOcrOcrQuestion2Bean.Question? = null

    /**
     * Answers nest two levels deep: a list of sub-question entries, each with its own list of
     * answer pieces.
     */
    data class AnswerSplit(
        val anSqs: List<AnSq>?
    ) {
        data class AnSq(
            val ans: List<An>?
        ) {
            data class An(
                val exact: Boolean?,
                val html: String?,
                val op: Boolean?
            )
        }
    }

    data class Course(
        val id: String?,
        val name: String?
    )

    data class ExplanationSplit(
        val explanationSegs: List<ExplanationSeg>?
    ) {
        data class ExplanationSeg(
            val html: String?,
            val name: String?
        )
    }

    data class Kpoint(
        val id: String?,
        val name: String?
    )

    /**
     * sqs is List<Any?>, so its elements need a cast before use.
     */
    data class StemSplit(
        val html: String?,
        val og: Any?,
        val sqBlankCount: Int?,
        val sqIdMode: Int?,
        val sqs: List<Any?>?,
        val type: String?
    )

    data class Type(
        val id: String?,
        val name: String?
    )
}
