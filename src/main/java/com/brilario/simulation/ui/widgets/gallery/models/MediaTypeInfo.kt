/*
 * Carries a media type's key and value as a Parcelable, writing the int and then the string, and
 * reading them back in that order.
 */
package com.brilario.simulation.ui.widgets.gallery.models

import android.os.Parcel
import android.os.Parcelable

class MediaTypeInfo(val key: Int, val value: String) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeInt(key)
        writeString(value)
        Unit
    }

    class MediaTypeInfoCreator : Parcelable.Creator<MediaTypeInfo> {
        override fun createFromParcel(parcel: Parcel): MediaTypeInfo {
            // Reading in any other order would misalign every later field in a shared Parcel, such
            // as the one GalleryGridItem writes.
            return parcel.run { MediaTypeInfo(readInt(), readString()!!) }
        }

        override fun newArray(size: Int): Array<MediaTypeInfo?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MediaTypeInfo> = MediaTypeInfoCreator()
    }
}
