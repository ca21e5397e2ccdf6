/*
 * Hosts the share-with-members screen. onCreate builds the dependency component and the presenter
 * by hand, then draws a Compose tree driven by the presenter's state flows. The load state picks a
 * full-screen spinner, the share content, or an error view with a retry button. UI events go to
 * the presenter's delegate, and most of them also send analytics events with the video uuid and
 * status, which are read lazily from the intent extras. The activity registers itself as the
 * presenter's listener so snackbars can be shown through awaitChoice, and onDestroy cancels the
 * presenter's job and disposables.
 */
package com.brilario.video.sharing.add

import android.app.Activity
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.Analytics
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.text.l0
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.res.stringResource
import com.brilario.R
import com.brilario.analytics.generated.instances.AnalyticsActions
import com.brilario.analytics.generated.instances.AnalyticsEvents
import com.brilario.core.compose.ErrorViews
import com.brilario.core.compose.LoadingIndicators
import com.brilario.core.compose.theme.ThemedButton
import com.brilario.core.extensions.LazyProperty
import com.brilario.core.extensions.addBackPressedCallback
import com.brilario.core.navigation.Destination
import com.brilario.core.navigation.Navigator
import com.brilario.data.api.CoroutineDispatchers
import com.brilario.domain.video.usecase.GetSharingInfoUseCase
import com.brilario.video.di.ActivityModule
import com.brilario.video.di.VideoComponentImpl
import com.brilario.video.sharing.compose.data.ScreenState
import com.brilario.video.sharing.compose.screens.ShareContent
import com.brilario.video.VideoNavigator
import kotlin.reflect.KProperty

class ShareWithMembersActivity : AppCompatActivity(), ShareAddCallback {

    /**
     * Copied from the presenter at the end of onCreate, and every UI callback calls it through a
     * safe call, so an event that comes while it is null does nothing.
     */
    var delegate: ShareAddCallback.ShareAddListener? = null

    /**
     * Assigned in onCreate before setContent, so the composable and onDestroy read it without a
     * null check.
     */
    lateinit var presenter: ShareWithMembersPresenter

    // Both properties are read from the intent extras and must be strings
    val videoUuid: String by LazyProperty { thisRef: Activity, property: KProperty<*> ->
        val value = thisRef.intent?.extras
            ?.get(PARAM_VIDEO_UUID)
        // An extra of the wrong type fails here with a named message, while a missing extra passes
        // this check and reaches the non-null cast below.
        if (value != null && value !is String) {
            throw ClassCastException("Property for $PARAM_VIDEO_UUID has different class type")
        }
        value as String
    }
    val videoStatus: String by LazyProperty { thisRef: Activity, property: KProperty<*> ->
        val value = thisRef.intent?.extras
            ?.get(PARAM_VIDEO_STATUS)
        if (value != null && value !is String) {
            throw ClassCastException("Property for $PARAM_VIDEO_STATUS has different class type")
        }
        value as String
    }

    /**
     * Shared by the composable, which shows snackbars from it, and by awaitChoice, which posts
     * messages into it.
     */
    val snackbarHostState = SnackbarHostState()
    /**
     * The same tracker instance is sent when the screen is created and gives the path for the
     * back-button event.
     */
    val screenTracker = AnalyticsEvents.ShareWithMembersScreen()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Analytics.track(screenTracker)

        // The video repository from this component's data component goes both to the use case and
        // straight to the presenter.
        val component = VideoComponentImpl(ActivityModule(this), l0.appComponent(applicationContext))
        presenter = ShareWithMembersPresenter(
            CoroutineDispatchers(),
            GetSharingInfoUseCase(
                component.dataComponent.getVideoRepository(),
                component.dataComponent.getUserRepository()
            ),
            component.dataComponent.getVideoRepository(),
            VideoNavigator(component.activityModule.activity)
        )

        setContent {
            ThemedButton {
                // Only the first element of the load-state pair picks the screen, and any state
                // other than IS_LOADING or VIEW shows the error view.
                when (presenter.loadState.collectAsState().value.first) {
                    ScreenState.IS_LOADING -> LoadingIndicators.FullScreenLoading()
                    ScreenState.VIEW -> {
                        // Each collectAsState subscribes during composition, so a new value from
                        // any of these flows recomposes this branch.
                        val searchResults = presenter.searchResultsState.collectAsState().value
                        val selectedResults = presenter.selectedMembersState.collectAsState().value
                        val pendingMembers = presenter.pendingMembers.collectAsState().value
                        val permissionOptions = presenter.permissionState.collectAsState().value
                        val snackbarState = snackbarHostState
                        // Passed without collecting it, unlike the other values here.
                        val expandState = presenter.expandState
                        val sharingInfo = presenter.sharingInfoState.collectAsState().value
                        ShareContent(
                            searchResults,
                            pendingMembers,
                            selectedResults,
                            { member -> delegate?.onMemberRemoved(member) },
                            { member -> delegate?.onMemberAdded(member) },
                            { finish() },
                            {
                                Navigator.navigate(
                                    this@ShareWithMembersActivity,
                                    Destination.AUTOMATIC_SHARING_SETTINGS
                                )
                            },
                            {
                                Analytics.track(
                                    AnalyticsActions.VideoShareButtonEvent(
                                        videoUuid = videoUuid,
                                        videoStatus = videoStatus
                                    )
                                )
                                // Reads the permission value at click time instead of the
                                // permissionOptions snapshot from this composition.
                                delegate?.onShareWithUser(presenter.permissionState.value, videoUuid)
                            },
                            {
                                Analytics.track(
                                    AnalyticsActions.VideoSharedWithEvent(
                                        videoUuid = videoUuid,
                                        videoStatus = videoStatus
                                    )
                                )
                                delegate?.onConfirm(videoUuid, videoStatus)
                            },
                            expandState,
                            permissionOptions,
                            { modeOption ->
                                delegate?.onModeSelected(modeOption)
                                // Here the analytics event comes after the delegate call, while
                                // the share and confirm callbacks track first.
                                Analytics.track(
                                    AnalyticsActions.VideoSharePermissionEvent(
                                        videoUuid = videoUuid,
                                        videoStatus = videoStatus
                                    )
                                )
                            },
                            snackbarState,
                            { query -> delegate?.onEmailChanged(query) },
                            sharingInfo
                        )
                    }
                    else -> ErrorViews.FullScreenErrorView(
                        title = stringResource(R.string.unknown_error),
                        onRetry = { delegate?.onSearch(videoUuid) }
                    )
                }
            }
        }

        // With finishActivity set to true, the back press also closes the screen once the event is
        // tracked.
        addBackPressedCallback(onBackPressed = {
            Analytics.track(
                AnalyticsActions.BackButton(screenTracker.publicPath)
            )
        }, finishActivity = true)

        // Registers this activity as the listener that shareClicked's error path uses for
        // awaitChoice, then copies the presenter's delegate; until this line runs, every delegate
        // call in the UI is skipped.
        presenter.also { it.listener = this }.also { delegate = it.delegate }
    }

    override fun onDestroy() {
        // Stops the presenter's coroutine work and Rx subscriptions before the activity is torn
        // down.
        presenter.parentJob.cancel()
        presenter.disposables.dispose()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so coming back to the screen calls onMessage
        // with the video uuid again.
        delegate?.onMessage(videoUuid)
    }

    override suspend fun awaitChoice(@StringRes messageRes: Int) {
        // showSnackbar suspends until the snackbar is dismissed or times out, and in shareClicked
        // this call runs inside a job that a newer error cancels.
        snackbarHostState.showSnackbar(getString(messageRes))
    }

    companion object {
        /**
         * Keys for the intent extras that the lazy properties read.
         */
        private const val PARAM_VIDEO_UUID = "PARAM_VIDEO_UUID"
        private const val PARAM_VIDEO_STATUS = "PARAM_VIDEO_STATUS"
    }
}
