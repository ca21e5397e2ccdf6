/*
 * Hosts the profile details screen: onCreate builds by hand the whole dependency graph for
 * ProfileDetailViewModelFactory, and the viewModels delegate then uses that factory to create
 * ProfileDetailViewModel on first access. Once the view model exists, coroutines tied to the
 * lifecycle set the Compose content, collect its Close event to leave the screen, and refresh its
 * data on every resume. Results that arrive under either of two request codes become an update
 * message passed to the view model. onDestroy disposes the view model's disposable, and onResume
 * records a screen view with the tracker.
 */
package com.brilario.profile.details

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.activity.Analytics
import androidx.compose.animation.l2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.brilario.R
import com.brilario.analytics.generated.instances.AnalyticsEvents
import com.brilario.analytics.generated.instances.AnalyticsScreens
import com.brilario.core.api.ApiService
import com.brilario.core.browser.BrowserLauncher
import com.brilario.core.compose.theme.ThemedButton
import com.brilario.core.extensions.setScreenTracking
import com.brilario.core.extensions.closeScreen
import com.brilario.core.navigation.Navigator
import com.brilario.core.navigation.usecase.DeepLinkUseCase
import com.brilario.core.navigation.usecase.InternalLinkUseCase
import com.brilario.core.navigation.usecase.LinkParserUseCase
import com.brilario.core.navigation.usecase.OpenContentUseCase
import com.brilario.core.navigation.usecase.OpenDetailUseCase
import com.brilario.core.navigation.usecase.OpenFeatureUseCase
import com.brilario.core.navigation.usecase.OpenLinkUseCase
import com.brilario.core.navigation.usecase.OpenPageUseCase
import com.brilario.core.navigation.usecase.OpenRemoteLinkUseCase
import com.brilario.core.navigation.usecase.OpenSectionUseCase
import com.brilario.core.navigation.usecase.OpenTabUseCase
import com.brilario.core.utils.DispatcherProvider
import com.brilario.profile.SplitNameMapper
import com.brilario.profile.details.viewmodel.ProfileDetailViewModel
import com.brilario.profile.details.viewmodel.ProfileDetailViewModelEvent
import com.brilario.profile.details.viewmodel.ProfileDetailViewModelFactory
import com.brilario.profile.di.ProfileComponent
import com.brilario.profile.di.ProfileModule
import com.brilario.profile.model.mapper.ProfileTypesMapper
import kotlinx.coroutines.launch

class ProfileDetailsActivity : AppCompatActivity() {
    /**
     * This is assigned in onCreate before anything reads viewModel. The viewModels delegate reads
     * this factory lazily on first access, so touching viewModel any earlier would throw
     * UninitializedPropertyAccessException.
     */
    lateinit var profileDetailViewModelFactory: ProfileDetailViewModelFactory
    /**
     * There is one tracker object per activity instance. Its screenName tags the account action
     * event sent from setScreenTracking, and the object itself is tracked in onResume.
     */
    private val screenTracker = AnalyticsScreens.ProfileDetailsScreen()

    private val viewModel: ProfileDetailViewModel by viewModels { profileDetailViewModelFactory }

    companion object {
        const val DEFAULT_INT = 0
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only RESULT_OK under the two listed request codes produces a message. Cancelled results
        // and any other request code fall through and leave the view model untouched.
        when (requestCode) {
            // name input
            1003 -> if (resultCode == Activity.RESULT_OK) {
                viewModel.onProfileUpdated(getString(R.string.profile_page_name_updated))
            }
            // hospital selection
            1004 -> if (resultCode == Activity.RESULT_OK) {
                viewModel.onProfileUpdated(getString(R.string.profile_page_hospital_updated))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setScreenTracking({
            Analytics.track(AnalyticsEvents.AccountActionEvent(screenTracker.screenName))
        }, true)

        // build the view model factory's dependencies
        val profileModule = ProfileModule(this)
        val appComponent = l2.n(applicationContext)
        val profileComponent = ProfileComponent(profileModule, appComponent)
        val repository = profileComponent.userRepository()
        val rxSchedulerProvider = appComponent.schedulerProvider()
        // checkNotNullFromComponent throws a NullPointerException when the component hands back
        // null, so a missing binding fails here in onCreate rather than later inside the view
        // model.
        dagger.internal.Preconditions.checkNotNullFromComponent(rxSchedulerProvider)
        // This is the same activity given to ProfileModule above, so the profession label and both
        // mappers use this screen's resources. ApiService instead gets the context supplied by
        // appComponent.
        val activity = profileModule.activity
        // label of the "other" profession entry
        val otherProfession = activity.resources.getString(R.string.profile_page_other_profession)
        val profileTypesMapper = ProfileTypesMapper(otherProfession)
        dagger.internal.Preconditions.checkNotNullFromProvides(activity)
        val splitNameMapper = SplitNameMapper(activity)
        val context = appComponent.context()
        dagger.internal.Preconditions.checkNotNullFromComponent(context)
        val profileService = ApiService(context)
        dagger.internal.Preconditions.checkNotNullFromProvides(activity)
        val browserLauncher = BrowserLauncher(activity)
        // In the navigation graph below, every use case gets its own DispatcherProvider. The
        // single openers are grouped under InternalLinkUseCase and DeepLinkUseCase, and Navigator
        // combines DeepLinkUseCase with the browser launcher and the link parser.
        val linkDispatcher = DispatcherProvider()
        val linkParserUseCase = LinkParserUseCase(linkDispatcher)
        val navigatorDispatcher = DispatcherProvider()
        val deepLinkDispatcher = DispatcherProvider()
        val internalLinkDispatcher = DispatcherProvider()
        val remoteLinkNavigator = profileComponent.screenNavigator()
        val remoteLinkDatabase = appComponent.remoteDatabase()
        dagger.internal.Preconditions.checkNotNullFromComponent(remoteLinkDatabase)
        val openRemoteLinkUseCase = OpenRemoteLinkUseCase(remoteLinkDatabase, remoteLinkNavigator, DispatcherProvider())
        val pageDispatcher = DispatcherProvider()
        val openPageUseCase = OpenPageUseCase(profileComponent.screenNavigator(), pageDispatcher)
        val openTabUseCase = OpenTabUseCase(profileComponent.screenNavigator(), DispatcherProvider())
        val detailDispatcher = DispatcherProvider()
        val openDetailUseCase = OpenDetailUseCase(profileComponent.screenNavigator(), detailDispatcher)
        // InternalLinkUseCase composes the remote-link, page, tab and detail openers built just
        // above it.
        val internalLinkUseCase = InternalLinkUseCase(internalLinkDispatcher, openRemoteLinkUseCase, openPageUseCase,
            openTabUseCase, openDetailUseCase)
        val featureNavigator = profileComponent.screenNavigator()
        val featureDatabase = appComponent.remoteDatabase()
        dagger.internal.Preconditions.checkNotNullFromComponent(featureDatabase)
        val openFeatureUseCase = OpenFeatureUseCase(featureDatabase, featureNavigator, DispatcherProvider())
        val openSectionUseCase = OpenSectionUseCase(profileComponent.screenNavigator(), DispatcherProvider())
        val contentNavigator = profileComponent.screenNavigator()
        val contentDispatcher = DispatcherProvider()
        val contentDatabase = appComponent.remoteDatabase()
        dagger.internal.Preconditions.checkNotNullFromComponent(contentDatabase)
        val openContentUseCase = OpenContentUseCase(contentDatabase, contentNavigator, contentDispatcher)
        val secondRemoteLinkNavigator = profileComponent.screenNavigator()
        val secondRemoteLinkDatabase = appComponent.remoteDatabase()
        dagger.internal.Preconditions.checkNotNullFromComponent(secondRemoteLinkDatabase)
        // DeepLinkUseCase receives its own OpenRemoteLinkUseCase and OpenTabUseCase, which are
        // separate instances from those held by InternalLinkUseCase. It gets them alongside the
        // feature, section, content and plain link openers.
        val secondOpenRemoteLinkUseCase = OpenRemoteLinkUseCase(secondRemoteLinkDatabase, secondRemoteLinkNavigator,
            DispatcherProvider())
        val secondOpenTabUseCase = OpenTabUseCase(profileComponent.screenNavigator(), DispatcherProvider())
        val openLinkUseCase = OpenLinkUseCase(profileComponent.screenNavigator(), DispatcherProvider())
        val deepLinkUseCase = DeepLinkUseCase(deepLinkDispatcher, internalLinkUseCase, openFeatureUseCase,
            openSectionUseCase, openContentUseCase, secondOpenRemoteLinkUseCase, secondOpenTabUseCase, openLinkUseCase)
        val navigator = Navigator(browserLauncher, linkParserUseCase, navigatorDispatcher, deepLinkUseCase)
        val preferences = appComponent.preferences()
        dagger.internal.Preconditions.checkNotNullFromComponent(preferences)
        val remoteDatabase = appComponent.remoteDatabase()
        dagger.internal.Preconditions.checkNotNullFromComponent(remoteDatabase)
        val oauthRepository = appComponent.oauthRepository()
        dagger.internal.Preconditions.checkNotNullFromComponent(oauthRepository)

        // This assignment must happen before the first access to viewModel in the with block
        // below. The arguments follow the order of the factory's constructor.
        profileDetailViewModelFactory = ProfileDetailViewModelFactory(
            repository,
            rxSchedulerProvider,
            profileTypesMapper,
            splitNameMapper,
            profileService,
            navigator,
            preferences,
            remoteDatabase,
            oauthRepository)

        // Inside this block, this@with is the view model, so the Compose tree, the event
        // collection and both refresh calls all act on the one instance the factory created.
        with(viewModel) {
            lifecycleScope.launch {
                // repeatOnLifecycle restarts its block each time the activity reaches the given
                // state and cancels it when the state is left. As a result, setContent is called
                // again after every return to STARTED.
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    setContent {
                        ThemedButton {
                            ProfileDetailContent(this@with)
                        }
                    }
                }
            }

            lifecycleScope.launch {
                // Collecting while at least CREATED keeps Close events handled even while the
                // activity is stopped in the background, until it is destroyed.
                repeatOnLifecycle(Lifecycle.State.CREATED) {
                    events.collect { event ->
                        when (event) {
                            ProfileDetailViewModelEvent.Close -> {
                                closeScreen()
                            }
                        }
                    }
                }
            }

            lifecycleScope.launch {
                // refresh runs each time the activity becomes RESUMED, so coming back from another
                // screen reloads the data.
                repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    viewModel.refresh()
                }
            }

            // The message is assigned before the refresh() call below, so it is already in place
            // when that call runs.
            noInternetConnectionMessage = getString(R.string.no_internet_connection)
            refresh()
        }
    }

    override fun onDestroy() {
        // The safe call skips disposal when the view model holds no disposable. It runs before
        // super.onDestroy.
        viewModel.disposable?.dispose()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // This is tracked on every resume, so each return to the screen counts as a new view.
        Analytics.track(screenTracker)
    }
}
