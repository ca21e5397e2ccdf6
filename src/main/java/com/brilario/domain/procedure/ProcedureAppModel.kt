/*
 * Carries a procedure through an Android Parcel, together with its phases, its current phase and
 * step positions, its deep link and optional resume data. The Parcel constructor reads fields in
 * exactly the order writeToParcel writes them, and CREATOR hands each incoming parcel to that
 * constructor.
 */
package com.brilario.domain.procedure

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import com.brilario.domain.library.model.AssetObjectModel
import com.brilario.domain.resume.model.ResumePhaseDataModel
import com.brilario.domain.simulation.models.PhaseSimulationModel

data class ProcedureAppModel(
        val uuid: String,
        val name: String,
        val icon: AssetObjectModel,
        val phases: List<PhaseSimulationModel>,
        val phaseIndex: Int,
        val stepIndex: Int,
        val deepLink: String,
        var resumePhaseDataModel: ResumePhaseDataModel?,
        val isOpeningDeepLink: Boolean) : Parcelable {

    /**
     * Each read must match writeToParcel's order. With two phases, the parcel holds 2 and then two
     * phase bodies. A resume flag of 0 yields null, and nothing more is read for that field.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcelableCreator<AssetObjectModel>().createFromParcel(parcel),
            mutableListOf<PhaseSimulationModel>().also { list ->
                repeat(parcel.readInt()) { list.add(PhaseSimulationModel.CREATOR.createFromParcel(parcel)) }
            },
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString()!!,
            if(parcel.readInt() == 0) null else ResumePhaseDataModel.CREATOR.createFromParcel(parcel),
            parcel.readInt() != 0)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uuid)
        parcel.writeString(name)
        icon.writeToParcel(parcel, flags)
        parcel.writeInt(phases.size)
        phases.forEach { phase ->
            phase.writeToParcel(parcel, flags)
        }
        parcel.writeInt(phaseIndex)
        parcel.writeInt(stepIndex)
        parcel.writeString(deepLink)
        // The 0 or 1 flag tells the reader whether a resume model follows. A null value has no
        // writeToParcel of its own.
        if (resumePhaseDataModel == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            resumePhaseDataModel!!.writeToParcel(parcel, flags)
        }
        parcel.writeInt(if (isOpeningDeepLink) 1 else 0)
    }

    override fun describeContents(): Int = 0

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android looks up
     * when unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<ProcedureAppModel> {
        override fun createFromParcel(parcel: Parcel): ProcedureAppModel = ProcedureAppModel(parcel)

        override fun newArray(size: Int): Array<ProcedureAppModel?> = arrayOfNulls(size)
    }
}
