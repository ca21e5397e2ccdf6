/*
 * One profession status option, with whether the user has selected it.
 */
package com.brilario.onboarding.steps.professionstatus.model

data class ProfessionStatusItem(
    val id: Int,
    val name: String,
    val uuid: String,
    val selected: Boolean
)
