package com.brilario.core.videoplayer

import android.os.Handler
import android.os.Looper
import android.view.SurfaceView

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.c1
import com.google.android.exoplayer2.d0
import com.google.android.exoplayer2.d1
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager
import com.google.android.exoplayer2.n0
import com.google.android.exoplayer2.o0
import com.google.android.exoplayer2.q1
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.util.e0

import com.brilario.core.api.ApiUrlResolver
import com.brilario.core.firebase.EventLogger
import com.brilario.core.scheduler.SchedulerProvider
import com.brilario.core.utils.UriParser

import io.reactivex.internal.operators.observable.a0

import java.util.concurrent.TimeUnit

class VideoPlayerController(
    val apiClient: ApiUrlResolver,
    schedulerProvider: SchedulerProvider,
    private val uriParser: UriParser,
    private val dependencies: ContextHolder,
    private val cacheHolder: VideoCacheProvider,
    private val errorMapper: PlayerEventsHolder,
    exoUserAgent: ExoUserAgent
) : d1.c {

    internal var listener: PlaybackControls? = null
    private var controller: VideoPlayer? = null
    private var locked = false
    private var durationReported = false
    private var subtitles: List<String>? = null
    private var currentUrl = ""
    private val mainHandler = Handler(Looper.getMainLooper())
    private var selectedSubtitle = ""
    private var selectedSubtitleIndex = -1
    internal var needsReset = true
    private var player: d0? = null
    private var analyticsListener: com.google.android.exoplayer2.analytics.b? = null
    private var playerView: PlayerView? = null
    private val httpFactory = com.google.android.exoplayer2.upstream.p.a().apply {
        b = exoUserAgent.userAgent
    }
    private val trackSelector: VideoTrackSelector = VideoTrackSelector(dependencies.contextHolder())

    // ticks every 500 ms, observed on the main thread
    val positionTicker = a0(
        io.reactivex.i.j(0L, 500L, TimeUnit.MILLISECONDS, io.reactivex.schedulers.a.b)
            .l(schedulerProvider.mainThread())
    ) { currentPosition }

    fun loadUrl(
        url: String,
        cache: Boolean = false,
        subtitles: List<String> = listOf(),
        selectedSubtitle: String = ""
    ) {
        timber.log.a.a_4.a("loadUrl  $url, subtitles $subtitles, selectedSubtitle $selectedSubtitle")
        this.subtitles = subtitles
        // A subtitle not in the list becomes empty, which takes the empty-language branch in
        // updateSubtitleLanguage.
        this.selectedSubtitle = if (subtitles.contains(selectedSubtitle)) selectedSubtitle else ""
        // Reset so that no track selection is applied before onReady rescans the renderers of the
        // new source.
        selectedSubtitleIndex = -1

        // Passes a lambda rather than the value, so the controller always reads the current
        // selection.
        controller?.prepareSource({ this.selectedSubtitle }, ::updateSubtitleLanguage, subtitles)

        // -9223372036854775807 marks an unset duration
        if (currentUrl == url && player?.duration != -9223372036854775807L) {
            if ((player?.duration ?: 0L) == currentPosition) {
                onPlaybackEnded(player?.B() ?: false)
            } else {
                // Example: a player volume of 0.4 gives 40. With no player the value is 100.
                val volume = volumePercent
                // Volume jumps to 100 now and returns to the saved value after 1000 ms, e.g. 40 →
                // 100 → 40. release() drops this pending restore.
                mainHandler.postDelayed({ setVolumePercent(volume) }, 1000)
                setVolumePercent(100)
                onReady(this.player?.B() ?: false)
            }
        } else {
            // The cached path always builds an HLS source, whatever the URL ends with, and does
            // not reset durationReported.
            if(cache) {
                setCookieHeader(url)
                val cacheFactory = com.google.android.exoplayer2.upstream.cache.a.a_2().apply {
                    a = cacheHolder.simpleCache
                    c = this@VideoPlayerController.httpFactory
                    d = 2
                }
                androidx.activity.p.Z({ exoPlayer: d0, mediaUrl: String ->
                    exoPlayer.c(
                        HlsMediaSource.Factory(cacheFactory).a(n0.a(uriParser.parseUri(mediaUrl)))
                    )
                    exoPlayer.f()
                    // Cleared after loading so onPlayClick skips f(). Y sets it again after any
                    // error.
                    needsReset = false
                }, player, url)
            }
            else {
                // durationReported is reset here so onReady reports the duration once for each new
                // uncached load.
                durationReported = false
                setCookieHeader(url)
                // The match is on ".m3u8" anywhere in the URL, including the query, not only at
                // its end.
                val mediaSource: com.google.android.exoplayer2.source.a = if (url.contains(".m3u8")) {
                    HlsMediaSource.Factory(httpFactory)
                        .a(n0.a(uriParser.parseUri(url)))
                } else {
                    // progressive source with the default extractors and, for DRM items, a DRM session manager
                    val extractorsFactory = com.google.android.exoplayer2.extractor.f()
                    val extractorFactory = androidx.compose.ui.graphics.colorspace.m(extractorsFactory, 8)
                    val drmLock = Any()
                    val loadErrorPolicy = com.google.android.exoplayer2.upstream.q()
                    val mediaItem = n0.a(uriParser.parseUri(url))
                    val drmConfiguration = mediaItem.u.c
                    val drmSessionManager: com.google.android.exoplayer2.drm.e =
                        if (drmConfiguration != null && e0.a_4 >= 18) {
                            synchronized(drmLock) {
                                var manager: DefaultDrmSessionManager? = null
                                if (!e0.a(drmConfiguration, null)) {
                                    manager = com.google.android.exoplayer2.drm.a.b(drmConfiguration)
                                }
                                manager!!
                            }
                        } else {
                            com.google.android.exoplayer2.drm.e.a_4
                        }
                    com.google.android.exoplayer2.source.a0(
                        mediaItem,
                        httpFactory,
                        extractorFactory,
                        drmSessionManager,
                        loadErrorPolicy,
                        1048576
                    )
                }
                player?.c(mediaSource)
                player?.f()
                needsReset = false
            }
        }
        currentUrl = url
    }

    /**
     * Every request property on the shared httpFactory is replaced by one Cookie header. The
     * cached and HLS paths use the same factory, so all later requests carry the cookie of the
     * most recently loaded URL.
     */
    private fun setCookieHeader(url: String) {
        val cookie = apiClient.resolveUrl(uriParser.parseUri(url))
        val headers = mapOf("Cookie" to cookie)
        val requestProperties = httpFactory.a
        // replaces all default request properties with the cookie header
        synchronized(requestProperties) {
            requestProperties.b = null
            @Suppress("UNCHECKED_CAST")
            val properties = requestProperties.a as MutableMap<String, Any?>
            properties.clear()
            properties.putAll(headers)
        }
    }

    val volumePercent: Int
        get() = ((player?.a()?.c ?: 1f) * 100f).toInt()

    val currentPosition: Long
        get() = player?.currentPosition ?: 0L

    /**
     * Pending main-handler callbacks are cleared first so the delayed volume restore from loadUrl
     * cannot run after release. onExit gets the position before the player is released.
     */
    fun release(onExit: (Long) -> Unit) {
        mainHandler.removeCallbacksAndMessages(null)
        onExit(player?.currentPosition ?: 0L)
        val oldPlayer = player
        oldPlayer?.run {
            j(this@VideoPlayerController)
            if (analyticsListener != null)
                t0(analyticsListener!!)
            release()

        }
        controller?.release()
        player = null
    }

    fun setVolumePercent(volume: Int) {
        player?.e(c1(volume.toFloat() / 100))
        controller?.repeatMode = volume
        listener?.selectQuality(volume)
    }

    fun attachView(
        view: PlayerView,
        listener: PlaybackControls,
        controller: VideoPlayer,
        videoEventLogger: com.google.android.exoplayer2.analytics.b?
    ) {
        playerView = view

        this.listener = listener
        this.controller = controller
        analyticsListener = videoEventLogger

        // The player is built once and reused by later attachView calls. Only release() clears it.
        if (player == null) {
            val builder = com.google.android.exoplayer2.n.b(dependencies.contextHolder())
            com.google.android.exoplayer2.util.a.e(!builder.t)
            // supplies the track selector to the player
            builder.e = com.google.android.exoplayer2.q(trackSelector, 0)
            player = builder.a().apply {
                l.a(this@VideoPlayerController)
                i0()
                l(view.videoSurfaceView as SurfaceView)

                if (N())
                    e0(5, currentPosition)
                if (videoEventLogger != null)
                    r.U(videoEventLogger)
            }
        }

        playerView!!.setPlayer(player)
        playerView!!.setShowBuffering(PlayerView.SHOW_BUFFERING_WHEN_PLAYING)

        controller.attachToView(playerView!!, listener)
        controller.setOnAdListener(::onPlayClick)
        controller.removeEventListener(::onPauseClick)
        controller.setOnBufferListener(::onFastForwardClick)
        controller.setOnCompletionListener(::onRewindClick)
        controller.setOnSeekListener(::onPreviousClick)
        controller.addEventListener(::onNextClick)
        controller.setOnVideoSizeListener(::onReplayClick)
        controller.setOnTrackChangeListener(::onCancelNextClick)
        controller.bindControls({ volumePercent }) { setVolumePercent(it) }
    }

    private fun onFastForwardClick() {
        player?.let {
            // Steps forward 10000 ms, capped at the duration. Example: 55000 of 60000 goes to
            // 60000.
            if (it.currentPosition + 10000 >= it.duration)
                it.e0(5, it.duration)
            else
                it.e0(5, it.currentPosition + 10000)
            listener?.onProgressUpdated(it.currentPosition)
        }
    }

    private fun onRewindClick() {
        player?.let {
            // Steps back 10000 ms, floored at 0. Example: 4000 goes to 0.
            if (it.currentPosition - 10000 <= 0)
                it.e0(5, 0)
            else
                it.e0(5, it.currentPosition - 10000)
            listener?.onPositionChanged(it.currentPosition)
        }
    }

    private fun onPreviousClick() {
        listener?.onDurationChanged(player?.currentPosition ?: 0L)
    }

    private fun onNextClick(value: Boolean) {
        listener?.seekTo(player?.currentPosition ?: 0L, value)
    }

    private fun onReplayClick() {
        listener?.onFinished()
    }

    private fun onCancelNextClick() {
        listener?.onReplay()
    }

    /**
     * Does nothing, not even storing lang, until onReady has found a text renderer. A non-empty
     * lang passes false to builder.m for that renderer and sets lang as the preference. An empty
     * lang passes true.
     */
    internal fun updateSubtitleLanguage(lang: String) {
        val index = selectedSubtitleIndex
        if (index == -1) return
        selectedSubtitle = lang
        val parameters = synchronized(trackSelector.d_3) { trackSelector.h }
        val newParameters = if (lang.isNotEmpty()) {
            val builder = com.google.android.exoplayer2.trackselection.e.c.a(parameters)
            builder.m(index, false)
            builder.l(lang)
            com.google.android.exoplayer2.trackselection.e.c(builder)
        } else {
            val builder = com.google.android.exoplayer2.trackselection.e.c.a(parameters)
            builder.m(index, true)
            com.google.android.exoplayer2.trackselection.e.c(builder)
        }
        trackSelector.g(newParameters)
    }

    /**
     * Detaching keeps the player for the next attachView. The listener is cleared only when it
     * matches or when null is passed, so a listener set by a later attachView survives.
     */
    fun detachView(view: PlayerView, listener: PlaybackControls?) {
        view.setPlayer(null)
        playerView = null
        controller?.release()
        view.setControllerVisibilityListener(null)
        if (this.listener == listener || listener == null)
            this.listener = null
    }

    private fun onReady(playWhenReady: Boolean) {
        timber.log.a.a_4.k("state changed: playWhenReady: $playWhenReady : STATE_READY")

        // remembers the last text renderer (track type 3)
        val trackInfo = trackSelector.c_3
        // Keeps the highest index whose type is 3. If none matches, the index stays -1 and
        // updateSubtitleLanguage returns early.
        for (index in 0 until (trackInfo?.a ?: 0)) {
            val trackType = player?.run {
                E0()
                g[index].m()
            }
            if (trackType == 3)
                selectedSubtitleIndex = index
        }

        // Reapplied on every ready state, including after buffering, and on a same-URL reload.
        updateSubtitleLanguage(selectedSubtitle)

        if (!durationReported) {
            listener?.onSeekForward(player?.duration ?: 0L)
            durationReported = true
        }

        listener?.toggleFullscreen()

        if (locked) {
            controller?.playerState = PlayerState.LOCKED
        } else {
            controller?.playerState = PlayerState.PLAYING
            playerView?.let { it.f(it.e()) }
        }
        when {
            playWhenReady -> {

                timber.log.a.a_4.h("state changed ready: display video view")

                listener?.onScrubPreview(player?.currentPosition ?: 0L)

            }
            else -> {
                timber.log.a.a_4.h("state changed: paused video")
                listener?.onMarkerReached(null)
            }
        }
    }


    override fun q(positionReason: Int) {}

    /**
     * Per the log text, 1 to 4 are idle, buffering, ready and ended. loadUrl also calls the ready
     * and ended handlers directly for an already loaded URL.
     */
    override fun i0(state: Int, playWhenReady: Boolean) {
        when (state) {
            1 -> {
                timber.log.a.a_4.k("state changed idle: playWhenReady: $playWhenReady : STATE_IDLE")
            }
            2 -> {
                timber.log.a.a_4.k("state changed buffering: playWhenReady: $playWhenReady : STATE_BUFFERING")
                listener?.toggleCaptions()
            }
            3 -> onReady(playWhenReady)
            4 -> {
                onPlaybackEnded(playWhenReady)
            }
        }
    }

    /**
     * Only ends with n(false) and notifies the listener when playWhenReady is true. The END state
     * is set in both cases.
     */
    private fun onPlaybackEnded(playWhenReady: Boolean) {
        if (playWhenReady) {
            timber.log.a.a_4.k("state changed ended: videoEventListener:onVideoEnded()")
            player?.n(false)
            listener?.onPlay()
        }
        controller?.playerState = PlayerState.END
    }

    fun onPauseClick() {
        controller?.pause()
        player?.n(false)
        listener?.onMarkerReached(player?.currentPosition ?: 0L)
    }

    fun onPlayClick() {
        // Runs f() only after an error, or before any source has loaded.
        if (needsReset) player?.f()
        player?.n(true)
        listener?.onBufferUpdated(player?.currentPosition ?: 0L)
    }

    /**
     * Tag 0 maps to SOURCE and 1 to RENDERER. Only renderer errors are logged with their cause
     * message. Every error reaches the listener.
     */
    override fun Y(error: ExoPlaybackException) {
        val tag = error.v
        val type = when (tag) {
            0 -> ErrorType.SOURCE
            1 -> ErrorType.RENDERER
            else -> ErrorType.UNKNOWN
        }
        if (type == ErrorType.RENDERER) {
            val errorMessage = error.message
            com.google.android.exoplayer2.util.a.e(tag == 1)
            val cause = error.cause!!
            val message = "onPlayerError: $errorMessage ${(cause as Exception).message}"
            // Sent to Crashlytics only when a Crashlytics instance exists, and always to
            // EventLogger and timber.
            EventLogger.crashlytics?.let { androidx.compose.animation.o.h(message, it) }
            EventLogger.logMessage(message, false)
            timber.log.a.a_4.c(message)
        }
        listener?.onErrorOccurred(type)
        needsReset = true
    }

    override fun z(value: Int) {}

    override fun G(reason: Int) {}

    override fun V(value: com.google.android.exoplayer2.trackselection.k) {}
    override fun C(value: Boolean) {}
    override fun d0(trackType: Int, trackRequest: Boolean) {}
    override fun E(events: d1.a) {}
    override fun I(value: com.google.android.exoplayer2.m) {}
    override fun J(value: Int, value2: d1.d, value3: d1.d) {}
    override fun L(value: o0) {}
    override fun M(value: Boolean) {}
    override fun N(value: d1.b) {}
    override fun P(value: Int, value2: Boolean) {}
    override fun Q(value: Int) {}
    override fun S(value: List<com.google.android.exoplayer2.text.a>) {}
    override fun W(value: Int, value2: Int) {}
    override fun X(value: c1) {}
    override fun j0(error: ExoPlaybackException) {}
    override fun Z(value: q1) {}
    override fun a(p0: com.google.android.exoplayer2.video.q) {}

    override fun a0(value: Boolean) {}
    override fun e0(value: Float) {}
    override fun f(metadata: com.google.android.exoplayer2.metadata.a) {}
    override fun g() {}
    override fun g0(p0: Int) {}
    override fun h(value: Boolean) {}
    override fun h0(value: n0?, value2: Int) {}
    override fun q0(value: Boolean) {}
    override fun t() {
        listener?.onSeekBackward(player?.currentPosition ?: 0L)
    }
    override fun u(p0: com.google.android.exoplayer2.text.c) {}
}
