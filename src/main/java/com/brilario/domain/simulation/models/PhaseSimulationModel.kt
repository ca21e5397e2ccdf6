/*
 * Describes one phase of a procedure simulation and is Parcelable, so ProcedureSimulationModel can
 * write it inline. Booleans travel as ints, 1 for true and 0 for false, and any nonzero int reads
 * back as true.
 */
package com.brilario.domain.simulation.models

import android.os.Parcel
import android.os.Parcelable

data class PhaseSimulationModel(
    val uuid: String,
    val name: String,
    val downloaded: Boolean,
    val hasTest: Boolean
) : Parcelable {

    /**
     * No-arg form: empty uuid and name, not downloaded, hasTest true.
     */
    constructor() : this("", "", false, true)

    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uuid)
        parcel.writeString(name)
        parcel.writeInt(if (downloaded) 1 else 0)
        parcel.writeInt(if (hasTest) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion itself is the creator, which is why callers can write
     * PhaseSimulationModel.createFromParcel.
     */
    companion object CREATOR : Parcelable.Creator<PhaseSimulationModel> {
        override fun createFromParcel(parcel: Parcel): PhaseSimulationModel {
            return PhaseSimulationModel(parcel)
        }

        override fun newArray(size: Int): Array<PhaseSimulationModel?> {
            return arrayOfNulls(size)
        }
    }
}
