/*
 * Listens to the shared player and turns its state changes into VideoListener callbacks, while
 * keeping the flags ExoPlayerManager reads. isPlaying follows playWhenReady on READY and
 * BUFFERING, playOnResume is set by onPause and consumed by onResume, and isInitialLoad stays true
 * until the first READY. The companion functions work on a PlayerView alone and are called by the
 * manager. Most other listener overrides are empty, so those events are ignored.
 */
package com.brilario.hive.video.videoplayer

import android.widget.FrameLayout
import android.widget.ImageView
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.brilario.hive.R
import com.brilario.core.extensions.getDrawableCompat
import timber.log.Timber
import java.util.concurrent.atomic.AtomicBoolean

class ExoPlayerView : Player.Listener {

    /**
     * Created and cleared by ExoPlayerManager; the callbacks below that read it skip their work
     * while it is null.
     */
    var exoPlayer: SimpleExoPlayer? = null
    var url: String? = null
    var dataSourceFactory: DefaultDataSourceFactory? = null
    var videoListener: VideoListener? = null
    /**
     * True until the first STATE_READY, so onVideoReady fires once per holder and the manager
     * skips its reattach seek before then.
     */
    var isInitialLoad = true

    /**
     * Shared with ExoPlayerManager, which reads and sets these flags outside the player callbacks.
     */
    val isPlaying = AtomicBoolean(false)
    val playOnResume = AtomicBoolean(false)

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {}

    override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {
        // Only seeks are reported; automatic transitions and other discontinuity reasons are
        // ignored.
        if (reason == Player.DISCONTINUITY_REASON_SEEK) exoPlayer?.apply {
            videoListener?.onVideoSeeked(this.currentPosition)
        }
    }

    override fun onTracksChanged(tracks: Tracks) {}

    override fun onPlayerError(error: PlaybackException) {
        Timber.w("onPlayerError(): %s", error.localizedMessage)
        videoListener?.onVideoError()
    }

    override fun onLoadingChanged(isLoading: Boolean) {}

    override fun onPositionDiscontinuity(reason: Int) {}

    override fun onRepeatModeChanged(repeatMode: Int) {}

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {}

    fun seekTo(position: Long) {
        exoPlayer?.apply {
            seekTo(position)
            // Re-asserts playWhenReady after the seek so a video that was playing keeps playing,
            // while a paused one stays paused.
            if (this@ExoPlayerView.isPlaying.get()) {
                playWhenReady = true
            }
        }
    }

    override fun onTimelineChanged(timeline: Timeline, reason: Int) {}

    /**
     * This method tells you when the state of your media changes
     * If the playbackState is Player.STATE_BUFFERING, then the
     * content is still loading and you will need to show a loading sign.
     * if the playbackState is player.STATE_READY, then your media is
     * buffered and ready to play.
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        when (playbackState) {
            Player.STATE_READY -> {
                Timber.v("state changed: playWhenReady: $playWhenReady : STATE_READY")
                exoPlayer?.apply {
                    // Example: the first READY with a duration of 60000 calls onVideoReady(60000);
                    // later READY states after pauses or seeks skip it.
                    if (isInitialLoad) {
                        videoListener?.onVideoReady(this.duration)
                        isInitialLoad = false
                    }
                    if (playWhenReady) {
                        Timber.i("state changed ready: display video view")
                        onVideoStart(currentPosition)
                        this@ExoPlayerView.isPlaying.set(true)
                    } else {
                        Timber.i("state changed: paused video")
                        videoListener?.onVideoPaused()
                        this@ExoPlayerView.isPlaying.set(false)
                    }
                }
            }
            Player.STATE_BUFFERING -> {
                Timber.v("state changed buffering: playWhenReady: $playWhenReady"
                        + " : STATE_BUFFERING")
                // The play intent is recorded while buffering, so a seek or reattach during
                // loading still resumes playback.
                isPlaying.set(playWhenReady)
                videoListener?.onVideoBuffering()
            }
            Player.STATE_ENDED -> {
                // Setting playWhenReady false leaves the player ended and stopped; a later ENDED
                // report with playWhenReady false does nothing here, so onVideoEnded is sent once.
                if (playWhenReady) {
                    Timber.v("state changed ended: videoEventListener:onVideoEnded()")
                    exoPlayer?.playWhenReady = false
                    videoListener?.onVideoEnded()
                }
            }
            Player.STATE_IDLE -> {
                Timber.v("state changed idle: playWhenReady: $playWhenReady : STATE_IDLE")
            }
        }
    }

    /**
     * Called on READY while playing and by ExoPlayerManager.onResume, so the listener gets the
     * position each time playback starts.
     */
    fun onVideoStart(position: Long) {
        Timber.d("position on video $position")
        videoListener?.onVideoCurrentPosition(position)
    }

    companion object {
        @JvmStatic
        fun detach(view: PlayerView) {
            // Only unbinds the view; the player itself is left untouched.
            view.player = null
        }

        @JvmStatic
        fun setFullscreenButton(playerView: PlayerView, icon: Int, onResizeClick: () -> Unit) {
            // The layout must contain exo_fullscreen_button and exo_fullscreen_icon, or the
            // non-null assertion throws.
            val fullscreenButton: FrameLayout = playerView.findViewById(R.id.exo_fullscreen_button)!!
            playerView.findViewById<ImageView>(R.id.exo_fullscreen_icon)!!.apply {
                this.setImageDrawable(playerView.context.getDrawableCompat(icon))
            }
            // Each call replaces the previous click handler on the button.
            fullscreenButton.setOnClickListener {
                onResizeClick()
            }
        }
    }
}
