/*
 * Makes a five-string account record Parcelable so Android can pass it between components.
 * writeToParcel and CREATOR must agree on the order of the fields.
 */
package com.brilario.domain.user

import android.os.Parcel
import android.os.Parcelable

data class UserAccountModel(
    val uuid: String,
    val name: String,
    val region: String,
    val status: String,
    val type: String
) : Parcelable {

    /**
     * Writes the fields in constructor order. createFromParcel reads them back by position, so
     * both lists must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uuid)
        parcel.writeString(name)
        parcel.writeString(region)
        parcel.writeString(status)
        parcel.writeString(type)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UserAccountModel> {
            override fun createFromParcel(parcel: Parcel): UserAccountModel {
                // Every read must return a non-null string, or the !! throws NullPointerException.
                return UserAccountModel(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            // Supplies an array of nulls for Android to fill.
            override fun newArray(size: Int): Array<UserAccountModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
