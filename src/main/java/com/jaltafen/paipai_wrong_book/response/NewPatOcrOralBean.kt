/*
 * Holds an oral-arithmetic recognition result: image sizes plus items with point positions, a
 * result string and mutable layout fields.
 */
package com.jaltafen.paipai_wrong_book.response

import android.graphics.Rect

data class NewPatOcrOralBean(
    val height: Int?,
    val mathsInfo: List<MathsInfo>?,
    val orgHeight: Int?,
    val orgWidth: Int?,
    val prism_wnum: Int?,
    val prism_wordsInfo: Any?,
    val width: Int?,
) {

    data class MathsInfo(
        val pos: List<Po>?,
        val result: String?,
        val title: String?,
    ) {
        /**
         * Set after construction; as body properties they stay out of equals and copy.
         */
        var boundingBoxInt: Rect? = null
        var left:Float=0f
        var top:Float=0f
        var width:Float=0f
        var height:Float=0f
        fun isRight():Boolean{
            // Only the exact text right passes; null or any other value gives false.
            return result=="right"
        }
        data class Po(
            val x: Int?,
            val y: Int?,
        )
    }
}
