/*
 * Decides the activity's requested screen orientation from fullscreen taps and device sensor
 * readings. toggleFullscreen hands a rotation action to the player controls and pauses playback.
 * onDeviceOrientationChanged, fed by the lazily created OrientationListener, maps each sensor
 * reading to applyOrientation or to a portrait request. Both share orientationLocked, which stops
 * them outright, and autoRotateEnabled, which a manual fullscreen entry clears so that a portrait
 * sensor reading does not rotate the screen back.
 */
package com.brilario.video

import androidx.activity.Analytics
import android.content.pm.ActivityInfo
import androidx.appcompat.app.AppCompatActivity
import com.brilario.R
import com.brilario.analytics.generated.instances.TapAnalyticsEvent
import com.brilario.analytics.generated.instances.AnalyticsEvents
import com.brilario.core.extensions.isLandscape
import com.brilario.core.extensions.isPortrait
import com.brilario.core.videoplayer.VideoPlayerController
import com.brilario.video.databinding.VideoControllerBinding
import com.brilario.video.databinding.VideoPlayerBinding
import com.brilario.video.pager.fragment.WorkflowPagerFragment
import com.brilario.video.util.Orientation
import com.brilario.video.util.OrientationListener

class OrientationController(
    val activity: AppCompatActivity, private val player: VideoPlayerController
) {

    var videoBinding: VideoPlayerBinding? = null
    var controlsBinding: VideoControllerBinding? = null
    var pagerFragment: WorkflowPagerFragment? = null

    /**
     * When true, toggleFullscreen and onDeviceOrientationChanged both return without acting.
     * applyOrientation does not check it.
     */
    var orientationLocked: Boolean = false
    /**
     * Gates sensor-driven rotation out of portrait and back into portrait. applyOrientation resets
     * it to true whenever it runs while the activity is already landscape.
     */
    var autoRotateEnabled = true

    /**
     * Created on first access, with onDeviceOrientationChanged passed as the listener's callback.
     */
    val helper by lazy { OrientationListener(activity, this::onDeviceOrientationChanged) }

    /**
     * Acts only while the activity is portrait. landscape=false requests normal landscape and true
     * requests reverse landscape, and either happens only if auto-rotate is on or overridden.
     */
    fun applyOrientation(landscape: Boolean = false, overrideAutoRotate: Boolean = false) {
        if (activity.isPortrait()) {
            if (autoRotateEnabled || overrideAutoRotate) {
                if (!landscape) {
                    Analytics.track(AnalyticsEvents.OrientationChanged())
                    activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    // 16:9
                    videoBinding?.videoFrame?.setAspectRatio(1.7777778f)

                } else {
                    Analytics.track(AnalyticsEvents.OrientationChanged())
                    activity.requestedOrientation =
                        ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                    // 16:9
                    videoBinding?.videoFrame?.setAspectRatio(1.7777778f)
                }
            }
        } else if (activity.isLandscape()) {
            autoRotateEnabled = true
        }
    }

    /**
     * Nothing rotates here: the rotation lives inside the action passed to scheduleAction along
     * with an icon, and playback is paused.
     */
    fun toggleFullscreen(videoUuid: String, workflowUuid: String?) {
        if (orientationLocked) {
            return
        }
        if (activity.isPortrait()) {
            // Forces landscape even when auto-rotate is off, then disables auto-rotate so that a
            // portrait sensor reading does not undo the manual choice.
            val action: () -> Unit = {
                Analytics.track(TapAnalyticsEvent.VideoFullScreen(videoUuid, workflowUuid))
                applyOrientation(overrideAutoRotate = true)
                autoRotateEnabled = false
            }
            player.playerControls?.scheduleAction(action, R.drawable.expand)
            player.playerControls?.pause()
        } else if (activity.isLandscape()) {
            // Orientation is checked again inside the action, because it may have changed between
            // scheduling and running.
            val action: () -> Unit = {
                if (activity.isLandscape()) {
                    activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                } else if (activity.isPortrait()) {
                    autoRotateEnabled = true
                }
                autoRotateEnabled = false
            }
            player.playerControls?.scheduleAction(action, R.drawable.shrink)
            player.playerControls?.pause()
        }
    }

    private fun onDeviceOrientationChanged(deviceOrientation: Orientation) {
        if (orientationLocked) {
            return
        }
        when (deviceOrientation) {
            Orientation.LANDSCAPE -> applyOrientation()
            Orientation.REVERSE_LANDSCAPE -> applyOrientation(landscape = true)
            // A portrait reading rotates back only if auto-rotate is on. Once the activity is
            // already portrait, the same reading re-enables auto-rotate.
            Orientation.PORTRAIT -> {
                if (activity.isLandscape()) {
                    if (autoRotateEnabled) {
                        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    }
                } else if (activity.isPortrait()) {
                    autoRotateEnabled = true
                }
            }

            else -> {

            }
        }
    }

}
