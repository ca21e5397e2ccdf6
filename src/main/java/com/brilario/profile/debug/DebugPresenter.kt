/*
 * Backs a debug screen with callbacks that flip a studio-mode flag, wipe several preference stores
 * and clear repository caches. The host assigns view, and each callback reports back through
 * view?.showMessage, so results arriving while view is null are dropped silently. Cache clears run
 * on the io scheduler and report on the main thread. dispose() only cancels the coroutine job; the
 * Rx chains started by the callbacks are separate from it.
 */
package com.brilario.profile.debug

import android.annotation.SuppressLint
import com.brilario.analytics.preferences.PreferenceStore
import com.brilario.core.scheduler.SchedulerProvider
import com.brilario.data.api.CoroutineDispatchers
import com.brilario.data.asset.provider.AssetFileStore
import com.brilario.data.asset.source.dao.AssetCacheInfoDao
import com.brilario.data.bff.BffRepository
import com.brilario.data.configuration.local.LocalConfigurationStore
import com.brilario.data.home.local.HomeDao
import com.brilario.data.library.source.local.LibraryCache
import com.brilario.data.library.source.local.LibraryLocalSourceImpl
import com.brilario.data.sharedpreferences.DownloadPreferences
import com.brilario.data.sharedpreferences.EnvironmentPreferences
import com.brilario.data.sharedpreferences.ScenariosPreferences
import com.brilario.data.sharedpreferences.StudioPreferences
import com.brilario.data.sharedpreferences.SubtitlePreferences
import com.brilario.data.sharedpreferences.VerificationPreferences
import com.brilario.domain.resume.UserResumeRepository
import com.brilario.domain.user.UserRepository
import io.reactivex.Completable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.runBlocking

/**
 * Boolean key in preferencesGroup.prefs; a missing key reads as false.
 */
private const val STUDIO_MODE_ENABLED_KEY = "STUDIO_MODE_ENABLED"

class DebugPresenter internal constructor(
    coroutineDispatchers: CoroutineDispatchers,
    private val preferencesGroup: StudioPreferences,
    private val homeLocalSource: HomeDao,
    private val environmentPreferences: EnvironmentPreferences,
    private val downloadPreferences: DownloadPreferences,
    private val scenariosPreferences: ScenariosPreferences,
    private val analyticsPreferences: PreferenceStore,
    private val configurationStore: LocalConfigurationStore,
    internal val assetProvider: AssetFileStore,
    private val resumeRepository: UserResumeRepository,
    private val verificationPreferences: VerificationPreferences,
    private val subtitlePreferences: SubtitlePreferences,
    internal val bffRepository: BffRepository,
    internal val userRepository: UserRepository,
    private val schedulerProvider: SchedulerProvider,
    internal val libraryLocalSource: LibraryLocalSourceImpl,
    internal val libraryStore: LibraryCache,
    private val assetDao: AssetCacheInfoDao
) {

    /**
     * Assigned and cleared by the host screen; every callback null-checks it.
     */
    var view: DebugView? = null

    /**
     * A SupervisorJob keeps one failing child from cancelling its siblings; dispose() cancels and
     * joins it.
     */
    internal val scope = SupervisorJob()
    /**
     * Adds the main dispatcher to the job, so coroutines started in savedStateHolder run on the
     * main thread and are cancelled with scope.
     */
    private val coroutineContext = scope + coroutineDispatchers.mainDispatcher
    private val savedStateHolder = CoroutineScope(coroutineContext)

    /**
     * Single instance handed out through the callbacks getter; all state it touches lives in the
     * injected stores.
     */
    private val _callbacks: DebugView.DebugViewCallbacks = object : DebugView.DebugViewCallbacks {
        override fun toggleStudioMode() {
            val default = preferencesGroup.prefs
            // Inverts the stored value: a missing key reads false, so true is written.
            val enableStudio = !default.getBoolean(STUDIO_MODE_ENABLED_KEY, false)
            default.edit().putBoolean(STUDIO_MODE_ENABLED_KEY, enableStudio).apply()
        }

        override fun isStudioModeEnabled(): Boolean {
            val default = preferencesGroup.prefs
            return default.getBoolean(STUDIO_MODE_ENABLED_KEY, false)
        }


        override fun clearAllPreferences() {
            // Read before anything is cleared so the value can be written back.
            val environment = environmentPreferences.getCurrentEnvironment()

            view?.showLoading()
            // Keep the selected environment across the wipe
            environmentPreferences.prefs.edit().putString("CURRENT_ENVIRONMENT", environment).commit()
            // Six stores are cleared. environmentPreferences is only rewritten, not cleared, and
            // studio mode is left as it is.
            downloadPreferences.prefs.edit().clear().apply()
            scenariosPreferences.prefs.edit().clear().apply()
            analyticsPreferences.prefs.edit().clear().apply()
            configurationStore.preferences.edit().clear().apply()
            verificationPreferences.prefs.edit().clear().apply()
            subtitlePreferences.prefs.edit().clear().apply()
            view?.showMessage("Preferences cleared")
        }

        @SuppressLint("CheckResult")
        override fun clearResumeData() {
            // The source runs on io and its completion returns to the main thread for the view
            // call. Only a completion action is given, so a failure shows no message.
            resumeRepository.clearResume()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.mainThread())
                .subscribe {
                    view?.showMessage("Cache cleared")
                }
        }

        @SuppressLint("CheckResult")
        override fun clearNetworkCache() {
            // fromAction defers clear() until subscription, which puts the call on the io() scheduler
            // scheduler.
            Completable.fromAction {
                // In RxJava, a Completable subscribed with only a completion action sends any
                // exception thrown here to the global RxJava error handler.
                bffRepository.clear()
            }.subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.mainThread())
                .subscribe {
                    view?.showMessage("Cache cleared")
                }
        }

        @SuppressLint("CheckResult")
        override fun clearAssetCache() {
            // Only this DAO's rows are deleted; assetProvider is not called here.
            assetDao.deleteAll()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.mainThread())
                .subscribe {
                    view?.showMessage("Cache cleared")
                }
        }

        @SuppressLint("CheckResult")
        override fun clearBffCache() {
            // This makes the same clear() call as clearNetworkCache().
            Completable.fromAction {
                bffRepository.clear()
            }.subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.mainThread())
                .subscribe {
                    view?.showMessage("Cache cleared")
                }
        }

        @SuppressLint("CheckResult")
        override fun clearLibraryCache() {
            Completable.fromAction {
                // Only libraryStore is cleared; libraryLocalSource is not touched.
                libraryStore.clear()
            }.subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.mainThread())
                .subscribe {
                    view?.showMessage("Cache cleared")
                }
        }

        @SuppressLint("CheckResult")
        override fun clearUserCache() {
            Completable.fromAction {
                // Same shape as the other cache clears: the work runs on io and the message is
                // shown on the main thread.
                userRepository.clearCache()
            }.subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.mainThread())
                .subscribe {
                    view?.showMessage("Cache cleared")
                }
        }
    }

    /**
     * Returns the same object on every read.
     */
    val callbacks
        get() = _callbacks

    fun dispose() {
        // runBlocking blocks the calling thread until the job and all its children have finished
        // cancelling.
        runBlocking {
            scope.cancelAndJoin()
        }
    }
}
