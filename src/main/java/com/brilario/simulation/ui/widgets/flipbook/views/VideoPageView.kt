package com.brilario.simulation.ui.widgets.flipbook.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import android.widget.SeekBar
import com.google.android.exoplayer2.ui.PlayerView
import com.brilario.R
import com.brilario.data.video.TagFunctionMapper
import com.brilario.domain.simulation.models.widgets.FlipBookModel
import com.brilario.profile.FunctionConsumer
import com.brilario.simulation.SimulationAssetRepository
import com.brilario.simulation.SimulationCallback
import com.brilario.simulation.ui.widgets.common.videoplayer.VideoPlayerView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Page hosting the video views. The child views are looked up once inflation finishes and are
 * cleared again by onStop.
 */
class VideoPageView(context: Context, attrs: AttributeSet?) : BaseFlipPageView(context, attrs), SimulationCallback {
    var assetProvider: SimulationAssetRepository? = null
    var playerController: VideoPageController? = null
    /**
     * Must be set before loadVideo runs, or access throws UninitializedPropertyAccessException.
     */
    lateinit var flipBookModel: FlipBookModel
    lateinit var videoPlayerView: VideoPlayerView
    var seekBar: SeekBar? = null
    /**
     * Set on the first drag, so the seek bar max is read from the player duration only once.
     */
    var seekInProgress: Boolean = false
    var exoPlayerView: PlayerView? = null
    var videoContainer: View? = null
    var loadingBar: ProgressBar? = null

    override fun onStart() {
        playerController?.onStart()
    }

    override fun onPlay() {
        playerController?.onPlay()
    }

    /**
     * After this, loadVideo returns early because playerController is null.
     */
    override fun onStop() {
        playerController?.onStop()
        playerController = null
        exoPlayerView = null
        loadingBar = null
        videoContainer = null
    }

    /**
     * Returns silently unless both assetProvider and playerController are present.
     */
    fun loadVideo() {
        val provider = assetProvider ?: return
        val controller = playerController ?: return
        val dataIn = flipBookModel
        controller.load(dataIn, provider)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        exoPlayerView = findViewById(R.id.simulation_widget_flipbook_video_view)
        loadingBar = findViewById(R.id.flipbook_video_loading)
        videoContainer = findViewById(R.id.simulation_widget_flipbook_video_container)
    }
}

/**
 * Any earlier pendingLoad is disposed first so only the latest request reaches the player. Content
 * stays hidden until its URI arrives, or until the fetch fails or ends without one.
 */
private fun VideoPageController.load(dataIn: FlipBookModel, provider: SimulationAssetRepository) {
    this.pendingLoad?.dispose()
    this.player.showContent(false)

    val video = dataIn.video
    // A null video still issues a fetch, with blank uuid and url and version "0".
    val flowable = provider.fetchAssetFile(video?.uuid ?: "", video?.url ?: "", "${video?.version ?: 0}")
        .toObservable()
    // Both extractors cast each item to an arrow Option, and any other type fails with
    // ClassCastException. Only options holding a value pass the filter.
    val filtered = flowable.filter(KotlinFunctionAdapter({ ValueExtractor(it) != null }, 0))
    val mapped = filtered.map(TagFunctionMapper(UriExtractor, 17))
    val functionObserveOn = mapped
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    // A success hands the URI to the player, and a failure logs the model's url and uuid. A failure
    // or an empty result shows the content again.
    val consumer = PlayerUriHandler(this)
    val ERROR_CONSUMER = VideoLoadErrorHandler(dataIn)

    val disposable = functionObserveOn.subscribe(
        FunctionConsumer(consumer, 22),
        { error ->
            ERROR_CONSUMER(error)
            this.player.showContent(true)
        },
        { this.player.showContent(true) }
    )
    // Kept so the next load, onPlay or onStop can dispose it.
    this.pendingLoad = disposable
}
