/*
 * Holds an answer response made of a list of question results, a mastery number and a knowledge
 * text, any of which may be null.
 */
package com.jaltafen.paipai_wrong_book.response

data class Answer(
        val result: List<Answer.Result>?,
        val master: Answer.Master?,
        val knowledge: Answer.Knowledge?){

    /**
     * Keeps the correct answer and the chosen answer as separate nullable strings beside the stem
     * and five options.
     */
    data class Result(
        val rightAnswer: String?,
        val stemTitle: String?,
        val optionE: String?,
        val optionC: String?,
        val optionD: String?,
        val optionA: String?,
        val id: String?,
        val optionB: String?,
        val parse: String?,
        val chooseAnswer: String?)

    data class Master(
            val master: Int?)

    data class Knowledge(
            val knowledge: String?)
}
