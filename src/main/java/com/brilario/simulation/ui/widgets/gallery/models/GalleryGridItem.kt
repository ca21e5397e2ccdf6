/*
 * Holds one gallery entry (title, description, media type and three media references) as a
 * Parcelable. writeToParcel writes the two strings and then has each nested object write itself
 * inline. The creator reads them back in the same order, using each nested type's CREATOR.
 */
package com.brilario.simulation.ui.widgets.gallery.models

import android.os.Parcel
import android.os.Parcelable

class GalleryGridItem(
    val title: String,
    val description: String,
    val type: MediaTypeInfo,
    val thumbnail: MediaReference,
    val image: MediaReference,
    val video: MediaReference,
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * The field order here must match createFromParcel exactly, because the nested objects are
     * written without any class header.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeString(title)
        writeString(description)
        type.writeToParcel(this, flags)
        thumbnail.writeToParcel(this, flags)
        image.writeToParcel(this, flags)
        video.writeToParcel(this, flags)
        // Makes the run block evaluate to Unit, which is the return type writeToParcel needs.
        Unit
    }

    class GalleryGridItemCreator : Parcelable.Creator<GalleryGridItem> {
        override fun createFromParcel(parcel: Parcel): GalleryGridItem = parcel.run {
            // The !! assertions hold for any Parcel written by writeToParcel, since title and
            // description are non-null.
            GalleryGridItem(
                readString()!!,
                readString()!!,
                MediaTypeInfo.CREATOR.createFromParcel(this),
                MediaReference.CREATOR.createFromParcel(this),
                MediaReference.CREATOR.createFromParcel(this),
                MediaReference.CREATOR.createFromParcel(this)
            )
        }

        override fun newArray(size: Int): Array<GalleryGridItem?> =
            arrayOfNulls(size)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android's Parcelable mechanism looks
         * up when recreating the object.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<GalleryGridItem> = GalleryGridItemCreator()
    }
}
