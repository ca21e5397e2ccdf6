/*
 * Holds a button widget that Gson fills from JSON and that is passed through Android parcels by
 * hand-written Parcelable code. writeToParcel and CREATOR.createFromParcel must visit the fields
 * in the same order. Each nullable nested object is preceded by an int presence flag. Adding or
 * moving a field means changing both sides.
 */
package com.brilario.domain.bff.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Button(
    @SerializedName(value = "widget_type")
    override val bffWidgetType: String = WidgetType.BUTTON.value,
    val id: String? = "",
    override val title: String? = null,
    override val image: BffImage? = null,
    override val url: String? = null,
    override val analytics: BffAnalytics? = null
) : BffWidget, HasAnalytics {

    companion object CREATOR : Parcelable.Creator<Button> {
        override fun createFromParcel(parcel: Parcel): Button {
            // Arguments are read in the order writeToParcel wrote them. bffWidgetType is non-null
            // and always written, so its !! holds for parcels made by writeToParcel.
            return Button(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else BffImage.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                if (parcel.readInt() == 0) null else BffAnalytics.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<Button?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bffWidgetType)
        parcel.writeString(id)
        parcel.writeString(title)
        // Writes 0 for a missing image, or 1 followed by the image's own fields. The reader hands
        // those fields straight to BffImage.CREATOR.
        if (image == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            image.writeToParcel(parcel, flags)
        }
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
