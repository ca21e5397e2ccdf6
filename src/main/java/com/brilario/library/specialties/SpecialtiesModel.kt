/*
 * Holds the icon and the two strings the presenter uses for the fixed top rows in list mode.
 */
package com.brilario.library.specialties

import androidx.annotation.DrawableRes
import com.brilario.R

data class SpecialtiesModel(
    @DrawableRes val categoryAllSpecialtyIcon: Int = R.drawable.ic_category_all_specialty_icon,
    val librarySpecialtyPageAllProcedures: String,
    val librarySpecialtyPageSecondSectionTitle: String
)
