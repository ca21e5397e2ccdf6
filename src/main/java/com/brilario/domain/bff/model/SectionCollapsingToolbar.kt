/*
 * Models a collapsing toolbar widget that holds a list of child widgets along with toolbar text,
 * icons and analytics names, and flattens the whole tree into an Android Parcel. withItems swaps
 * in a new child list through copy and leaves the other fields as they are. writeToParcel and
 * createFromParcel must keep the same field order. The child list is written as a presence flag, a
 * count, then each child as a Parcelable.
 */
package com.brilario.domain.bff.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SectionCollapsingToolbar(
    @SerializedName("widget_type")
    override val bffWidgetType: String = WidgetType.COLLAPSING_TOOLBAR.value,
    val id: String? = "",
    override val title: String? = null,
    override val image: BffImage? = null,
    override val url: String? = null,
    override val items: List<BffWidget>? = emptyList(),
    @SerializedName(value = "toolbar_text") val toolbarText: String? = null,
    @SerializedName(value = "toolbar_icon") val toolbarIcon: String? = null,
    @SerializedName(value = "additional_text") val additionalText: String? = null,
    @SerializedName(value = "additional_icon") val additionalIcon: String? = null,
    @SerializedName(value = "analytics_page_name") override val analyticsPageName: String? = null,
    @SerializedName(value = "analytics_navigation_click_name") val analyticsNavigationClickName: String? = null
) : ItemListWidget, AnalyticsPageNamed, Parcelable {
    /**
     * Returns a new instance; the receiver keeps its old item list.
     */
    override fun withItems(items: ArrayList<BffWidget>) = copy(items = items)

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
        // For two children this writes 1, 2, then both widgets; a null list writes only 0. Each
        // child is cast to Parcelable, so a widget that does not implement it throws
        // ClassCastException here.
        if (items == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(items.size)
            items.forEach { widget ->
                parcel.writeParcelable(
                    widget as Parcelable,
                    flags
                )
            }
        }
        // The six trailing strings are written in the order the constructor declares them, which
        // createFromParcel relies on when it reads them by position.
        parcel.writeString(toolbarText)
        parcel.writeString(toolbarIcon)
        parcel.writeString(additionalText)
        parcel.writeString(additionalIcon)
        parcel.writeString(analyticsPageName)
        parcel.writeString(analyticsNavigationClickName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SectionCollapsingToolbar> {
        override fun createFromParcel(parcel: Parcel): SectionCollapsingToolbar {
            return SectionCollapsingToolbar(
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
                    // The class loader of this class is used to resolve each child's concrete
                    // type; a null child read back fails the !! check.
                    val size = parcel.readInt()
                    val values = ArrayList<BffWidget>(size)
                    (0 until size).forEach {
                        values.add(parcel.readParcelable(SectionCollapsingToolbar::class.java.classLoader)!!)
                    }
                    values
                },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SectionCollapsingToolbar?> {
            return arrayOfNulls(size)
        }
    }
}
