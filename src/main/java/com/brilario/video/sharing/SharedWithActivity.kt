/*
 * Screen listing who a video is shared with, drawn with Compose from SharedWithViewModel. onCreate
 * tracks the screen, builds the view model factory from the video component and sets the content
 * while started. It collects navigation events while created, turning them into snackbars or a
 * back press, and then loads the video named in the intent extras. The factory must be assigned
 * before the viewModels delegate is first read, which happens only after that assignment.
 */
package com.brilario.video.sharing

import android.app.Activity
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.text.l0
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.brilario.analytics.generated.instances.AnalyticsEvents
import com.brilario.analytics.generated.instances.InteractionEvents
import com.brilario.core.compose.theme.AppTheme
import com.brilario.core.extensions.LazyProperty
import com.brilario.core.extensions.dispatchBackPress
import com.brilario.core.extensions.showSnackbar
import com.brilario.video.di.ActivityModule
import com.brilario.video.di.VideoComponentImpl
import com.brilario.video.sharing.model.SharingModelMarker
import kotlin.reflect.KProperty
import kotlinx.coroutines.launch

class SharedWithActivity : AppCompatActivity() {
    /**
     * Set in onCreate; reading viewModel before then fails because the lateinit is not yet
     * initialized.
     */
    lateinit var viewModelFactory: SharedWithViewModelFactory
    private val viewModel: SharedWithViewModel by viewModels { viewModelFactory }

    private val analytics = AnalyticsEvents.ScreenContext()

    // Read from the launching intent's extras; fails if the extra is missing or not a String
    private val videoUuid: String by LazyProperty { thisRef: Activity, property: KProperty<*> ->
        val value = thisRef.intent?.extras
            ?.get("PARAM_VIDEO_UUID")
        if (value != null && value !is String) {
            throw ClassCastException("Property for PARAM_VIDEO_UUID has different class type")
        }
        value as String
    }
    /**
     * Follows the same rules as videoUuid, for the status extra.
     */
    private val videoStatus: String by LazyProperty { thisRef: Activity, property: KProperty<*> ->
        val value = thisRef.intent?.extras
            ?.get("PARAM_VIDEO_STATUS")
        if (value != null && value !is String) {
            throw ClassCastException("Property for PARAM_VIDEO_STATUS has different class type")
        }
        value as String
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Logged on each onCreate, so recreation logs the screen again.
        androidx.activity.Analytics.track(analytics)

        // Builds the view model factory from the video component's dependencies
        val dataComponent = l0.appComponent(applicationContext)
        val component = VideoComponentImpl(ActivityModule(this), dataComponent).dataComponent
        viewModelFactory = SharedWithViewModelFactory(
            component.getScheduler(),
            component.getUserRepository(),
            component.getVideoRepository(),
            SharingModelMarker(),
        )

        // Each time the activity comes back to STARTED, this block runs again and sets the content
        // anew.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                setContent {
                    AppTheme {
                        SharedWithContent(viewModel = viewModel)
                    }
                }
            }
        }

        lifecycleScope.launch {
            // Collecting from CREATED keeps events flowing while the activity is stopped but not
            // destroyed.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.navigationEvents.collect {
                    when (it) {
                        is ShareEvent.ShowErrorEvent -> showSnackbar(it.errorMessageRes, 30)
                        is ShareEvent.NavigateBackEvent -> {
                            // Logs the back interaction under this screen's page name before
                            // handing the press to the back dispatcher.
                            androidx.activity.Analytics.track(InteractionEvents.BackButton(analytics.pageName))
                            dispatchBackPress()
                        }
                    }
                }
            }
        }

        // Reading the delegated extras here is their first access, so a missing or non-String
        // extra fails at this call.
        viewModel.loadVideo(videoUuid, videoStatus)
    }
}
