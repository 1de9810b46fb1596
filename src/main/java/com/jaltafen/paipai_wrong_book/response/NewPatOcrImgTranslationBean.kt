/*
 * Models an image translation response with its language pair, orientation, text angle and a
 * nullable list of regions, each of which may also be null.
 */
package com.jaltafen.paipai_wrong_book.response

import com.jaltafen.paipai_wrong_book.network.BaseBean2T

data class NewPatOcrImgTranslationBean(
    val lanFrom: String?,
    val lanTo: String?,
    val orientation: String?,
    val resRegions: List<ResRegion?>?,
    val textAngle: String?
) : BaseBean2T() {
    /**
     * One region of the result; every field is nullable, so any of them may be missing.
     */
    data class ResRegion(
        val boundingBox: String?,
        val color: String?,
        val colors: List<String?>?,
        val context: String?,
        val dir: String?,
        val lang: String?,
        val lineheight: Int?,
        val linesCount: Int?,
        val tranContent: String?
    )
}
