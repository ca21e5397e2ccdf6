/*
 * Keeps per-phase resume progress in Room through the dao held by roomResumeDataSource, and also
 * clears a shared preferences store. Both lookups query rows by procedure or by phase and mode,
 * replace an error with a fallback record, run on the io scheduler, and convert the row with
 * toPhaseDomainMapper. Every PhaseAction is turned into a Room mode by LaunchModeMapper.toRoomMode
 * before it reaches the dao.
 */
package com.brilario.data.resume

import com.brilario.bff.SwitchRunnable
import com.brilario.core.scheduler.SchedulerProvider
import com.brilario.data.asset.provider.MappingFunction
import com.brilario.data.offline.RunnableAdapter
import com.brilario.data.resume.model.mapper.LaunchModeMapper
import com.brilario.data.resume.model.mapper.ResumeLaunchModeHolder
import com.brilario.data.resume.model.mapper.ResumePhaseDataMapper
import com.brilario.data.resume.model.room.ResumePhaseData
import com.brilario.data.resume.model.room.ResumePhaseDaoHolder
import com.brilario.data.resume.model.room.ResumePhaseErrorHandler
import com.brilario.data.sharedpreferences.ResumePreferences
import com.brilario.domain.library.model.PhaseAction
import com.brilario.domain.resume.UserResumeRepository
import com.brilario.domain.resume.model.ResumePhaseDataModel
import io.reactivex.Completable
import io.reactivex.Single

/**
 * No returned Completable sets a scheduler, so writes run on whichever thread subscribes to them;
 * only the Single lookups are moved to io().
 */
class ResumeRepositoryImpl(
    private val schedulerProvider: SchedulerProvider,
    private val roomResumeDataSource: ResumePhaseDaoHolder,
    private val toPhaseDomainMapper: ResumePhaseDataMapper,
    private val toPhaseDbMapper: ResumeLaunchModeHolder,
    private val resumePrefsManager: ResumePreferences,
    private val launchModeMapper: LaunchModeMapper
) : UserResumeRepository {

    override fun clearResume(): Completable {
        val roomTask = Completable.fromAction(SwitchRunnable(roomResumeDataSource, 3))
        // apply() commits the clear to memory at once and writes it to disk in the background, so
        // this task can complete before the file is written.
        val prefsTask = Completable.fromAction { resumePrefsManager.prefs.edit().clear().apply() }
        // andThen starts the preferences clear only after the Room task completes; if the Room
        // task fails, the preferences stay as they were.
        return roomTask.andThen(prefsTask)
    }

    /**
     * Rows are converted with toPhaseDomainMapper before reaching callers; io() is passed to both
     * scheduling calls.
     */
    override fun getResumeData(procedureId: String): Single<ResumePhaseDataModel> =
        roomResumeDataSource.dao.getLatestByProcedure(procedureId)
            // A missing or unreadable record reads as the default record.
            .onErrorReturn { ResumePhaseData() }
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.io())
            .map(MappingFunction { resumeModel: ResumePhaseData -> toPhaseDomainMapper.toDomain(resumeModel) })

    override fun saveResumePhaseData(resumeModel: ResumePhaseDataModel): Completable {
        // Launch mode goes through the same LaunchModeMapper conversion as the lookups, so saved and
        // looked-up Room modes match.
        val mapToResumePhaseData = { model: ResumePhaseDataModel ->
            ResumePhaseData(
                phaseId = model.phaseId,
                procedureId = model.procedureId,
                mode = LaunchModeMapper.toRoomMode(model.launchMode),
                lastVisitedStep = model.lastVisitedStep,
                numberOfRightAnswers = model.numberOfRightAnswers,
                numberOfQuestions = model.numberOfQuestions,
                dateProduced = model.dateProduced
            )
        }
        // The row is built at call time, and only the insert waits for a subscription; subscribing
        // twice inserts the same row twice.
        val buildItem = mapToResumePhaseData(resumeModel)
        return Completable.fromAction { roomResumeDataSource.dao.insert(buildItem) }
    }

    override fun getResumePhase(
        phaseId: String,
        launchMode: PhaseAction
    ): Single<ResumePhaseDataModel> = run {
        val mode = LaunchModeMapper.toRoomMode(launchMode)
        // Errors go to ResumePhaseErrorHandler, which receives the phase id and the converted
        // mode, rather than to the plain default record used by getResumeData.
        roomResumeDataSource.dao.getLatestByPhaseAndMode(phaseId, mode)
            .onErrorReturn(ResumePhaseErrorHandler(phaseId, mode))
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.io())
            .map(MappingFunction { resumeModel: ResumePhaseData -> toPhaseDomainMapper.toDomain(resumeModel) })
    }

    /**
     * Only the phase id and mode are used here: the phase's stored records for that mode are
     * removed once it is resumed; progress fields are written by saveResumePhaseData.
     */
    override fun saveResumePhase(phaseId: String, launchMode: PhaseAction): Completable {
        val mode = LaunchModeMapper.toRoomMode(launchMode)
        // Nothing touches Room until the returned Completable is subscribed. The work is handed to
        // RunnableAdapter with the phase id and the converted mode.
        return Completable.fromAction(RunnableAdapter(1, roomResumeDataSource, phaseId, mode))
    }
}
