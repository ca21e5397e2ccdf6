/*
 * Declares the accessors through which other code reaches shared objects: system services, Gson,
 * schedulers, network clients, DAOs, repositories, preference stores and a Tink Aead. Each getter
 * takes no arguments and returns one object. Callers only choose a getter; building that object
 * and deciding whether it is shared is left to the implementation. One member fills an existing
 * worker instead of returning a value, and one property has a default getter.
 */
package com.brilario.data.dagger

import android.content.Context
import android.net.ConnectivityManager
import com.google.crypto.tink.Aead
import com.brilario.analytics.preferences.PreferenceStore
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
import com.brilario.data.sharedpreferences.ScenariosPreferences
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
 * Every abstract member must be implemented by each class that implements this interface, so
 * adding a getter means supplying that type in every implementation; only monitoringReporter has a
 * body.
 */
interface AppComponent {

    fun getContext(): Context

    fun getConnectivityManager(): ConnectivityManager

    fun getGson(): com.google.gson.Gson

    fun getScheduler(): SchedulerProvider

    fun getApiClient(): ApiUrlResolver

    fun getOauthClient(): AuthSharedPrefsManager

    fun getBffService(): GenericBffApi

    fun getLibrarySource(): LibraryCache

    fun getLibraryDomain(): LibraryRepository

    fun getLibraryWorkDao(): LibraryDao

    fun getOfflineManager(): OfflineDownloader

    fun getWorkManager(): androidx.work.impl.WorkManagerImpl

    /**
     * Like several getters here, this exposes a concrete implementation class, so changes to that
     * class's public members reach every caller that goes through this interface.
     */
    fun getUserRepository(): UserRepositoryImpl

    /**
     * Tink AEAD primitive: decrypt succeeds only with the same associated data that was passed to
     * encrypt, and only under the keyset that produced the ciphertext.
     */
    fun getAead(): Aead

    fun getUserMapper(): UserMapperImpl

    fun getUserDomain(): UserLogout

    fun getUserLocalSource(): UserLocalSource

    fun getAnalyticsPreferences(): PreferenceStore

    fun getApiService(): ApiService

    fun getPlaybackRepository(): PlaybackTracker

    fun getCommentsRepository(): CommentRepositoryImpl

    fun getHeartbeatRepository(): HeartbeatManager

    fun getLibraryLocalSource(): LibraryLocalSource

    fun getAssetDao(): AssetCacheInfoDao

    fun getLibraryDatabaseDao(): DownloadDao

    fun getProcedureDao(): ProcedureDao

    fun getVideoRepository(): VideoRepositoryImpl

    fun getProcedureRepository(): ProcedureBookmarkManager

    fun getVideoPlayerFactory(): VideoPlayerController

    fun getSharingRepository(): SharingRepositoryImpl

    fun getPreferencesManager(): EnvironmentPreferences

    /**
     * The only member that takes a parameter and returns nothing: it acts on a worker created
     * elsewhere rather than producing one.
     */
    fun injectAssetDownloadWorker(worker: AssetDownloadWorker)

    fun getCpdRepository(): CpdRepository

    fun getAssetProvider(): AssetCacheManager

    fun getUserUseCase(): VerificationActionResolver

    fun getAssessmentSource(): VideoAssessmentRepositoryImpl

    fun getSharedPreferencesEditor(): ScenariosPreferences

    fun getPreferencesGroup(): StudioPreferences

    fun getDeeplinkRouter(): DeepLinkStore

    /**
     * The default getter builds a new MonitoringReporter on every read, so two reads give two
     * instances unless an implementation overrides it. The nullable type lets an override return
     * null, which the default never does.
     */
    val monitoringReporter: com.brilario.core.firebase.MonitoringReporter?
        get() = com.brilario.core.firebase.MonitoringReporter()

    fun getHomeService(): HomeService

    fun getHomeRepository(): HomeContract

    fun getHomeLocalSource(): HomeDao

    fun getInsightsSource(): VideoInsightsRepositoryImpl

    fun getStreamroomRepository(): StreamRoomRepository

    fun getResumeRepository(): UserResumeRepository

    fun getPreferences(): CreditsPreferences

    fun getBffRepository(): BffDao
}
