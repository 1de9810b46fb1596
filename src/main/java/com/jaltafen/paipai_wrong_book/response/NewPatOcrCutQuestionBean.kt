/*
 * Holds a question-cutting result as three nullable lists: figures, question regions and a
 * reassignable regions ArrayList. Each Region adds body fields for a Rect box, image paths, ids
 * and sizes, layout floats and selection state, which start as null, zero or true.
 */
package com.jaltafen.paipai_wrong_book.response

import android.graphics.Rect

data class NewPatOcrCutQuestionBean(
    val figures: List<Any?>?,
    val qRegions: List<QRegion?>?,
    var regions: ArrayList<Region?>?,
) {

    data class QRegion(
        val answerRegions: List<String?>?,
        val boundingBox: String?,
    ) {

    }

    data class Region(
        var boundingBox: String?,
        val score: Double?,
        val segment: String?,
    ) {
        /**
         * These body properties are outside the constructor, so data-class equals, hashCode,
         * toString and copy ignore them, and a copy gets their default values.
         */
        var boundingBoxInt: Rect?=null
        var colorPath: String? = null
        var binaryPath: String? = null
        var answerImgPath: String? = null
        var stemImgId: String? = null
        var stemImgWidth: String? = null
        var stemImgHeight: String? = null
        var stemOldImgId: String? = null
        var stemOldImgWidth: String? = null
        var stemOldImgHeight: String? = null
        var answerOldImgId: String? = null
        var answerOldImgWidth: String? = null
        var answerOldImgHeight: String? = null

        var left: Float = 0f
        var top: Float = 0f
        var width: Float = 0f
        var height: Float = 0f
        var isSelected = true
        var position = 0
        var index = 0
    }
}
