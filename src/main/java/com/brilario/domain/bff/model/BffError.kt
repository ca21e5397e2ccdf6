/*
 * Models an error item widget that Gson fills from JSON and that Android can pass between
 * components as a Parcelable. writeToParcel writes the fields in a fixed order, and the Parcel
 * constructor reads them back in that same order, so both must change together. The optional image
 * and analytics values are each preceded by an int flag: 0 for absent, 1 for present.
 */
package com.brilario.domain.bff.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.brilario.core.navigation.bff.model.BffNavigationType

/**
 * Error message item.
 */
data class BffError(
    @SerializedName("widget_type") override val bffWidgetType: String = WidgetType.ERROR.value,
    val id: String? = "",
    override val title: String? = null,
    val subtitle: String? = null,
    override val image: BffImage? = null,
    override val url: String? = null,
    val navigationType: BffNavigationType = BffNavigationType.NEW_SCREEN,
    @SerializedName("additional_text") private val additionalText: String? = null,
    override val analytics: BffAnalytics? = null
) : BffWidget, HasAnalytics, Parcelable {

    /**
     * Reads fields positionally, mirroring writeToParcel. The !! on the widget type and navigation
     * name holds because writeToParcel writes non-null strings there.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else BffImage.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        BffNavigationType.valueOf(parcel.readString()!!),
        parcel.readString(),
        if (parcel.readInt() != 0) BffAnalytics.CREATOR.createFromParcel(parcel) else null,
    )

    fun additionalText(): String? = additionalText

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bffWidgetType)
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(subtitle)
        // Flag 0 means a null image. Flag 1 is followed by the image's own parcel data, matching
        // the readInt check in the constructor.
        if (image == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            image.writeToParcel(parcel, flags)
        }
        parcel.writeString(url)
        // Stored by enum name and restored with valueOf, so renaming a BffNavigationType constant
        // makes parcels written with the old name throw on read.
        parcel.writeString(navigationType.name)
        parcel.writeString(additionalText)
        // The constructor tests analytics with != 0 and the image with == 0; both checks agree
        // with the 0 or 1 written here.
        if (analytics == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            analytics.writeToParcel(parcel, flags)
        }
    }

    /**
     * No file descriptors are written, so the content flags are 0.
     */
    override fun describeContents(): Int = 0

    /**
     * Named CREATOR so Android's Parcelable lookup finds it. newArray returns a null-filled array
     * for the framework to fill.
     */
    companion object CREATOR : Parcelable.Creator<BffError> {
        override fun createFromParcel(parcel: Parcel): BffError = BffError(parcel)
        override fun newArray(size: Int): Array<BffError?> = arrayOfNulls(size)
    }

}
