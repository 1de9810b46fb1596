/*
 * Holds an OCR recognition result as nested data classes: the top level carries the full text and
 * image sizes, prism_wordsInfo lists per-word entries, and each entry nests per-character boxes
 * and position points. Every property is nullable, so readers must null-check each level.
 */
package com.jaltafen.paipai_wrong_book.response

data class NewPatOcrRecognitionBean(
    val algo_version: String?,
    val content: String?,
    val figure: List<Any?>?,
    val height: Int?,
    val orgHeight: Int?,
    val orgWidth: Int?,
    val prism_version: String?,
    val prism_wnum: Int?,
    val prism_wordsInfo: List<PrismWordsInfo?>?,
    val width: Int?
) {
    data class PrismWordsInfo(
        val angle: Int?,
        val charInfo: List<CharInfo?>?,
        val direction: Int?,
        val height: Int?,
        val pos: List<Po?>?,
        val prob: Int?,
        val recClassify: Int?,
        val width: Int?,
        val word: String?,
        val x: Int?,
        val y: Int?
    ) {
        data class CharInfo(
            val h: Int?,
            val prob: Int?,
            val w: Int?,
            val word: String?,
            val x: Int?,
            val y: Int?
        )

        /**
         * A single x/y point, with both coordinates nullable; pos holds a list of these for each
         * word.
         */
        data class Po(
            val x: Int?,
            val y: Int?
        )
    }
}
