package com.jaltafen.paipai_wrong_book.response

/**
 * A paper laid out for printing. model 1 is the VIP layout, pageSize 1 is A4, answerShowPlace 1
 * puts the answers at the end; the *Show switches are 0 to hide that part.
 */
data class Paper2(
    val model: Int?,
    val pageSize: Int?,
    val answerShow: Int?,
    val answerShowPlace: Int?,
    val oldImgShow: Int?,
    val errorSourceShow: Int?,
    val knowledgeShow: Int?,
    val masterLevelShow: Int?,
    val numberShow: Int?,
    val stemSize: Int?,
    val titles: List<Title>?
) {
    /**
     * imgTitle and answerImgPath are comma-separated URLs; examTitleListAd "1" means title is
     * JSON of a ProblemContentView.Problem.
     */
    data class Title(
        val title: String?,
        val imgTitle: String?,
        val examTitleListAd: String?,
        val answer: String?,
        val answerImgPath: String?,
        val createDate: String?,
        val sourceName: String?,
        val knowledgeName: String?,
        val masterName: String?,
        val reasonName: String?
    )
}
