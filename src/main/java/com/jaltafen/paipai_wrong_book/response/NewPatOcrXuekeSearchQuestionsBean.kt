/*
 * Holds one question record with its stem, answer, explanation, similarity score and id-name lists
 * of courses, knowledge points and types. Every constructor field is nullable, and several are
 * typed Any?.
 */
package com.jaltafen.paipai_wrong_book.response

data class NewPatOcrXuekeSearchQuestionsBean(
    val answer: String?,
    val answerSplit: Any?,
    val answer_scoreable: Int?,
    val course: List<Course>?,
    val course_id: Int?,
    val create_date: String?,
    val difficulty_level: Int?,
    val exp_video_posters: Any?,
    val explanation: String?,
    val explanationSplit: Any?,
    val id: String?,
    val image_ocr_text: Any?,
    val kpoint_ids: List<String>?,
    val kpoints: List<Kpoint>?,
    val media: Int?,
    val similarity: Double?,
    val stem: String?,
    val stemSplit: Any?,
    val tag_ids: List<Any?>?,
    val type: List<Type>?,
    val type_id: String?,
    val years: List<String>?
) {
    /**
     * This property sits in the class body rather than the constructor, so equals, hashCode,
     * toString, copy and destructuring all ignore it. It starts null and is set after
     * construction.
     */
    var question: NewPatOcrOcrQuestion2Bean.Question? = null

    data class Course(
        val id: String?,
        val name: String?
    )

    data class Kpoint(
        val id: String?,
        val name: String?
    )

    data class Type(
        val id: String?,
        val name: String?
    )
}
