/*
 * Describes the user in a sharing entry and flattens its five strings into a Parcel in declaration
 * order. The Parcel constructor reads them back in that same order, so a reordering on one side
 * must be mirrored on the other.
 */
package com.brilario.domain.sharing

import android.os.Parcel
import android.os.Parcelable

data class UserSharingSettingsUserModel(
    val uuid: String,
    val firstName: String,
    val lastName: String,
    val email: String,
    val profilePicture: String
) : Parcelable {
    /**
     * Each !! throws if a null string is read; writeToParcel cannot write one because every
     * property is non-null, so a parcel from writeToParcel always reads back whole.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uuid)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(email)
        parcel.writeString(profilePicture)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UserSharingSettingsUserModel> {
            override fun createFromParcel(parcel: Parcel): UserSharingSettingsUserModel {
                return UserSharingSettingsUserModel(parcel)
            }

            override fun newArray(size: Int): Array<UserSharingSettingsUserModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
