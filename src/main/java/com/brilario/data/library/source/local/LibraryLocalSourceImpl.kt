/*
 * Stores procedures and their phases through three DAOs. Most phase setters follow one pattern:
 * load the phase row by uuid, copy it with one field changed and write it back, doing nothing when
 * no row is found. Setting a phase's download state also recomputes the parent procedure's state
 * from how many of its phases stay downloaded. saveProcedure merges an incoming procedure with the
 * stored one, so progress, seen flags and downloaded content are kept. It then writes assets,
 * phases and the procedure in that order.
 */
package com.brilario.data.library.source.local

import androidx.activity.Analytics
import com.brilario.core.offline.OfflineStatus
import com.brilario.core.scheduler.SchedulerProviderImpl
import com.brilario.data.library.model.room.procedure.Phase
import com.brilario.data.library.model.room.procedure.Procedure
import com.brilario.data.library.source.dao.DownloadDao
import com.brilario.data.library.source.dao.LibraryDao
import com.brilario.data.library.source.dao.ProcedureDao
import io.reactivex.Completable
import java.util.Collections
import kotlin.math.max
import kotlinx.coroutines.i0

class LibraryLocalSourceImpl(
    val procedureDao: ProcedureDao,
    val phaseDao: DownloadDao,
    val libraryDao: LibraryDao,
    val schedulerProvider: SchedulerProviderImpl
) : LibraryLocalSource {


    /**
     * Sorts phases by name for getProcedure; an element that is not a Phase makes compare throw
     * ClassCastException.
     */
    class PhaseOrderComparator<T> : Comparator<T> {
        override fun compare(
            phase: T,
            other: T
        ) = compareValues((phase as Phase).name, (other as Phase).name)
    }

    /**
     * Clears procedures and phase download rows only; libraryDao is not called, so its assets and
     * specialties remain.
     */
    override fun clearAll() {
        procedureDao.deleteAll()
        phaseDao.clearDownloads()
    }

    override fun setPhaseTags(phaseId: String, tags: List<String>) {
        // Replaces the phase's mcq list with the given tags; an unknown phaseId writes nothing.
        i0.blockingGetOrNull(phaseDao.loadDownloadState(phaseId), schedulerProvider)?.let { phase ->
            i0.blockingAwait(
                phaseDao.updateDownloadState(
                    phase.copy(mcq = tags)
                ),
                schedulerProvider
            )
        }
    }

    override fun setPhaseJson(
        phaseId: String,
        jsonLearn: String,
        jsonTest: String
    ) {
        // Learn and test JSON change together in a single update; unknown phases are skipped.
        i0.blockingGetOrNull(phaseDao.loadDownloadState(phaseId), schedulerProvider)?.let { phase ->
            i0.blockingAwait(
                phaseDao.updateDownloadState(
                    phase.copy(
                        phaseInfo = jsonLearn,
                        phaseInfoTest = jsonTest
                    )
                ),
                schedulerProvider
            )
        }
    }

    override fun markPhaseComplete(phaseUuid: String) {
        // Only sets the flag; saveProcedure keeps a stored true even when an incoming phase says
        // false.
        i0.blockingGetOrNull(phaseDao.loadDownloadState(phaseUuid), schedulerProvider)?.let { phase ->
            i0.blockingAwait(
                phaseDao.updateDownloadState(
                    phase.copy(isLearnCompleted = true)
                ),
                schedulerProvider
            )
        }
    }

    override fun getPhase(phaseId: String): Phase {
        // Falls back to a default-constructed Phase when no row is found, so callers never get
        // null; getPhaseProgress relies on this.
        return i0.blockingGetOrNull(phaseDao.loadDownloadState(phaseId), schedulerProvider) ?: Phase()
    }

    override fun getPhaseDownloadState(phaseId: String): OfflineStatus {
        val phase = i0.blockingGetOrNull(phaseDao.loadDownloadState(phaseId), schedulerProvider)

        // A phase without a stored row reports ONLINE, the same default getProcedureDownloadState
        // uses.
        return phase?.let {
            OfflineStatus.fromStored(it.downloadState)
        } ?: OfflineStatus.ONLINE
    }

    override fun getProcedure(procedureUuid: String): Procedure? {
        // Loads the procedure's phase rows, with null treated as empty, sorts them by name and
        // attaches them to the stored procedure. It returns null when the procedure itself is not
        // stored, and the loaded phases are then dropped.
        return i0.blockingGetOrNull(phaseDao.loadDownloadPath(procedureUuid), schedulerProvider)
            .orEmpty().sortedWith(PhaseOrderComparator()).let { list ->
                i0.blockingGetOrNull(procedureDao.getProcedure(procedureUuid), schedulerProvider)?.apply {
                    phases = list
                }
            }
    }

    override fun getPhaseProgress(phaseUuid: String): Float? {
        // Goes through getPhase, so an unknown phase yields the default Phase's score instead of
        // failing.
        return getPhase(phaseUuid).bestUserScore
    }

    override fun getProcedureDownloadState(uuid: String): OfflineStatus {
        i0.blockingGetOrNull(procedureDao.getProcedure(uuid), schedulerProvider)?.let {
            return OfflineStatus.fromStored(it.downloadState)
        }
        return OfflineStatus.ONLINE
    }

    override fun setPhaseDownloadState(
        phaseId: String,
        procedureUuid: String,
        downloadState: OfflineStatus
    ) {
        // Nothing changes when the phase row is missing, not even the procedure's state.
        i0.blockingGetOrNull(phaseDao.loadDownloadState(phaseId), schedulerProvider)?.let { phase ->
            val procedure = i0.blockingGetOrNull(procedureDao.getProcedure(procedureUuid), schedulerProvider)

            // Collects the uuids of the procedure's phases stored as DOWNLOADED, taken before this
            // phase's new state is written; a missing procedure gives an empty list.
            val phases = procedure?.phases?.filter {
                it.downloadState == OfflineStatus.DOWNLOADED.stored
            }?.map { it.uuid } ?: Collections.emptyList()

            // Predicts the downloaded count after this change. For example, with phases A and B
            // downloaded, setting A to ONLINE gives 1 and setting a new phase C to DOWNLOADED
            // gives 3. Any other state, such as DOWNLOADING, leaves the count at 2.
            val count =
                if (phases.contains(phaseId) && downloadState == OfflineStatus.ONLINE) {
                    phases.size - 1
                } else if (!phases.contains(phaseId) &&
                    downloadState == OfflineStatus.DOWNLOADED
                ) {
                    phases.size + 1
                } else {
                    phases.size
                }

            // One downloaded phase keeps the procedure DOWNLOADED; a count of 0 turns it ONLINE.
            val procedureState =
                if (count >= 1) {
                    OfflineStatus.DOWNLOADED
                } else {
                    OfflineStatus.ONLINE
                }

            // The phase is written first; the count above already accounts for its new state, so
            // order here does not change the result.
            i0.blockingAwait(
                phaseDao.updateDownloadState(
                    phase.copy(downloadState = downloadState.stored)
                ),
                schedulerProvider
            )

            // Skipped when the procedure is not stored, so only the phase row changes.
            if (procedure != null) {
                i0.blockingAwait(
                    Completable.fromAction {
                        procedureDao.insertProcedure(
                            procedure.copy(downloadState = procedureState.stored)
                        )
                    },
                    schedulerProvider
                )
            }
        }
    }

    override fun setPhaseProgress(
        phaseUuid: String,
        progress: Float
    ) {
        i0.blockingGetOrNull(phaseDao.loadDownloadState(phaseUuid), schedulerProvider)?.let { phase ->
            i0.blockingAwait(
                phaseDao.updateDownloadState(
                    phase.copy(bestUserScore = progress)
                ),
                schedulerProvider
            )
        }
    }

    /**
     * Runs ActionRunnable case 0 on the stored procedure, which inserts a copy with
     * isKeyInstrumentsSeen set; nothing happens if the procedure is not stored.
     */
    override fun resetProcedure(procedureUuid: String) {
        i0.blockingGetOrNull(procedureDao.getProcedure(procedureUuid), schedulerProvider)?.let { procedure ->
            i0.blockingAwait(Completable.fromAction(ActionRunnable(this, 0, procedure)), schedulerProvider)
        }
    }

    override fun countPhasesIn(phaseUuids: List<String>): Int? {
        // Counts stored phase rows whose uuid is in phaseUuids. Duplicates in the input are not
        // counted twice, an empty input gives 0, and the shown code never returns null.
        return (i0.blockingGetOrNull(phaseDao.loadDownloadStates(), schedulerProvider) ?: listOf())
            .count { it.uuid in phaseUuids }
    }

    override fun resetDownloadStates() {
        // Gathers every phase and procedure stored as DOWNLOADED or DOWNLOADING; a null lookup
        // counts as an empty list.
        val downloadedPhases = i0.blockingGetOrNull(
            phaseDao.loadDownloadsByState(OfflineStatus.DOWNLOADED.stored),
            schedulerProvider
        ) ?: listOf()
        val phases = (i0.blockingGetOrNull(
            phaseDao.loadDownloadsByState(OfflineStatus.DOWNLOADING.stored),
            schedulerProvider
        ) ?: listOf()) + downloadedPhases

        val downloadedProcedures = i0.blockingGetOrNull(
            procedureDao.getProcedures(OfflineStatus.DOWNLOADED.stored),
            schedulerProvider
        ) ?: listOf()
        val procedures = (i0.blockingGetOrNull(
            procedureDao.getProcedures(OfflineStatus.DOWNLOADING.stored),
            schedulerProvider
        ) ?: listOf()) + downloadedProcedures

        // Every gathered phase is written back as ONLINE, with its other fields kept.
        i0.blockingAwait(
            phaseDao.updateDownloadStates(
                phases.map { it.copy(downloadState = OfflineStatus.ONLINE.stored) }.toMutableList()
            ),
            schedulerProvider
        )

        i0.blockingAwait(
            procedureDao.deleteProcedures(
                ArrayList(procedures.map { it.copy(downloadState = OfflineStatus.ONLINE.stored) })
            ),
            schedulerProvider
        )
    }

    override fun refreshProcedure(procedureUuid: String) {
        // Same steps as resetProcedure: ActionRunnable case 0 on the stored procedure, or nothing
        // if it is not stored.
        i0.blockingGetOrNull(procedureDao.getProcedure(procedureUuid), schedulerProvider)?.let { procedure ->
            i0.blockingAwait(Completable.fromAction(ActionRunnable(this, 0, procedure)), schedulerProvider)
        }
    }

    override fun saveProcedure(procedure: Procedure) {
        // Stored phase rows are read before anything is written, so the merge compares against the
        // old values.
        val phase = i0.blockingGetOrNull(phaseDao.loadDownloadPath(procedure.uuid), schedulerProvider) ?: listOf()

        val dbProcedure = i0.blockingGetOrNull(procedureDao.getProcedure(procedure.uuid), schedulerProvider)

        // Merges one incoming phase with the stored phase of the same uuid by mutating the
        // incoming object; an incoming phase with no stored match keeps its own values.
        fun assignUpdatedPhase(
            phaseItem: Phase,
            dbPhases: List<Phase>
        ) {
            val oldPhase = dbPhases.firstOrNull { it.uuid == phaseItem.uuid }

            oldPhase?.let {
                // Viewed and learned flags only move from false to true: a stored true survives an
                // incoming false.
                val isViewed = if (phaseItem.isViewed) {
                    true
                } else {
                    it.isViewed
                }

                val learned = if (phaseItem.isLearnCompleted) {
                    true
                } else {
                    it.isLearnCompleted
                }

                // For example, stored 0.6 and incoming 0.4 give 0.6, stored null and incoming 0.4
                // give 0.4, and both null give 0f.
                val old = it.bestUserScore
                val new = phaseItem.bestUserScore

                // keep the best of the stored and the incoming score
                phaseItem.bestUserScore =
                    (if (old == null) new else if (new != null) max(old, new) else old) ?: 0f
                FloatMaxAssigner(phaseItem)(it.bestUserScore, phaseItem.bestUserScore)
                phaseItem.isViewed = isViewed
                phaseItem.isLearnCompleted = learned

                // When the stored phase is not ONLINE, its download state and downloaded content
                // (phaseInfo, phaseInfoTest, mcq) replace the incoming ones, so saving does not
                // drop an existing download.
                if (oldPhase.downloadState != OfflineStatus.ONLINE.stored) {
                    phaseItem.downloadState = it.downloadState
                    phaseItem.phaseInfo = it.phaseInfo
                    phaseItem.phaseInfoTest = it.phaseInfoTest
                    phaseItem.mcq = it.mcq
                }
            }
        }

        // copy phase state if required
        if (dbProcedure != null) {
            // The merge uses the phase rows from phaseDao, not whatever phases the stored
            // procedure row carried.
            dbProcedure.phases = phase
            procedure.phases.forEach { item -> assignUpdatedPhase(item, dbProcedure.phases) }

            // The stored download state always wins; the seen flags are merged the same way as the
            // phase flags.
            procedure.downloadState = dbProcedure.downloadState
            procedure.isOverviewSeen = if (procedure.isOverviewSeen) {
                true
            } else {
                dbProcedure.isOverviewSeen
            }

            procedure.isKeyInstrumentsSeen = if (procedure.isKeyInstrumentsSeen) {
                true
            } else {
                dbProcedure.isKeyInstrumentsSeen
            }
        }

        // save assets and phases
        libraryDao.insertAssets(procedure.phases.map { it.icon })

        // Every incoming phase is passed to updateDownloadStates before the procedure is inserted,
        // including phases with no stored match.
        i0.blockingAwait(phaseDao.updateDownloadStates(procedure.phases.toMutableList()), schedulerProvider)

        // Without a stored procedure, the incoming one is saved exactly as it arrived.
        procedureDao.insertProcedure(procedure)
    }

    /**
     * Both seen markers share markSeen, each supplying the copy that sets its own flag.
     */
    override fun markOverviewSeen(procedureUuid: String) = markSeen(procedureUuid) { it.copy(isOverviewSeen = true) }

    override fun markKeyInstrumentsSeen(procedureUuid: String) = markSeen(procedureUuid) { it.copy(isKeyInstrumentsSeen = true) }

    /** Stores the procedure's row with one seen flag set; a procedure not stored is left alone. */
    private fun markSeen(procedureUuid: String, seen: (Procedure) -> Procedure) {
        i0.blockingAwait(Completable.fromAction {
            // toMaybe().onErrorComplete() turns a failed lookup into an empty result, so
            // blockingGet yields null and no insert happens.
            procedureDao.getProcedure(procedureUuid).toMaybe().onErrorComplete().blockingGet()?.let { procedureDao.insertProcedure(seen(it)) }
        }, schedulerProvider)
    }

    override fun markPhaseFailed(phaseUuid: String) {
        // Sets isViewed on the stored phase; all other fields, including isLearnCompleted, stay as
        // stored.
        i0.blockingGetOrNull(phaseDao.loadDownloadState(phaseUuid), schedulerProvider)?.let { phase ->
            i0.blockingAwait(
                phaseDao.updateDownloadState(
                    phase.copy(isViewed = true)
                ),
                schedulerProvider
            )
        }
    }

    /**
     * Returns only phases stored as DOWNLOADED, not DOWNLOADING, and an empty list instead of
     * null.
     */
    override fun getDownloadedPhases() =
        i0.blockingGetOrNull(
            phaseDao.loadDownloadsByState(
                OfflineStatus.DOWNLOADED.stored
            ),
            schedulerProvider
        ) ?: emptyList()
}
