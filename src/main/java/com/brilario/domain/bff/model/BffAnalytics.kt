/*
 * Holds the page and UI-element names sent with analytics and lets them travel in Android Parcels.
 * Its three nullable strings are written and read in one fixed order.
 */
package com.brilario.domain.bff.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class BffAnalytics(
  @SerializedName("page_name") val pageName: String? = null,
  @SerializedName("ui_element_name") val uiElementName: String? = null,
  @SerializedName("ui_element_value") val uiElementValue: String? = null
) : Parcelable {

  /**
   * Field order here must match createFromParcel; a null string is written as null and read back
   * as null.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(pageName)
    parcel.writeString(uiElementName)
    parcel.writeString(uiElementValue)
  }

  override fun describeContents(): Int = 0

  @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
  companion object {
    /**
     * JvmField exposes CREATOR as a static field, which Android looks up by reflection when
     * unparcelling.
     */
    @JvmField
    val CREATOR = BffAnalyticsCreator()
  }

  class BffAnalyticsCreator : Parcelable.Creator<BffAnalytics> {
    override fun createFromParcel(parcel: Parcel) = BffAnalytics(
      parcel.readString(),
      parcel.readString(),
      parcel.readString()
    )

    override fun newArray(size: Int) = arrayOfNulls<BffAnalytics>(size)
  }
}
