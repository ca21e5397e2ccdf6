/*
 * An account member record that Android can pass between components as a Parcelable. writeToParcel
 * puts its nine fields into a Parcel, and the nested creator rebuilds them. Both must keep the
 * same field order and types, because a Parcel stores values by position, not by name. A secondary
 * constructor builds a member from the core identity fields and fills the rest with fixed
 * defaults.
 */
package com.brilario.domain.video.model

import android.os.Parcel
import android.os.Parcelable

data class AccountMember(
    val uuid: String,
    val email: String,
    val firstName: String,
    val lastName: String,
    val profilePicture: String,
    val role: String,
    val isAutomaticallyShared: Boolean,
    val isExternal: Boolean,
    val isExplicit: Boolean
) : Parcelable {

    /**
     * Only isExternal may be passed here. profilePicture is set to an empty string, and
     * isAutomaticallyShared and isExplicit become false.
     */
    constructor(
        uuid: String,
        email: String,
        firstName: String,
        lastName: String,
        role: String,
        isExternal: Boolean = false
    ) : this(
        uuid = uuid,
        email = email,
        firstName = firstName,
        lastName = lastName,
        profilePicture = "",
        role = role,
        isAutomaticallyShared = false,
        isExternal = isExternal,
        isExplicit = false
    )

    /**
     * Zero means the parcel holds no special contents such as file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun toString(): String = "AccountMemberModel(uuid=$uuid, email=$email, " +
            "firstName=$firstName, lastName=$lastName, profilePicture=$profilePicture, role=$role, " +
            "isAutomaticallyShared=$isAutomaticallyShared, isExternal=$isExternal, " +
            "isExplicit=$isExplicit)"

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(uuid)
        out.writeString(email)
        out.writeString(firstName)
        out.writeString(lastName)
        out.writeString(profilePicture)
        out.writeString(role)
        // Booleans are written as 1 or 0 and read back as true for any non-zero int.
        out.writeInt(if (isAutomaticallyShared) 1 else 0)
        out.writeInt(if (isExternal) 1 else 0)
        out.writeInt(if (isExplicit) 1 else 0)
    }

    companion object {

        /**
         * JvmField exposes CREATOR as a static field, which Android's parcel code finds by that
         * exact name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<AccountMember> = AccountMemberCreator()
    }

    class AccountMemberCreator : Parcelable.Creator<AccountMember> {

        override fun createFromParcel(parcel: Parcel): AccountMember =
            AccountMember(
                uuid = parcel.readString()!!,
                email = parcel.readString()!!,
                firstName = parcel.readString()!!,
                lastName = parcel.readString()!!,
                profilePicture = parcel.readString()!!,
                role = parcel.readString()!!,
                isAutomaticallyShared = parcel.readInt() != 0,
                isExternal = parcel.readInt() != 0,
                isExplicit = parcel.readInt() != 0
            )

        override fun newArray(size: Int): Array<AccountMember?> = arrayOfNulls(size)
    }
}
