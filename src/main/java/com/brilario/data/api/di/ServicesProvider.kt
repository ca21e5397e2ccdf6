/*
 * Assembles one of two composite objects from many providers. Id 0 gathers the API services plus a
 * user profile service into a DataApi. Id 1 gathers the simulation's repository, scheduler,
 * helpers, presenter and navigator into a SimulationController. The private constructor holds the
 * id, module and fifteen provider slots, and each public constructor fixes the id and maps its
 * parameters onto those slots. The id 1 constructor inserts the draggable timeline singleton into
 * one slot and leaves the last slot null. get() resolves every needed slot on each call, so each
 * call builds a new object from whatever the wrapped providers return at that moment.
 */
package com.brilario.data.api.di

import com.brilario.core.api.ConnectivityChecker
import com.brilario.core.scheduler.SchedulerProvider
import com.brilario.core.share.ShareHelper
import com.brilario.core.videoplayer.VideoPlayerFactory
import com.brilario.data.api.DataApi
import com.brilario.data.asset.downloader.AssetDownloadService
import com.brilario.data.bookmarks.BookmarkApi
import com.brilario.data.configuration.remote.ConfigurationSettingsApi
import com.brilario.data.feedback.FeedbackApi
import com.brilario.data.hospitals.source.remote.HospitalRemoteSource
import com.brilario.data.library.source.remote.ILibraryApiService
import com.brilario.data.library.source.remote.IProcedureAuthRequirementsAPIService
import com.brilario.data.library.source.remote.IProcedureAPIService
import com.brilario.data.library.source.remote.ISpecialtyApiService
import com.brilario.data.oauth.OAuthApiService
import com.brilario.data.sharedpreferences.ResumePreferences
import com.brilario.data.simulation.remote.ObjectiveQuestionsApi
import com.brilario.data.simulation.remote.PhaseApi
import com.brilario.data.user.source.remote.service.IUserApiService
import com.brilario.data.user.source.remote.service.UserApiService
import com.brilario.domain.library.LibraryRepository
import com.brilario.domain.resume.usecase.ResumeRepositoryHolder
import com.brilario.domain.resume.usecase.SaveResumePhaseUseCase
import com.brilario.domain.user.VerificationActionResolver
import com.brilario.simulation.SimulationAssetRepository
import com.brilario.simulation.SimulationController
import com.brilario.simulation.data.progress.ProgressTracker
import com.brilario.simulation.di.DaggerSimulationComponent
import com.brilario.simulation.phase.PhaseNavigator
import com.brilario.simulation.phase.PhaseStepController
import com.brilario.simulation.phase.SimPhasePresenter
import com.brilario.simulation.ui.draggabletimeline.DraggableTimelineProvider
import com.brilario.simulation.ui.draggabletimeline.TimelineConstants
import javax.inject.Provider

/**
 * Id 0 builds DataApi from fourteen services, and id 1 builds SimulationController. The field
 * names describe id 0. Under id 1 the same slots hold the presenter's dependencies, so a field's
 * name does not match the type cast from it.
 */
class ServicesProvider private constructor(
    private val providerId: Int,
    private val module: Any,
    private val assetDownloaderProvider: Provider<*>,
    private val objectiveQuestionsProvider: Provider<*>,
    private val phaseServiceProvider: Provider<*>,
    private val procedureServiceProvider: Provider<*>,
    private val procedureAuthRequirementsProvider: Provider<*>,
    private val specialtyServiceProvider: Provider<*>,
    private val userServiceProvider: Provider<*>,
    private val configurationServiceProvider: Provider<*>,
    private val hospitalServiceProvider: Provider<*>,
    private val feedbackServiceProvider: Provider<*>,
    private val libraryServiceProvider: Provider<*>,
    private val bookmarksServiceProvider: Provider<*>,
    private val oauthServiceProvider: Provider<*>,
    private val userProfileServiceProvider: Provider<*>? = null,
) : Provider<Any> {

    /**
     * Id 0 constructor. Each parameter goes to the slot of the same name.
     * userProfileServiceProvider is required here, so instances built this way have a non-null
     * value for the !! in get().
     */
    constructor(
        module: ApiModule,
        assetDownloaderProvider: Provider<*>,
        objectiveQuestionsProvider: Provider<*>,
        phaseServiceProvider: Provider<*>,
        procedureServiceProvider: Provider<*>,
        procedureAuthRequirementsProvider: Provider<*>,
        specialtyServiceProvider: Provider<*>,
        userServiceProvider: Provider<*>,
        configurationServiceProvider: Provider<*>,
        hospitalServiceProvider: Provider<*>,
        feedbackServiceProvider: Provider<*>,
        libraryServiceProvider: Provider<*>,
        bookmarksServiceProvider: Provider<*>,
        oauthServiceProvider: Provider<*>,
        userProfileServiceProvider: Provider<*>,
    ) : this(
        0,
        module,
        assetDownloaderProvider,
        objectiveQuestionsProvider,
        phaseServiceProvider,
        procedureServiceProvider,
        procedureAuthRequirementsProvider,
        specialtyServiceProvider,
        userServiceProvider,
        configurationServiceProvider,
        hospitalServiceProvider,
        feedbackServiceProvider,
        libraryServiceProvider,
        bookmarksServiceProvider,
        oauthServiceProvider,
        userProfileServiceProvider,
    )

    /**
     * Id 1 constructor. It takes no procedure service parameter; that slot gets
     * DraggableTimelineProvider's singleton, and every other parameter keeps its own slot.
     * oauthServiceProvider and module are typed as concrete classes here but stored in Provider
     * slots. userProfileServiceProvider stays null, and only the id 0 branch reads it.
     */
    constructor(
        assetDownloaderProvider: Provider<*>,
        objectiveQuestionsProvider: Provider<*>,
        phaseServiceProvider: Provider<*>,
        procedureAuthRequirementsProvider: Provider<*>,
        specialtyServiceProvider: Provider<*>,
        userServiceProvider: Provider<*>,
        configurationServiceProvider: Provider<*>,
        hospitalServiceProvider: Provider<*>,
        feedbackServiceProvider: Provider<*>,
        libraryServiceProvider: Provider<*>,
        bookmarksServiceProvider: Provider<*>,
        oauthServiceProvider: VideoPlayerFactory,
        module: DaggerSimulationComponent.UserProvider
    ) : this(
        1,
        module,
        assetDownloaderProvider,
        objectiveQuestionsProvider,
        phaseServiceProvider,
        DraggableTimelineProvider.InstanceHolder.INSTANCE,
        procedureAuthRequirementsProvider,
        specialtyServiceProvider,
        userServiceProvider,
        configurationServiceProvider,
        hospitalServiceProvider,
        feedbackServiceProvider,
        libraryServiceProvider,
        bookmarksServiceProvider,
        oauthServiceProvider
    )

    override fun get(): Any {
        // Only the public constructors set the id, to 0 or 1. Any non-zero value builds the
        // SimulationController.
        return when (providerId) {
            0 -> {
                // Each service is resolved and cast in turn. If one cast throws
                // ClassCastException, the providers after it are never called and no DataApi is
                // built.
                val mediaFileService = assetDownloaderProvider.get() as AssetDownloadService
                val objectiveQuestionsService = objectiveQuestionsProvider.get() as ObjectiveQuestionsApi
                val phaseService = phaseServiceProvider.get() as PhaseApi
                val procedureService = procedureServiceProvider.get() as IProcedureAPIService
                val procedureAuthRequirementsAPIService = procedureAuthRequirementsProvider.get() as IProcedureAuthRequirementsAPIService
                val specialtyService = specialtyServiceProvider.get() as ISpecialtyApiService
                // userService is cast to the concrete UserApiService, while the profile slot is
                // cast to the IUserApiService interface; DataApi receives both.
                val userService = userServiceProvider.get() as UserApiService
                val configurationSettingsService = configurationServiceProvider.get() as ConfigurationSettingsApi
                val hospitalService = hospitalServiceProvider.get() as HospitalRemoteSource
                val feedbackService = feedbackServiceProvider.get() as FeedbackApi
                val libraryService = libraryServiceProvider.get() as ILibraryApiService
                val bookmarksApiService = bookmarksServiceProvider.get() as BookmarkApi
                val oauthService = oauthServiceProvider.get() as OAuthApiService
                // The argument order here differs from the resolution order above, so adding a
                // service means matching DataApi's parameter order, not this method's. The profile
                // service is resolved last, inside the call. The !! throws NullPointerException
                // only if that slot is null, which only id 1 instances leave it, and those never
                // reach this branch.
                DataApi(
                    mediaFileService,
                    bookmarksApiService,
                    configurationSettingsService,
                    feedbackService,
                    hospitalService,
                    libraryService,
                    procedureService,
                    procedureAuthRequirementsAPIService,
                    specialtyService,
                    oauthService,
                    objectiveQuestionsService,
                    phaseService,
                    userService,
                    userProfileServiceProvider!!.get() as IUserApiService,
                )
            }
            else -> {
                // Arguments follow slot order, so procedureServiceProvider yields the
                // TimelineConstants from the timeline singleton, and hospitalServiceProvider
                // yields the SimPhasePresenter. module, read as a Provider, supplies the
                // VerificationActionResolver. Adding a dependency to SimulationController means
                // placing its provider in the matching slot of the id 1 constructor, since the
                // cast here is chosen by slot.
                SimulationController(
                    assetDownloaderProvider.get() as SimulationAssetRepository,
                    objectiveQuestionsProvider.get() as SchedulerProvider,
                    phaseServiceProvider.get() as ConnectivityChecker,
                    procedureServiceProvider.get() as TimelineConstants,
                    procedureAuthRequirementsProvider.get() as ShareHelper,
                    specialtyServiceProvider.get() as LibraryRepository,
                    userServiceProvider.get() as PhaseStepController,
                    configurationServiceProvider.get() as ProgressTracker,
                    hospitalServiceProvider.get() as SimPhasePresenter,
                    feedbackServiceProvider.get() as PhaseNavigator,
                    libraryServiceProvider.get() as ResumeRepositoryHolder,
                    bookmarksServiceProvider.get() as SaveResumePhaseUseCase,
                    oauthServiceProvider.get() as ResumePreferences,
                    (module as Provider<*>).get() as VerificationActionResolver
                )
            }
        }
    }
}
