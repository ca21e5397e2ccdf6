package com.brilario.onboarding.steps.profession.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelable, so it can go in a Bundle. Every field is val, so selected changes only through copy.
 */
@Parcelize
data class OnBoardingProfessionViewModel(
    val id: Int,
    val uuid: String,
    val name: String,
    val title: String,
    val iconUrl: String,
    val professionStatusLabel: String,
    val professionStatusUuid: String?,
    val professionStatusName: String?,
    val specialtyLabel: String,
    val userSpecialtyUuid: String?,
    val subSpecialtiesLabel: String,
    val userSubSpecialties: List<String>?,
    val selected: Boolean
) :  Parcelable
