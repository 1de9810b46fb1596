package com.jaltafen.paipai_wrong_book.response

/**
 * The server returns a bare array of home banners: picture URL and the link opened on a tap.
 */
class HomeBanner : ArrayList<HomeBanner.HomeBannerItem>() {
    data class HomeBannerItem(
        val bannerId: Int?,
        val bannerUrl: String?,
        val bannerHref: String?
    )
}
