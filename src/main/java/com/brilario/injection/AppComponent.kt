/*
 * Declares the application-level dependencies as getters, plus injection entry points for
 * MainApplication and LocaleBroadcastReceiver. LaunchActivity reads the user repository,
 * scheduler, DownloadPreferences and context from it through ActivityComponent's dataComponent.
 */
package com.brilario.injection

import android.content.Context
import androidx.work.WorkManager
import com.brilario.MainApplication
import com.brilario.core.scheduler.SchedulerProvider
import com.brilario.data.api.ApiService
import com.brilario.data.asset.provider.AssetCacheManager
import com.brilario.data.library.source.local.LibraryCache
import com.brilario.data.library.source.local.LibraryLocalSource
import com.brilario.data.oauth.AuthSharedPrefsManager
import com.brilario.data.offline.OfflineDownloader
import com.brilario.data.sharedpreferences.DownloadPreferences
import com.brilario.data.sharedpreferences.EnvironmentPreferences
import com.brilario.data.user.model.gson.mapper.UserMapper
import com.brilario.data.user.source.local.UserLocalSource
import com.brilario.domain.home.HomeContract
import com.brilario.domain.library.LibraryRepository
import com.brilario.domain.resume.UserResumeRepository
import com.brilario.domain.user.UserRepository

interface AppComponent {
    /**
     * Returns AuthSharedPrefsManager, despite the OAuth client name.
     */
    fun getOAuthClient(): AuthSharedPrefsManager
    fun getAssetProvider(): AssetCacheManager
    fun getContext(): Context
    fun getApiService(): ApiService
    /**
     * Returns EnvironmentPreferences. getSharedPreferences, just below, returns
     * DownloadPreferences.
     */
    fun getPreferences(): EnvironmentPreferences
    fun getSharedPreferences(): DownloadPreferences
    fun getUserMapper(): UserMapper
    fun getScheduler(): SchedulerProvider
    fun getLibraryCache(): LibraryCache
    fun getUserDomain(): UserRepository
    fun getLibraryDomain(): LibraryRepository
    fun getHomeDomain(): HomeContract
    fun getResumeDomain(): UserResumeRepository
    fun getLocalUserSource(): UserLocalSource
    fun getLocalLibrarySource(): LibraryLocalSource
    /**
     * The offline store is exposed as an OfflineDownloader.
     */
    fun getOfflineStore(): OfflineDownloader
    fun getWorkManager(): WorkManager
    /**
     * The two inject overloads take the application and the locale receiver.
     */
    fun inject(application: MainApplication)
    fun inject(receiver: com.brilario.locale.LocaleBroadcastReceiver)
}
