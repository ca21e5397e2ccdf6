/*
 * Carries the state of a phase transition between components as a Parcelable, writing and reading
 * its fields by hand.
 */
package com.brilario.simulation.transition

import android.os.Parcel
import android.os.Parcelable

data class TransitionDialogModel(
    val procedureName: String,
    val procedureDeepLink: String,
    val currentPhaseIndex: Int,
    val currentPhaseName: String,
    val currentPhaseUuid: String,
    val previousPhaseMode: TransitionMode,
    val previousPhaseType: TransitionType,
    val nextPhaseType: TransitionType,
    val nextPhaseTypeDeepLink : Pair<Boolean,String>,
    val currentPhaseHasTest : Boolean
) : Parcelable {

    /**
     * Fields are written in declaration order, and createFromParcel must read them in exactly that
     * order and with the same types.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(procedureName)
            writeString(procedureDeepLink)
            writeInt(currentPhaseIndex)
            writeString(currentPhaseName)
            writeString(currentPhaseUuid)
            // Enums go in by constant name and come back through valueOf, so renaming a constant
            // breaks reading parcels written under the old name.
            writeString(previousPhaseMode.name)
            writeString(previousPhaseType.name)
            writeString(nextPhaseType.name)
            // Kotlin's Pair is Serializable, so it goes in whole and is read back with an
            // unchecked cast.
            writeSerializable(nextPhaseTypeDeepLink)
            // The flag is stored as 1 or 0, and reading treats any nonzero int as true.
            writeInt(if (currentPhaseHasTest) 1 else 0)

        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TransitionDialogModel> {

        override fun createFromParcel(parcel: Parcel): TransitionDialogModel {
            return with(parcel) {
                TransitionDialogModel(
                    readString()!!,
                    readString()!!,
                    readInt(),
                    readString()!!,
                    readString()!!,
                    TransitionMode.valueOf(readString()!!),
                    TransitionType.valueOf(readString()!!),
                    TransitionType.valueOf(readString()!!),
                    readSerializable() as Pair<Boolean, String>,
                    readInt() != 0
                )
            }
        }

        override fun newArray(size: Int): Array<TransitionDialogModel?> {
            return arrayOfNulls(size)
        }
    }
}
