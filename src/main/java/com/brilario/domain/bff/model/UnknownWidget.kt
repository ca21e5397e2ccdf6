/*
 * Models a widget with only the base BffWidget fields and the UNKNOWN type by default, parcelled
 * in a fixed order that UnknownWidgetCreator reads back.
 */
package com.brilario.domain.bff.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UnknownWidget(
    @SerializedName("widget_type")
    override val bffWidgetType: String = WidgetType.UNKNOWN.value,
    val id: String? = "",
    override val title: String? = null,
    override val image: BffImage? = null,
    override val url: String? = null,
) : BffWidget {

    /**
     * Replaces the data-class default string, printing the name Unknown instead of UnknownWidget
     * with the same five fields.
     */
    override fun toString(): String =
        "Unknown(bffWidgetType=$bffWidgetType, id=$id, title=$title, image=$image, url=$url)"

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(bffWidgetType)
        out.writeString(id)
        out.writeString(title)
        // A 0 marker means no image follows, and 1 is followed by the image URL string.
        if (image == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            image.writeToParcel(out, flags)
        }
        out.writeString(url)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UnknownWidget> = UnknownWidgetCreator()
    }

    class UnknownWidgetCreator : Parcelable.Creator<UnknownWidget> {
        override fun createFromParcel(parcel: Parcel): UnknownWidget =
            UnknownWidget(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else BffImage.CREATOR.createFromParcel(parcel),
                parcel.readString(),
            )

        override fun newArray(size: Int): Array<UnknownWidget?> = arrayOfNulls(size)
    }
}
