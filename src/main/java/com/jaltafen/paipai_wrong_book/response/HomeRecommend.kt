package com.jaltafen.paipai_wrong_book.response

/**
 * The server returns a bare array of recommended training camps; des is shown with "训练营" after it.
 */
class HomeRecommend : ArrayList<HomeRecommend.HomeRecommendItem>() {
    data class HomeRecommendItem(
        val id: String?,
        val des: String?
    )
}
