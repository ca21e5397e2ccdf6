/*
 * Turns a stored phase into the domain phase model. The icon goes through the asset mapper, and
 * the stored download state goes through OfflineStatus.fromStored. The other fields are copied
 * directly, and the isViewed, isLearnCompleted and isHasTest flags are renamed to viewed,
 * learnCompleted and hasTest. Any change to the phase or asset fields must be made in both
 * mappers.
 */
package com.brilario.data.library.model.room.mapper

import com.brilario.core.offline.OfflineStatus
import com.brilario.data.library.model.room.procedure.Phase
import com.brilario.domain.library.model.PhaseModel
import javax.inject.Inject

class PhaseDbToDomainMapper
@Inject constructor(
    private val assetObjectDbToDomainMapper: AssetObjectDbToDomainMapper
) {

    fun map(from: Phase) = PhaseModel(
        uuid = from.uuid,
        name = from.name,
        icon = assetObjectDbToDomainMapper.map(from.icon),
        downloadState = OfflineStatus.fromStored(from.downloadState),
        phaseInfo = from.phaseInfo,
        phaseInfoTest = from.phaseInfoTest,
        mcq = from.mcq,
        deepLink = from.deepLink,
        bestUserScore = from.bestUserScore,
        viewed = from.isViewed,
        learnCompleted = from.isLearnCompleted,
        hasTest = from.isHasTest
    )

}
