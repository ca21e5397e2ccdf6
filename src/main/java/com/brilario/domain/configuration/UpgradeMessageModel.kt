/*
 * Holds the texts, image and two button labels and links of an upgrade message, and implements
 * Parcelable by hand. writeToParcel writes the seven strings in declaration order, and CREATOR
 * reads them back in that same order, so any field added or reordered must change in both places.
 */
package com.brilario.domain.configuration

import android.os.Parcel
import android.os.Parcelable

data class UpgradeMessageModel(
    val title: String,
    val image: String,
    val body: String,
    val primaryButtonText: String,
    val primaryButtonlink: String,
    val secondaryButtonText: String,
    val secondaryButtonLink: String
) : Parcelable {
    /**
     * Zero means the parcel carries no special objects such as file descriptors.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(title)
        writeString(image)
        writeString(body)
        writeString(primaryButtonText)
        writeString(primaryButtonlink)
        writeString(secondaryButtonText)
        writeString(secondaryButtonLink)
    }

    companion object CREATOR : Parcelable.Creator<UpgradeMessageModel> {
        /**
         * Each read is asserted with !!, so a null string in the parcel throws a
         * NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel) = UpgradeMessageModel(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<UpgradeMessageModel>(size)
    }
}
