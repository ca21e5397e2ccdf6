/*
 * Models a button widget that carries an optional image, analytics and action, and flattens itself
 * into an Android Parcel so it can be rebuilt on the other side. writeToParcel and the CREATOR
 * companion must agree on field order: three strings, a flagged image, the url string, then
 * flagged analytics and a flagged action.
 */
package com.brilario.domain.bff.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import com.google.gson.annotations.SerializedName

data class SectionButton(
    @SerializedName("widget_type")
    override val bffWidgetType: String = WidgetType.SECTION_BUTTON.value,
    val id: String? = "",
    override val title: String? = "",
    override val image: BffImage? = BffImage(""),
    override val url: String? = null,
    override val analytics: BffAnalytics? = null,
    val action: SectionAction? = null
) : BffWidget, HasAnalytics, Parcelable {
    /**
     * Each nullable nested object is preceded by an int flag, 0 for null and 1 for present, so a
     * null image writes only 0 and the reader does not try to read its fields.
     */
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
        if (analytics == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            analytics.writeToParcel(parcel, flags)
        }
        if (action == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            action.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SectionButton> {
        override fun createFromParcel(parcel: Parcel): SectionButton {
            // Reads fields in exactly the order writeToParcel wrote them; the first string is
            // forced non-null with !!, so a parcel whose widget type is null throws
            // NullPointerException.
            return SectionButton(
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
                    BffAnalytics.CREATOR.createFromParcel(parcel)
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    // The action is written through its own writeToParcel but read back through
                    // the creator that kotlinx.parcelize provides for SectionAction, so both must
                    // use the same layout.
                    parcelableCreator<SectionAction>().createFromParcel(parcel)
                }
            )
        }

        override fun newArray(size: Int): Array<SectionButton?> {
            return arrayOfNulls(size)
        }
    }
}
