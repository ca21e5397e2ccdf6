/*
 * Holds one user's profile as flat display values, mostly strings and lists of strings, so a
 * screen can read it without touching nested domain objects. The label fields are carried beside
 * the values they describe, and each account attribute sits in its own list.
 */
package com.brilario.profile.model

import com.brilario.domain.user.UserPlan
import com.brilario.domain.user.VerificationStatus

/**
 * Every property has a default, so ProfileViewModel() is an empty profile with blank strings,
 * empty lists, verification UNVERIFIABLE and plan NONE.
 */
data class ProfileViewModel(
    val id: String = "",
    val firstName: String = "",
    val lastName: String = "",
    val email: String = "",
    val professionName: String = "",
    val professionStatus: String = "",
    val professionStatusLabel: String = "",
    val specialtyLabel: String = "",
    val specialty: String = "",
    val subSpecialtyLabel: String = "",
    val subSpecialties: List<String> = listOf(),
    val hospitalName: String = "",
    val verificationStatus: VerificationStatus = VerificationStatus.UNVERIFIABLE,
    val profilePictureUrl: String = "",
    val userSubscription: UserPlan = UserPlan.NONE,
    val abilities: List<String> = listOf(),
    val accountName: List<String> = listOf(),
    val accountId: List<String> = listOf(),
    val accountRegion: List<String> = listOf(),
    val accountStatus: List<String> = listOf(),
    val accountType: List<String> = listOf(),
    val intercomUserHash: String = ""
)
