/*
 * Supplies a VideoPlayer whose every method returns Unit without reading its arguments and which
 * holds no state. HomeVideoViewHolder.attachPlayer can therefore hand a fresh instance to
 * VideoPlayerController.attachView each time.
 */
package com.brilario.home.ui.adapter.viewholder

import com.brilario.core.videoplayer.CancelNextClickAction
import com.brilario.core.videoplayer.FastForwardClickAction
import com.brilario.core.videoplayer.NextClickAction
import com.brilario.core.videoplayer.PauseClickAction
import com.brilario.core.videoplayer.PlayClickAction
import com.brilario.core.videoplayer.PlaybackControls
import com.brilario.core.videoplayer.PlayerState
import com.brilario.core.videoplayer.PreviousClickAction
import com.brilario.core.videoplayer.ReplayClickAction
import com.brilario.core.videoplayer.RewindClickAction
import com.brilario.core.videoplayer.SelectedSubtitleProvider
import com.brilario.core.videoplayer.SourceChangeHandler
import com.brilario.core.videoplayer.SpeedCallback
import com.brilario.core.videoplayer.SpeedProvider
import com.brilario.core.videoplayer.VideoPlayer
import com.google.android.exoplayer2.ui.PlayerView

/**
 * The hero tile's video plays muted with no playback controls, so every control call is ignored.
 */
class HeroVideoControls : VideoPlayer {
    /**
     * Fetches nothing; even initialPlay = true starts no playback through this object.
     */
    override fun load(url: String, deviceType: String?, initialPlay: Boolean) = Unit
    override fun prepareSource(subtitle: SelectedSubtitleProvider, sourceHandler: SourceChangeHandler, videoQualities: List<CharSequence>) = Unit
    /**
     * The PlayerView and PlaybackControls passed in are neither stored nor changed.
     */
    override fun attachToView(playerView: PlayerView, playbackControls: PlaybackControls) = Unit
    /**
     * The action is never invoked, so nothing scheduled through this object ever runs.
     */
    override fun scheduleAction(action: () -> Unit, iconRes: Int) = Unit
    override fun setRepeatMode(repeatMode: Int) = Unit
    /**
     * Changes nothing here; the holder starts the hero video through
     * VideoPlayerController.onPlayClick instead.
     */
    override fun play() = Unit
    override fun pause() = Unit
    /**
     * Nothing is held, so there is nothing to free, and repeated calls have no effect.
     */
    override fun release() = Unit
    override fun setPlayerState(state: PlayerState) = Unit
    override fun setOnBufferListener(listener: FastForwardClickAction) = Unit
    override fun setOnCompletionListener(listener: RewindClickAction) = Unit
    /**
     * Listeners are dropped, so none of them is ever called back from this object.
     */
    override fun setOnAdListener(listener: PlayClickAction) = Unit
    override fun setOnSeekListener(listener: PreviousClickAction) = Unit
    override fun setOnVideoSizeListener(listener: ReplayClickAction) = Unit
    override fun setOnTrackChangeListener(listener: CancelNextClickAction) = Unit
    /**
     * Markers are ignored, an empty array included.
     */
    override fun setChapterMarkers(markerList: LongArray) = Unit
    override fun addEventListener(listener: NextClickAction) = Unit
    override fun removeEventListener(listener: PauseClickAction) = Unit
    override fun bindControls(speedProvider: SpeedProvider, speedCallback: SpeedCallback) = Unit
}
