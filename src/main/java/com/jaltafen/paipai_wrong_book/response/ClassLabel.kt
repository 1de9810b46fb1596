package com.jaltafen.paipai_wrong_book.response

/**
 * The server returns a bare array, one item per class circle the user belongs to.
 */
class ClassLabel : ArrayList<ClassLabel.ClassLabelItem>() {
    data class ClassLabelItem(
        val circleName: String?,
        val label: List<Label>?
    ) {
        /**
         * A label set by the teacher; parentId is empty for a top-level label.
         */
        data class Label(
            val id: String?,
            val labelName: String?,
            val parentId: String?,
            val orderBy: Int?
        )
    }
}
