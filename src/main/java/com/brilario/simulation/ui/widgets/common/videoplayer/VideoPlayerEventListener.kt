/*
 * Turns ExoPlayer events from a VideoPlayer into PlaybackListener callbacks and rewinds clips that
 * finish. The constructor registers this listener with the player, so the player must be set when
 * it is built for any events to arrive. It acts on is-playing changes and end-of-media state
 * changes, and only logs errors and discontinuities; the remaining Player.Listener overrides do
 * nothing. pauseAndRemember and resumeIfPending work as a pair through the resumePending flag.
 */
package com.brilario.simulation.ui.widgets.common.videoplayer

import com.google.android.exoplayer2.DeviceInfo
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
import java.util.concurrent.atomic.AtomicBoolean
import timber.log.Timber

class VideoPlayerEventListener(
    var player: VideoPlayer?,
    var listener: PlaybackListener?
) : Player.Listener {

    /**
     * Set by pauseAndRemember and cleared only after resumeIfPending manages to restart playback.
     */
    private val resumePending = AtomicBoolean(false)

    init {
        player?.setEventListener(this)
    }

    override fun onDeviceInfoChanged(item: DeviceInfo) {}

    /**
     * canPlayWhenReady is true only when the new is-playing value is false while the player still
     * has playWhenReady set, meaning playback stopped without a pause request. That case is
     * reported as onVideoEnded. Once the player reference is null, the event is only logged.
     */
    override fun onIsPlayingChanged(playWhenReady: Boolean) {
        player?.let {
            if (it.canPlayWhenReady(playWhenReady)) {
                listener?.onVideoEnded()
            }
        } ?: Timber.v("ExoPlayerController has been released.")
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
    }

    override fun onPlayerError(error: PlaybackException) {
        Timber.w(error, "onPlayerError()")
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        Timber.v("state changed: playWhenReady: $playWhenReady : $playbackState")
        // 4: playback reached the end
        if (playbackState == 4
            && playWhenReady
        ) {
            // Pausing first clears playWhenReady, so the rewind to 0 leaves the clip stopped at
            // its start instead of playing it again.
            player?.pause()
            player?.seekToStart()
        }
    }

    override fun onPlayerErrorChanged(error: PlaybackException?) {}

    override fun onDeviceVolumeChanged(volume: Int, muted: Boolean) {}

    override fun onRepeatModeChanged(repeatMode: Int) {}

    override fun onPositionDiscontinuity(reason: Int) {
        Timber.w("onPositionDiscontinuity() reason: $reason")
    }

    /**
     * Pauses and remembers only when playWhenReady is currently set. A player that was already
     * paused is not flagged, so resumeIfPending will not start it.
     */
    fun pauseAndRemember() {
        player?.let {
            if (it.canPlayWhenReady(false)) {
                it.pause()
                resumePending.set(true)
            }
        }
    }

    fun resumeIfPending() {
        if (resumePending.get()) {
            // In VideoPlayerView this seeks to the default position, sets playWhenReady and
            // returns true. It returns false for non-seekable media; then the flag stays set and a
            // later call tries again.
            val playing = player?.pauseIfPlaying() == true
            if (playing) {
                listener?.onVideoEnded()
                resumePending.set(false)
            }
        }
    }

    override fun onPlaybackSuppressionReasonChanged(state: Int) {}

    override fun onLoadingChanged(state: Boolean) {}
    override fun onSurfaceSizeChanged(
        width: Int,
        height: Int
    ) {
    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {}

    override fun onIsLoadingChanged(loading: Boolean) {}

    override fun onRenderedFirstFrame() {}

    override fun onShuffleModeEnabledChanged(state: Boolean) {}

    override fun onMediaItemTransition(
        mediaItem: MediaItem?,
        reason: Int
    ) {
    }

    override fun onPlayWhenReadyChanged(state: Boolean, reason: Int) {}

    override fun onAudioSessionIdChanged(playbackState: Int) {}

    override fun onVideoSizeChanged(videoSize: VideoSize) {}

    override fun onSkipSilenceEnabledChanged(state: Boolean) {}

    override fun onCues(cues: CueGroup) {}

    override fun onMetadata(metadata: Metadata) {}

    override fun onAvailableCommandsChanged(playerCommands: Player.Commands) {}

    override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int
    ) {
    }

    override fun onCues(event: List<Cue>) {}

    override fun onTrackSelectionParametersChanged(trackSelectionParameters: TrackSelectionParameters) {}

    override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {}

    override fun onVolumeChanged(volume: Float) {}

    override fun onTracksChanged(events: Tracks) {}

    override fun onEvents(player: Player, events: Player.Events) {}
}
