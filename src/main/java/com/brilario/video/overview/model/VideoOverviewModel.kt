/*
 * Carries a video's learning objectives, description and extra overview cards across parcels.
 * writeToParcel writes the two strings, then a card count, then each card's fields inline. The
 * creator reads them back in that same order, so any change to one side must be mirrored in the
 * other.
 */
package com.brilario.video.overview.model

import android.os.Parcel
import android.os.Parcelable
import com.brilario.video.overview.cards.model.VideoOverviewCardModel

data class VideoOverviewModel(val learningObjectives: String, val description: String,
                              val extraOverviewCards: List<VideoOverviewCardModel>) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.learningObjectives)
        out.writeString(this.description)
        // The count goes before the cards so the creator knows how many to read back.
        out.writeInt(this.extraOverviewCards.size)
        // Each card writes its two strings straight into this parcel with no type marker, so
        // reading must call the card CREATOR directly.
        this.extraOverviewCards.forEach { it.writeToParcel(out, flags) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoOverviewModel> = VideoOverviewModelCreator()
    }

    class VideoOverviewModelCreator : Parcelable.Creator<VideoOverviewModel> {
        override fun createFromParcel(parcel: Parcel): VideoOverviewModel {
            val learningObjective = parcel.readString()!!
            val description = parcel.readString()!!
            val extraOverviewCardCount = parcel.readInt()
            // Example: two cards give the sequence objectives, description, 2, title1, content1,
            // title2, content2; a count of 0 yields an empty list.
            val extraOverviewCards = ArrayList<VideoOverviewCardModel>(extraOverviewCardCount)
            for (i in 0 until extraOverviewCardCount) {
                extraOverviewCards.add(VideoOverviewCardModel.CREATOR.createFromParcel(parcel))
            }
            return VideoOverviewModel(learningObjective, description, extraOverviewCards)
        }

        override fun newArray(size: Int): Array<VideoOverviewModel?> = arrayOfNulls(size)
    }
}
