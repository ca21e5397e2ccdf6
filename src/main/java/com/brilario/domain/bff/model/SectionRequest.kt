/*
 * Describes a request a screen section can issue, with its URL, method, payload and the actions
 * named for success and failure. It is parcelled as five strings in declaration order.
 */
package com.brilario.domain.bff.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SectionRequest(
    val url: String,
    val method: String,
    val payload: String,
    @SerializedName("success_action") val successAction: String,
    @SerializedName("failure_action") val failureAction: String
) : Parcelable  {

  override fun describeContents(): Int = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(url)
    parcel.writeString(method)
    parcel.writeString(payload)
    parcel.writeString(successAction)
    parcel.writeString(failureAction)
  }

  companion object {
    /**
     * Nothing in Kotlin source reads it, but Android finds this static CREATOR by reflection.
     */
    @Suppress("unused")
    @JvmField
    val CREATOR = SectionRequestCreator()
  }

  class SectionRequestCreator : Parcelable.Creator<SectionRequest> {
    /**
     * Reads the five strings in the order writeToParcel wrote them; a null read makes !! throw,
     * since every property is non-null.
     */
    override fun createFromParcel(parcel: Parcel) = SectionRequest(
        url = parcel.readString()!!,
        method = parcel.readString()!!,
        payload = parcel.readString()!!,
        successAction = parcel.readString()!!,
        failureAction = parcel.readString()!!
    )

    override fun newArray(size: Int) = arrayOfNulls<SectionRequest>(size)
  }
}
