/*
 * Models a content tile that holds a nested list of child widgets and can carry analytics; it is
 * read from JSON by Gson and flattened into Android parcels. writeToParcel and createFromParcel
 * share one field order. Children go through writeParcelable, which records each child's concrete
 * class so mixed widget types can be rebuilt. withItems returns an altered copy and leaves the
 * original tile unchanged.
 */
package com.brilario.domain.bff.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ContentTile(
    @SerializedName(value = "widget_type")
    override val bffWidgetType: String = WidgetType.CONTENT_TILE.value,
    val id: String? = "",
    override val title: String? = null,
    override val image: BffImage? = null,
    override val url: String? = null,
    val highlighted: Boolean = false,
    override val items: List<BffWidget>? = emptyList(),
    override val analytics: BffAnalytics? = null
) : ItemListWidget, HasAnalytics {

    companion object CREATOR : Parcelable.Creator<ContentTile> {
        override fun createFromParcel(parcel: Parcel): ContentTile {
            return ContentTile(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else BffImage.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.run {
                    // Reached only when the presence flag was nonzero. The next int is the element
                    // count that writeToParcel stored.
                    val size = readInt()
                    val temp = ArrayList<BffWidget?>(size)
                    for (i in 0 until size) {
                        // readParcelable needs a class loader to find each child's class from its
                        // recorded name, and ContentTile's loader is used for every child.
                        temp.add(readParcelable(ContentTile::class.java.classLoader))
                    }
                    @Suppress("UNCHECKED_CAST")
                    temp as List<BffWidget>
                },
                if (parcel.readInt() == 0) null else BffAnalytics.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<ContentTile?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bffWidgetType)
        parcel.writeString(id)
        parcel.writeString(title)
        if (image == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            image.writeToParcel(parcel, flags)
        }
        parcel.writeString(url)
        // Stored as 1 or 0, and the reader treats any nonzero int as true.
        parcel.writeInt(if (highlighted) 1 else 0)
        // A null list writes only the flag 0, while an empty list writes 1 and then size 0, so the
        // two stay distinct after a round trip. Two children give 1, then 2, then two parcelable
        // records.
        if (items == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(items.size)
            for (v in items) {
                parcel.writeParcelable(v, flags)
            }
        }
        if (analytics == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            analytics.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun withItems(items: ArrayList<BffWidget>): ItemListWidget = this.copy(items = items)
}
