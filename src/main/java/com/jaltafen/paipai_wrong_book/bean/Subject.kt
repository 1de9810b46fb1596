/*
 * Carries the user's subjects through a Parcel by writing contents as a typed list.
 */
package com.jaltafen.paipai_wrong_book.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * The user's subjects kept in MMKV, one Content per subject.
 */
data class Subject(val contents: List<Content>) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(contents)
    }

    companion object CREATOR : Parcelable.Creator<Subject> {
        override fun createFromParcel(parcel: Parcel): Subject {
            // Rebuilds each Content with Content.CREATOR; a null list comes back as an empty one.
            return Subject(parcel.createTypedArrayList(Content.CREATOR) ?: ArrayList())
        }

        override fun newArray(size: Int): Array<Subject?> {
            return arrayOfNulls(size)
        }
    }
}
