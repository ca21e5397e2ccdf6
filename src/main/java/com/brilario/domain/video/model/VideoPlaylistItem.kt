/*
 * Carries a playlist entry's uuid and title, compared by value, and makes it Parcelable;
 * writeToParcel and the nested creator must handle the two strings in the same order.
 */
package com.brilario.domain.video.model

import android.os.Parcel
import android.os.Parcelable

class VideoPlaylistItem(val uuid: String, val title: String) : Parcelable {
    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoPlaylistItem) return false
        if (uuid != other.uuid) return false
        if (title != other.title) return false
        return true
    }

    override fun hashCode(): Int {
        var result = uuid.hashCode()
        result = 31 * result + title.hashCode()
        return result
    }

    override fun toString(): String {
        return "VideoPlaylistItemModel(uuid=$uuid, title=$title)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uuid)
        parcel.writeString(title)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoPlaylistItem> = VideoPlaylistItemCreator()
    }

    class VideoPlaylistItemCreator : Parcelable.Creator<VideoPlaylistItem> {
        /**
         * Reads uuid then title, mirroring writeToParcel; a null string read from the parcel fails
         * the !! with a NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel) =
            VideoPlaylistItem(
                parcel.readString()!!,
                parcel.readString()!!
            )

        override fun newArray(size: Int): Array<VideoPlaylistItem?> = arrayOfNulls(size)
    }
}
