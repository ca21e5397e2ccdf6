/*
 * Keeps one shared video player for the app and moves it between PlayerView instances as screens
 * attach and detach. attachView lazily builds the player and its data source, then binds it to the
 * given view; loadUrl and the lifecycle methods do nothing until it has run. onPause and onResume
 * carry the play intent across a pause through the holder's playOnResume flag. onDestroy releases
 * everything, so the next attachView starts fresh.
 */
package com.brilario.hive.video.videoplayer

import android.net.Uri
import android.view.SurfaceView
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.brilario.core.safeLet
import timber.log.Timber

object ExoPlayerManager {

    /**
     * Null until the first attachView and again after onDestroy; every method here skips its work
     * while it is null.
     */
    private var player: ExoPlayerView? = null

    /**
     * Setting configuration of various objects
     * dataSourceFactory: the source of the media to play
     * ExoPlayerFactory.newSimpleInstance : creates a simple instance of the player
     * bandwidthMeter: helps to estimate network bandwidth
     * trackSelector : selecting a track selection for each renderer.
     * playerView.setPlayer(exoPlayer) : set the player to use for
     * playback
     */
    @JvmStatic
    fun attachView(playerView: PlayerView) {
        // Setting player to view; creating a new instance if there is none yet
        if (player == null) {
            player = ExoPlayerView()
            val context = playerView.context
            val bandwidthMeter = DefaultBandwidthMeter.Builder(context).build()
            val trackSelector = DefaultTrackSelector(context, AdaptiveTrackSelection.Factory())
            player?.apply {
                dataSourceFactory = DefaultDataSourceFactory(context, Util.getUserAgent(context, "HiveCore"),
                        bandwidthMeter)
                exoPlayer = SimpleExoPlayer.Builder(context).setTrackSelector(trackSelector).build()
                // Registering the holder as listener is what keeps isPlaying and isInitialLoad
                // current; onDestroy removes it before release.
                exoPlayer?.addListener(this)
            }
        }

        player?.let {
            // Clearing the old surface first makes the shared player draw only into the view being
            // attached, not the one it was last bound to.
            it.exoPlayer?.let { exoPlayer ->
                exoPlayer.clearVideoSurface()
                exoPlayer.setVideoSurfaceView(playerView.videoSurfaceView as SurfaceView)
            }

            playerView.player = it.exoPlayer

            // After the first STATE_READY, reattaching seeks to the current position, which
            // through ExoPlayerView.seekTo also restarts playback if isPlaying was set.
            if (!it.isInitialLoad) {
                it.seekTo(it.exoPlayer?.currentPosition ?: 0)
            }
        }

        // Controls hide after 2000 ms without interaction.
        playerView.setControllerShowTimeoutMs(2000)
    }

    @JvmStatic
    fun detachView(playerView: PlayerView) {
        player?.let {
            // Only the view is unbound; the player keeps its state so a later attachView can reuse
            // it.
            ExoPlayerView.detach(playerView)
        }
    }

    @JvmStatic
    fun setFullscreenButton(resId: Int, playerView: PlayerView, onResizeClick: () -> Unit) {
        player?.let {
            ExoPlayerView.setFullscreenButton(playerView, resId, onResizeClick)
        }
    }

    @JvmStatic
    fun loadUrl(url: String?) {
        player?.let { playerInstance ->
            safeLet(playerInstance.exoPlayer, url) { _, videoUrl ->
                // Initialising MediaSource for getting media from url and setting Url to View
                playerInstance.url = videoUrl
                val mediaSource = ProgressiveMediaSource.Factory(playerInstance.dataSourceFactory!!).createMediaSource(MediaItem.fromUri(Uri.parse(videoUrl)))
                // Preparing with both reset flags discards the previous item's position and state,
                // so each new URL starts from the beginning.
                playerInstance.exoPlayer?.let { exoPlayer ->
                    exoPlayer.prepare(mediaSource, true, true)
                    // Plays only if the previous item was playing; on a new player isPlaying is
                    // false, so the first URL loads paused.
                    exoPlayer.playWhenReady = playerInstance.isPlaying.get()
                    if (exoPlayer.playWhenReady) {
                        exoPlayer.seekTo(0)
                    }
                }
            }
        }
    }

    @JvmStatic
    fun seek(position: Long) {
        player?.seekTo(position)
    }

    @JvmStatic
    fun onDestroy() {
        player?.apply {
            Timber.d("release()")
            this.exoPlayer?.let {
                it.removeListener(this)
                it.release()
                exoPlayer = null
            }
            videoListener = null
        }
        player = null
    }

    @JvmStatic
    fun onPause() {
        player?.apply {
            exoPlayer?.let {
                // Resume is remembered only if the video was actually playing, so a paused video
                // stays paused after onResume.
                if (isPlaying.get()) {
                    it.playWhenReady = false
                    playOnResume.set(true)

                    videoListener?.onVideoPaused()
                }
            }
            // The listener is cleared on every pause and has to be passed again to onResume.
            videoListener = null
        }
    }

    @JvmStatic
    fun onResume(videoListener: VideoListener?) {
        player?.apply {
            this.videoListener = videoListener
            exoPlayer?.let {
                // On a non-seekable window nothing changes, so playOnResume stays set for a later
                // onResume.
                if(it.isCurrentWindowSeekable) {
                    it.playWhenReady = playOnResume.get()
                    if(it.playWhenReady) {
                        onVideoStart(it.currentPosition)
                    }
                    playOnResume.set(false)
                }
            }
        }
    }
}
