/*
 * Immutable list entry; withSelected returns a copy with only the selection flag changed.
 */
package com.brilario.onboarding.steps.subspecialty.model

data class SubspecialtyViewModel(val id: Int, val uuid: String, val name: String, val selected: Boolean) {

    fun withSelected(selected: Boolean) = SubspecialtyViewModel(id, uuid, name, selected)

    override fun toString() =
        "OnBoardingSubSpecialtyViewModel(id=$id, uuid=$uuid, name=$name, selected=$selected)"
}
