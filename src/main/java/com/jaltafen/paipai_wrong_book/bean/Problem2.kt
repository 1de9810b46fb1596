/*
 * Holds one wrong question while it is collected and lets it travel between screens as a Parcel.
 * Problem2.writeToParcel writes the id strings first, then the problem and answer lists as typed
 * lists, then remark inline, then problemIndex. Content.writeToParcel writes each Content's fields
 * the same way. Each CREATOR reads everything back in exactly that order, because nothing in the
 * parcel is keyed by name. currentProblem and currentAnswer both index by problemIndex, so problem
 * and answer are kept position for position.
 */
package com.jaltafen.paipai_wrong_book.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * A wrong question being collected: its labels, its problem variants (the original picture first,
 * then recognised ones), one answer per variant and a shared remark. problemIndex selects the
 * variant that currentProblem and currentAnswer return.
 *
 * Parcel layout is positional: writeToParcel and CREATOR list the fields in the same order.
 */
data class Problem2(
    var id: String? = null,
    var stemId: String? = null,
    var gradeId: String = "",
    var subjectId: String = "",
    var subjectName: String = "",
    var sourceId: String = "",
    var masteryId: String = "",
    var knowledgeId: String = "",
    var reasonId: String = "",
    var topicTypeId: String = "",
    var customId: String = "",
    var classId: String = "",
    var sourceName: String = "",
    var masteryName: String = "",
    var paperPath: String = "",
    var problem: ArrayList<Content> = arrayListOf(),
    var answer: ArrayList<Content> = arrayListOf(),
    var remark: Content = Content(),
    var problemIndex: Int = 0,
) : Parcelable {

    /**
     * The question-type label id, under the name the request and the label screens use.
     */
    var typeId: String
        get() = topicTypeId
        set(value) {
            // The setter writes straight through to topicTypeId, which has no separate backing
            // field, so the parcel carries this value only as topicTypeId.
            topicTypeId = value
        }

    /**
     * Throws IndexOutOfBoundsException when problemIndex is not below problem.size; for example,
     * problemIndex 1 with a single variant fails.
     */
    fun currentProblem() = problem[problemIndex]

    /**
     * Uses the same problemIndex on answer, so answer needs at least problemIndex + 1 entries, and
     * the answer for variant i sits at position i.
     */
    fun currentAnswer() = answer[problemIndex]

    /**
     * One problem, answer or remark: its text and its pictures. The source paths are the pictures
     * as taken, colorPath and binaryPath the (possibly rotated) files shown and uploaded, degree
     * the rotation of each; the *Picture lists hold the uploaded URLs and sizes.
     */
    data class Content(
        var index: Int = 0,
        var name: String = "",
        var id: String = "",
        var like: Boolean = false,
        var show: Boolean = true,
        var content: String = "",
        var showColor: Boolean = true,
        var colorSourcePath: ArrayList<String> = arrayListOf(),
        var binarySourcePath: ArrayList<String> = arrayListOf(),
        var colorPath: ArrayList<String> = arrayListOf(),
        var binaryPath: ArrayList<String> = arrayListOf(),
        var degree: ArrayList<Int> = arrayListOf(),
        var colorPicture: ArrayList<String> = arrayListOf(),
        var colorPictureWidth: ArrayList<String> = arrayListOf(),
        var colorPictureHeight: ArrayList<String> = arrayListOf(),
        var binaryPicture: ArrayList<String> = arrayListOf(),
        var binaryPictureWidth: ArrayList<String> = arrayListOf(),
        var binaryPictureHeight: ArrayList<String> = arrayListOf(),
    ) : Parcelable {

        /**
         * The text of the problem, answer or remark (the same value as content).
         */
        var text: String
            get() = content
            set(value) {
                // Writes through to content; the parcel carries only content.
                content = value
            }

        /**
         * Adds one picture: both paths become the source and the shown file, unrotated.
         */
        fun addPath(colorPath: String, binaryPath: String) {
            // The four path lists and degree grow together, so after n calls each holds n entries
            // and position i names the same picture in all of them; the uploaded *Picture lists
            // are not touched here.
            colorSourcePath.add(colorPath)
            this.colorPath.add(colorPath)
            binarySourcePath.add(binaryPath)
            this.binaryPath.add(binaryPath)
            degree.add(0)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(index)
            parcel.writeString(name)
            parcel.writeString(id)
            // Booleans go out as 1 or 0 and are read back with != 0.
            parcel.writeInt(if (like) 1 else 0)
            parcel.writeInt(if (show) 1 else 0)
            parcel.writeString(content)
            parcel.writeInt(if (showColor) 1 else 0)
            parcel.writeStringList(colorSourcePath)
            parcel.writeStringList(binarySourcePath)
            parcel.writeStringList(colorPath)
            parcel.writeStringList(binaryPath)
            // The count goes first so the reader knows how many ints follow; degree [0, 90] is
            // written as 2, 0, 90.
            parcel.writeInt(degree.size)
            degree.forEach { parcel.writeInt(it) }
            parcel.writeStringList(colorPicture)
            parcel.writeStringList(colorPictureWidth)
            parcel.writeStringList(colorPictureHeight)
            parcel.writeStringList(binaryPicture)
            parcel.writeStringList(binaryPictureWidth)
            parcel.writeStringList(binaryPictureHeight)
        }

        companion object CREATOR : Parcelable.Creator<Content> {
            override fun createFromParcel(parcel: Parcel): Content {
                // Arguments are positional and match the write order field for field; reordering a
                // write or a constructor parameter without mirroring it here shifts values into
                // the wrong fields. Strings or lists read as null become "" or an empty list.
                return Content(
                    parcel.readInt(),
                    parcel.readString() ?: "",
                    parcel.readString() ?: "",
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readString() ?: "",
                    parcel.readInt() != 0,
                    parcel.createStringArrayList() ?: arrayListOf(),
                    parcel.createStringArrayList() ?: arrayListOf(),
                    parcel.createStringArrayList() ?: arrayListOf(),
                    parcel.createStringArrayList() ?: arrayListOf(),
                    ArrayList<Int>().apply { repeat(parcel.readInt()) { add(parcel.readInt()) } },
                    parcel.createStringArrayList() ?: arrayListOf(),
                    parcel.createStringArrayList() ?: arrayListOf(),
                    parcel.createStringArrayList() ?: arrayListOf(),
                    parcel.createStringArrayList() ?: arrayListOf(),
                    parcel.createStringArrayList() ?: arrayListOf(),
                    parcel.createStringArrayList() ?: arrayListOf(),
                )
            }

            override fun newArray(size: Int): Array<Content?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // id and stemId are nullable; writeString keeps null, and CREATOR reads them back without
        // a default, so null survives the round trip.
        parcel.writeString(id)
        parcel.writeString(stemId)
        parcel.writeString(gradeId)
        parcel.writeString(subjectId)
        parcel.writeString(subjectName)
        parcel.writeString(sourceId)
        parcel.writeString(masteryId)
        parcel.writeString(knowledgeId)
        parcel.writeString(reasonId)
        parcel.writeString(topicTypeId)
        parcel.writeString(customId)
        parcel.writeString(classId)
        parcel.writeString(sourceName)
        parcel.writeString(masteryName)
        parcel.writeString(paperPath)
        // Each element is written through Content.writeToParcel and read back with
        // createTypedArrayList(Content.CREATOR).
        parcel.writeTypedList(problem)
        parcel.writeTypedList(answer)
        // remark is written inline with no null marker or type header, so CREATOR must read it
        // directly with Content.CREATOR.createFromParcel at this exact point, between the answer
        // list and problemIndex.
        remark.writeToParcel(parcel, flags)
        // Restored as is; nothing checks it against the sizes of problem and answer.
        parcel.writeInt(problemIndex)
    }

    companion object CREATOR : Parcelable.Creator<Problem2> {
        override fun createFromParcel(parcel: Parcel): Problem2 {
            // Only the first two values are read raw, so they may be null; every other string
            // falls back to "".
            return Problem2(
                parcel.readString(),
                parcel.readString(),
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.createTypedArrayList(Content.CREATOR) ?: arrayListOf(),
                parcel.createTypedArrayList(Content.CREATOR) ?: arrayListOf(),
                Content.CREATOR.createFromParcel(parcel),
                parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<Problem2?> {
            return arrayOfNulls(size)
        }
    }
}
