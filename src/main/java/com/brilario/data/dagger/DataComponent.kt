/*
 * Declares the data graph's accessors as abstract functions and answers the AppComponent getters
 * listed here with default bodies that forward to them, so an implementing class supplies only the
 * short-named accessors. The getters hold no state and cache nothing; each call goes straight to
 * its accessor. The two lists follow the same order, so a new binding needs both an accessor and
 * its forwarding override. One member, inject, takes a worker and returns nothing; every other
 * member returns a binding.
 */
package com.brilario.data.dagger

import android.content.Context
import android.net.ConnectivityManager
import androidx.work.impl.WorkManagerImpl
import com.google.crypto.tink.Aead
import com.google.gson.Gson
import com.brilario.core.api.ApiUrlResolver
import com.brilario.core.scheduler.SchedulerProvider
import com.brilario.core.videoplayer.VideoPlayerController
import com.brilario.data.api.ApiService
import com.brilario.data.asset.provider.AssetCacheManager
import com.brilario.data.asset.source.dao.AssetCacheInfoDao
import com.brilario.data.bff.BffDao
import com.brilario.data.bff.GenericBffApi
import com.brilario.data.cpd.CpdRepository
import com.brilario.data.deeplink.DeepLinkStore
import com.brilario.data.heartbeat.HeartbeatManager
import com.brilario.data.home.local.HomeDao
import com.brilario.data.home.remote.HomeService
import com.brilario.data.library.source.dao.DownloadDao
import com.brilario.data.library.source.dao.LibraryDao
import com.brilario.data.library.source.dao.ProcedureDao
import com.brilario.data.library.source.local.LibraryCache
import com.brilario.data.library.source.local.LibraryLocalSource
import com.brilario.data.oauth.AuthSharedPrefsManager
import com.brilario.data.offline.AssetDownloadWorker
import com.brilario.data.offline.OfflineDownloader
import com.brilario.data.sharedpreferences.CreditsPreferences
import com.brilario.data.sharedpreferences.EnvironmentPreferences
import com.brilario.data.sharedpreferences.StudioPreferences
import com.brilario.data.sharing.SharingRepositoryImpl
import com.brilario.data.streamroom.repository.StreamRoomRepository
import com.brilario.data.user.UserRepositoryImpl
import com.brilario.data.user.model.gson.mapper.UserMapperImpl
import com.brilario.data.user.source.local.UserLocalSource
import com.brilario.data.video.VideoRepositoryImpl
import com.brilario.data.video.assesment.source.VideoAssessmentRepositoryImpl
import com.brilario.data.video.comments.CommentRepositoryImpl
import com.brilario.data.video.insights.source.VideoInsightsRepositoryImpl
import com.brilario.data.video.playback.PlaybackTracker
import com.brilario.domain.home.HomeContract
import com.brilario.domain.library.LibraryRepository
import com.brilario.domain.procedure.ProcedureBookmarkManager
import com.brilario.domain.resume.UserResumeRepository
import com.brilario.domain.user.UserLogout
import com.brilario.domain.user.VerificationActionResolver

/**
 * The data graph as DataComponentImpl builds it, one short-named accessor per binding. The
 * [AppComponent] getters are answered from these accessors; the pairs are listed below because
 * several names differ (getPreferencesManager reads headsetManager, getUserDomain reads
 * userLogout, getVideoPlayerFactory reads offerControllerFactory, ...).
 */
interface DataComponent : AppComponent {
    /**
     * The implementation provides each of these, and nothing here says whether a binding is shared
     * or created anew, so callers should not assume one instance across calls.
     */
    fun context(): Context
    fun connectivityManager(): ConnectivityManager
    fun gson(): Gson
    fun scheduler(): SchedulerProvider
    /**
     * Typed by the ApiUrlResolver interface; PathMetadataIndex is one implementation, which keeps
     * server cookies and gives a Cookie header for a URL.
     */
    fun apiClient(): ApiUrlResolver
    fun oauthClient(): AuthSharedPrefsManager
    fun genericBffApi(): GenericBffApi
    fun libraryCache(): LibraryCache
    fun libraryRepository(): LibraryRepository
    /**
     * The LibraryDao comes from libraryItemDao, not from libraryDao, which returns the
     * ProcedureDao.
     */
    fun libraryItemDao(): LibraryDao
    fun offlineManager(): OfflineDownloader
    /**
     * Exposed as the concrete WorkManagerImpl class rather than a WorkManager API type.
     */
    fun workManager(): WorkManagerImpl
    fun userRepository(): UserRepositoryImpl
    fun aead(): Aead
    fun userMapper(): UserMapperImpl
    fun userLogout(): UserLogout
    fun userLocalSource(): UserLocalSource
    fun apiService(): ApiService
    fun playbackRepository(): PlaybackTracker
    fun commentsRepository(): CommentRepositoryImpl
    fun heartbeatRepository(): HeartbeatManager
    fun libraryLocalSource(): LibraryLocalSource
    fun assetDao(): AssetCacheInfoDao
    /**
     * libraryDatabaseDao yields the DownloadDao, and getLibraryDatabaseDao forwards to it.
     */
    fun libraryDatabaseDao(): DownloadDao
    fun libraryDao(): ProcedureDao
    fun videoRepository(): VideoRepositoryImpl
    fun procedureBookmarkManager(): ProcedureBookmarkManager
    fun offerControllerFactory(): VideoPlayerController
    fun sharingRepository(): SharingRepositoryImpl
    /**
     * The same type GsonRetrofitProvider reads the base URL from when it builds a Retrofit.
     */
    fun headsetManager(): EnvironmentPreferences
    /**
     * Unlike every other member this returns nothing; it takes the worker to fill its injected
     * members, and injectAssetDownloadWorker forwards to it.
     */
    fun inject(assetDownloadWorker: AssetDownloadWorker)
    fun cpdRepository(): CpdRepository
    fun assetProvider(): AssetCacheManager
    fun verificationActionResolver(): VerificationActionResolver
    fun assessmentRepository(): VideoAssessmentRepositoryImpl
    /**
     * Keeps the get prefix although it is an accessor; getPreferencesGroup forwards to it, as
     * getPreferences does to getCredits.
     */
    fun getStudioPreferences(): StudioPreferences
    fun deeplinkRouter(): DeepLinkStore
    fun homeService(): HomeService
    fun homeRepository(): HomeContract
    fun homeDao(): HomeDao
    fun insightsSource(): VideoInsightsRepositoryImpl
    fun streamRepository(): StreamRoomRepository
    fun resumeRepository(): UserResumeRepository
    fun getCredits(): CreditsPreferences
    fun bffDao(): BffDao

    /**
     * Each getter forwards to the accessor of the same binding type, so the override's return type
     * must match the accessor's exactly.
     */
    override fun getContext(): Context = context()
    override fun getConnectivityManager(): ConnectivityManager = connectivityManager()
    override fun getGson(): Gson = gson()
    override fun getScheduler(): SchedulerProvider = scheduler()
    override fun getApiClient(): ApiUrlResolver = apiClient()
    override fun getOauthClient(): AuthSharedPrefsManager = oauthClient()
    override fun getBffService(): GenericBffApi = genericBffApi()
    /**
     * LibraryCache and the LibraryLocalSource from getLibraryLocalSource are different types,
     * though both names point at the library's local store.
     */
    override fun getLibrarySource(): LibraryCache = libraryCache()
    override fun getLibraryDomain(): LibraryRepository = libraryRepository()
    override fun getLibraryWorkDao(): LibraryDao = libraryItemDao()
    override fun getOfflineManager(): OfflineDownloader = offlineManager()
    override fun getWorkManager(): WorkManagerImpl = workManager()
    override fun getUserRepository(): UserRepositoryImpl = userRepository()
    override fun getAead(): Aead = aead()
    override fun getUserMapper(): UserMapperImpl = userMapper()
    override fun getUserDomain(): UserLogout = userLogout()
    override fun getUserLocalSource(): UserLocalSource = userLocalSource()
    override fun getApiService(): ApiService = apiService()
    override fun getPlaybackRepository(): PlaybackTracker = playbackRepository()
    override fun getCommentsRepository(): CommentRepositoryImpl = commentsRepository()
    override fun getHeartbeatRepository(): HeartbeatManager = heartbeatRepository()
    override fun getLibraryLocalSource(): LibraryLocalSource = libraryLocalSource()
    override fun getAssetDao(): AssetCacheInfoDao = assetDao()
    override fun getLibraryDatabaseDao(): DownloadDao = libraryDatabaseDao()
    /**
     * Renaming libraryDao to match its ProcedureDao type would also mean changing this forwarding
     * line.
     */
    override fun getProcedureDao(): ProcedureDao = libraryDao()
    override fun getVideoRepository(): VideoRepositoryImpl = videoRepository()
    /**
     * The procedure repository getter hands out the ProcedureBookmarkManager binding.
     */
    override fun getProcedureRepository(): ProcedureBookmarkManager = procedureBookmarkManager()
    override fun getVideoPlayerFactory(): VideoPlayerController = offerControllerFactory()
    override fun getSharingRepository(): SharingRepositoryImpl = sharingRepository()
    override fun getPreferencesManager(): EnvironmentPreferences = headsetManager()
    /**
     * The expression body returns Unit, the result of inject.
     */
    override fun injectAssetDownloadWorker(worker: AssetDownloadWorker) = inject(worker)
    override fun getCpdRepository(): CpdRepository = cpdRepository()
    override fun getAssetProvider(): AssetCacheManager = assetProvider()
    /**
     * getUserUseCase yields the VerificationActionResolver, a different binding from
     * getUserDomain's UserLogout and getUserRepository's UserRepositoryImpl.
     */
    override fun getUserUseCase(): VerificationActionResolver = verificationActionResolver()
    override fun getAssessmentSource(): VideoAssessmentRepositoryImpl = assessmentRepository()
    override fun getPreferencesGroup(): StudioPreferences = getStudioPreferences()
    override fun getDeeplinkRouter(): DeepLinkStore = deeplinkRouter()
    override fun getHomeService(): HomeService = homeService()
    override fun getHomeRepository(): HomeContract = homeRepository()
    override fun getHomeLocalSource(): HomeDao = homeDao()
    override fun getInsightsSource(): VideoInsightsRepositoryImpl = insightsSource()
    override fun getStreamroomRepository(): StreamRoomRepository = streamRepository()
    override fun getResumeRepository(): UserResumeRepository = resumeRepository()
    /**
     * Three preference getters return three types: getPreferences gives CreditsPreferences,
     * getPreferencesManager EnvironmentPreferences, getPreferencesGroup StudioPreferences.
     */
    override fun getPreferences(): CreditsPreferences = getCredits()
    /**
     * Named as a repository but returns the BffDao itself; LocaleCacheAction calls count() on a
     * BffDao of this type to drop the cached pages.
     */
    override fun getBffRepository(): BffDao = bffDao()
}
