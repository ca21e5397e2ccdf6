package com.brilario.data.resume

import androidx.compose.ui.graphics.colorspace.p
import com.brilario.bff.SwitchRunnable
import com.brilario.core.scheduler.SchedulerProvider
import com.brilario.data.asset.provider.ConvertingFunction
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

/**
 * Stores resume progress in Room by procedure, phase and launch mode, plus resume preferences,
 * mapping to domain models at this boundary.
 */
class ResumeRepositoryImpl(
    private val schedulerProvider: SchedulerProvider,
    private val roomResumeDataSource: ResumePhaseDaoHolder,
    private val toPhaseDomainMapper: ResumePhaseDataMapper,
    private val toPhaseDbMapper: ResumeLaunchModeHolder,
    private val resumePrefsManager: ResumePreferences,
    private val launchModeMapper: LaunchModeMapper
) : UserResumeRepository {

    /**
     * Covers both stores: Room resume rows and resume preferences.
     */
    override fun clearResume(): io.reactivex.internal.operators.completable.a {
        val roomTask = io.reactivex.internal.operators.completable.f(SwitchRunnable(roomResumeDataSource, 3))
        val prefsTask = com.google.firebase.crashlytics.internal.metadata.g(resumePrefsManager, 3)
        return roomTask.c(io.reactivex.internal.operators.completable.d(prefsTask, 1))
    }

    /**
     * Rows are converted with toPhaseDomainMapper before reaching callers; io2 is passed to both
     * scheduling calls.
     */
    override fun getResumeData(procedureId: String) = io.reactivex.internal.operators.single.o(
        io.reactivex.internal.operators.single.q(
            roomResumeDataSource.dao.getResumeByProcedureId(procedureId), p(procedureId, 0), null
        )
            .g(schedulerProvider.io2())
            .k(schedulerProvider.io2()),
        MappingFunction({ resumeModel: ResumePhaseData -> toPhaseDomainMapper.toDomain(resumeModel) }, 9)
    )

    override fun saveResumePhaseData(resumeModel: ResumePhaseDataModel): io.reactivex.internal.operators.completable.f {
        // Launch mode goes through the mapper held by toPhaseDbMapper, not launchModeMapper; both
        // must give the same Room mode for lookups to match.
        val mapToResumePhaseData = { model: ResumePhaseDataModel ->
            ResumePhaseData(
                phaseId = model.phaseId,
                procedureId = model.procedureId,
                mode = this.toPhaseDbMapper.launchModeMapper.toRoomMode(model.launchMode),
                lastVisitedStep = model.lastVisitedStep,
                numberOfRightAnswers = model.numberOfRightAnswers,
                numberOfQuestions = model.numberOfQuestions,
                dateProduced = model.dateProduced
            )
        }
        // Mapping runs at call time, so a mapper exception is thrown here rather than through the
        // returned completable.
        val buildItem = mapToResumePhaseData(resumeModel)
        return io.reactivex.internal.operators.completable.f(
            com.google.android.datatransport.runtime.scheduling.jobscheduling.k(this.roomResumeDataSource, 1, buildItem)
        )
    }

    override fun getResumePhase(
        phaseId: String,
        launchMode: PhaseAction
    ) = run {
        // Converted the same way as in saveResumePhase, so save and lookup use matching mode
        // values.
        val mode = launchModeMapper.toRoomMode(launchMode)
        io.reactivex.internal.operators.single.o(
            io.reactivex.internal.operators.single.q(
                roomResumeDataSource.dao.getResumePhase(phaseId, mode), ResumePhaseErrorHandler(phaseId, mode), null
            )
                .g(schedulerProvider.io2())
                .k(schedulerProvider.io2()),
            ConvertingFunction({ resumeModel: ResumePhaseData -> toPhaseDomainMapper.toDomain(resumeModel) }, 9)
        )
    }

    /**
     * Only the phase id and mode are written here; progress fields come from saveResumePhaseData.
     */
    override fun saveResumePhase(phaseId: String, launchMode: PhaseAction): io.reactivex.internal.operators.completable.f {
        val mode = launchModeMapper.toRoomMode(launchMode)
        return io.reactivex.internal.operators.completable.f(RunnableAdapter(1, roomResumeDataSource, phaseId, mode))
    }
}
