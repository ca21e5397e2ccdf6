/*
 * Immutable specialty row for onboarding; copyWithSelected yields a copy differing only in
 * selected.
 */
package com.brilario.onboarding.steps.specialty.model

data class OnBoardingSpecialtyViewModel(
    val id: Int,
    val uuid: String,
    val name: String,
    val hasSubSpecialties: Boolean,
    val selected: Boolean
) {
    fun copyWithSelected(selected: Boolean) = copy(selected = selected)
}
