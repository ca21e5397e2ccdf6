/*
 * Wraps one ExoPlayer and routes its events to a PlaybackControls listener and a VideoPlayer
 * control set. attachView builds the player once, hands it the shared track selector and wires the
 * controls' callbacks to the private click handlers. loadUrl then attaches a cookie header to the
 * HTTP factory, picks an HLS source (cached or not) or a progressive source, and prepares it.
 * Player.Listener callbacks forward buffering, ready, ended, error and seek events, with
 * needsReset, durationReported and the subtitle fields carrying state between loadUrl, onReady,
 * onPlayClick and onPlayerError. attachView must run before loadUrl, because every player call is
 * null-guarded and a load without a player sets no source.
 */
package com.brilario.core.videoplayer

import android.os.Handler
import android.os.Looper
import android.view.SurfaceView

import com.google.android.exoplayer2.DeviceInfo
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.text.Cue
import com.google.android.exoplayer2.text.CueGroup
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.video.VideoSize

import com.brilario.core.api.ApiUrlResolver
import com.brilario.core.firebase.EventLogger
import com.brilario.core.scheduler.SchedulerProvider
import com.brilario.core.utils.UrlUtilsKt

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit
import timber.log.Timber

/**
 * Every player call here goes through player?., so any method called before attachView or after
 * release skips all player work but still runs its listener and controls calls.
 */
class VideoPlayerController(
    val apiClient: ApiUrlResolver,
    schedulerProvider: SchedulerProvider,
    internal val uriParser: UrlUtilsKt,
    private val dependencies: ContextHolder,
    internal val cacheHolder: VideoCacheProvider,
    private val errorMapper: PlayerEventsHolder,
    exoUserAgent: ExoUserAgent
) : Player.Listener {

    /**
     * attachView sets this and detachView clears it. Every notification uses ?., so events that
     * arrive with no listener are dropped.
     */
    internal var listener: PlaybackControls? = null
    private var controller: VideoPlayer? = null
    /**
     * This is the backing field for lockedByCaller. onReady reads it to choose between the LOCKED
     * and PLAYING states.
     */
    private var locked = false
    /**
     * Only the non-cached branch of loadUrl resets this. A cached load therefore gets no new
     * duration report from onReady if an earlier load already sent one.
     */
    private var durationReported = false
    private var subtitles: List<String>? = null
    /**
     * loadUrl compares against this to detect a reload of the same URL. Both loadUrl branches
     * store the URL, even when no player exists.
     */
    private var currentUrl = ""
    /**
     * This handler holds the delayed speed restore posted by loadUrl. release clears every pending
     * callback on it.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private var selectedSubtitle = ""
    /**
     * The value -1 means no text renderer is known. loadUrl resets it, onReady fills it in, and
     * updateSubtitleLanguage does nothing while it stays -1.
     */
    private var selectedSubtitleIndex = -1
    /**
     * This starts true, so a play before any load calls prepare(). The non-cached load always
     * clears it, and the cached load clears it only when a player exists.
     */
    internal var needsReset = true
    internal var player: ExoPlayer? = null
    private var analyticsListener: AnalyticsListener? = null
    private var playerView: PlayerView? = null
    /**
     * Both HLS paths and the cache upstream share this one factory. setCookieHeader overwrites its
     * request properties on each load.
     */
    internal val httpFactory = DefaultHttpDataSource.Factory().setUserAgent(exoUserAgent.userAgent)
    /**
     * attachView installs this on the player. onReady and updateSubtitleLanguage read and update
     * its parameters.
     */
    private val trackSelector: VideoTrackSelector = VideoTrackSelector(dependencies.appContext)

    // ticks every 500 ms, observed on the main thread
    val positionTicker: Observable<Long> =
        Observable.interval(0L, 500L, TimeUnit.MILLISECONDS, Schedulers.computation())
            .observeOn(schedulerProvider.mainThread())
            .map { currentPosition }

    /**
     * A reload of the current URL whose duration is known does not rebuild the source. It either
     * ends playback or re-runs onReady.
     */
    fun loadUrl(
        url: String,
        cache: Boolean = false,
        subtitles: List<String> = listOf(),
        selectedSubtitle: String = ""
    ) {
        Timber.d("loadUrl  $url, subtitles $subtitles, selectedSubtitle $selectedSubtitle")
        this.subtitles = subtitles
        // The requested subtitle survives only if it is in the list. For example, with ["en","de"]
        // and "fr", the stored value becomes empty.
        this.selectedSubtitle = if (subtitles.contains(selectedSubtitle)) selectedSubtitle else ""
        selectedSubtitleIndex = -1

        // The lambda lets the controls read selectedSubtitle later, after updateSubtitleLanguage
        // changes it, rather than a copy taken now.
        controller?.prepareSource({ this.selectedSubtitle }, SourceChangeHandler(this), subtitles)

        // -9223372036854775807 marks an unset duration
        if (currentUrl == url && player?.duration != -9223372036854775807L) {
            // A position equal to the duration counts as finished. For example, with duration
            // 60000 and position 60000, the code goes to onPlaybackEnded instead of ready
            // handling.
            if ((player?.duration ?: 0L) == currentPosition) {
                onPlaybackEnded(player?.playWhenReady ?: false)
            } else {
                // Example: a playback speed of 0.4 gives 40. With no player the value is 100.
                val volume = volumePercent
                // Speed jumps to 100 now and returns to the saved value after 1000 ms, e.g. 40 →
                // 100 → 40. release() drops this pending restore.
                mainHandler.postDelayed({ setVolumePercent(volume) }, 1000)
                setVolumePercent(100)
                // The source is unchanged, so the player reports no new ready state. onReady is
                // called directly to refresh the subtitle selection and the control state.
                onReady(this.player?.playWhenReady ?: false)
            }
        } else {
            if(cache) {
                // The cookie is set before the cache factory wraps httpFactory, so upstream
                // requests made on a cache miss carry it.
                setCookieHeader(url)
                val cacheFactory = CacheDataSource.Factory()
                    .setCache(cacheHolder.simpleCache)
                    .setUpstreamDataSourceFactory(this@VideoPlayerController.httpFactory)
                    .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
                // With no player this whole block is skipped and needsReset keeps its value.
                player?.let { exoPlayer ->
                    exoPlayer.setMediaSource(
                        HlsMediaSource.Factory(cacheFactory).createMediaSource(MediaItem.fromUri(uriParser.parse(url)))
                    )
                    exoPlayer.prepare()
                    // Cleared after loading so onPlayClick skips prepare(). onPlayerError sets it
                    // again after any error.
                    needsReset = false
                }
            }
            else {
                // Clearing this flag lets onReady report the new source's duration once.
                durationReported = false
                setCookieHeader(url)
                // The substring test matches ".m3u8" anywhere in the URL, query included. Any
                // other URL is loaded as a progressive file.
                val mediaSource: MediaSource = if (url.contains(".m3u8")) {
                    HlsMediaSource.Factory(httpFactory)
                        .createMediaSource(MediaItem.fromUri(uriParser.parse(url)))
                } else {
                    // progressive source with the default extractors and, for DRM items, a DRM
                    // session manager (the factory's default provider builds one per DRM item)
                    ProgressiveMediaSource.Factory(httpFactory, DefaultExtractorsFactory())
                        .createMediaSource(MediaItem.fromUri(uriParser.parse(url)))
                }
                player?.setMediaSource(mediaSource)
                player?.prepare()
                // This flag is cleared even when player is null.
                needsReset = false
            }
        }
        currentUrl = url
    }

    /**
     * The value returned by apiClient.resolveUrl for the parsed URL is sent as the Cookie header
     * on later requests.
     */
    private fun setCookieHeader(url: String) {
        val cookie = apiClient.resolveUrl(uriParser.parse(url))
        val headers = mapOf("Cookie" to cookie)
        // replaces all default request properties with the cookie header
        httpFactory.setDefaultRequestProperties(headers)
    }

    /**
     * This is the playback speed times 100, truncated. For example, a speed of 1.25 gives 125.
     */
    val volumePercent: Int
        get() = ((player?.playbackParameters?.speed ?: 1f) * 100f).toInt()

    val currentPosition: Long
        get() = player?.currentPosition ?: 0L

    /** The ExoPlayer built by attachView, or null before attachView and after release. */
    val exoPlayer: ExoPlayer?
        get() = player

    /** The controls passed to attachView. */
    val playerControls: VideoPlayer?
        get() = controller

    /** Set by callers that lock the controls (see PlayerState.LOCKED); read when the player becomes ready. */
    var lockedByCaller: Boolean
        get() = locked
        set(value) {
            locked = value
        }

    /**
     * onExit receives the position taken before teardown, or 0 with no player. Pending handler
     * posts are removed first, so the delayed speed restore cannot reach a released player.
     */
    fun release(onExit: (Long) -> Unit) {
        mainHandler.removeCallbacksAndMessages(null)
        onExit(player?.currentPosition ?: 0L)
        val oldPlayer = player
        oldPlayer?.run {
            removeListener(this@VideoPlayerController)
            if (analyticsListener != null)
                removeAnalyticsListener(analyticsListener!!)
            release()

        }
        // listener and playerView are left set here. player becomes null, so the next attachView
        // builds a fresh ExoPlayer.
        controller?.release()
        player = null
    }

    /**
     * The percent is divided by 100 to get the speed, so 50 gives 0.5. The same integer goes
     * unchanged to the controls and the listener.
     */
    fun setVolumePercent(volume: Int) {
        player?.setPlaybackParameters(PlaybackParameters(volume.toFloat() / 100))
        controller?.setRepeatMode(volume)
        listener?.selectQuality(volume)
    }

    /**
     * Later attaches reuse the existing player and its position. Only the first build sets the
     * surface view, and later views are bound through setPlayer.
     */
    fun attachView(
        view: PlayerView,
        listener: PlaybackControls,
        controller: VideoPlayer,
        videoEventLogger: AnalyticsListener?
    ) {
        playerView = view

        this.listener = listener
        this.controller = controller
        // The logger of an earlier attach is swapped for this one on the kept player.
        analyticsListener?.let { player?.removeAnalyticsListener(it) }
        analyticsListener = videoEventLogger

        // A player is built only when none exists, either on the first attach or after release.
        if (player == null) {
            val builder = ExoPlayer.Builder(dependencies.appContext)
            // supplies the track selector to the player
            builder.setTrackSelector(trackSelector)
            player = builder.build().apply {
                addListener(this@VideoPlayerController)
                setVideoSurfaceView(view.videoSurfaceView as SurfaceView)

                if (isPlaying)
                    seekTo(currentPosition)
            }
        }
        // This adds the new logger after the earlier one was removed above, so only the latest
        // logger stays registered.
        if (videoEventLogger != null)
            player?.addAnalyticsListener(videoEventLogger)

        // playerView was assigned from view at the top of this method.
        playerView!!.setPlayer(player)
        playerView!!.setShowBuffering(PlayerView.SHOW_BUFFERING_WHEN_PLAYING)

        // Each controls hook is mapped to one private handler below. bindControls receives a
        // getter and a setter for the speed percent.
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

    /**
     * This skips forward 10 s, clamped to the duration. For example, at position 55000 with
     * duration 60000 it seeks to 60000, then reports the position through onProgressUpdated.
     */
    private fun onFastForwardClick() {
        player?.let {
            if (it.currentPosition + 10000 >= it.duration)
                it.seekTo(it.duration)
            else
                it.seekTo(it.currentPosition + 10000)
            listener?.onProgressUpdated(it.currentPosition)
        }
    }

    /**
     * This goes back 10 s, clamped at zero. For example, position 4000 seeks to 0, and the new
     * position goes to onPositionChanged.
     */
    private fun onRewindClick() {
        player?.let {
            if (it.currentPosition - 10000 <= 0)
                it.seekTo(0)
            else
                it.seekTo(it.currentPosition - 10000)
            listener?.onPositionChanged(it.currentPosition)
        }
    }

    /**
     * The current position is passed to the listener's onDurationChanged. The player itself is not
     * touched.
     */
    private fun onPreviousClick() {
        listener?.onDurationChanged(player?.currentPosition ?: 0L)
    }

    /**
     * The current position and the flag are forwarded to listener.seekTo. No seek is made on the
     * player here.
     */
    private fun onNextClick(value: Boolean) {
        listener?.seekTo(player?.currentPosition ?: 0L, value)
    }

    private fun onReplayClick() {
        listener?.onReplay()
    }

    private fun onCancelNextClick() {
        listener?.onFinished()
    }

    /**
     * Does nothing, not even storing lang, until onReady has found a text renderer. A non-empty
     * lang enables that renderer (setRendererDisabled false) and sets lang as the preference. An
     * empty lang disables it.
     */
    internal fun updateSubtitleLanguage(lang: String) {
        val index = selectedSubtitleIndex
        if (index == -1) return
        selectedSubtitle = lang
        val parameters = trackSelector.parameters
        val newParameters = if (lang.isNotEmpty()) {
            val builder = parameters.buildUpon()
            // index is the renderer index that onReady found, not a track index.
            builder.setRendererDisabled(index, false)
            builder.setPreferredTextLanguage(lang)
            builder.build()
        } else {
            val builder = parameters.buildUpon()
            builder.setRendererDisabled(index, true)
            builder.build()
        }
        trackSelector.setParameters(newParameters)
    }

    /**
     * The ExoPlayer is kept alive, so a later attachView can reuse it. Only the view binding and
     * the controls are released.
     */
    fun detachView(view: PlayerView, listener: PlaybackControls?) {
        view.setPlayer(null)
        playerView = null
        controller?.release()
        view.setControllerVisibilityListener(null)
        // The listener is cleared only when it matches the stored one or when null is passed. A
        // detach from an older screen therefore keeps a newer listener.
        if (this.listener == listener || listener == null)
            this.listener = null
    }

    private fun onReady(playWhenReady: Boolean) {
        Timber.v("state changed: playWhenReady: $playWhenReady : STATE_READY")

        // remembers the last text renderer (track type 3)
        val trackInfo = trackSelector.currentMappedTrackInfo
        // The loop scans every renderer, and the last text renderer wins. With no mapped track
        // info the loop does not run, the index stays -1, and the next call does nothing.
        for (index in 0 until (trackInfo?.rendererCount ?: 0)) {
            val trackType = player?.getRendererType(index)
            if (trackType == 3)
                selectedSubtitleIndex = index
        }

        // This applies the subtitle chosen in loadUrl now that the renderer index is known.
        updateSubtitleLanguage(selectedSubtitle)

        // The duration is sent through onSeekForward once per non-cached load.
        if (!durationReported) {
            listener?.onSeekForward(player?.duration ?: 0L)
            durationReported = true
        }

        listener?.toggleFullscreen()

        // A locked player keeps its controller hidden. Only the unlocked path calls
        // showController.
        if (locked) {
            controller?.setPlayerState(PlayerState.LOCKED)
        } else {
            controller?.setPlayerState(PlayerState.PLAYING)
            playerView?.showController()
        }
        when {
            playWhenReady -> {

                Timber.i("state changed ready: display video view")

                listener?.onScrubPreview(player?.currentPosition ?: 0L)

            }
            else -> {
                Timber.i("state changed: paused video")
                listener?.onMarkerReached(null)
            }
        }
    }


    /**
     * This old overload is left empty. Seek handling uses the three-argument overload below.
     */
    override fun onPositionDiscontinuity(positionReason: Int) {}

    /**
     * The state codes follow the log text: 1 idle, 2 buffering, 3 ready, 4 ended.
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, state: Int) {
        when (state) {
            1 -> {
                Timber.v("state changed idle: playWhenReady: $playWhenReady : STATE_IDLE")
            }
            2 -> {
                Timber.v("state changed buffering: playWhenReady: $playWhenReady : STATE_BUFFERING")
                // Every buffering transition calls toggleCaptions on the listener.
                listener?.toggleCaptions()
            }
            3 -> onReady(playWhenReady)
            4 -> {
                onPlaybackEnded(playWhenReady)
            }
        }
    }

    /**
     * Only ends with setPlayWhenReady(false) and notifies the listener when playWhenReady is true. The END state
     * is set in both cases.
     */
    private fun onPlaybackEnded(playWhenReady: Boolean) {
        if (playWhenReady) {
            Timber.v("state changed ended: videoEventListener:onVideoEnded()")
            // Playback is stopped before the listener hears of the end. A reload of the same URL
            // at its end takes this path through loadUrl.
            player?.setPlayWhenReady(false)
            listener?.onPlay()
        }
        controller?.setPlayerState(PlayerState.END)
    }

    /**
     * A pause reports the current position through onMarkerReached. The paused branch of onReady
     * calls onMarkerReached with null instead.
     */
    fun onPauseClick() {
        controller?.pause()
        player?.setPlayWhenReady(false)
        listener?.onMarkerReached(player?.currentPosition ?: 0L)
    }

    fun onPlayClick() {
        // Runs prepare() only after an error, or before any source has loaded.
        if (needsReset) player?.prepare()
        player?.setPlayWhenReady(true)
        // The position read after starting playback is reported through onBufferUpdated.
        listener?.onBufferUpdated(player?.currentPosition ?: 0L)
    }

    override fun onPlayerError(error: PlaybackException) {
        // The error type codes 0 and 1 map to SOURCE and RENDERER. Any other code maps to UNKNOWN.
        val tag = (error as ExoPlaybackException).type
        val type = when (tag) {
            0 -> ErrorType.SOURCE
            1 -> ErrorType.RENDERER
            else -> ErrorType.UNKNOWN
        }
        // Only renderer errors are logged, with the error message and the renderer exception's
        // message. Every error type still reaches the listener.
        if (type == ErrorType.RENDERER) {
            val errorMessage = error.message
            val cause = error.rendererException
            val message = "onPlayerError: $errorMessage ${cause.message}"
            // Crash reporting runs only when EventLogger.crashlytics is non-null.
            EventLogger.crashlytics?.let { androidx.compose.animation.o.recordException(message, it) }
            EventLogger.logMessage(message, false)
            Timber.e(message)
        }
        listener?.onErrorOccurred(type)
        // Setting needsReset makes the next onPlayClick call prepare() again before playing.
        needsReset = true
    }

    /**
     * This and the other empty overrides below ignore their events.
     */
    override fun onTrackSelectionParametersChanged(parameters: TrackSelectionParameters) {}
    override fun onDeviceVolumeChanged(volume: Int, muted: Boolean) {}
    override fun onDeviceInfoChanged(deviceInfo: DeviceInfo) {}

    /**
     * A seek reports its new position to the listener once the player has handled it (the
     * library's replacement for the removed onSeekProcessed). Other discontinuities are ignored.
     */
    override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {
        if (reason == Player.DISCONTINUITY_REASON_SEEK)
            listener?.onSeekBackward(player?.currentPosition ?: 0L)
    }
    override fun onCues(cues: List<Cue>) {}
    override fun onSurfaceSizeChanged(width: Int, height: Int) {}
    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {}
    override fun onPlayerErrorChanged(error: PlaybackException?) {}
    override fun onTracksChanged(tracks: Tracks) {}
    override fun onVideoSizeChanged(videoSize: VideoSize) {}

    override fun onVolumeChanged(volume: Float) {}
    override fun onMetadata(metadata: Metadata) {}
    override fun onRenderedFirstFrame() {}
    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {}
    override fun onCues(cueGroup: CueGroup) {}
}
