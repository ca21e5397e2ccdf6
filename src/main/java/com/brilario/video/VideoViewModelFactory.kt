/*
 * Holds every dependency the video screen's view model needs and passes them into a new
 * VideoViewModel when the base ViewModelFactory asks for one. Apart from that hand-over, the
 * factory does no work of its own.
 */
package com.brilario.video

import com.brilario.core.scheduler.SchedulerProvider
import com.brilario.core.share.ShareHelper
import com.brilario.core.viewmodel.ViewModelFactory
import com.brilario.data.api.NetworkConnectivityLiveData
import com.brilario.data.sharedpreferences.SubtitlePreferences
import com.brilario.domain.heartbeat.HeartbeatService
import com.brilario.domain.procedure.ProcedureBookmarkManager
import com.brilario.domain.user.UserRepository
import com.brilario.domain.user.VerificationActionResolver
import com.brilario.domain.video.comments.repository.CommentsRepository
import com.brilario.domain.video.repository.VideoRepository
import com.brilario.video.analytics.VideoProgressTracker
import com.brilario.video.model.mapper.MapperDependencies

/**
 * A [ViewModelFactory] to construct a [VideoViewModel] from the given dependencies.
 */
class VideoViewModelFactory(
    private val commentsRepository: CommentsRepository,
    private val videoRepository: VideoRepository,
    private val videoMapper: MapperDependencies,
    private val analytics: VideoProgressTracker,
    private val scheduler: SchedulerProvider,
    private val userRepository: UserRepository,
    private val shareHelper: ShareHelper,
    private val bookmarkManager: ProcedureBookmarkManager,
    private val verificationActionResolver: VerificationActionResolver,
    private val subtitlePreferences: SubtitlePreferences,
    private val heartbeatService: HeartbeatService,
    private val networkLiveData: NetworkConnectivityLiveData
) : ViewModelFactory<VideoViewModel>() {

    /**
     * Each call builds a new VideoViewModel around the same dependency objects, so all instances
     * from one factory share the same repositories, tracker and scheduler.
     */
    override fun createViewModel(): VideoViewModel {
        // Several parameters are renamed on the way in: bookmarkManager becomes
        // updateBookmarkUseCase, verificationActionResolver becomes verificationUseCase,
        // subtitlePreferences becomes ccSharedPrefsManager, and heartbeatService becomes
        // periodicHeartbeatUseCase. Named arguments keep this mapping explicit, so reordering the
        // constructor cannot silently swap values.
        return VideoViewModel(
            commentsRepository = commentsRepository,
            videoRepository = videoRepository,
            videoMapper = videoMapper,
            analytics = analytics,
            schedulerProvider = scheduler,
            userRepository = userRepository,
            shareHelper = shareHelper,
            updateBookmarkUseCase = bookmarkManager,
            verificationUseCase = verificationActionResolver,
            ccSharedPrefsManager = subtitlePreferences,
            periodicHeartbeatUseCase = heartbeatService,
            networkLiveData = networkLiveData
        )
    }

}
