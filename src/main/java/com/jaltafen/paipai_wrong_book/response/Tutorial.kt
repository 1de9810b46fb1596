package com.jaltafen.paipai_wrong_book.response

/**
 * The server returns a bare array of video tutorials: count is the number of views, url the video.
 */
class Tutorial : ArrayList<Tutorial.TutorialItem>() {
    data class TutorialItem(
        val id: String?,
        val title: String?,
        val count: String?,
        val picture: String?,
        val url: String?
    )
}
