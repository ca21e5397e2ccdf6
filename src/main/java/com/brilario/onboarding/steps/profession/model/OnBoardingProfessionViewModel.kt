package com.brilario.onboarding.steps.profession.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelable, so it can go in a Bundle. Every field is val, so selected changes only through copy.
 * The choices of the later steps (status, specialty, sub-specialties) start unset.
 */
@Parcelize
data class OnBoardingProfessionViewModel(
    val id: Int,
    val professionUuid: String,
    val name: String,
    val title: String,
    val iconUrl: String,
    val professionStatusLabel: String,
    val professionStatusUuid: String? = null,
    val professionStatusName: String? = null,
    val specialtyLabel: String,
    val userSpecialtyUuid: String? = null,
    val subSpecialtiesLabel: String,
    val userSubSpecialties: List<String>? = null,
    val selected: Boolean = false
) :  Parcelable
