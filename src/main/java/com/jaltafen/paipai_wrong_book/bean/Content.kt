/*
 * Content is a mutable item that may point to a parent and hold a nested list of child items, and
 * it is Parcelable so Android can pass it between components. writeToParcel writes the fields in a
 * fixed order, and createFromParcel reads them back in exactly that order, recursing into each
 * child. Any added, removed or reordered field must be changed in both methods at once, or every
 * later read will shift.
 */
package com.jaltafen.paipai_wrong_book.bean

import android.os.Parcel
import android.os.Parcelable

data class Content(
    var id: String = "",
    var icon: String = "",
    var des: String = "",
    var count: String = "",
    var isUpdate: Boolean = false,
    var isSelected: Boolean = false,
    var index: Int = 0,
    var parentIndex: Int = 0,

    var parentId: String = "",
    var parentDes: String = "",

    var childId: String = "",

    var childs: List<Content>? = null,
    var expandDes: String = "",

    var iconUrlInt: Int = 0,

    ) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }


    /**
     * Booleans are stored as ints (1 or 0), and createFromParcel turns them back with "!= 0".
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(icon)
        parcel.writeString(des)
        parcel.writeString(count)
        parcel.writeInt(if (isUpdate) 1 else 0)
        parcel.writeInt(if (isSelected) 1 else 0)
        parcel.writeInt(index)
        parcel.writeInt(parentIndex)
        parcel.writeString(parentId)
        parcel.writeString(parentDes)
        parcel.writeString(childId)

        // 0 marks a null list; otherwise 1, the size, then each child
        if (childs == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(childs!!.size)
            for (index in 0 until childs!!.size){
                childs!![index].writeToParcel(parcel, flags)
            }
        }

        parcel.writeString(expandDes)
        parcel.writeInt(iconUrlInt)
    }




    companion object CREATOR : Parcelable.Creator<Content> {
        override fun createFromParcel(parcel: Parcel): Content {
            // The arguments are positional and follow the constructor order, which here matches
            // the write order. Every string comes from a non-null property, so the !! reads hold
            // for parcels that writeToParcel produced.
            return Content(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0){
                    null
                }else{
                    // For example, two children are read as the marker 1, the size 2, and then two
                    // full child records, each in the same layout.
                    val size = parcel.readInt()
                    mutableListOf<Content>().apply {
                        for (index in 0 until size){
                            this.add(CREATOR.createFromParcel(parcel))
                        }
                    }
                },
                parcel.readString()!!,
                parcel.readInt(),
            )
        }

        /**
         * This gives Android a typed array of empty slots to fill when it unparcels arrays of
         * Content.
         */
        override fun newArray(size: Int): Array<Content?> {
            return arrayOfNulls(size)
        }
    }
}
