package com.brilario.domain.library.model

import com.brilario.core.offline.OfflineStatus

/**
 * hasTest defaults to true while the other flags default to false; downloadState starts as ONLINE
 * and bestUserScore as null.
 */
data class PhaseModel(
    val uuid: String = "",
    val icon: AssetObjectModel = AssetObjectModel(),
    val name: String = "",
    val downloadState: OfflineStatus = OfflineStatus.ONLINE,
    val phaseInfo: String = "",
    val phaseInfoTest: String = "",
    val mcq: List<String> = listOf(),
    val deepLink: String = "",
    val bestUserScore: Float? = null,
    val isTestInProgress: Boolean = false,
    val viewed: Boolean = false,
    val learnCompleted: Boolean = false,
    val hasTest: Boolean = true,
    /**
     * The phase's kind as the server names it (dynamic phases contain "tsdynamic"). The cached
     * Room phase does not store it, so phases read from the cache have an empty type.
     */
    val type: String = ""
)
