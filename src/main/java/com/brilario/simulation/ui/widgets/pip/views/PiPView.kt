/*
 * Shows a picture-in-picture widget made of an image, an optional video and an action button, and
 * moves it between normal, minimized and maximized layouts. bind needs assetProvider to be set
 * first; it stores the model, host and widget, then loads the image on an io thread and hands the
 * Uri to Glide on the main thread. After layout it resets to the normal layout, wires the video
 * player and its asset load, and binds the click controls. toggleMaximized only leaves NORMAL to
 * maximize or minimize; from either of those it always returns through setLayoutNormal. pipModel
 * is lateinit and is set only by bind, and onStop clears host and pipItem.
 */
package com.brilario.simulation.ui.widgets.pip.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import arrow.core.Option
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade
import com.bumptech.glide.request.RequestOptions
import com.brilario.R
import com.brilario.core.extensions.addTransitionCallbacks
import com.brilario.core.extensions.getScreenAspectRatio
import com.brilario.core.extensions.goneView
import com.brilario.core.extensions.hideView
import com.brilario.core.extensions.invisibleView
import com.brilario.core.extensions.runAfterLayout
import com.brilario.core.extensions.setVisibleIf
import com.brilario.core.glide.DrawableTarget
import com.brilario.data.video.TagFunctionMapper
import com.brilario.domain.simulation.models.widgets.PiPModel
import com.brilario.domain.simulation.models.widgets.PiPModel.PipPosition as PiPPosition
import com.brilario.profile.FunctionConsumer
import com.brilario.simulation.FileToUriMapper
import com.brilario.simulation.ImageFileErrorLogger
import com.brilario.simulation.SimulationAssetRepository
import com.brilario.simulation.SimulationCallback
import com.brilario.simulation.ui.widgets.WidgetCallbacks
import com.brilario.simulation.ui.widgets.common.videoplayer.VideoPlayerEventListener
import com.brilario.simulation.ui.widgets.common.videoplayer.VideoPlayerView
import com.brilario.simulation.ui.widgets.pip.PiPVideoPlayerController
import com.brilario.simulation.ui.widgets.pip.PiPWidget
import com.brilario.simulation.ui.widgets.pip.RightValueMapper
import com.brilario.simulation.ui.widgets.pip.UriMapper
import com.brilario.simulation.ui.widgets.pip.VideoLoadErrorHandler
import com.brilario.simulation.ui.widgets.pip.VideoUriHandler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

@SuppressLint("ClickableViewAccessibility")
class PiPView(
    context: Context,
    attrs: AttributeSet?
) : PiPViewBase(
    context,
    attrs,
    0
), SimulationCallback {

    /**
     * toggleMaximized tracks the layout with this; MINIMUM and MAXIMUM never switch directly to
     * each other and always go back through NORMAL.
     */
    enum class LayoutState {
        MINIMUM,
        NORMAL,
        MAXIMUM
    }

    companion object {
        /**
         * Constraint biases for each position, as horizontal then vertical, where 0 is start or
         * top and 1 is end or bottom. The action button uses these as they are, and the image
         * frame uses them after getCorrectedBias; a position with no entry falls back to (0, 0).
         */
        private val anchorBiases = mapOf(
            PiPPosition.TOP_LEFT to (0f to 0f),
            PiPPosition.TOP_RIGHT to (1f to 0f),
            PiPPosition.MIDDLE_LEFT to (0f to 0.5f),
            PiPPosition.MIDDLE_RIGHT to (1f to 0.5f),
            PiPPosition.BOTTOM_LEFT to (0f to 1f),
            PiPPosition.BOTTOM_RIGHT to (1f to 1f)
        )

        /**
         * Shrink translations as fractions of the image's size. For TOP_RIGHT on a 200x100 image,
         * the translation is 0.5*200 = 100 on x and -0.5*100 = -50 on y, so the image moves toward
         * its corner while it scales to zero.
         */
        private val minimizedOffsets = mapOf(
            PiPPosition.TOP_LEFT to (-0.5f to -0.5f),
            PiPPosition.TOP_RIGHT to (0.5f to -0.5f),
            PiPPosition.MIDDLE_LEFT to (-0.5f to 0.125f),
            PiPPosition.MIDDLE_RIGHT to (0.5f to 0.125f),
            PiPPosition.BOTTOM_LEFT to (-0.5f to 0.5f),
            PiPPosition.BOTTOM_RIGHT to (0.5f to 0.5f)
        )
    }

    /**
     * Each lazy lookup runs once, on first access, and its result is kept for the life of the
     * view, including a null result.
     */
    internal val pipImage: ImageView? by lazy { findViewById<ImageView>(R.id.widget_pip_image) }
    val pipImageViewBorder: ImageView? by lazy { findViewById<ImageView>(R.id.widget_pip_image_frame) }
    private val actionButton: ImageView? by lazy { findViewById<ImageView>(R.id.widget_pip_action_button) }
    private val pipVideoPlayerView: View? by lazy { findViewById<View>(R.id.widget_pip_video_view) }
    private val pipVideoView: PiPVideoView? by lazy { findViewById<PiPVideoView>(R.id.widget_pip_video_container) }
    /**
     * The !! makes the first access throw if the frame is not in the inflated layout.
     */
    private val pipConstraintView by lazy { findViewById<ConstraintLayout>(R.id.widget_pip_frame)!! }
    private val loadingSpinner: ProgressBar? by lazy { findViewById<ProgressBar>(R.id.widget_pip_video_loading) }

    /**
     * Truncated to an int and used as the border width when leaving MAXIMUM, just before the
     * transition's start callback resets it.
     */
    var viewWidth: Float = 0f

    /**
     * Every member that reads this, apart from bind, throws if bind has not assigned it yet.
     */
    private lateinit var pipModel: PiPModel

    /**
     * bind does nothing while this is null, and it passes the value on to the video view.
     */
    var assetProvider: SimulationAssetRepository? = null

    private var host: WidgetCallbacks? = null
    /**
     * Set by bind and cleared by onStop; while it is null, setLayoutNormal only resets the state.
     */
    private var pipItem: PiPWidget? = null
    private var layoutState: LayoutState = LayoutState.NORMAL
    /**
     * Disposed before a new image load replaces it in bind.
     */
    private var videoSubscription: Disposable? = null

    /**
     * shouldMaximize matters only in NORMAL; in the other states any call restores the normal
     * layout.
     */
    fun toggleMaximized(shouldMaximize: Boolean) {
        if (pipImage == null) return
        when (layoutState) {
            LayoutState.MAXIMUM,
            LayoutState.MINIMUM -> setLayoutNormal(layoutState)
            LayoutState.NORMAL -> {
                if (shouldMaximize) {
                    if (pipModel.expandable) {
                        layoutState = LayoutState.MAXIMUM

                        // When maximizing, these host callbacks run in this order: visibility
                        // change for the bound widget, then back press, then skip.
                        host?.apply {
                            pipItem?.let { onWidgetVisibilityChanged(it, true) }
                            onBackPressed()
                            onSkip()
                        }

                        // Black backgrounds fill the screen while maximized; setLayoutNormal sets
                        // them back to transparent.
                        pipImage?.setBackgroundColor(Color.BLACK)
                        setBackgroundColor(Color.BLACK)

                        // The maximum layout replaces all constraints of the frame, and a 100 ms
                        // transition animates the change.
                        ConstraintSet().apply {
                            load(context, R.layout.pip_image_view_maximum)
                            applyTo(pipConstraintView)
                        }

                        AutoTransition().apply {
                            duration = 100
                            addTransitionCallbacks(
                                onEnd = { PiPImageHider(this@PiPView)() }
                            )
                        }.also { TransitionManager.beginDelayedTransition(pipConstraintView, it) }
                    }
                } else if (pipModel.shrinkable) {
                    layoutState = LayoutState.MINIMUM
                    // The button now shows the expand icon, so its next tap runs setLayoutNormal.
                    actionButton?.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.pip_expand
                        )
                    )

                    // Scale the image down while moving it toward its anchor
                    pipImage?.animate()
                        ?.scaleY(0f)
                        ?.scaleX(0f)
                        ?.translationX((minimizedOffsets[pipModel.pipPosition]?.first ?: 0f) * (pipImage?.width ?: 0))
                        ?.translationY((minimizedOffsets[pipModel.pipPosition]?.second ?: 0f) * (pipImage?.height ?: 0))
                        ?.setInterpolator(AccelerateDecelerateInterpolator())
                        ?.apply {
                            duration = 100
                        }
                }
            }
        }
    }

    /**
     * Uses INVISIBLE rather than GONE, so the image keeps its place in the constraint layout.
     */
    private class PiPImageHider(
        private val pipView: PiPView
    ) : () -> Unit {
        override fun invoke() {
            pipView.pipImage?.visibility = View.INVISIBLE
        }
    }

    /**
     * Runs when the transition back from MAXIMUM starts. The border follows the image: it is shown
     * at MATCH_PARENT width only while the image is VISIBLE, and otherwise it is hidden with width
     * 0.
     */
    private class PiPTransitionHandler(
        private val pipView: PiPView
    ) : () -> Unit {
        override fun invoke() {
            (pipView.pipImage?.isVisible == true).let {
                pipView.pipImageViewBorder?.setVisibleIf(it)
                pipView.pipImageViewBorder?.layoutParams?.width =
                    if (it) ConstraintLayout.LayoutParams.MATCH_PARENT else 0
            }
        }
    }

    /**
     * Glide calls this when the drawable is ready; the frame is redrawn and layout is requested so
     * the view can size itself to the loaded image.
     */
    @Suppress("SpellCheckingInspection")
    private class PiPImageSizeHandler(
        val pipView: PiPView
    ) : () -> Unit {
        override fun invoke() {
            pipView.pipConstraintView?.invalidate()
            pipView.requestLayout()
        }
    }

    /**
     * The state becomes NORMAL before the pipItem check, so an unbound view still leaves MINIMUM
     * or MAXIMUM. When bound, the host gets onWidgetsCleared, onRetry and onExit in that order.
     * The from argument picks the animation: MINIMUM reverses the scale and translation, MAXIMUM
     * reloads the normal constraints, and NORMAL animates nothing.
     */
    private fun setLayoutNormal(from: LayoutState) {
        layoutState = LayoutState.NORMAL

        if (pipItem == null) return
        host?.apply {
            onWidgetsCleared()
            onRetry()
            onExit()
        }

        actionButton?.setImageDrawable(
            ContextCompat.getDrawable(
                context,
                R.drawable.pip_shrink
            )
        )

        when (from) {
            LayoutState.MINIMUM -> {
                pipImage?.animate()
                    ?.scaleY(1f)
                    ?.scaleX(1f)
                    ?.translationX(0f)
                    ?.translationY(0f)
                    ?.setInterpolator(AccelerateDecelerateInterpolator())
                    ?.apply {
                        duration = 100
                    }
            }
            LayoutState.MAXIMUM -> {
                ConstraintSet().apply {
                    load(context, R.layout.pip_image_view)
                    applyTo(pipConstraintView)
                }
                val transition = AutoTransition().apply {
                    duration = 100
                    addTransitionCallbacks(
                        onStart = { PiPTransitionHandler(this@PiPView)() }
                    )
                }

                // Hidden and set to viewWidth before the transition starts; PiPTransitionHandler
                // then sets the final visibility and width.
                pipImageViewBorder?.visibility = View.INVISIBLE
                pipImageViewBorder?.layoutParams?.width = viewWidth.toInt()

                TransitionManager.beginDelayedTransition(pipConstraintView, transition)
            }
            else -> {
            }
        }

        // Video views become INVISIBLE on every return to normal, including the resetLayout call
        // that bind makes.
        pipVideoView?.visibility = View.INVISIBLE
        pipVideoPlayerView?.visibility = View.INVISIBLE

        // The frame gets the corrected bias and the button gets the raw anchor bias. The two
        // differ only for bottom positions on a ratio of 4/3 or less.
        val correctedBias = getCorrectedBias()
        val (imgXBias, imgYBias) = anchorBiases[pipModel.pipPosition] ?: (0f to 0f)

        ConstraintSet()
            .apply {
                // Cloning keeps the constraints that are in place, including any reloaded just
                // above, so only the four biases change.
                clone(pipConstraintView)
                setHorizontalBias(R.id.widget_pip_image_frame, correctedBias.first)
                setVerticalBias(R.id.widget_pip_image_frame, correctedBias.second)

                setHorizontalBias(R.id.widget_pip_action_button, imgXBias)
                setVerticalBias(R.id.widget_pip_action_button, imgYBias)

                applyTo(pipConstraintView)
            }

        updateActionButton()

        pipImage?.setBackgroundColor(Color.TRANSPARENT)
        setBackgroundColor(Color.TRANSPARENT)

        requestLayout()
    }

    /**
     * A ratio of 4/3 or less counts as tablet. Bottom positions then get a vertical bias of 0.8
     * instead of 1. For BOTTOM_RIGHT, a ratio of 1.25 gives (1, 0.8), while 1.78 leaves it at (1,
     * 1).
     */
    private fun getCorrectedBias(): Pair<Float, Float> {
        var calculatedBias = anchorBiases[pipModel.pipPosition] ?: (0f to 0f)
        val ratio = context.getScreenAspectRatio()
        val tabletHeight = ratio <= (4f / 3f)

        when (pipModel.pipPosition) {
            PiPPosition.BOTTOM_LEFT,
            PiPPosition.BOTTOM_RIGHT -> {
                if (tabletHeight) {
                    calculatedBias = calculatedBias.copy(second = .8f)
                }
            }
            else -> {
            }
        }

        return calculatedBias
    }

    fun bind(
        pip: PiPWidget,
        callbacks: WidgetCallbacks?
    ) {
        // Without a provider, bind returns before setting pipModel, so members that read pipModel
        // will throw until a later bind succeeds.
        val provider = assetProvider ?: return
        pipVideoView?.assetProvider = provider

        this.pipModel = pip.model
        this.host = callbacks
        this.pipItem = pip

        pipModel.image?.let { image ->
            videoSubscription?.dispose()
            val version = image.version.toString()

            // Fetch errors are logged with the image url and replaced by None, which the isSome
            // filter then drops. A failed fetch therefore loads no image and does not reach the
            // error consumer. The work runs on io, and the result is observed on the main thread
            // for Glide.
            videoSubscription = provider.assetProvider.getFileObservable(
                image.uuid,
                image.url,
                version,
                ""
            ).map(TagFunctionMapper(FileToUriMapper, 12))
                .doOnError { ImageFileErrorLogger(image.url)(it) }
                .onErrorReturnItem(arrow.core.None)
                .toObservable()
                .filter { PiPViewEitherValueGetter(it) == true }
                .map { PiPViewUriExtractor(it) as Uri }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { uri: Uri -> loadPipImage(uri) },
                    FunctionConsumer(PiPViewErrorLogger, 26)
                )
        }

        // Everything below is deferred through runAfterLayout. resetLayout runs first, and with
        // pipItem already set it also fires the host's clear, retry and exit callbacks on each
        // bind.
        runAfterLayout {
            resetLayout()
            if (pipModel.video != null) {
                // Player, spinner and container are looked up from the widget's own root view and
                // stored on the video view.
                pipVideoView?.let { videoView ->
                    videoView.pip = pip
                    pip.view?.let { pipRoot ->
                        videoView.playerView = pipRoot.findViewById(R.id.widget_pip_video_view)
                        videoView.progressBar = pipRoot.findViewById(R.id.widget_pip_video_loading)
                        videoView.videoContainer = pipRoot.findViewById(R.id.widget_pip_video_container)
                    }
                    // Rounded clipping is applied only when a player view was found, using the
                    // small_spacing dimension as the corner radius.
                    if (videoView.playerView != null) {
                        val cornerRadius = videoView.context.resources.getDimension(R.dimen.small_spacing)
                        videoView.outlineProvider = RoundedOutlineProvider(cornerRadius)
                        videoView.clipToOutline = true
                    }
                    // The player and its controller are built once per video view, and the
                    // player's events go to the view's listener.
                    if (videoView.pipPresenter == null) {
                        val player = VideoPlayerView(
                            videoView.videoContainer,
                            videoView.playerView,
                            videoView.progressBar,
                            true
                        )
                        videoView.videoPlayerController = player
                        videoView.pipPresenter = PiPVideoPlayerController(player)
                        player.setEventListener(videoView.listener)
                    }
                    videoView.progressBar?.visibility = View.INVISIBLE
                    if (videoView.pipPresenter == null) {
                        videoView.pipPresenter = PiPVideoPlayerController(
                            VideoPlayerView(
                                videoView.videoContainer,
                                videoView.playerView,
                                videoView.progressBar,
                                true
                            )
                        )
                    }
                    // Each bind gives the presenter a new event listener that wraps its current
                    // player.
                    videoView.pipPresenter?.let { presenter ->
                        presenter.videoPlayer = VideoPlayerEventListener(presenter.player, presenter)
                    }

                    // If the video view has no asset provider, the error is logged and no video
                    // load starts.
                    val videoAssets = videoView.assetProvider
                    if (videoAssets == null) {
                        timber.log.Timber.e(IllegalStateException("assetProvider cannot be null"))
                    } else {
                        videoView.pipPresenter?.let { presenter ->
                            val model = videoView.pip.model
                            // The previous video load is disposed and the player's content gives way
                            // to the progress bar before a new load starts.
                            presenter.disposable?.dispose()
                            presenter.player.showContent(false)
                            // RightValueMapper filters the fetched Option and UriMapper maps it to
                            // a Uri on the main thread; VideoUriHandler gets the result, and
                            // VideoLoadErrorHandler gets failures along with the model.
                            model.video?.let { video ->
                                presenter.disposable = videoAssets.fetchAssetFile(
                                    video.uuid,
                                    video.url,
                                    video.version.toString()
                                ).toObservable()
                                    .filter { RightValueMapper(it as Option<Any>) == true }
                                    .map { UriMapper(it as Option<Any>) }
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(
                                        FunctionConsumer(VideoUriHandler(presenter), 26),
                                        FunctionConsumer(VideoLoadErrorHandler(model), 1)
                                    )
                            }
                        }
                    }
                }
            } else {
                // Without a video, these views are GONE and take no space; bindControls then hides
                // the spinner and video view as well.
                pipVideoView?.goneView()

                pipVideoPlayerView?.goneView()
                loadingSpinner?.goneView()
            }

            bindControls()
        }
    }

    /**
     * Fits the image to the centre, shows a grey placeholder while loading and a transparent logo
     * on error, cross-fades the result, and resizes through PiPImageSizeHandler once the drawable
     * is ready.
     */
    private fun loadPipImage(uriToLoad: Uri) {
        val options = RequestOptions()
            .fitCenter()
            .error(R.drawable.logo_holder_transparent)

        pipImage?.apply {
            Glide.with(context)
                .asDrawable()
                .load(uriToLoad)
                .apply(options)
                .placeholder(R.drawable.grey_placeholder)
                .transition(withCrossFade())
                .listener(DrawableTarget(onResourceReady = { PiPImageSizeHandler(this@PiPView)() }))
                .into(this)
        }
    }

    @SuppressLint("CheckResult", "ClickableViewAccessibility")
    private fun bindControls() {
        // Click handling exists only when the model has an image. The button asks to minimize and
        // the image asks to maximize, and outside NORMAL either click restores the normal layout.
        if (pipModel.image != null) {
            actionButton?.setOnClickListener {
                toggleMaximized(shouldMaximize = false)
            }

            pipImage?.setOnClickListener {
                toggleMaximized(shouldMaximize = true)
            }
        }

        if (pipModel.video == null) {
            loadingSpinner?.hideView()

            pipVideoView?.hideView()
        }

        requestLayout()
    }

    /**
     * Acts only for widgets with a video: it hides the button and image, makes the video views
     * invisible and tells the presenter that playback ended.
     */
    fun hideVisuals() {
        if (pipModel.video != null) {
            actionButton?.hideView()

            pipImage?.hideView()
            pipVideoView?.invisibleView()
            pipVideoPlayerView?.invisibleView()
            pipVideoView?.pipPresenter?.onVideoEnded()
        }
    }

    private fun resetLayout() {
        // Passing NORMAL skips both animations but still runs the host callbacks, the bias update
        // and the background reset.
        setLayoutNormal(LayoutState.NORMAL)
    }

    fun updateActionButton() {
        // The button is shown only when the model is shrinkable and has an image.
        actionButton?.setVisibleIf(pipModel.shrinkable && pipModel.image != null)
    }

    // region Lifecycle

    override fun onStart() {
        // Start and play are passed on only when the model has a video.
        if (pipModel.video != null) {
            pipVideoView?.onStart()
        }
    }

    override fun onPlay() {
        if (pipModel.video != null) {
            pipVideoView?.onPlay()
        }
    }

    override fun onStop() {
        // Clearing host and pipItem makes later setLayoutNormal calls skip callbacks and layout
        // work; stop is passed to the video view whether or not there is a video.
        host = null

        pipVideoView?.onStop()
        pipItem = null
    }

    // endregion
}
