/*
 * Parcelable so it can travel inside MiniOnboardingViewModel in a fragment's argument Bundle.
 */
package com.brilario.procedure

import android.os.Parcelable
import com.brilario.procedure.miniOnboarding.OnboardingField
import kotlinx.parcelize.Parcelize

@Parcelize
data class ProcedureAuthRequirements(
    val missingFields: List<OnboardingField>,
    val eulaContent: String,
    val eulaId: Int
) : Parcelable {

    /**
     * No-argument form with empty values: no missing fields, no EULA text.
     */
    constructor() : this(emptyList(), "", -1)

    override fun toString() =
        "ProcedureAuthRequirementsViewModel(missingFields=$missingFields, eulaContent=$eulaContent, eulaId=$eulaId)"
}
