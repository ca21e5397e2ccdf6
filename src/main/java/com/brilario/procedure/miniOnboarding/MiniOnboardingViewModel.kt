/*
 * Carries the procedure context and auth requirements into the onboarding activity, and back as
 * its result. It writes itself to a Parcel by hand. writeToParcel and createFromParcel must keep
 * the same field order, since each read takes the next value the writer put down. toProcedure
 * turns the same fields into a ProcedureAppModel.
 */
package com.brilario.procedure.miniOnboarding

import android.os.Parcel
import android.os.Parcelable
import com.brilario.domain.library.model.AssetObjectModel
import com.brilario.domain.library.model.PhaseAction
import com.brilario.domain.procedure.ProcedureAppModel
import com.brilario.domain.simulation.models.PhaseSimulationModel
import com.brilario.procedure.ProcedureAuthRequirements
import kotlinx.parcelize.parcelableCreator

data class MiniOnboardingViewModel(
    val phases: List<PhaseSimulationModel>,
    val phaseIndex: Int,
    val stepIndex: Int,
    val procedureId: String,
    val procedureName: String,
    val procedureIcon: AssetObjectModel,
    val procedureDeepLink: String,
    val launchMode: PhaseAction,
    val authRequirements: ProcedureAuthRequirements,
    val isOpeningDeepLink: Boolean
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<MiniOnboardingViewModel> {
        override fun createFromParcel(parcel: Parcel): MiniOnboardingViewModel {
            // phases travels as its size, then each element; an element read back as null is
            // dropped, so the list can come back shorter than phasesSize.
            val phasesSize = parcel.readInt()
            val phases = mutableListOf<PhaseSimulationModel>().apply {
                repeat(phasesSize) {
                    parcel.readParcelable<PhaseSimulationModel>(MiniOnboardingViewModel::class.java.classLoader)?.let(::add)
                }
            }

            val phaseIndex = parcel.readInt()
            val stepIndex = parcel.readInt()
            // These !! reads rely on the writer never putting down null, which holds because every
            // field written here is non-null.
            val procedureId = parcel.readString()!!
            val procedureName = parcel.readString()!!
            val procedureIcon = parcel.readParcelable<AssetObjectModel>(MiniOnboardingViewModel::class.java.classLoader)!!

            val procedureDeepLink = parcel.readString()!!

            // launchMode travels as its enum name; valueOf throws if that name is not a
            // PhaseAction constant when read.
            val launchMode = PhaseAction.valueOf(parcel.readString()!!)

            // authRequirements is written inline by its own writeToParcel with no null or type
            // marker, so its creator reads it straight from the same parcel.
            val authRequirements = parcelableCreator<ProcedureAuthRequirements>().createFromParcel(parcel)

            // The boolean travels as an int, 1 for true and 0 for false; any non-zero value reads
            // back as true.
            val isOpeningDeepLink = parcel.readInt() != 0

            return MiniOnboardingViewModel(
                phases,
                phaseIndex,
                stepIndex,
                procedureId,
                procedureName,
                procedureIcon,
                procedureDeepLink,
                launchMode,
                authRequirements,
                isOpeningDeepLink
            )
        }

        override fun newArray(size: Int): Array<MiniOnboardingViewModel?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    /**
     * Must mirror createFromParcel field for field: adding, removing or reordering a field here
     * without the same change there shifts every later read.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeInt(phases.size)
            phases.forEach {
                writeParcelable(it, flags)
            }

            writeInt(phaseIndex)
            writeInt(stepIndex)
            writeString(procedureId)
            writeString(procedureName)
            writeParcelable(procedureIcon, flags)

            writeString(procedureDeepLink)

            writeString(launchMode.name)

            authRequirements.writeToParcel(out, flags)

            writeInt(if (isOpeningDeepLink) 1 else 0)
        }
    }

    /**
     * launchMode and authRequirements are not carried into the ProcedureAppModel, and
     * resumePhaseDataModel is always null.
     */
    fun toProcedure() = ProcedureAppModel(
        uuid = procedureId,
        name = procedureName,
        icon = procedureIcon,
        phases = phases,
        phaseIndex = phaseIndex,
        stepIndex = stepIndex,
        deepLink = procedureDeepLink,
        resumePhaseDataModel = null,
        isOpeningDeepLink = isOpeningDeepLink
    )
}
