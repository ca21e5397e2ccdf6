/*
 * Hosts the notification settings screen. onCreate builds the view model factory and navigator
 * from a profile dependency container, then renders a Compose screen whose callbacks call view
 * model methods. A second coroutine collects one-off view events, which open the privacy screen,
 * go back or show a message. The factory must be assigned before notificationsViewModel is first
 * read, because the viewModels delegate runs its factory lambda lazily on first access.
 * Screen-view analytics are recorded on every resume.
 */
package com.brilario.profile.notifications

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.Analytics
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.text.l0
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.brilario.analytics.generated.instances.AnalyticsEvents
import com.brilario.core.compose.theme.ThemedButton
import com.brilario.core.extensions.ContextExtensions
import com.brilario.core.extensions.ViewExtensions
import com.brilario.core.scheduler.SchedulerProviderImpl
import com.brilario.data.api.CoroutineDispatchers
import com.brilario.domain.user.DeleteFlow
import com.brilario.domain.user.UpdateFlow
import com.brilario.domain.user.UserFetcher
import com.brilario.profile.di.ActivityModule
import com.brilario.profile.di.ProfileDependencies
import com.brilario.profile.notifications.viewmodel.NotificationsViewEvent
import com.brilario.profile.notifications.viewmodel.NotificationsViewModel
import com.brilario.profile.notifications.viewmodel.NotificationsViewModelFactory
import com.brilario.profile.privacy.PrivacyActivity
import com.brilario.profile.ProfileNavigator
import kotlinx.coroutines.launch

class NotificationsActivity : AppCompatActivity() {
    /**
     * One event object is created per activity instance and passed to the tracker on every resume.
     */
    private val screenTracker = AnalyticsEvents.NotificationsScreenView()

    /**
     * Lateinit, so reading it before onCreate assigns it throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var factory: NotificationsViewModelFactory

    lateinit var profileNavigator: ProfileNavigator

    /**
     * The lambda only runs when no view model is already retained for this activity, so after a
     * configuration change the existing instance is returned and the new factory goes unused.
     */
    private val viewModelDelegate: NotificationsViewModel by viewModels { factory }
    private val notificationsViewModel: NotificationsViewModel
        get() = viewModelDelegate

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // appComponent is queried for a user repository separately for each of the three use cases
        // below.
        val appComponent = l0.appComponent(applicationContext)
        val profileDependencies = ProfileDependencies(
            ActivityModule(this),
            appComponent
        )
        // The view model's dependencies are built by hand from the profile component
        factory = NotificationsViewModelFactory(
            connectionManager = profileDependencies.provideCoreApi(),
            dispatcherProvider = CoroutineDispatchers(),
            userProfileUseCase = UserFetcher(
                userRepository = appComponent.getUserRepository(),
                scheduler = SchedulerProviderImpl()
            ),
            updateNotificationPreferencesUseCase = UpdateFlow(
                userRepository = appComponent.getUserRepository(),
                scheduler = SchedulerProviderImpl(),
                apiClient = profileDependencies.provideCoreApi()
            ),
            updateProductUpdatesPreferencesUseCase = DeleteFlow(
                userRepository = appComponent.getUserRepository(),
                scheduler = SchedulerProviderImpl(),
                apiClient = profileDependencies.provideCoreApi()
            )
        )
        // Assigned here, before the event collector below reads profileNavigator.activity.
        profileNavigator = profileDependencies.provideProfileFactory()
        // This first read creates the view model, which is only valid now that factory is set.
        val viewModel = notificationsViewModel

        lifecycleScope.launch {
            // The block restarts each time the activity reaches STARTED, so setContent runs again
            // after every stop and start.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                setContent {
                    ThemedButton.button {
                        // collectAsState recomposes NotificationsScreen whenever the view model
                        // emits a new state.
                        val state = viewModel.state.collectAsState()
                        NotificationsScreen(
                            viewState = state,
                            onBackClick = notificationsViewModel::onNavigationClick,
                            onNotificationsChecked = notificationsViewModel::onNotificationsToggled,
                            onProductUpdatesChecked = notificationsViewModel::onUpdatesToggled,
                            onNotificationsLinkClick = notificationsViewModel::load,
                            onProductUpdatesLinkClick = notificationsViewModel::load,
                            onEulaClick = notificationsViewModel::onEulaClicked
                        )
                    }
                }
            }
        }

        lifecycleScope.launch {
            // CREATED keeps events collected while the activity is stopped, so they are handled
            // until it is destroyed.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.events.collect { viewEvent ->
                    when (viewEvent) {
                        is NotificationsViewEvent.CheckedChanged -> {
                            val bundle = Bundle()
                            // The toggle's checked value travels to PrivacyActivity as the
                            // "delete_button" extra, e.g. true when the switch was turned on.
                            bundle.putBoolean("delete_button", viewEvent.checked)
                            // The privacy screen is started from the navigator's activity, with no
                            // launch options.
                            val activity = profileNavigator.activity
                            activity.startActivity(
                                Intent(
                                    activity,
                                    PrivacyActivity::class.java
                                ).apply { putExtras(bundle) },
                                null
                            )
                        }

                        is NotificationsViewEvent.Idle -> ContextExtensions.dispatchBackPress(
                            this@NotificationsActivity
                        )

                        is NotificationsViewEvent.ShowMessage -> ViewExtensions.showMessage(
                            this@NotificationsActivity,
                            viewEvent.messageResId
                        )
                    }
                }
            }
        }

        // Called on every onCreate, so a recreated activity asks the retained view model to load
        // again.
        viewModel.load()
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume, so coming back from PrivacyActivity records another screen view.
        Analytics.track(screenTracker)
    }
}
