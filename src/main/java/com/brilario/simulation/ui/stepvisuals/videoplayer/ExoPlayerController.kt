/*
 * Turns ExoPlayer events into updates for the step visuals. The constructor takes the loader's
 * player and registers itself as its listener. Ready or loading-finished events while
 * playWhenReady is set go through showVideoFrame, which gives the listener the display size and
 * then signals video start. Reaching the ended state with playWhenReady set turns auto-play off
 * and reports onTransitionComplete; errors are logged and then forwarded. Teardown is done from
 * outside: StepVisualPresenter.onStop removes this listener, releases the player and nulls player,
 * callbacks and visualListener, after which onIsLoadingChanged returns early.
 */
package com.brilario.simulation.ui.stepvisuals.videoplayer

import androidx.compose.animation.core.ErrorReporter
import com.google.android.exoplayer2.DeviceInfo
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.text.Cue
import com.google.android.exoplayer2.text.CueGroup
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters
import com.google.android.exoplayer2.video.VideoSize
import com.brilario.core.firebase.EventLogger
import com.brilario.simulation.ui.stepvisuals.StepVideoListener
import com.brilario.simulation.ui.stepvisuals.StepVisualPresenter
import com.brilario.simulation.ui.stepvisuals.VideoSourceLoader
import timber.log.Timber
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Wrapper around ExoPlayer
 *
 * This class handles communication
 * with ExoPlayer and handles playback of videos.
 */
class ExoPlayerController(
    videoSource: ExoVideoSourceLoader,
    visualListener: StepVisualPresenter
) : Player.Listener {

    // Observer of the playback events
    var callbacks: PlaybackCallbacks? = null

    /**
     * Exposed only as the interface, so callers holding the controller see just loadVideo.
     */
    val videoSource: VideoSourceLoader = videoSource

    /**
     * StepVisualPresenter.onPlay sets this when it pauses a playing video, and onStart seeks to
     * the default position, resumes and clears it.
     */
    val isResumeRequested = AtomicBoolean(false)

    /**
     * Mutable so teardown can null it; every use reads it through a null check or safe call.
     */
    var player: ExoPlayer? = videoSource.player

    /**
     * Nullable so teardown can drop the presenter; showVideoFrame then skips both callbacks.
     */
    var visualListener: StepVideoListener? = visualListener

    init {
        // Register this controller on the player's listener set
        videoSource.player.addListener(this)
    }

    override fun onIsLoadingChanged(isLoading: Boolean) {
        Timber.v("hasVideoStarted($isLoading)")
        // Avoid to handle this when exoplayer is released
        val player = this.player
        if (player == null) {
            Timber.v("ExoPlayerController has been released.")
            return
        }

        // A false isLoading while playWhenReady is still true re-sizes the view and posts
        // onVideoStart again.
        if (!isLoading && player.playWhenReady) {
            showVideoFrame()
        }
    }

    override fun onAvailableCommandsChanged(commands: Player.Commands) {}

    override fun onDeviceInfoChanged(deviceInfo: DeviceInfo) {}

    override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {}

    override fun onMediaMetadataChanged(metadata: MediaMetadata) {}

    override fun onDeviceVolumeChanged(value: Int, flag: Boolean) {}

    override fun onCues(list: List<Cue>) {}

    override fun onTrackSelectionParametersChanged(parameters: TrackSelectionParameters) {}

    override fun onSurfaceSizeChanged(first: Int, second: Int) {}

    override fun onPlaybackParametersChanged(parameters: PlaybackParameters) {}

    /**
     * Each reporting step runs in order before callbacks are told; a null crashlytics skips only
     * its two calls.
     */
    override fun onPlayerError(error: PlaybackException) {
        val crashlytics = EventLogger.crashlytics
        crashlytics?.recordException(error)
        ErrorReporter.report(error.message, ", Data: onPlayerError()", false)
        crashlytics?.log("onPlayerError()")
        EventLogger.logBreadcrumb("onPlayerError()")
        Timber.e(error, "onPlayerError()")

        callbacks?.onPlayerError()
    }

    override fun onTracksChanged(tracks: Tracks) {}

    override fun onVideoSizeChanged(videoSize: VideoSize) {}

    override fun onPlayWhenReadyChanged(flag: Boolean, value: Int) {}

    override fun onVolumeChanged(value: Float) {}

    override fun onMetadata(metadata: Metadata) {}

    override fun onRenderedFirstFrame() {}

    override fun onMediaItemTransition(mediaItem: MediaItem?, value: Int) {}

    override fun onPlayerStateChanged(playWhenReady: Boolean, state: Int) {
        // Only states 3 and 4, which the logs label as ready and ended, change anything; 1 and 2
        // are just logged.
        when (state) {
            1 -> {
                Timber.v("state changed: playWhenReady: $playWhenReady : STATE_IDLE")
            }
            2 -> {
                Timber.v("state changed: playWhenReady: $playWhenReady : STATE_BUFFERING")
            }
            3 -> {
                Timber.v("state changed: playWhenReady: $playWhenReady : STATE_READY")
                // When player is null, isLoading reads as null and still passes this check.
                // showVideoFrame then skips the resize and only posts onVideoStart.
                if (playWhenReady && player?.isLoading != true) {
                    Timber.i("state changed: display video view")
                    showVideoFrame()
                }
            }
            4 -> {
                if (playWhenReady) {
                    Timber.v("state changed: hide video view, videoEventListener:onTransitionComplete()")
                    // Turning auto-play off first means a later ended report arrives with
                    // playWhenReady false and fails the guard, so onTransitionComplete fires once
                    // for that playthrough.
                    player?.playWhenReady = false
                    callbacks?.onTransitionComplete()
                }
            }
        }
    }

    override fun onPlayerErrorChanged(error: PlaybackException?) {}

    /**
     * Example: width 1440 and pixelWidthHeightRatio 1.3333 give 1919.95, and toInt truncates this
     * to 1919.
     */
    fun showVideoFrame() {
        // With no player or no loaded video format, the resize is skipped but onVideoStart still
        // runs.
        val format = player?.videoFormat
        format?.let {
            // pixelWidthHeightRatio turns the stored width into the display width for non-square
            // pixels; height is passed unchanged.
            val viewWidth = (it.width * it.pixelWidthHeightRatio).toInt()
            visualListener?.updateTextureViewSize(
                viewWidth,
                it.height
            )
        }
        visualListener?.onVideoStart()
    }

    override fun onCues(cues: CueGroup) {}
}
