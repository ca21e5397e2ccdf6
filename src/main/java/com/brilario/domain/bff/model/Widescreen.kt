/*
 * Models a widescreen widget with title, subtitle, icon, extra text and over-image text, mapped
 * from snake_case JSON keys by Gson and carried through Android parcels. Its text fields default
 * to empty strings and its image defaults to a BffImage built from an empty string. Built in code
 * with no arguments, it therefore has non-null text and image. The parcel format is seven strings,
 * an image block, two strings and an analytics block, in constructor order.
 */
package com.brilario.domain.bff.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Widescreen(
    @SerializedName(value = "widget_type")
    override val bffWidgetType: String = WidgetType.WIDESCREEN.value,
    val id: String? = "",
    override val title: String? = "",
    val subtitle: String? = "",
    @SerializedName(value = "icon_image")
    val iconImage: String? = "",
    @SerializedName(value = "icon_text")
    val iconText: String? = "",
    @SerializedName(value = "additional_text")
    val additionalText: String? = "",
    override val image: BffImage? = BffImage(""),
    @SerializedName(value = "over_image_text")
    val overImageText: String? = "",
    override val url: String? = "",
    override val analytics: BffAnalytics? = null
) : BffWidget, HasAnalytics {

    companion object CREATOR : Parcelable.Creator<Widescreen> {
        override fun createFromParcel(parcel: Parcel): Widescreen {
            // Seven readString calls cover bffWidgetType through additionalText, and the image
            // flag follows, matching the write order below.
            return Widescreen(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else BffImage.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else BffAnalytics.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<Widescreen?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bffWidgetType)
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(subtitle)
        parcel.writeString(iconImage)
        parcel.writeString(iconText)
        parcel.writeString(additionalText)
        if (image == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            image.writeToParcel(parcel, flags)
        }
        // Written after the image block to match its position in the constructor, which the reader
        // relies on.
        parcel.writeString(overImageText)
        parcel.writeString(url)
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
}
