/*
 * Holds a person's uuid, name and picture URL as a Parcelable. writeToParcel writes the three
 * strings in the same order that createFromParcel reads them. VideoInfoModel nests it for uploader
 * and surgeon details, each written after a presence flag.
 */
package com.brilario.video.model

import android.os.Parcel
import android.os.Parcelable

data class VideoPersonModel(
    val uuid: String,
    val name: String,
    val pictureUrl: String
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<VideoPersonModel> {
        /**
         * Each readString()!! throws if its slot holds null, so all three strings must have been
         * written non-null.
         */
        override fun createFromParcel(parcel: Parcel): VideoPersonModel {
            return VideoPersonModel(
                uuid = parcel.readString()!!,
                name = parcel.readString()!!,
                pictureUrl = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<VideoPersonModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uuid)
        parcel.writeString(name)
        parcel.writeString(pictureUrl)
    }
}
