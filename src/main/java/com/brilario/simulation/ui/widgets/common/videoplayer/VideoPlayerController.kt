/*
 * Connects a player view to a listener. At construction it registers itself as the view's player
 * event listener. It reports "video started" on loading changes and on a successful resume, and
 * across lifecycle pauses it remembers whether playback had started. The usual order is construct,
 * loadVideo, then onPause and onResume, then release. After release both references are null, so
 * every later call does nothing.
 */
package com.brilario.simulation.ui.widgets.common.videoplayer

import android.net.Uri
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.Tracks
import timber.log.Timber
import java.util.concurrent.atomic.AtomicBoolean

class VideoPlayerController(
        var videoPlayerView: VideoPlayerContract.VideoView?,
        private var videoListener : VideoPlayerContract.VideoListener?): Player.Listener {

    /**
     * Used to notify the state of the player when paused
     * allowing the player to resume it's state
     * when returning.
     * */
    private val isVideoPaused = AtomicBoolean(false)

    init {
        videoPlayerView?.setVideoListener(this)
    }

    fun onResume(){
        // This only acts if onPause recorded a started video. The flag is cleared only when
        // resume() succeeds, so a failed resume is tried again on the next onResume.
        if(isVideoPaused.get()){
            videoPlayerView?.let{
                if (it.resume()){
                    onVideoStart()
                    isVideoPaused.set(false)
                }
            }
        }
    }

    fun onPause(){
        videoPlayerView?.let { videoViewReference ->
            if (videoViewReference.hasVideoStarted(true)) {
                videoViewReference.setPlayWhenReady()
                isVideoPaused.set(true)
            }
        }
    }

    fun release(){
        videoPlayerView?.release()
        // Once these are cleared, later player events such as onLoadingChanged take the log
        // branch.
        videoListener = null
        videoPlayerView = null
    }

    fun loadVideo(uri : Uri?) {
        // With a null uri or a released view, nothing is prepared.
        if(videoPlayerView != null && uri != null){
            videoPlayerView?.prepare(uri)
        }
    }


    private fun onVideoStart(){
        videoListener?.onVideoStart()
    }

    override fun onLoadingChanged(isLoading: Boolean) {
        videoPlayerView?.let{ videoViewReference ->
            if(videoViewReference.hasVideoStarted(isLoading)){
                // This can notify the listener more than once if the view reports started on each
                // loading change.
                onVideoStart()
            }
        } ?: Timber.v("ExoPlayerController has been released.")
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        Timber.v("state changed: playWhenReady: $playWhenReady : $playbackState")
        when(playbackState){
            // Only the ended state is handled. Every other state is logged only.
            Player.STATE_ENDED -> {
                if(playWhenReady) videoPlayerView?.setPlayWhenReady()
            }
        }
    }

    override fun onPositionDiscontinuity(reason: Int) {
        Timber.w("onPositionDiscontinuity() reason: $reason")
    }

    override fun onPlayerError(error: PlaybackException) {
        Timber.w(error, "onPlayerError()")
    }

    /**
     * The remaining player events are deliberately ignored.
     */
    override fun onTimelineChanged(timeline: Timeline, reason: Int) {}
    override fun onRepeatModeChanged(repeatMode: Int) { }
    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) { }
    override fun onTracksChanged(tracks: Tracks) { }
    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) { }
}
