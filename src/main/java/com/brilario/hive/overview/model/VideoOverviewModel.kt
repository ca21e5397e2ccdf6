/*
 * A Parcelable pair of learning-objectives text and description text for a video overview.
 */
package com.brilario.hive.overview.model

import android.os.Parcel
import android.os.Parcelable

data class VideoOverviewModel(
    val learningObjectives: String,
    val description: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Fields are written in constructor order, and createFromParcel reads them back in that
        // same order.
        parcel.writeString(learningObjectives)
        parcel.writeString(description)
    }

    companion object CREATOR : Parcelable.Creator<VideoOverviewModel> {

        override fun createFromParcel(parcel: Parcel): VideoOverviewModel {
            // A null string read from the parcel throws at the !!, so both fields of a created
            // model are non-null.
            return VideoOverviewModel(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<VideoOverviewModel?> {
            return arrayOfNulls(size)
        }

    }

}
