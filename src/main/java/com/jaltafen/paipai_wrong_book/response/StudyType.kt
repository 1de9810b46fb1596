package com.jaltafen.paipai_wrong_book.response

/**
 * The server returns a bare array of study-point packages: the points a package gives and its
 * price in fen (the money a Pay order carries), as PayStudyActivity shows them.
 */
class StudyType : ArrayList<StudyType.StudyTypeItem>() {
    data class StudyTypeItem(
        val id: String?,
        val packageName: String?,
        val studyPoint: Int?,
        val packageMoney: Int?
    )
}
