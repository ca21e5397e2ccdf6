/*
 * Carries one procedure's checklist progress through a Bundle as a Parcelable: visibility and seen
 * flags, phase and test counts, eligibility and completion. writeToParcel and createFromParcel
 * must handle the fields in the same order, because the parcel holds the values without names.
 */
package com.brilario.cpd.progress

import android.os.Parcel
import android.os.Parcelable

internal data class ProcedureProgressModel(
    val procedureUuid: String,
    val hasOverview: Boolean,
    val hasInstruments: Boolean,
    val overviewSeen: Boolean,
    val instrumentsSeen: Boolean,
    val phaseCount: Int,
    val testPhasesCount: Int,
    val learnCompletedCount: Int,
    val testCompletedCount: Int,
    val isEligibleForCpd: Boolean,
    val isProcedureComplete: Boolean
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(procedureUuid)
        // Booleans are stored as ints, 1 for true and 0 for false; reading treats any non-zero
        // value as true.
        parcel.writeInt(if (hasOverview) 1 else 0)
        parcel.writeInt(if (hasInstruments) 1 else 0)
        parcel.writeInt(if (overviewSeen) 1 else 0)
        parcel.writeInt(if (instrumentsSeen) 1 else 0)
        parcel.writeInt(phaseCount)
        parcel.writeInt(testPhasesCount)
        parcel.writeInt(learnCompletedCount)
        parcel.writeInt(testCompletedCount)
        parcel.writeInt(if (isEligibleForCpd) 1 else 0)
        parcel.writeInt(if (isProcedureComplete) 1 else 0)
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProcedureProgressModel> {

        override fun createFromParcel(parcel: Parcel): ProcedureProgressModel {
            // The read order mirrors writeToParcel exactly; a null uuid string fails the !! with a
            // NullPointerException.
            return ProcedureProgressModel(
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ProcedureProgressModel?> {
            return arrayOfNulls(size)
        }
    }
}
