package com.jaltafen.paipai_wrong_book.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * One label group: its entries, and the group's id and name (sent back as parentId and
 * contentAlias when a label is added to the group).
 */
data class Label(
    val contents: List<Content>,
    val id: String = "",
    val name: String = ""
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(contents)
        parcel.writeString(id)
        parcel.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<Label> {
        override fun createFromParcel(parcel: Parcel): Label {
            return Label(
                parcel.createTypedArrayList(Content.CREATOR) ?: ArrayList(),
                parcel.readString() ?: "",
                parcel.readString() ?: ""
            )
        }

        override fun newArray(size: Int): Array<Label?> {
            return arrayOfNulls(size)
        }
    }
}
