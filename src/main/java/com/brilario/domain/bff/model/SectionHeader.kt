/*
 * Models a list section header that may carry a SectionButton and a list of child widgets, and
 * writes itself to and reads itself from an Android Parcel. The nested button is written with its
 * own writeToParcel and read back through SectionButton.CREATOR, so any change to that class's
 * field order carries through here. withItems routes through the static copyWithItems helper,
 * which replaces only the item list.
 */
package com.brilario.domain.bff.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SectionHeader(
    @SerializedName("widget_type")
    override val bffWidgetType: String = WidgetType.LIST_SECTION_HEADER.value,
    val id: String? = "",
    override val title: String? = "",
    override val image: BffImage? = BffImage(""),
    override val url: String? = null,
    val button: SectionButton? = null,
    override val items: List<BffWidget>? = emptyList()
) : ItemListWidget, Parcelable {

    override fun withItems(items: ArrayList<BffWidget>) = copyWithItems(this, items)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.bffWidgetType)
        parcel.writeString(this.id)
        parcel.writeString(this.title)
        // Presence flags come before the image and the button, and the item list uses the flag,
        // count, elements layout the reader expects; for example, a header with no button and one
        // item writes 0 for the button, then 1, 1 and the item.
        if (image == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            image.writeToParcel(parcel, flags)
        }
        parcel.writeString(url)
        if (button == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            button.writeToParcel(parcel, flags)
        }
        if (items == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(items.size)
            items.forEach { widget ->
                parcel.writeParcelable(widget as Parcelable, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * Exposed as a static method for Java callers; it returns a copy and leaves the given
         * header untouched.
         */
        @JvmStatic
        fun copyWithItems(
            sectionHeader: SectionHeader,
            items: List<BffWidget>
        ) = sectionHeader.copy(items = items)

        @JvmField
        val CREATOR = object : Parcelable.Creator<SectionHeader> {
            override fun createFromParcel(parcel: Parcel) = SectionHeader(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    BffImage.CREATOR.createFromParcel(parcel)
                },
                parcel.readString(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    SectionButton.CREATOR.createFromParcel(parcel)
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    val values = ArrayList<BffWidget>(size)
                    (0 until size).forEach {
                        values.add(parcel.readParcelable(SectionHeader::class.java.classLoader)!!)
                    }
                    values
                }
            )

            override fun newArray(size: Int): Array<SectionHeader?> {
                return arrayOfNulls(size)
            }
        }
    }
}
