package com.brilario.simulation.ui.widgets.common.videoplayer

import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.ProgressBar
import androidx.compose.ui.graphics.colorspace.m
import com.google.android.exoplayer2.d0
import com.google.android.exoplayer2.d1
import com.google.android.exoplayer2.drm.e
import com.google.android.exoplayer2.extractor.f
import com.google.android.exoplayer2.l1
import com.google.android.exoplayer2.n
import com.google.android.exoplayer2.n0
import com.google.android.exoplayer2.source.a0
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.o
import com.google.android.exoplayer2.upstream.q
import com.google.android.exoplayer2.util.e0
import com.brilario.core.extensions.visible
import com.brilario.core.firebase.EventLogger
import com.brilario.core.videoplayer.VideoTrackSelector
import timber.log.Timber

/**
 * The player is built at construction. Without a PlayerView context none is created, and every
 * call becomes a no-op.
 */
class VideoPlayerView @JvmOverloads constructor(
    private var view: View?,
    playerView: PlayerView?,
    private var progressBar: ProgressBar?,
    private val restartOnLoad: Boolean,
    private val selectTracks: Boolean = false
) : VideoPlayer {

    private val context: Context? = playerView?.context
    private var player: d0? = null
    private var playerListener: d1.c? = null
    private var trackSelector: VideoTrackSelector? = null

    init {
        // Logged rather than thrown, so construction still succeeds without a context.
        if (context == null) {
            val crashlytics = EventLogger.crashlytics
            if (crashlytics != null) {
                androidx.compose.animation.o.h("VideoPlayerView.init with null context", crashlytics)
            }
            EventLogger.message("VideoPlayerView.init with null context", false)
            Timber.e("VideoPlayerView.init with null context")
            playerView?.player = null
        }

        if (context != null) {
            val selector = VideoTrackSelector(context)
            // Kept so load() can change the parameters of the same selector the player was built
            // with.
            trackSelector = selector
            val builder = n.b(context)
            com.google.android.exoplayer2.util.a.e(!builder.t)
            builder.e = com.google.android.exoplayer2.q(selector, 0)
            val newPlayer: d0 = builder.a()

            // Apply the seek parameters, falling back to the default ones
            var seekParameters: l1? = l1.c
            newPlayer.E0()
            if (seekParameters == null) {
                seekParameters = l1.d
            }
            // Pushed to the player only when it differs from the current value.
            if (newPlayer.L != seekParameters) {
                newPlayer.L = seekParameters
                newPlayer.k.A.e(5, seekParameters).a()
            }

            // Play-when-ready starts as restartOnLoad, and load() sets it to the opposite.
            newPlayer.n(restartOnLoad)
            player = newPlayer
            playerView?.player = newPlayer
        }
    }

    override fun load(uri: Uri) {
        // Does nothing without a context.
        context?.let {
            val dataSourceFactory = o.a(it)
            val extractorsFactory = f()
            val extractorFactory = m(extractorsFactory, 8)
            val drmLock = Any()
            val loadErrorHandlingPolicy = q()
            val mediaItem = n0.a(uri)
            checkNotNull(mediaItem.u)
            checkNotNull(mediaItem.u)
            val drmConfiguration = mediaItem.u.c
            val drmSessionManager: e
            // A DRM session manager is built only when the item has a DRM configuration and the
            // platform level is 18 or higher; otherwise a fixed fallback is used.
            if (drmConfiguration != null && e0.a >= 18) {
                drmSessionManager = synchronized(drmLock) {
                    var manager: e? = null
                    if (!e0.a(drmConfiguration, null)) {
                        manager = com.google.android.exoplayer2.drm.a.b(drmConfiguration)
                    }
                    checkNotNull(manager)
                }
            } else {
                drmSessionManager = e.a
            }
            val mediaSource = a0(
                mediaItem,
                dataSourceFactory,
                extractorFactory,
                drmSessionManager,
                loadErrorHandlingPolicy,
                1048576
            )
            player?.c(mediaSource)
            player?.f()
            // With restartOnLoad the video loads paused and rewound to the start; otherwise it
            // plays once ready.
            player?.n(restartOnLoad.not())
            if (restartOnLoad) {
                player?.e0(5, 0L)
            }
            if (selectTracks) {
                val rendererCount = player?.let { player ->
                    player.E0()
                    player.g.size
                } ?: 0
                for (rendererIndex in 0 until rendererCount) {
                    // Disable each renderer whose track type is 1
                    val matchesTrackType = player?.let { player ->
                        player.E0()
                        player.g[rendererIndex].m() == 1
                    } ?: false
                    if (matchesTrackType) {
                        trackSelector?.let { selector ->
                            val parameters = synchronized(selector.d) {
                                selector.h
                            }
                            val builder = com.google.android.exoplayer2.trackselection.e.c.a(parameters)
                            builder.m(rendererIndex, true)
                            selector.g(com.google.android.exoplayer2.trackselection.e.c(builder))
                        }
                    }
                }
            }
            // The progress bar is swapped for content once the source is set, before it is ready.
            showContent(true)
        }
    }

    override fun pause() {
        player?.n(false)
    }

    override fun play() {
        player?.n(true)
    }

    override fun isReady(): Boolean {
        return (player?.isLoading ?: false != true) &&
                (player?.P() != 1)
    }

    override fun seekToStart() {
        player?.e0(5, 0L)
    }

    override fun setEventListener(listener: d1.c) {
        // Stored so release() can remove it from the player.
        playerListener = listener
        player?.let { it.l.a(listener) }
    }

    override fun pauseIfPlaying(): Boolean {
        player?.let {
            if (it.N()) {
                it.k()
                it.n(true)
                return true
            }
        }
        return false
    }

    override fun canPlayWhenReady(playWhenReady: Boolean): Boolean {
        return !playWhenReady && player?.B() ?: false
    }

    /**
     * The content view and the progress bar are always shown opposite to each other.
     */
    override fun showContent(isVisible: Boolean) {
        view?.visible(isVisible)
        progressBar?.visible(!isVisible)
    }

    /**
     * The listener is removed before the player is released. A second call only clears views that
     * are already null.
     */
    override fun release() {
        player?.let { player ->
            playerListener?.let { listener ->
                player.j(listener)
            }
            player.release()
            this.player = null
            this.playerListener = null
        }
        view = null
        progressBar = null
    }
}
