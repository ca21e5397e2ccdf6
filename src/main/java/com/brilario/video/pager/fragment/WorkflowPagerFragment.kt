/*
 * Shows a video's annotations in a snapping vertical list and keeps the highlighted row in step
 * with playback. It is driven by LiveData streams on the view model. The annotation list result
 * switches between loading, empty, error and processing views and fills the adapter. The selected
 * index scrolls the list and moves the highlight. Unit and annotation-state results reload the
 * list and report loading or errors to the host. Repository calls started here run on the io
 * scheduler, deliver on the main thread and hand results back to the view model through small
 * workflow function objects, and the view is only wired up when the host activity exposes a
 * non-null workflow state.
 */
package com.brilario.video.pager.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.Analytics
import androidx.core.os.bundleOf
import androidx.compose.foundation.text.l0
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.brilario.R
import com.brilario.analytics.generated.instances.TapAnalyticsEvent
import com.brilario.core.binding.viewBinding
import com.brilario.core.exception.NoInternetConnectionException
import com.brilario.core.exception.NoResponseException
import com.brilario.core.extensions.getParcelableCompat
import com.brilario.core.extensions.gone
import com.brilario.core.extensions.setVisible
import com.brilario.core.extensions.showMessage
import com.brilario.core.extensions.visible
import com.brilario.core.lifecycle.Result
import com.brilario.core.utils.TimeFormatUtils.roundUpToWholeSecond
import com.brilario.video.workflow.StartAnalyticsTracking
import com.brilario.video.workflow.SetListLoadingOnSubscribe
import com.brilario.video.workflow.MapEntitiesToAnnotations
import com.brilario.video.workflow.SetLoadingOnSubscribe
import com.brilario.video.workflow.SetLoadingOnSubscribeAgain
import com.brilario.video.workflow.MapUnitResultToState
import com.brilario.video.workflow.MapUnitResultToStateCopy
import com.brilario.video.workflow.EmitErrorAction
import com.brilario.video.workflow.EmitErrorState
import com.brilario.video.workflow.MapAnnotationResultToState
import com.brilario.video.workflow.EmitAnnotationErrorAction
import com.brilario.domain.video.model.VideoAnnotation
import arrow.core.Either
import io.reactivex.Single
import com.brilario.video.VideoActivity
import com.brilario.video.analytics.VideoAnalyticsModel
import com.brilario.video.di.FragmentModule
import com.brilario.video.di.VideoFragmentInjector
import com.brilario.video.databinding.WorkflowBinding
import com.brilario.video.model.VideoAnnotationViewModel
import com.brilario.video.model.VideoInfoModel
import com.brilario.video.util.SnapScroller
import com.brilario.video.util.TopSnapHelper
import com.brilario.video.workflow.IsDeletingAnnotationOpen
import com.brilario.video.workflow.VideoWorkflowHost
import com.brilario.video.workflow.VideoWorkflowViewModel
import com.brilario.video.workflow.VideoWorkflowViewModelFactory
import com.brilario.video.workflow.WorkflowMarker
import com.brilario.video.workflow.list.AnnotationListener
import com.brilario.video.workflow.list.VideoTagAdapter

import io.reactivex.Observable

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlinx.coroutines.i0

/**
 * Acts as the adapter's AnnotationListener and as an InsightsDataSource that exposes the current
 * rows and turns playback time into a selected row.
 */
@SuppressLint("NotifyDataSetChanged")
class WorkflowPagerFragment : Fragment(), AnnotationListener,
    InsightsDataSource {

    companion object {
        private const val EXTRA_FULL_SCREEN = "extraFullScreen"
        private const val EXTRA_VIDEO_INFO = "extraVideoInfo"
        /**
         * Largest gap in rows between the first visible row and the selected one before the
         * selection observer jumps instead of only smooth scrolling; first visible 2 and selected
         * 20 give a gap of 18, so the list first jumps to row 10.
         */
        private const val SELECTED_ITEM_DELTA_THRESHOLD = 10

        /**
         * Both arguments are read back later: the video info through a getter that throws when it
         * is absent, and the full-screen flag in onViewCreated, where getBoolean yields false if
         * the key is missing.
         */
        fun newInstance(videoInfo: VideoInfoModel, isFullScreen: Boolean): WorkflowPagerFragment {
            return WorkflowPagerFragment().apply {
                arguments = bundleOf(EXTRA_FULL_SCREEN to isFullScreen,
                    EXTRA_VIDEO_INFO to videoInfo)
            }
        }
    }

    @Inject
    lateinit var factory: VideoWorkflowViewModelFactory

    /**
     * The factory is a lateinit injected in onCreate, so the view model must not be touched before
     * injection has run.
     */
    private val viewModel by viewModels<VideoWorkflowViewModel> { factory }

    internal val binding by viewBinding(WorkflowBinding::bind)

    /**
     * Built once on first use and fails unless the fragment is attached to a VideoActivity, whose
     * diComponent it combines with this fragment's module.
     */
    private val component by lazy {
        val safeActivity = activity as VideoActivity
        VideoFragmentInjector(FragmentModule(this),
            l0.appComponent(safeActivity.applicationContext),
            safeActivity.diComponent)
    }

    /**
     * Re-read on every access; it is null when the activity is not a VideoWorkflowHost or has no
     * state, and every use is null-safe, so host calls are then skipped, while requireActivity
     * throws if the fragment is detached.
     */
    private val callback: WorkflowMarker?
        get() = (requireActivity() as? VideoWorkflowHost)?.activityState

    /**
     * Parses the arguments on every access rather than caching, and throws IllegalStateException
     * when the parcelable is missing.
     */
    private val videoInfo: VideoInfoModel
        get() = requireArguments().getParcelableCompat(EXTRA_VIDEO_INFO, VideoInfoModel::class.java) ?: throw IllegalStateException("Video info should cannot be null")

    /**
     * Stays null until onViewCreated finds a host, and the observers and InsightsDataSource
     * methods treat null as having no rows.
     */
    private var adapter: VideoTagAdapter? = null

    private val smoothScroller by lazy { SnapScroller(requireActivity()) }

    private val linearLayoutManager: LinearLayoutManager by lazy {
        LinearLayoutManager(requireActivity())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to happen here, before onViewCreated first reads the viewModel delegate
        // that depends on the injected factory.
        component.injectWorkflowPagerFragment(this)
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // The view is inflated without attaching it to the container; the binding delegate binds
        // to this same root later.
        return run { WorkflowBinding.bind(layoutInflater.inflate(R.layout.fragment_workflow,
            container,
            false)).root }
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.videosLiveData.removeObserver(annotationsObserver)
        viewModel.selectedIndexLiveData.removeObserver(selectedIndexObserver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (callback != null) {
            with(viewModel) {
                videosLiveData.observe(viewLifecycleOwner, annotationsObserver)
                selectedIndexLiveData.observe(viewLifecycleOwner, selectedIndexObserver)
                unitStateLiveData.observe(viewLifecycleOwner, progressObserver)
                annotationStateLiveData.observe(viewLifecycleOwner, detailsObserver)
                // Seeds the analytics model with the video's uuid and status before any
                // annotations are loaded.
                this@WorkflowPagerFragment.viewModel.analytics.model = VideoAnalyticsModel(videoInfo.uuid, videoInfo.status)
            }

            val fullScreen = requireArguments().getBoolean(EXTRA_FULL_SCREEN)
            adapter = VideoTagAdapter(this, fullScreen)

            with(binding.annotationsRecycler) {
                setHasFixedSize(true)

                layoutManager = linearLayoutManager
                // A zero add duration makes newly inserted rows appear at once instead of fading
                // in.
                itemAnimator?.addDuration = 0
                adapter = this@WorkflowPagerFragment.adapter
            }

            val snapHelper = TopSnapHelper()
            snapHelper.attachToRecyclerView(binding.annotationsRecycler)
            // Called after the observers are registered so that the loading state set on subscribe
            // reaches annotationsObserver.
            loadAnnotations()
        }
    }

    /**
     * Either shows the processing view without fetching, while analytics are still processing, or
     * fetches the annotation metadata for the video layer. It is also triggered by the retry
     * button and after successful unit or annotation-state results.
     */
    internal fun loadAnnotations() {
        val isAnalyticsProcessing = videoInfo.analyticsProcessing
        if (isAnalyticsProcessing) {
            binding.processingBinding?.processingGroup?.visible()
            binding.emptyWorkflowGroup?.gone()
            binding.workflowErrorBinding?.root?.gone()
            binding.annotationsRecycler.gone()
            binding.loadingProgress?.gone()

            callback?.run {
            }
        } else {
            val state = viewModel
            val canEdit =
                videoInfo.permissions.contains(VideoInfoModel.VrpPermission.UPDATE_ANNOTATION.value)
            val canDelete =
                videoInfo.permissions.contains(VideoInfoModel.VrpPermission.DELETE_ANNOTATION.value)
            val videoLayerUuid = videoInfo.videoLayerUuid
            with(state) {
                @Suppress("UNCHECKED_CAST")
                val annotations = videoRepository.getVideoMetadata(videoLayerUuid) as Single<Either<Throwable, MutableList<VideoAnnotation>>>
                // The loading state is set on subscribe, before the io work starts, and the
                // fetched entities are mapped into rows using the edit and delete permissions
                // computed above.
                loadDisposable =
                    annotations.subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.mainThread()).doOnSubscribe {
                            SetListLoadingOnSubscribe(state)(it)
                        }.subscribe { entities ->
                            MapEntitiesToAnnotations(state, canEdit, canDelete)(entities)
                        }
            }
        }
    }

    /**
     * Maps the two known connectivity exceptions to their own messages; any other throwable gets
     * the generic unknown-error text.
     */
    private fun showError(e: Throwable) {
        val error = when (e) {
            is NoInternetConnectionException -> R.string.android_error_videos_internet
            is NoResponseException -> R.string.error_video_connectivity
            else -> R.string.unknown_error
        }
        binding.root.showMessage(error)
    }

    private val annotationsObserver = Observer<Result<List<VideoAnnotationViewModel>>> { result ->
        when (result) {
            is Result.Loading -> {
                // The spinner only replaces the content when nothing is shown yet, so reloads
                // after an edit keep the current rows on screen instead of flashing.
                if (adapter == null || adapter?.items.isNullOrEmpty()) {
                    binding.emptyWorkflowGroup?.gone()
                    binding.processingBinding?.processingGroup?.gone()
                    binding.annotationsRecycler.gone()
                    binding.workflowErrorBinding?.root?.gone()
                    binding.loadingProgress?.visible()
                }
            }

            is Result.Success -> {
                val items = result.data
                adapter?.run {
                    // Copying before clear keeps the rows even when result.data is the very list
                    // the adapter holds.
                    val data = items.toMutableList()
                    this.items.run {
                        clear()
                        addAll(data)
                    }
                    notifyDataSetChanged()
                }
                // An empty result shows the empty-state group in place of the recycler.
                binding.emptyWorkflowGroup?.setVisible(items.isEmpty())
                binding.annotationsRecycler.setVisible(items.isNotEmpty())
                binding.workflowErrorBinding?.root?.gone()
                binding.loadingProgress?.gone()
                binding.processingBinding?.processingGroup?.gone()

                callback?.run {
                    showAnnotations(items)
                }
            }

            is Result.Error -> {
                binding.emptyWorkflowGroup?.gone()
                binding.annotationsRecycler.gone()

                binding.loadingProgress?.gone()
                binding.processingBinding?.processingGroup?.gone()
                binding.workflowErrorBinding?.root?.visible()
                // The retry listener is set again on every error and simply re-runs
                // loadAnnotations.
                binding.workflowErrorBinding?.tryAgain?.setOnClickListener { loadAnnotations() }
            }
        }
    }

    /**
     * Runs four steps in order: jump close when the selection is far away, move the highlight,
     * tell the host, then smooth scroll the remaining distance. For example, with the first
     * visible row at 30 and a selection of 5, 30 - 5 = 25 > 10, so the list jumps to row 15 and
     * the smooth scroll covers the last ten rows.
     */
    private val selectedIndexObserver = Observer<Int> { selectedIndex ->
        val index = linearLayoutManager.findFirstVisibleItemPosition()

        when {
            // Selection below the viewport: first visible 2 and selected 20 give 18 > 10, so the
            // list jumps to row 10.
            selectedIndex.minus(index) > SELECTED_ITEM_DELTA_THRESHOLD -> linearLayoutManager.scrollToPosition(
                selectedIndex.minus(SELECTED_ITEM_DELTA_THRESHOLD))
            index.minus(selectedIndex) > SELECTED_ITEM_DELTA_THRESHOLD -> binding.annotationsRecycler.scrollToPosition(
                selectedIndex.plus(SELECTED_ITEM_DELTA_THRESHOLD))
        }

        adapter?.run {
            // Payload notifications rebind only the old and new rows; nothing changes when the
            // index matches the current selection.
            if (selectedIndex != selectedPosition) {
                notifyItemChanged(selectedPosition, VideoTagAdapter.PayloadAction.UNSELECT)
                selectedPosition = selectedIndex
                notifyItemChanged(selectedPosition, VideoTagAdapter.PayloadAction.SELECT)
            }
        }

        with(adapter) {
            if (this != null) {
                callback?.run {
                    selectAnnotation(selectedIndex, items)
                }
            }
        }

        // An index of -1 means no row is active, and the list scrolls to the top.
        smoothScroller.targetPosition = if (selectedIndex == -1) 0 else selectedIndex
        linearLayoutManager.startSmoothScroll(smoothScroller)
    }

    /**
     * Receives unit results from the writes started in trackEvent. Success reloads the list and
     * clears the host's loading state, and an error shows a message and the host's error state.
     */
    private val progressObserver = Observer<Result<Unit>> { state ->
        when (state) {
            is Result.Loading -> {
                callback?.showLoading()
            }
            is Result.Success -> {
                loadAnnotations()
                callback?.hideLoading()
            }
            is Result.Error -> {
                showError(state.throwable)
                callback?.showErrorState()
            }
        }
    }

    /**
     * A success reloads the list but only clears the host's loading state when the wrapped flag is
     * true; loading states are ignored.
     */
    private val detailsObserver = Observer<Result<IsDeletingAnnotationOpen>> { state ->
        when (state) {
            is Result.Success -> {
                loadAnnotations()
                if (state.data.value) {
                    callback?.hideLoading()
                }
            }
            is Result.Error -> {
                showError(state.throwable)
                callback?.showErrorState()
            }
            else -> {}
        }
    }

    override fun getItems(): List<VideoAnnotationViewModel> {
        // With no adapter yet, callers get an empty list.
        return adapter?.items.orEmpty()
    }

    /**
     * Cancels any earlier schedule, then replays the upcoming annotations as selections timed
     * against the given playback timestamp in milliseconds.
     */
    override fun selectItem(index: Int, timestamp: Long) {
        val tags = adapter?.items ?: return
        with(viewModel) {
            analyticsDisposable?.run { dispose() }

            // The index works as a rate in percent that divides every delay: 100 keeps real time,
            // and 200 halves each wait.
            val offset = index / 100.0f

            // Selects each upcoming annotation once playback reaches it
            Observable.fromIterable(tags)
                .map { it to (TimeUnit.SECONDS.toMillis(it.displayTimestamp.toLong()) - timestamp) }
                .filter { it.second >= 0 }
                .distinct { it.first.displayTimestamp }
                .delay {
                    // Each delay counts from subscription, so rows fire in timestamp order. A tag
                    // at 12 seconds with a timestamp of 10000 leaves 2000 ms, and at index 200 the
                    // offset is 2.0, giving a 1000 ms delay. Tags already passed were filtered
                    // out, and only the first tag per timestamp is kept.
                    Observable.timer((it.second / offset).toLong(), TimeUnit.MILLISECONDS)
                }
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.mainThread())
                .doOnSubscribe { StartAnalyticsTracking(this, timestamp)(it) }
                .subscribe({
                    selectedIndexLiveData.value = tags.indexOf(it.first)
                }, {
                    // Any error in the schedule resets the selection to the first row.
                    selectedIndexLiveData.value = 0
                }).run {
                    // The disposable is kept so that the next selectItem or refresh can cancel the
                    // schedule.
                    analyticsDisposable = this
                }
        }
    }

    /**
     * Stops both the playback-following schedule and the analytics subscription without restarting
     * either.
     */
    override fun refresh() {
        with(viewModel) {
            analyticsDisposable?.run { dispose() }
            analytics.subscription?.run { dispose() }
        }
    }

    /**
     * Maps a seek position to a row. An empty list or a position of 0 selects row 0, and an exact
     * match on the rounded position selects the first row with that timestamp. Otherwise the row
     * before the first later tag is chosen, widened back to the first row sharing its timestamp.
     */
    override fun seekTo(position: Long) {
        val tags = adapter?.items ?: return
        with(viewModel) {
            if (tags.isEmpty() || position == 0L) {
                selectedIndexLiveData.value = 0
                return
            }
            val index = tags.indexOfFirst { it.displayTimestamp == position.roundUpToWholeSecond() }
            if (index == -1) {
                val laterTagIndex =
                    tags.indexOfFirst { it.displayTimestamp > position.roundUpToWholeSecond() }
                // With timestamps [5, 5, 9] and a rounded value of 7, the later tag is row 2 and
                // row 1 holds 5, so row 0 is selected. With no later tag the last row is chosen,
                // and when the later tag is row 0 the result is -1, meaning no selection.
                val activeTagIndex = if (laterTagIndex == -1) tags.lastIndex else {
                    if (laterTagIndex - 1 != -1) tags.indexOfFirst { it.displayTimestamp == tags[laterTagIndex - 1].displayTimestamp } else -1
                }
                selectedIndexLiveData.value = activeTagIndex
            } else {
                selectedIndexLiveData.value = index
            }
        }
    }

    override fun trackEvent(uuid: String?,
                            existingUuid: String?,
                            annotationType: String,
                            displayTimestamp: Long,
                            annotationBody: String,
                            tagUuid: String?) {
        with(viewModel) {
            // A null or empty existing uuid takes the start path with uuid; otherwise the finish
            // path uses existingUuid, and null string arguments become empty strings on both
            // paths.
            val isNew = existingUuid.isNullOrEmpty()
            when (isNew) {
                true -> with((videoRepository.startVideoUpload(uuid.orEmpty(),
                    annotationType,
                    displayTimestamp,
                    annotationBody,
                    tagUuid.orEmpty()) as Single<Either<Throwable, Unit>>).subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.mainThread()).doOnSubscribe { SetLoadingOnSubscribe(viewModel)(it) }) {
                    // The subscription is stored with the view model's disposables, and both
                    // success and failure are routed into view model state rather than handled
                    // here.
                    i0.addDisposable(subscribe({ MapUnitResultToState(viewModel)(it) }, { EmitErrorAction(viewModel)(it) }),
                        disposables)
                }

                else -> with((videoRepository.finishVideoUpload(existingUuid.orEmpty(),
                    annotationType,
                    displayTimestamp,
                    annotationBody,
                    tagUuid.orEmpty()) as Single<Either<Throwable, Unit>>).subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.mainThread())
                    .doOnSubscribe { SetLoadingOnSubscribeAgain(viewModel)(it) }) {
                    i0.addDisposable(subscribe({ MapUnitResultToStateCopy(viewModel)(it) }, { EmitErrorState(viewModel)(it) }),
                        disposables)
                }
            }
        }
    }

    override fun trackOpen(annotationUuid: String, analyticUUID: String?) {
        // True only when both uuids match, so a null analyticUUID always gives false; the flag is
        // passed on to the result mapper.
        val isOpenAnalytic = analyticUUID == annotationUuid
        with(viewModel) {
            with((videoRepository.getVideoPlaylist(annotationUuid) as Single<Either<Throwable, Unit>>)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.mainThread())) {
                // The subscription goes to the view model's disposables, with results and errors
                // mapped into annotation state that detailsObserver consumes.
                i0.addDisposable(subscribe(
                    { MapAnnotationResultToState(viewModel, isOpenAnalytic)(it) },
                    { EmitAnnotationErrorAction(viewModel)(it) }),
                    disposables)
            }
        }
    }

    /**
     * Each of these four listener callbacks logs a tap event with the video's uuid and status
     * before forwarding to the host; when there is no host, only the event is logged.
     */
    override fun onTagSelected(videoAnnotationViewModel: VideoAnnotationViewModel) {
        videoInfo.run {
            Analytics.track(TapAnalyticsEvent.WorkflowEditButton(uuid, status))
        }
        callback?.selectTag(videoAnnotationViewModel)
    }

    override fun onAddTag() {
        videoInfo.run {
            Analytics.track(TapAnalyticsEvent.WorkflowMoreButton(uuid, status))
        }
        callback?.addTag()
    }

    override fun onDelete(tag: VideoAnnotationViewModel) {
        videoInfo.run {
            Analytics.track(TapAnalyticsEvent.WorkflowEditButton(uuid, status))
        }

        callback?.deleteAnnotation(tag)
    }

    override fun onEdit(videoAnnotationViewModel: VideoAnnotationViewModel) {
        videoInfo.run {
            Analytics.track(TapAnalyticsEvent.WorkflowDeleteButton(uuid, status))
        }
        callback?.editAnnotation(videoAnnotationViewModel)
    }
}
