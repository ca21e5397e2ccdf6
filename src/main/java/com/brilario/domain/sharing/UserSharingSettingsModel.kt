/*
 * Holds one user's sharing entry (nested user details, date range and role) and makes it
 * Parcelable by hand. The Parcel constructor reads the fields in exactly the order writeToParcel
 * writes them, and the nested user is written and read inline at the same position rather than as
 * a separate parcelable.
 */
package com.brilario.domain.sharing

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class UserSharingSettingsModel(
    val uuid: String,
    val user: UserSharingSettingsUserModel,
    val startDateTime: Date,
    val endDateTime: Date?,
    val role: Role
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        UserSharingSettingsUserModel.CREATOR.createFromParcel(parcel),
        parcel.readSerializable() as Date,
        parcel.readSerializable() as Date?,
        Role.valueOf(parcel.readString()!!)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uuid)
        user.writeToParcel(parcel, flags)
        parcel.writeSerializable(startDateTime)
        parcel.writeSerializable(endDateTime)
        parcel.writeString(role.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UserSharingSettingsModel> {
            override fun createFromParcel(parcel: Parcel): UserSharingSettingsModel {
                return UserSharingSettingsModel(parcel)
            }

            override fun newArray(size: Int): Array<UserSharingSettingsModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
