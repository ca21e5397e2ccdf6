/*
 * Holds a procedure's full data, including its phases, as an immutable value whose phase uuid list
 * is derived from phases.
 */
package com.brilario.domain.library.model

import com.brilario.core.offline.OfflineStatus

/**
 * channel, devices and overview are nullable but default to non-null values, so null appears only
 * when a caller passes it.
 */
data class ProcedureModel(
    val uuid: String = "",
    val name: String = "",
    val phases: List<PhaseModel> = listOf(),
    val icon: AssetObjectModel = AssetObjectModel(),
    val card: AssetObjectModel = AssetObjectModel(),
    val channel: ChannelModel? = ChannelModel(),
    val devices: List<DeviceModel>? = listOf(),
    val overview: List<OverviewModel>? = listOf(),
    val deepLink: String = "",
    val viewCount: Int = 0,
    val duration: Int = 0,
    val productId: String = "",
    val downloadState: OfflineStatus = OfflineStatus.ONLINE,
    val productInfoUrl: String? = null,
    val isOverviewSeen: Boolean = false,
    val isKeyInstrumentsSeen: Boolean = false,
    val isEligibleForCpd: Boolean = false,
) {
    /**
     * Built once in phase order, e.g. phases with uuids a and b give [a, b]; it is outside equals
     * and hashCode, but copy recomputes it.
     */
    val phaseUuids: List<String> = phases.map { it.uuid }
}
