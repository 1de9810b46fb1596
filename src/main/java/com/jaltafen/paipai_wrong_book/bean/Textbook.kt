/*
 * Carries the textbook editions through a Parcel by writing contents as a typed list.
 */
package com.jaltafen.paipai_wrong_book.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * The textbook editions kept in MMKV, one Content per edition.
 */
data class Textbook(val contents: List<Content>) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(contents)
    }

    companion object CREATOR : Parcelable.Creator<Textbook> {
        override fun createFromParcel(parcel: Parcel): Textbook {
            // Rebuilds each Content with Content.CREATOR; a null list comes back as an empty one.
            return Textbook(parcel.createTypedArrayList(Content.CREATOR) ?: ArrayList())
        }

        override fun newArray(size: Int): Array<Textbook?> {
            return arrayOfNulls(size)
        }
    }
}
