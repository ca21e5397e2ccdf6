/*
 * Snapshot of content and permission flags that OverflowMenu.bindButtonInfo reads to count buttons
 * and set their visibility and labels.
 */
package com.brilario.core.overflow

/**
 * A progress of -1 hides certificates; null shows it at 0. Test also needs
 * hasVrpAssessmentPermission to show.
 */
data class OverviewButtonInfo(val hasOverviewInfo : Boolean,
                              val hasInstrumentsInfo : Boolean,
                              val hasTestInfo : Boolean,
                              val hasProductInfo: Boolean,
                              val isBookmarked: Boolean,
                              val progress: Int?,
                              val isEligibleForCpd: Boolean = false,
                              val hasVrpContentSharePermission: Boolean = false,
                              val hasVrpAssessmentPermission: Boolean = false,
                              val hasDeletePermission: Boolean = false,
                              val hasPatientDetailsPermission: Boolean = false,
                              val isPublicVideo: Boolean = false)
