/*
 * Models a tag widget with several color strings and optional analytics, filled by Gson and passed
 * between Android components as a Parcelable. writeToParcel writes the fields in declaration
 * order, and the Parcel constructor reads them back in that same order, so adding or reordering a
 * field needs matching changes in both. The image and analytics are each preceded by an int flag,
 * where 0 means null.
 */
package com.brilario.domain.bff.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Represents a tag widget.
 */
data class Tag(
    @SerializedName("widget_type") override val bffWidgetType: String = WidgetType.TAG.value,
    val id: String? = "",
    override val title: String? = null,
    override val image: BffImage? = null,
    override val url: String? = null,
    val color: String? = null,
    @SerializedName("foreground_color") private val foregroundColor: String? = null,
    @SerializedName("dark_color") private val darkColor: String? = null,
    @SerializedName("dark_foreground_color") private val darkForegroundColor: String? = null,
    override val analytics: BffAnalytics? = null,
) : BffWidget, HasAnalytics, Parcelable {

    /**
     * The four consecutive readString calls after url map by position to color, foregroundColor,
     * darkColor and darkForegroundColor; swapping two writes would silently swap those colors.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else BffImage.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) BffAnalytics.CREATOR.createFromParcel(parcel) else null,
    )

    /**
     * Of the three private color properties, only foregroundColor has an accessor in this class.
     */
    fun foregroundColor(): String? = foregroundColor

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
        // These four color writes must stay in the same order as the four reads in the
        // constructor.
        parcel.writeString(color)
        parcel.writeString(foregroundColor)
        parcel.writeString(darkColor)
        parcel.writeString(darkForegroundColor)
        // Analytics goes last; the constructor reads it with a != 0 test, which matches the 1
        // written here.
        if (analytics == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            analytics.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Tag> {
        override fun createFromParcel(parcel: Parcel): Tag = Tag(parcel)
        override fun newArray(size: Int): Array<Tag?> = arrayOfNulls(size)
    }
}
