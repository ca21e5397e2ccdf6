/*
 * A navigation target that can be passed through a Parcel. writeToParcel writes the URL, both enum
 * names and the optional JSON file name, and createFromParcel reads them back in that same order.
 */
package com.brilario.core.navigation.bff.model

import android.os.Parcel
import android.os.Parcelable

data class BffNavigationModel(
    val deepLinkUrl: String,
    val bffNavigationType: BffNavigationType = BffNavigationType.NEW_SCREEN,
    val bffDataType: BffDataType = BffDataType.DEEP_LINK,
    val bffDataJSONFile: String? = null
) : Parcelable {

    /**
     * No special objects such as file descriptors are written, so the flags are 0.
     */
    override fun describeContents() = 0

    /**
     * Enums are written by name, so they must be read back with valueOf.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(deepLinkUrl)
            writeString(bffNavigationType.name)
            writeString(bffDataType.name)
            writeString(bffDataJSONFile)
        }
    }

    companion object CREATOR : Parcelable.Creator<BffNavigationModel> {
        /**
         * The URL and both enum names must not be null here, so !! fails on a parcel missing them;
         * only bffDataJSONFile may come back null.
         */
        override fun createFromParcel(parcel: Parcel): BffNavigationModel {
            return BffNavigationModel(
                // order must be the same as writeToParcel()
                deepLinkUrl = parcel.readString()!!,
                bffNavigationType = BffNavigationType.valueOf(parcel.readString()!!),
                bffDataType = BffDataType.valueOf(parcel.readString()!!),
                bffDataJSONFile = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<BffNavigationModel?> {
            return arrayOfNulls(size)
        }
    }
}
