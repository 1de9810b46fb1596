package com.jaltafen.paipai_wrong_book.response

/**
 * The server returns a bare array: the chapters of a textbook, each holding its sections and
 * knowledge points in children (a point has no children).
 */
class RecommendPoint : ArrayList<RecommendPoint.RecommendPointItem>() {
    data class RecommendPointItem(
        val id: String?,
        val secId: String?,
        val name: String?,
        val children: List<RecommendPointItem>?
    )
}
