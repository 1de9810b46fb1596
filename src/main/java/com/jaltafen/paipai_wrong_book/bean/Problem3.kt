package com.jaltafen.paipai_wrong_book.bean

/**
 * One editable version of a stored wrong question (index 0 the original picture, 1 the recognised
 * text): the stem, answer and remark texts with their pictures. For each part, *Path holds the
 * local binary files and *Picture the shown ones, the old* lists the colour originals, and the
 * degree lists the rotation of each picture. problemPath and oldProblemPath are read-only lists
 * that are replaced when a picture is removed; the other lists are changed in place.
 */
data class Problem3(
    val index: Int,
    val type: Int,
    val id: String,
    val name: String,
    var problem: String,
    var problemPath: List<String>,
    var problemPicture: ArrayList<String>,
    var oldProblemPath: List<String>,
    var oldProblemPicture: ArrayList<String>,
    var showOldProblemPicture: Boolean,
    var answer: String,
    var answerPath: ArrayList<String>,
    var answerPicture: ArrayList<String>,
    var oldAnswerPath: ArrayList<String>,
    var oldAnswerPicture: ArrayList<String>,
    var showOldAnswerPicture: Boolean,
    var remark: String,
    var remarkPath: ArrayList<String>,
    var remarkPicture: ArrayList<String>,
    var oldRemarkPath: ArrayList<String>,
    var oldRemarkPicture: ArrayList<String>,
    var showOldRemarkPicture: Boolean,
    var selected: Boolean
) {
    var degree = arrayListOf<Float>()
    var degreeAnswer = arrayListOf<Int>()
    var degreeRemark = arrayListOf<Int>()
}
