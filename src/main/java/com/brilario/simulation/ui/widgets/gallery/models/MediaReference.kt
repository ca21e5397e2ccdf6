/*
 * Identifies a media asset by uuid, position and url. It flattens them into a Parcel as string,
 * int, string, and the creator reads the same three values back in that order.
 */
package com.brilario.simulation.ui.widgets.gallery.models

import android.os.Parcel
import android.os.Parcelable

class MediaReference(val uuid: String, val position: Int, val url: String) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeString(uuid)
        writeInt(position)
        writeString(url)
        Unit
    }

    class MediaReferenceCreator : Parcelable.Creator<MediaReference> {
        override fun createFromParcel(parcel: Parcel): MediaReference =
            parcel.run {
                // Both strings are asserted non-null, which a Parcel produced by writeToParcel
                // satisfies, since uuid and url are non-null.
                MediaReference(
                    readString()!!,
                    readInt(),
                    readString()!!
                )
            }

        override fun newArray(size: Int): Array<MediaReference?> =
            arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MediaReference> = MediaReferenceCreator()
    }
}
