/*
 * Maps profession uuids to bundled drawables for the cells in ProfessionGridViewHolder; a uuid not
 * listed here gives null from the lookup.
 */
package com.brilario.onboarding.steps.profession.adapter

import com.brilario.R

internal object ProfessionIconMap {
    val iconsByProfession = mapOf(
        "profession-medical" to R.drawable.ic_medical_professional,
        "profession-surgical" to R.drawable.ic_surgeon,
        "profession-dental" to R.drawable.ic_dental_professional,
        "profession-nursing" to R.drawable.ic_nurse,
        "profession-industry_partner" to R.drawable.ic_industry_partner,
        "profession-patient" to R.drawable.ic_patient
    )
}
