/*
 * Paper5 models one photographed paper page: paths to its source, colour, binary and word images,
 * the bitmap size, two sets of corner points, and a list of Border regions that each carry a
 * Problem2. It implements Parcelable by hand, so writeToParcel and createFromParcel must walk the
 * constructor properties in the same order. Flags declared in the class body, such as isRectify
 * and widthRatio, stay out of the parcel. equals and hashCode are overridden to compare only a
 * chosen subset of fields.
 */
package com.jaltafen.paipai_wrong_book.bean

import android.graphics.Point
import android.graphics.Rect
import android.os.Parcel
import android.os.Parcelable

data class Paper5(
    var binaryPath: String = "",
    val border: ArrayList<Border> = arrayListOf(),
    var colorPath: String = "",
    var id: Long = 0L,
    val index: Int = 0,
    var localCachePoints: Array<Point> = arrayOf(),
    var selected: Boolean = true,
    var serverCachePath: String = "",
    var serverCachePoints: Array<Point> = arrayOf(),
    val showColor: Boolean = true,
    var sourceBitmapHeight: Int = 0,
    var sourceBitmapWidth: Int = 0,
    var sourcePath: String = "",
    var wordPath: String = "",
    var problemIds: String = "",
) : Parcelable {

    var isRectify = false //是否矫正

    var isOcrCutQuestion = false

    var widthRatio = 0f

    var isOcrRectify2AndOcrErase: Boolean = false

    /**
     * Cleared by PaperActivity once the local colour and binary pictures of its papers are made;
     * like the flags above, not parcelled.
     */
    var matchPoint = true

    class Border(
        var id: Long = 0L,
        var index: Int = 0,
        var colorPath: String = "",
        var binaryPath: String = "",
        var left: Int = 0,
        var top: Int = 0,
        var width: Int = 0,
        var height: Int = 0,
        var selected: Boolean = false,
        var problem: Problem2 = Problem2(),
        var position: Int,
    ) : Parcelable {

        /**
         * Not written to the parcel, so a Border rebuilt by CREATOR always has this as null.
         */
        var boundingBoxInt: Rect? = null

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(id)
            parcel.writeInt(index)
            parcel.writeString(colorPath)
            parcel.writeString(binaryPath)
            parcel.writeInt(left)
            parcel.writeInt(top)
            parcel.writeInt(width)
            parcel.writeInt(height)
            // Booleans travel as ints, 1 for true and 0 for false; the reader treats any non-zero
            // value as true.
            parcel.writeInt(if (selected) 1 else 0)
            // Problem2 writes its own fields inline here, so Problem2.CREATOR must read them back
            // at this same point, between selected and position.
            problem.writeToParcel(parcel, flags)
            parcel.writeInt(position)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Border> {
            override fun createFromParcel(parcel: Parcel): Border {
                // Arguments are read in the exact order writeToParcel wrote them; swapping two
                // reads of the same type would silently mix up fields. The !! on strings holds
                // because the writer only writes non-null Strings.
                return Border(
                    parcel.readLong(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    Problem2.CREATOR.createFromParcel(parcel),
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<Border?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(binaryPath)
        // Each collection is preceded by its size so the reader knows how many elements follow;
        // for example, two borders write 2 and then two Border records back to back.
        parcel.writeInt(border.size)
        border.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeString(colorPath)
        parcel.writeLong(id)
        parcel.writeInt(index)
        parcel.writeInt(localCachePoints.size)
        // writeParcelable also records the class name, so the reader needs a class loader to
        // rebuild each Point.
        localCachePoints.forEach { parcel.writeParcelable(it, flags) }
        parcel.writeInt(if (selected) 1 else 0)
        parcel.writeString(serverCachePath)
        parcel.writeInt(serverCachePoints.size)
        serverCachePoints.forEach { parcel.writeParcelable(it, flags) }
        parcel.writeInt(if (showColor) 1 else 0)
        parcel.writeInt(sourceBitmapHeight)
        parcel.writeInt(sourceBitmapWidth)
        parcel.writeString(sourcePath)
        parcel.writeString(wordPath)
        parcel.writeString(problemIds)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Paper5> {
        override fun createFromParcel(parcel: Parcel): Paper5 {
            // Flags declared in the class body get their defaults on the copy, so matchPoint comes
            // back true and isRectify false.
            return Paper5(
                parcel.readString()!!,
                arrayListOf<Border>().apply {
                    // Reads the count first, then that many Border records; a count of 0 yields an
                    // empty list.
                    repeat(parcel.readInt()) {
                        add(Border.CREATOR.createFromParcel(parcel))
                    }
                },
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readInt(),
                Array(parcel.readInt()) { parcel.readParcelable<Point>(Paper5::class.java.classLoader)!! },
                parcel.readInt() != 0,
                parcel.readString()!!,
                Array(parcel.readInt()) { parcel.readParcelable<Point>(Paper5::class.java.classLoader)!! },
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<Paper5?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Replaces the data-class equality, ignoring id, sourcePath, the bitmap sizes and
     * localCachePoints, so two papers that differ only there are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Paper5

        if (index != other.index) return false
        if (colorPath != other.colorPath) return false
        if (binaryPath != other.binaryPath) return false
        if (wordPath != other.wordPath) return false
        if (serverCachePath != other.serverCachePath) return false
        // Arrays are compared element by element here; == on arrays would compare references.
        if (!serverCachePoints.contentEquals(other.serverCachePoints)) return false
        if (problemIds != other.problemIds) return false
        if (showColor != other.showColor) return false
        if (selected != other.selected) return false
        // Border has no equals of its own, so this holds only when both lists contain the same
        // Border instances in the same order.
        if (border != other.border) return false

        return true
    }

    /**
     * Uses the same fields as equals, so equal papers hash alike. For example, index 2 starts the
     * result at 2, which then becomes 62 plus colorPath's hash before the next field folds in.
     */
    override fun hashCode(): Int {
        var result = index
        result = 31 * result + colorPath.hashCode()
        result = 31 * result + binaryPath.hashCode()
        result = 31 * result + wordPath.hashCode()
        result = 31 * result + serverCachePath.hashCode()
        result = 31 * result + serverCachePoints.contentHashCode()
        result = 31 * result + problemIds.hashCode()
        result = 31 * result + showColor.hashCode()
        result = 31 * result + selected.hashCode()
        result = 31 * result + border.hashCode()
        return result
    }
}
