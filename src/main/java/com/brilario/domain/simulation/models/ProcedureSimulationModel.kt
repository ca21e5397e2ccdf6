/*
 * Holds a procedure simulation's state: its phases, phase and step indexes, test, offline and
 * scenario flags, and answer counts. phases, phaseIndex, stepIndex and isTestMode are var, so
 * instances are changed in place. It parcels itself field by field: the phase count comes first,
 * then each phase inline. The Parcel constructor must read everything back in exactly that order.
 */
package com.brilario.domain.simulation.models

import android.os.Parcel
import android.os.Parcelable

data class ProcedureSimulationModel(
    val uuid: String,
    val name: String,
    var phases: MutableList<PhaseSimulationModel>,
    var phaseIndex: Int,
    var stepIndex: Int,
    val deeplink: String,
    var isTestMode: Boolean,
    val isOffline: Boolean,
    val hasScenarios: Boolean,
    val numberOfRightAnswers: Int,
    val numberOfQuestions: Int
) : Parcelable {

    /** The legacy launcher's form: the phases to play by uuid, resumed at the step it last visited. */
    constructor(uuid: String, name: String, phaseUuids: List<String>, deeplink: String, resume: ProcedureSimulationResume?) : this(
        uuid, name, phaseUuids.mapTo(ArrayList()) { PhaseSimulationModel(it, "", false, true) }, 0,
        resume?.lastVisitedStepOrderWithinPhase ?: 0, deeplink, false, false, false, 0, 0
    )

    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt().let { size ->
            ArrayList<PhaseSimulationModel>(size).also {
                // Reads that many phases one after another from the same parcel, so list order
                // matches write order; a count of 0 leaves the list empty.
                repeat(size) { _ ->
                    it.add(PhaseSimulationModel.createFromParcel(parcel))
                }
            }
        },
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt(),
        parcel.readInt()
    )

    /**
     * The order here is the wire format. For example, two phases write the int 2, then two phase
     * blocks, and only then phaseIndex.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(uuid)
        dest.writeString(name)
        dest.writeInt(phases.size)
        phases.forEach {
            it.writeToParcel(dest, flags)
        }
        dest.writeInt(phaseIndex)
        dest.writeInt(stepIndex)
        dest.writeString(deeplink)
        dest.writeInt(if (isTestMode) 1 else 0)
        dest.writeInt(if (isOffline) 1 else 0)
        dest.writeInt(if (hasScenarios) 1 else 0)
        dest.writeInt(numberOfRightAnswers)
        dest.writeInt(numberOfQuestions)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion serves as the creator, so it is reachable as
     * ProcedureSimulationModel.createFromParcel.
     */
    companion object CREATOR : Parcelable.Creator<ProcedureSimulationModel> {
        override fun createFromParcel(parcel: Parcel): ProcedureSimulationModel {
            return ProcedureSimulationModel(parcel)
        }

        override fun newArray(size: Int): Array<ProcedureSimulationModel?> {
            return arrayOfNulls(size)
        }
    }
}
