/*
 * Wraps one ExoPlayer bound to a PlayerView and switches between a content view and a progress
 * bar. The constructor builds the player only when the PlayerView has a context; otherwise it logs
 * the problem, and every later call that goes through player does nothing. load prepares a
 * progressive source from a Uri, disables audio renderers when selectTracks is set, and reveals
 * the content. restartOnLoad sets the initial playWhenReady and decides whether load rewinds to 0.
 * release frees the player and drops the view references.
 */
package com.brilario.simulation.ui.widgets.common.videoplayer

import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.ProgressBar
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SeekParameters
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.brilario.core.extensions.visible
import com.brilario.core.firebase.EventLogger
import com.brilario.core.videoplayer.VideoTrackSelector
import timber.log.Timber

class VideoPlayerView @JvmOverloads constructor(
    private var view: View?,
    playerView: PlayerView?,
    private var progressBar: ProgressBar?,
    private val restartOnLoad: Boolean,
    private val selectTracks: Boolean = false
) : VideoPlayer {

    private val context: Context? = playerView?.context
    /**
     * Null when the context was missing, and again after release.
     */
    internal var player: ExoPlayer? = null
    /**
     * Kept so release can remove it before releasing the player.
     */
    private var playerListener: Player.Listener? = null
    private var trackSelector: VideoTrackSelector? = null

    init {
        if (context == null) {
            val crashlytics = EventLogger.crashlytics
            if (crashlytics != null) {
                androidx.compose.animation.o.recordException("VideoPlayerView.init with null context", crashlytics)
            }
            EventLogger.message("VideoPlayerView.init with null context", false)
            Timber.e("VideoPlayerView.init with null context")
            // Clears any player already attached to the view, since none is built here.
            playerView?.player = null
        }

        if (context != null) {
            val selector = VideoTrackSelector(context)
            trackSelector = selector
            val newPlayer: ExoPlayer = ExoPlayer.Builder(context)
                .setTrackSelector(selector)
                .build()

            // Seeks land on the nearest sync frame
            newPlayer.setSeekParameters(SeekParameters.CLOSEST_SYNC)

            // This value only lasts until load, which sets the opposite.
            newPlayer.playWhenReady = restartOnLoad
            player = newPlayer
            playerView?.player = newPlayer
        }
    }

    override fun load(uri: Uri) {
        context?.let {
            val mediaItem = MediaItem.fromUri(uri)
            // A progressive source over the default data source; DRM and load-error handling are
            // the library's defaults.
            val mediaSource = ProgressiveMediaSource.Factory(
                DefaultDataSource.Factory(it),
                DefaultExtractorsFactory()
            ).createMediaSource(mediaItem)
            player?.setMediaSource(mediaSource)
            player?.prepare()
            // With restartOnLoad the media is prepared paused at position 0; without it, playback
            // starts as soon as the media is ready.
            player?.playWhenReady = restartOnLoad.not()
            if (restartOnLoad) {
                player?.seekTo(0L)
            }
            if (selectTracks) {
                val rendererCount = player?.rendererCount ?: 0
                // Each audio renderer index is disabled in turn. Parameters are re-read on every
                // pass, so earlier disables are kept; for example, audio at indices 1 and 3 ends
                // with both off.
                for (rendererIndex in 0 until rendererCount) {
                    // Disable each audio renderer
                    val matchesTrackType = player?.getRendererType(rendererIndex) == C.TRACK_TYPE_AUDIO
                    if (matchesTrackType) {
                        trackSelector?.let { selector ->
                            val builder = selector.parameters.buildUpon()
                            builder.setRendererDisabled(rendererIndex, true)
                            selector.setParameters(builder.build())
                        }
                    }
                }
            }
            // Shows the content view and hides the progress bar right after prepare is called, not
            // when the player becomes ready.
            showContent(true)
        }
    }

    override fun pause() {
        player?.playWhenReady = false
    }

    override fun play() {
        player?.playWhenReady = true
    }

    override fun isReady(): Boolean {
        // Elvis binds tighter than !=, so this reads (isLoading ?: false) != true. A null player
        // therefore counts as not loading, and its null playbackState is not STATE_IDLE.
        return (player?.isLoading ?: false != true) &&
                (player?.playbackState != Player.STATE_IDLE)
    }

    override fun seekToStart() {
        player?.seekTo(0L)
    }

    override fun setEventListener(listener: Player.Listener) {
        playerListener = listener
        player?.addListener(listener)
    }

    override fun pauseIfPlaying(): Boolean {
        player?.let {
            // Non-seekable media is left alone and false is returned; otherwise playback restarts
            // from the default position.
            if (it.isCurrentMediaItemSeekable) {
                it.seekToDefaultPosition()
                it.playWhenReady = true
                return true
            }
        }
        return false
    }

    override fun canPlayWhenReady(playWhenReady: Boolean): Boolean {
        // Parses as !playWhenReady && (player?.playWhenReady ?: false). It is true only for a
        // false argument while the player is set to play, and a null player gives false.
        return !playWhenReady && player?.playWhenReady ?: false
    }

    override fun showContent(isVisible: Boolean) {
        view?.visible(isVisible)
        progressBar?.visible(!isVisible)
    }

    override fun release() {
        player?.let { player ->
            playerListener?.let { listener ->
                player.removeListener(listener)
            }
            // Skipped when player is already null, so calling release again does nothing to the
            // player.
            player.release()
            this.player = null
            this.playerListener = null
        }
        // Cleared so that showContent calls after release change nothing.
        view = null
        progressBar = null
    }
}
