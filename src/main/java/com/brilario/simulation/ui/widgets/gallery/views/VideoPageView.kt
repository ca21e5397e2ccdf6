/*
 * Shows a gallery item's title and description and plays its video in a lazily created player.
 * bind only stores the item and sets the text. loadVideo, which must run after bind, builds the
 * player controller if needed, fetches the video asset from the repository and loads its Uri into
 * the player. The SimulationCallback calls onStart, onPlay and onStop are forwarded to the
 * controller, and onStop drops it so the next loadVideo creates a fresh one.
 */
package com.brilario.simulation.ui.widgets.gallery.views

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import arrow.core.Option
import com.google.android.exoplayer2.ui.PlayerView
import com.brilario.R
import com.brilario.core.firebase.CrashReporter
import com.brilario.simulation.SimulationCallback
import com.brilario.simulation.ui.widgets.common.videoplayer.VideoPlayerView
import com.brilario.simulation.ui.widgets.gallery.models.GalleryGridItem
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.util.concurrent.TimeUnit

class VideoPageView : BaseGalleryPageView, SimulationCallback {

    var container: View? = null
    var progressBar: ProgressBar? = null
    var titleView: TextView? = null
    var descriptionView: TextView? = null
    var playerView: PlayerView? = null

    /**
     * Null until the first loadVideo and again after onStop; it also holds the subscription of the
     * current fetch.
     */
    var playerController: GalleryVideoPlayer? = null

    /**
     * Set by bind and read by loadVideo, so calling loadVideo before any bind throws.
     */
    private lateinit var galleryGridItem: GalleryGridItem

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)

    override fun onStart() {
        playerController?.onStart()
    }

    override fun onPlay() {
        playerController?.onPlay()
    }

    override fun onStop() {
        playerController?.onStop()
        // Clearing the reference makes the next loadVideo build a new controller, using the
        // shouldPlaybackStart value passed at that time.
        playerController = null
    }

    override fun bind(galleryGridItem: GalleryGridItem): Disposable? {
        titleView?.text = galleryGridItem.title
        descriptionView?.text = galleryGridItem.description
        this.galleryGridItem = galleryGridItem
        // No work is started here, so there is nothing for the caller to dispose.
        return null
    }

    /**
     * Loads the video of the bound item, creating the player on first use.
     *
     * @param shouldPlaybackStart Passed to the player view when it is created
     */
    fun loadVideo(shouldPlaybackStart: Boolean) {
        val assetProvider = assetProvider
        if (assetProvider == null) {
            Timber.d(IllegalStateException("assetProvider cannot be null"))
            return
        }
        // shouldPlaybackStart only takes effect when the controller is created here; later calls
        // reuse the existing controller and ignore it.
        if (playerController == null) {
            playerController = GalleryVideoPlayer(
                VideoPlayerView(container, playerView, progressBar, shouldPlaybackStart)
            )
        }
        // Disposing the previous fetch first stops a slower earlier request from loading an old
        // Uri after a new one has started. The content stays hidden until the new Uri arrives.
        playerController?.let { playerController ->
            galleryGridItem.let { item ->
                playerController.subscription?.dispose()
                playerController.player.showContent(false)
                // The Option result is unwrapped to a Uri, with None dropped. The fetch runs on
                // the IO scheduler and the result is handled on the main thread, where the player
                // is touched.
                item.video.let { mediaRef ->
                    playerController.subscription = assetProvider.fetchAssetFile(
                        mediaRef.uuid, mediaRef.url, mediaRef.position.toString()
                    )
                        .toObservable()
                        .filter { result -> (result as Option<*>).isSome() }
                        .map { result -> (result as Option<*>).getOrNull() as Uri }
                        .subscribeOn(Schedulers.io())
                        // Falls back to the remote url when the asset is not ready in time
                        .timeout(
                            30,
                            TimeUnit.SECONDS,
                            Schedulers.io(),
                            Single.just(Uri.parse(mediaRef.url)).toObservable()
                        )
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            { videoUri ->
                                playerController.let { controller ->
                                    controller.player.showContent(true)
                                    val backbone = controller.presenter
                                    // The presenter and its player may each be null; in that case
                                    // no Uri is loaded, although the content is already shown.
                                    backbone?.run { this.player?.load(videoUri) }
                                }
                            },
                            { e ->
                                val data = "Unable to load video: url = " + mediaRef.url +
                                        " and uuid = " + mediaRef.uuid
                                // Each error is reported with the url and uuid so the failing
                                // asset can be identified. The crashlytics calls are skipped when
                                // it is null.
                                val crashlytics = CrashReporter.crashlytics
                                crashlytics?.recordException(e)
                                CrashReporter.logMessage(e.message + ", Data: " + data, false)
                                crashlytics?.log(data)
                                CrashReporter.logData(data)
                                Timber.e(e, data)
                            }
                        )
                }
            }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        titleView = findViewById(R.id.simulation_widget_gallery_carousel_text_title)
        descriptionView = findViewById(R.id.simulation_widget_gallery_carousel_text_description)
        playerView = findViewById(R.id.simulation_widget_gallery_carousel_video_view)
        progressBar = findViewById(R.id.carousel_video_loading)
        container = findViewById(R.id.simulation_widget_gallery_carousel_video_container)
    }
}
