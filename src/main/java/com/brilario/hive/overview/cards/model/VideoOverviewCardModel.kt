/*
 * A Parcelable pair of body text and title, so that a card can travel inside a fragment's
 * arguments bundle.
 */
package com.brilario.hive.overview.cards.model

import android.os.Parcel
import android.os.Parcelable

data class VideoOverviewCardModel(
        val content: String,
        val title: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The write order (content, then title) must match the read order in createFromParcel.
        parcel.writeString(content)
        parcel.writeString(title)
    }

    companion object CREATOR : Parcelable.Creator<VideoOverviewCardModel> {

        override fun createFromParcel(parcel: Parcel): VideoOverviewCardModel {
            // The first string read becomes content and the second becomes title, mirroring
            // writeToParcel; a null string throws at the !!.
            return VideoOverviewCardModel(
                    parcel.readString()!!,
                    parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<VideoOverviewCardModel?> {
            return arrayOfNulls(size)
        }

    }

}
