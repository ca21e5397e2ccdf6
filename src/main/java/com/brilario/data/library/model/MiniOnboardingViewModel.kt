/*
 * Carries a procedure's onboarding data between Android components as a Parcelable and converts it
 * into the two models that consume it. Parceling writes the fields in a fixed order and the
 * CREATOR reads them back in that same order, with the nested auth requirements written inline
 * between the test-mode flag and the final phase flag.
 */
package com.brilario.data.library.model

import android.os.Parcel
import android.os.Parcelable

import com.brilario.ProcedureAppModel
import com.brilario.domain.library.model.AssetObjectModel
import com.brilario.domain.library.model.PhaseAction
import com.brilario.domain.simulation.models.PhaseSimulationModel
import com.brilario.procedure.ProcedureAuthRequirements
import com.brilario.procedure.miniOnboarding.OnboardingField

data class MiniOnboardingViewModel constructor(private val phaseIds: List<String>,
                                               private val procedureId: String,
                                               private val procedureName: String,
                                               private val procedureIconUrl: String,
                                               private val procedureDeepLink: String,
                                               val isTestMode: Boolean,
                                               val authRequirements: ProcedureAuthRequirementsViewModel,
                                               private val isPhaseLearnOrDeeplink: Boolean) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This field order is the contract for createFromParcel below; reordering either side shifts
     * every later read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(phaseIds)
        dest.writeString(procedureId)
        dest.writeString(procedureName)
        dest.writeString(procedureIconUrl)
        dest.writeString(procedureDeepLink)
        // Booleans travel as ints, 1 for true and 0 for false; the reader treats any nonzero value
        // as true.
        dest.writeInt((if (isTestMode) 1 else 0))
        // Written inline with no class marker, so the reader must call the nested CREATOR directly
        // rather than readParcelable.
        authRequirements.writeToParcel(dest, 0)
        dest.writeInt(if (isPhaseLearnOrDeeplink) 1 else 0)
    }

    /**
     * The final argument is null, and the test-mode flag and auth requirements are not carried
     * into this model.
     */
    fun toProcedureAppModel(): ProcedureAppModel {
        return ProcedureAppModel(procedureId, procedureName, procedureIconUrl, phaseIds, procedureDeepLink,
                isPhaseLearnOrDeeplink, null)
    }

    /**
     * The same procedure as the current model (procedure.miniOnboarding), which MiniOnboardingActivity reads its
     * steps from. The missing fields keep their order; those that name no OnboardingField are dropped.
     */
    fun toMiniOnboardingViewModel() = com.brilario.procedure.miniOnboarding.MiniOnboardingViewModel(
            phaseIds.map { PhaseSimulationModel(it, "", false, true) }, 0, 0, procedureId, procedureName,
            AssetObjectModel(url = procedureIconUrl), procedureDeepLink, if (isTestMode) PhaseAction.TEST_PHASE else PhaseAction.LEARN_PHASE,
            ProcedureAuthRequirements(authRequirements.missingFields.mapNotNull { field -> OnboardingField.values().find { it.name == field.uppercase() } },
                    authRequirements.eulaContent, authRequirements.eulaId), isPhaseLearnOrDeeplink)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MiniOnboardingViewModel> = object : Parcelable.Creator<MiniOnboardingViewModel> {
            override fun createFromParcel(source: Parcel): MiniOnboardingViewModel {
                // Each double-bang fails fast on a null string, which writeToParcel never writes
                // for these non-null fields.
                return MiniOnboardingViewModel(source.createStringArrayList()!!, source.readString()!!,
                        source.readString()!!,
                        source.readString()!!, source.readString()!!, source.readInt() != 0,
                        ProcedureAuthRequirementsViewModel.CREATOR.createFromParcel(source),
                        source.readInt() != 0)

            }

            override fun newArray(size: Int): Array<MiniOnboardingViewModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
