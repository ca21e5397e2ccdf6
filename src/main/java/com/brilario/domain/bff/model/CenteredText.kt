/*
 * Describes a centered-text widget that Gson parses from JSON with a widget_type key and that is
 * copied across Android parcels. Its parcel layout is three strings, then an image presence flag
 * with the image data inline, then the url.
 */
package com.brilario.domain.bff.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CenteredText(
    @SerializedName(value = "widget_type")
    override val bffWidgetType: String = WidgetType.CENTERED_TEXT.value,
    val id: String? = "",
    override val title: String? = null,
    override val image: BffImage? = null,
    override val url: String? = null
) : BffWidget {

    companion object CREATOR : Parcelable.Creator<CenteredText> {
        override fun createFromParcel(parcel: Parcel): CenteredText {
            // Reads in exactly the order writeToParcel wrote, because a mismatch would shift every
            // later field.
            return CenteredText(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else BffImage.CREATOR.createFromParcel(parcel),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<CenteredText?> {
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
        // url comes last, so a reader must consume the whole image block before reading it.
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }
}
