/*
 * Wraps an image URL as a Parcelable value that ignores any query string for equality and travels
 * through a Parcel as one string.
 */
package com.brilario.domain.bff.model

import android.os.Parcel
import android.os.Parcelable

data class BffImage(val url: String) : Parcelable {

    // Two images are equal when their URLs match up to the query string.
    override fun equals(other: Any?): Boolean =
        other is BffImage &&
                this.url.split("?").first() ==
                other.url.split("?").first()

    /**
     * Hashes only the text before the first "?" to stay consistent with equals, so "a.png?w=1" and
     * "a.png?w=2" both hash "a.png".
     */
    override fun hashCode(): Int = url.split("?").first().hashCode()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(url)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BffImage> = BffImageCreator()
    }

    class BffImageCreator : Parcelable.Creator<BffImage> {
        override fun createFromParcel(parcel: Parcel): BffImage =
            BffImage(parcel.readString()!!)

        override fun newArray(size: Int): Array<BffImage?> = arrayOfNulls(size)
    }
}
