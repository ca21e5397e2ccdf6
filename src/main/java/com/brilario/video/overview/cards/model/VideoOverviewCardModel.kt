/*
 * Carries one overview card's title and content across Android parcels; writeToParcel and the
 * nested creator must keep the same field order for a card to rebuild correctly.
 */
package com.brilario.video.overview.cards.model

import android.os.Parcel
import android.os.Parcelable

data class VideoOverviewCardModel(val title: String, val content: String) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.title)
        out.writeString(this.content)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoOverviewCardModel> = VideoOverviewCardModelCreator()
    }

    class VideoOverviewCardModelCreator : Parcelable.Creator<VideoOverviewCardModel> {
        override fun createFromParcel(parcel: Parcel): VideoOverviewCardModel {
            // Reads title and then content, the order writeToParcel writes them; the !! throws if
            // either read yields null.
            return VideoOverviewCardModel(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<VideoOverviewCardModel?> = arrayOfNulls(size)
    }
}
