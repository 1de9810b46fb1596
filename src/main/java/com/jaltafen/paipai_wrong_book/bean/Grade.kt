package com.jaltafen.paipai_wrong_book.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * The grade tree kept in MMKV: one Content per education stage, its grades in childs.
 */
data class Grade(val contents: ArrayList<Content>) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(contents)
    }

    companion object CREATOR : Parcelable.Creator<Grade> {
        override fun createFromParcel(parcel: Parcel): Grade {
            return Grade(parcel.createTypedArrayList(Content.CREATOR) ?: ArrayList())
        }

        override fun newArray(size: Int): Array<Grade?> {
            return arrayOfNulls(size)
        }
    }
}
