/*
 * Declares local storage for procedures and their phases: download states, progress scores, seen
 * and completed flags, stored JSON and tags. LibraryLocalSourceImpl implements it. Every method
 * returns a plain value rather than a stream.
 */
package com.brilario.data.library.source.local

import com.brilario.core.offline.OfflineStatus
import com.brilario.data.library.model.room.procedure.Phase
import com.brilario.data.library.model.room.procedure.Procedure

interface LibraryLocalSource {

    fun clearAll()

    /**
     * The implementation counts stored phase rows with a listed uuid and returns 0, not null, when
     * none match.
     */
    fun countPhasesIn(phaseUuids: List<String>): Int?

    fun getDownloadedPhases(): List<Phase>

    fun getPhase(phaseId: String): Phase

    /**
     * The implementation reports ONLINE for a phase with no stored row.
     */
    fun getPhaseDownloadState(phaseId: String): OfflineStatus

    fun getPhaseProgress(phaseUuid: String): Float?

    fun getProcedure(procedureUuid: String): Procedure?

    fun getProcedureDownloadState(uuid: String): OfflineStatus

    fun markPhaseComplete(phaseUuid: String)

    fun markPhaseFailed(phaseUuid: String)

    fun markOverviewSeen(procedureUuid: String)

    fun markKeyInstrumentsSeen(procedureUuid: String)

    fun refreshProcedure(procedureUuid: String)

    fun resetDownloadStates()

    fun resetProcedure(procedureUuid: String)

    fun saveProcedure(procedure: Procedure)

    fun setPhaseDownloadState(
        phaseId: String,
        procedureUuid: String,
        downloadState: OfflineStatus
    )

    fun setPhaseJson(
        phaseId: String,
        jsonLearn: String,
        jsonTest: String
    )

    fun setPhaseProgress(
        phaseUuid: String,
        progress: Float
    )

    fun setPhaseTags(
        phaseId: String,
        tags: List<String>
    )
}
