/*
 * Sizes the PiP player view from the video dimensions reported by ExoPlayer, and acts only in
 * onVideoSizeChanged. The height comes from the player view's measured height, or from the
 * pip_image_height dimension when there is no player view. A width already stored on the PiP view
 * wins. Otherwise the width is derived from the video's aspect ratio and copied to the image
 * border too. Every other Player.Listener callback is empty.
 */
package com.brilario.simulation.ui.widgets.pip.views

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
import com.brilario.R

/**
 * Listener that resizes the [PlayerView] to fit the video.
 */
class PiPPlayerListener(private val videoView: PiPVideoView): Player.Listener {
    /**
     * Only widths are set; the height is read but never changed. With no player view, nothing is
     * resized. A measured height of 0, as before the first layout, is used as it is and gives a
     * width of 0. A video height of 0 leaves both widths unchanged.
     */
    override fun onVideoSizeChanged(videoSize: VideoSize) {
        // Current height of the player view
        val height = (videoView.playerView?.measuredHeight
                ?: videoView.resources.getDimension(R.dimen.pip_image_height).toInt())

        // If the PiP view already has a width, use that.
        val presetWidth = videoView.pip.pipView?.viewWidth?.toInt() ?: 0
        // PiPImageSizeHandler sets viewWidth from the image's aspect ratio. A value below 1
        // truncates to 0 and falls through to the video ratio, as does a missing PiP view.
        if (presetWidth > 0) {
            videoView.playerView?.layoutParams?.width = presetWidth
        } else {
            // Otherwise the width follows the aspect ratio of the video size
            videoView.playerView?.takeIf { videoSize.height > 0 }?.let { playerView ->
                val width = height * (videoSize.width / videoSize.height.toFloat()) * videoSize.pixelWidthHeightRatio

                // Example: height 200 with a 400x200 video and pixelWidthHeightRatio = 1 gives a width of 400.
                // The border gets the same width so the two stay aligned.
                playerView.layoutParams?.width = width.toInt()

                // The border is resized only in this branch; with a preset width it keeps its
                // current width.
                videoView.pip.pipView?.pipImageViewBorder?.let {
                    it.layoutParams?.width = width.toInt()
                }
            }
        }
    }

    // #region - Not Implemented
    override fun onCues(value: List<Cue>) { }
    /**
     * Only onVideoSizeChanged acts on events; every other callback is left empty.
     */
    override fun onRenderedFirstFrame() { }
    override fun onSurfaceSizeChanged(first: Int, second: Int) { }
    override fun onSkipSilenceEnabledChanged(value: Boolean) { }
    /**
     * Both onPositionDiscontinuity overloads and both onCues overloads are overridden as no-ops.
     */
    override fun onPositionDiscontinuity(first: Player.PositionInfo, second: Player.PositionInfo, index: Int) { }
    override fun onPlaybackSuppressionReasonChanged(value: Int) { }
    override fun onAvailableCommandsChanged(value: Player.Commands) { }
    override fun onVolumeChanged(value: Float) { }
    override fun onPositionDiscontinuity(value: Int) { }
    override fun onRepeatModeChanged(value: Int) { }
    override fun onPlayWhenReadyChanged(value: Boolean, index: Int) { }
    override fun onAudioSessionIdChanged(value: Int) { }
    override fun onMediaMetadataChanged(value: MediaMetadata) { }
    override fun onPlaybackParametersChanged(value: PlaybackParameters) { }
    override fun onShuffleModeEnabledChanged(value: Boolean) { }
    override fun onPlaybackStateChanged(value: Int) { }
    override fun onDeviceVolumeChanged(index: Int, value: Boolean) { }
    override fun onPlayerErrorChanged(error: PlaybackException?) { }
    override fun onEvents(player: Player, value: Player.Events) { }
    override fun onLoadingChanged(value: Boolean) { }
    override fun onDeviceInfoChanged(value: DeviceInfo) { }
    override fun onPlayerError(error: PlaybackException) { }
    override fun onMetadata(metadata: Metadata) { }
    override fun onTracksChanged(value: Tracks) { }
    override fun onTrackSelectionParametersChanged(value: TrackSelectionParameters) { }
    override fun onIsLoadingChanged(value: Boolean) { }
    override fun onMediaItemTransition(value: MediaItem?, index: Int) { }
    override fun onIsPlayingChanged(value: Boolean) { }
    /**
     * onLoadingChanged and onPlayerStateChanged are ExoPlayer's older forms of onIsLoadingChanged
     * and onPlaybackStateChanged, and all four are no-ops here.
     */
    override fun onPlayerStateChanged(value: Boolean, index: Int) { }
    override fun onCues(cues: CueGroup) { }
    // #endregion
}
