/*
 * Immutable interest entry; selection changes by replacing it with the copy that copyWithSelected
 * returns.
 */
package com.brilario.onboarding.steps.interests.model

data class UserInterestViewModel(
    val id: String,
    val name: String,
    val selected: Boolean
){

    fun copyWithSelected(selected: Boolean): UserInterestViewModel {
        return this.copy(selected = selected)
    }
}
