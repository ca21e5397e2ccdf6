/*
 * Models a segmented control widget that holds child widgets and a selected segment id, built by
 * Gson and passed between Android components as a Parcelable. The Parcel constructor reads fields
 * in the order writeToParcel writes them, with a 0/1 flag before the optional image and before the
 * optional item list. Children go through writeParcelable, which records each item's class so it
 * can be recreated on read. withItems returns a copy rather than changing this instance.
 */
package com.brilario.domain.bff.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SegmentedControl(
    @SerializedName("widget_type") override val bffWidgetType: String = WidgetType.SEGMENTED_CONTROL.value,
    val id: String? = "",
    override val title: String? = null,
    override val image: BffImage? = null,
    override val url: String? = null,
    override val items: List<BffWidget>? = emptyList(),
    val selectedSegmentId: String? = null
) : ItemListWidget, Parcelable {

    /**
     * Keeps every other field through copy, so callers that replace the children receive a new
     * object typed as ItemListWidget.
     */
    override fun withItems(items: ArrayList<BffWidget>): ItemListWidget {
        return this.copy(items = items)
    }

    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else BffImage.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        // A zero flag marks a null item list, otherwise the size and the items follow
        if (parcel.readInt() == 0) {
            null
        } else {
            // This is the count written by writeToParcel; for example, 3 items give a size of 3
            // and three readParcelable calls.
            val size = parcel.readInt()
            val list = ArrayList<BffWidget>(size)
            for (i in 0 until size) {
                // Resolves item classes with this class's loader. The !! makes a null entry throw.
                list.add(parcel.readParcelable<BffWidget>(SegmentedControl::class.java.classLoader)!!)
            }
            list
        },
        parcel.readString()
    )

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

        // Write items
        if (items == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size precedes the items so the reader knows how many to read. An empty list
            // writes flag 1 and size 0, while null writes only 0, so the two stay distinct.
            parcel.writeInt(items.size)
            items.forEach { parcel.writeParcelable(it, flags) }
        }

        // Written last, matching the constructor's final readString.
        parcel.writeString(selectedSegmentId)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SegmentedControl> {
        override fun createFromParcel(parcel: Parcel): SegmentedControl = SegmentedControl(parcel)
        override fun newArray(size: Int): Array<SegmentedControl?> = arrayOfNulls(size)
    }
}
