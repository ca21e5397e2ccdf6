/*
 * Debug screen that builds a DebugPresenter by hand from the profile component and a few locally
 * created stores, then links the two both ways: the presenter gets this activity as its view, and
 * the activity keeps the presenter's callbacks as its delegate. The toolbar, the buttons and the
 * studio switch are wired to small listener classes. Each listener holds the activity and an
 * integer code and, on click, calls a method on the delegate. Results come back through
 * showMessage as toasts. onCreate must finish attaching the delegate before clicks do anything,
 * and onDestroy detaches the view before disposing the presenter.
 */
package com.brilario.profile.debug

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.edit
import androidx.compose.foundation.text.BffPageMapper
import androidx.compose.foundation.text.l0
import androidx.preference.PreferenceManager
import com.brilario.core.scheduler.SchedulerProviderImpl
import com.brilario.data.api.CoroutineDispatchers
import com.brilario.data.asset.provider.AssetFileStore
import com.brilario.data.bff.BffLocalDataStore
import com.brilario.data.bff.BffRepository
import com.brilario.data.bff.GenericBffRemoteDataStore
import com.brilario.data.bff.mapper.BffResponseMapper
import com.brilario.data.configuration.local.LocalConfigurationStore
import com.brilario.data.library.source.local.LibraryLocalSourceImpl
import com.brilario.data.library.utils.ThumbnailsDownloader
import com.brilario.data.oauth.AeadEncryption
import com.brilario.data.sharedpreferences.DownloadPreferences
import com.brilario.data.sharedpreferences.SubtitlePreferences
import com.brilario.data.sharedpreferences.VerificationPreferences
import com.brilario.profile.databinding.ActivityDebugModeBinding
import com.brilario.profile.di.ActivityModule
import com.brilario.profile.di.ProfileDependencies

class DebugActivity : AppCompatActivity(), DebugView {

    /**
     * Inflated on first access, which is the setContentView call in onCreate; NONE mode does no
     * locking, so it should only be read on the main thread.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityDebugModeBinding.inflate(layoutInflater)
    }
    /**
     * Assigned in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: DebugPresenter

    /**
     * Stays null until attachDelegate runs; every listener calls it through ?., so events that
     * arrive before attachment are silently dropped.
     */
    var delegate: DebugView.DebugViewCallbacks? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Combines an activity-scoped module with the app component fetched from the application
        // context; its appComponent supplies most of the presenter's dependencies.
        val profileDependencies =
            ProfileDependencies(
                ActivityModule(this),
                l0.appComponent(applicationContext),
            )
        val profileComponent = profileDependencies.appComponent
        // Several dependencies are constructed here with the component's context instead of being
        // taken from the component, so each onCreate gets new instances of them.
        presenter =
            DebugPresenter(
                coroutineDispatchers = CoroutineDispatchers(),
                preferencesGroup = profileComponent.getPreferencesGroup(),
                homeLocalSource = profileComponent.getHomeLocalSource(),
                environmentPreferences = profileComponent.getPreferencesManager(),
                downloadPreferences = DownloadPreferences(profileComponent.getContext()),
                scenariosPreferences = profileComponent.getSharedPreferencesEditor(),
                analyticsPreferences = profileComponent.getAnalyticsPreferences(),
                configurationStore = LocalConfigurationStore(profileComponent.getContext()),
                assetProvider = AssetFileStore(profileComponent.getContext()),
                resumeRepository = profileComponent.getResumeRepository(),
                verificationPreferences = VerificationPreferences(profileComponent.getContext()),
                subtitlePreferences = SubtitlePreferences(profileComponent.getContext()),
                bffRepository =
                    BffRepository(
                        remoteDataStore =
                            GenericBffRemoteDataStore(
                                api = profileComponent.getBffService(),
                                mapper = BffPageMapper(0),
                            ),
                        localStore =
                            BffLocalDataStore(
                                dao = profileComponent.getBffRepository(),
                                gson = profileComponent.getGson(),
                                mapper = BffResponseMapper,
                                cipher = AeadEncryption(profileComponent.getAead()),
                            ),
                        apiClient = CoroutineDispatchers(),
                        cacheStore =
                            ThumbnailsDownloader(
                                assetFileProvider = profileDependencies.provideAssetRepository(),
                                workManager = profileComponent.getWorkManager(),
                            ),
                    ),
                userRepository = profileComponent.getUserRepository(),
                schedulerProvider = profileComponent.getScheduler(),
                libraryLocalSource =
                    LibraryLocalSourceImpl(
                        procedureDao = profileComponent.getProcedureDao(),
                        phaseDao = profileComponent.getLibraryDatabaseDao(),
                        libraryDao = profileComponent.getLibraryWorkDao(),
                        schedulerProvider = SchedulerProviderImpl(),
                    ),
                libraryStore = profileComponent.getLibrarySource(),
                assetDao = profileComponent.getAssetDao(),
            )
        binding.debugBackToolbar.setNavigationOnClickListener(DebugNavClickListener(this, 0))

        // Both links must be set before the switch reads isStudioModeEnabled; with no delegate,
        // the switch would start unchecked.
        presenter.view = this
        attachDelegate(presenter.callbacks)
        binding.debugStudioSwitch.apply {
            isChecked = delegate?.isStudioModeEnabled() ?: false
            // The listener is added after isChecked is set, so setting the initial state does not
            // fire toggleStudioMode.
            setOnCheckedChangeListener(StudioSwitchListener(this@DebugActivity))
        }

        // The delegate method that gets called depends on both the listener class and the code;
        // here DebugNavClickListener with 1 calls clearNetworkCache.
        binding.libraryDbButton.setOnClickListener(DebugNavClickListener(this, 1))

        binding.resumeDbButton.setOnClickListener(DebugActionClickListener(this, 1))

        binding.userDbButton.setOnClickListener(DebugButtonClickListener(this, 1))

        binding.assetDbButton.setOnClickListener(DebugNavClickListener(this, 2))

        // Code 2 is neither 0 nor 1, so DebugActionClickListener falls through to clearUserCache.
        binding.assetFilesButton.setOnClickListener(DebugActionClickListener(this, 2))

        binding.bffCachedJsonButton.setOnClickListener(DebugActionClickListener(this, 0))

        binding.preferencesButton.setOnClickListener(DebugButtonClickListener(this, 0))
    }

    override fun onDestroy() {
        // Cleared before dispose, so any action that finishes while the scope is being cancelled
        // finds no view and shows no toast.
        presenter.view = null
        // Cancels the presenter's scope and waits for its coroutines before super.onDestroy.
        presenter.dispose()

        super.onDestroy()
    }

    override fun showMessage(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    override fun showLoading() {
        PreferenceManager.getDefaultSharedPreferences(this).edit { clear() }
    }

    /**
     * Replaces any earlier delegate; listeners read it at click time, so the change applies to
     * every later click.
     */
    fun attachDelegate(delegate: DebugView.DebugViewCallbacks) {
        this.delegate = delegate
    }
}
