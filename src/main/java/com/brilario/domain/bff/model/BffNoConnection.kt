/*
 * Describes the no-connection widget as a Gson-mapped model that implements BffWidget and
 * HasAnalytics and flattens itself into a Parcel field by field. writeToParcel and the nested
 * creator must walk the same fields in the same order. A 0/1 int before each nullable nested
 * object tells the reader whether that object's bytes follow.
 */
package com.brilario.domain.bff.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.brilario.core.navigation.bff.model.BffNavigationType

data class BffNoConnection(
    @SerializedName("widget_type")
    override val bffWidgetType: String = WidgetType.NO_CONNECTION.value,
    val id: String? = "",
    override val title: String? = null,
    val subtitle: String? = null,
    override val image: BffImage? = null,
    override val url: String? = null,
    val navigationType: BffNavigationType = BffNavigationType.NEW_SCREEN,
    @SerializedName("additional_text")
    val additionalText: String? = null,
    override val analytics: BffAnalytics? = null,
) : BffWidget, HasAnalytics {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(bffWidgetType)
        out.writeString(id)
        out.writeString(title)
        out.writeString(subtitle)
        // Marker 0 means no image bytes follow, and 1 means BffImage's own fields come next,
        // matching the readInt check in createFromParcel.
        if (image == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            image.writeToParcel(out, flags)
        }
        out.writeString(url)
        // The enum travels by name and is restored with valueOf, which throws for a name the
        // current enum lacks.
        out.writeString(navigationType.name)
        out.writeString(additionalText)
        if (analytics == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            analytics.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BffNoConnection> = BffNoConnectionCreator()
    }

    class BffNoConnectionCreator : Parcelable.Creator<BffNoConnection> {
        override fun createFromParcel(parcel: Parcel): BffNoConnection =
            BffNoConnection(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else BffImage.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                BffNavigationType.valueOf(parcel.readString()!!),
                parcel.readString(),
                if (parcel.readInt() == 0) null else BffAnalytics.CREATOR.createFromParcel(parcel),
            )

        override fun newArray(size: Int): Array<BffNoConnection?> = arrayOfNulls(size)
    }
}
