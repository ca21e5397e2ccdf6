/*
 * Models a taggable cell widget with a subtitle, child widgets and analytics, and writes them to a
 * Parcel in an order that TaggableCellCreator reads back field for field. withItems swaps in new
 * children while copying subtitle, analytics and the rest. Each child is parcelled as its own
 * Parcelable.
 */
package com.brilario.domain.bff.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TaggableCell(
    @SerializedName("widget_type")
    override val bffWidgetType: String = WidgetType.TAGGABLE_CELL.value,
    val id: String? = "",
    override val title: String? = null,
    val subtitle: String? = null,
    override val image: BffImage? = null,
    override val url: String? = null,
    override val items: List<BffWidget>? = emptyList(),
    override val analytics: BffAnalytics? = null,
) : ItemListWidget, HasAnalytics {

    override fun withItems(items: ArrayList<BffWidget>): ItemListWidget =
        TaggableCell(bffWidgetType, id, title, subtitle, image, url, items, analytics)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(bffWidgetType)
        out.writeString(id)
        out.writeString(title)
        out.writeString(subtitle)
        if (image == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            image.writeToParcel(out, flags)
        }
        out.writeString(url)
        // Items are framed as marker, count, then children, and the analytics marker comes after
        // them, so the reader must consume exactly count children before reading it.
        if (items == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(items.size)
            items.forEach { widget ->
                out.writeParcelable(widget, flags)
            }

        }
        // This uses the same 0/1 marker scheme as image: 0 leaves analytics null on read, and 1 is
        // followed by BffAnalytics' own fields.
        if (analytics == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            analytics.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TaggableCell> = TaggableCellCreator()
    }

    class TaggableCellCreator : Parcelable.Creator<TaggableCell> {
        override fun createFromParcel(parcel: Parcel): TaggableCell =
            TaggableCell(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else BffImage.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                if (parcel.readInt() == 0) null else {
                    // For size 2 the loop reads two parcelables, leaving the cursor on the
                    // analytics marker.
                    val size = parcel.readInt()
                    val list: ArrayList<BffWidget?> = arrayListOf()
                    for (i in 0 until size) {
                        list.add(parcel.readParcelable(TaggableCell::class.java.classLoader))
                    }
                    // The unchecked cast only relabels the element type; the list instance is kept
                    // as read.
                    @Suppress("UNCHECKED_CAST")
                    list as List<BffWidget>
                },
                if (parcel.readInt() == 0) null else BffAnalytics.CREATOR.createFromParcel(parcel),
            )

        override fun newArray(size: Int): Array<TaggableCell?> = arrayOfNulls(size)
    }
}
