/*
 * Holds a list of paper records as an ArrayList of NewPaperItem; each overridden member only calls
 * the ArrayList version, so the list behaves like a plain ArrayList.
 */
package com.jaltafen.paipai_wrong_book.response

class NewPaperList : java.util.ArrayList<NewPaperList.NewPaperItem>() {
    override fun contains(element: NewPaperItem): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: NewPaperItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: NewPaperItem): Int {
        return super.lastIndexOf(element)
    }

    override fun removeAt(index: Int): NewPaperItem {
        return super.removeAt(index)
    }

    override fun remove(element: NewPaperItem): Boolean {
        return super.remove(element)
    }

    override val size: Int
        get() = super.size

    /**
     * Data-class equality compares all seven nullable fields, and contains, indexOf, lastIndexOf
     * and remove match items by that equality.
     */
    data class NewPaperItem(
        val topicId: String?,
        val pdfUrl: String?,
        val gradeId: String?,
        val createTime: String?,
        val paperName: String?,
        val subjectId: String?,
        val subjectName: String?,
    )
}
