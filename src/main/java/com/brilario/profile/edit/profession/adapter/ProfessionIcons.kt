/*
 * Maps profession uuids to bundled drawable resources, and lookups for unknown uuids return null.
 */
package com.brilario.profile.edit.profession.adapter

import com.brilario.R

object ProfessionIcons {

    /**
     * Keys must match ProfessionViewModel.uuid exactly, because the grid holder looks up by uuid.
     */
    val ICON_RES_BY_PROFESSION = mapOf(
        "profession-medical" to R.drawable.ic_medical_professional,
        "profession-surgical" to R.drawable.ic_surgeon,
        "profession-dental" to R.drawable.ic_dental_professional,
        "profession-nursing" to R.drawable.ic_nurse,
        "profession-industry_partner" to R.drawable.ic_industry_partner,
        "profession-patient" to R.drawable.ic_patient,
    )

}
