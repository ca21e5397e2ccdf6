/*
 * Models a tag-list widget that holds child widgets and writes itself to a Parcel in a fixed field
 * order that TagListCreator reads back. withItems rebuilds the list with new children while
 * keeping every other field. Each child is written as a Parcelable so that its own creator
 * restores it.
 */
package com.brilario.domain.bff.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TagList(
    @SerializedName("widget_type")
    override val bffWidgetType: String = WidgetType.TAG_LIST.value,
    val id: String? = "",
    override val title: String? = null,
    override val image: BffImage? = null,
    override val url: String? = null,
    override val items: List<BffWidget>? = emptyList(),
) : ItemListWidget {

    override fun withItems(items: ArrayList<BffWidget>): ItemListWidget =
        TagList(bffWidgetType, id, title, image, url, items)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(bffWidgetType)
        out.writeString(id)
        out.writeString(title)
        if (image == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            image.writeToParcel(out, flags)
        }
        out.writeString(url)
        // Null items write only the 0 marker; otherwise the writer puts 1, then the count, then
        // each child, so an empty list round-trips as empty rather than null.
        if (items == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(items.size)
            items.forEach { widget ->
                out.writeParcelable(widget, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TagList> = TagListCreator()
    }

    class TagListCreator : Parcelable.Creator<TagList> {
        override fun createFromParcel(parcel: Parcel): TagList =
            TagList(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else BffImage.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                if (parcel.readInt() == 0) null else {
                    // The size written before the children bounds the loop, so a list of three
                    // reads exactly three parcelables.
                    val size = parcel.readInt()
                    val list: ArrayList<BffWidget?> = arrayListOf()
                    for (i in 0 until size) {
                        // Children are read with this class's loader, which must be able to load
                        // each concrete widget class that was written.
                        list.add(parcel.readParcelable(TagList::class.java.classLoader))
                    }
                    @Suppress("UNCHECKED_CAST")
                    list as List<BffWidget>
                },
            )

        override fun newArray(size: Int): Array<TagList?> = arrayOfNulls(size)
    }
}
