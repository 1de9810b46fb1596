package com.jaltafen.paipai_wrong_book.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * View visibility of the label rows, in the order knowledge, reason, topic type, custom:
 * 0 (View.VISIBLE) shows a row, 8 (View.GONE) hides it.
 */
data class LabelConfig(val contents: List<Int>) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(contents.size)
        contents.forEach { parcel.writeInt(it) }
    }

    companion object CREATOR : Parcelable.Creator<LabelConfig> {
        override fun createFromParcel(parcel: Parcel): LabelConfig {
            val size = parcel.readInt()
            return LabelConfig(ArrayList<Int>(size).apply {
                repeat(size) { add(parcel.readInt()) }
            })
        }

        override fun newArray(size: Int): Array<LabelConfig?> {
            return arrayOfNulls(size)
        }
    }
}
