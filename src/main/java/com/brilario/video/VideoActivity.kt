/*
 * Runs a video screen: it plays a video through the injected player controller and wires the
 * player's callbacks to a view model, whose listener becomes the delegate in onResume. Big screens
 * show a tabbed pager of workflow, comments and analytics pages plus a floating editing sheet.
 * Other screens use the orientation controller and put a single workflow fragment in a container.
 * State shared across callbacks (currentVideo, autoPlayEnabled, pendingTimestamp, lastPosition,
 * playbackSpeed) decides overlays, seeks and restores. onCreate must inject before any injected
 * field or the view model is used. The player is bound on create, start and process start, and
 * released on finish and process stop.
 */
package com.brilario.video

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.text.l0
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.bumptech.glide.request.RequestOptions
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.material.chip.Chip
import com.google.android.material.tabs.TabLayoutMediator
import com.brilario.R
import com.brilario.analytics.generated.instances.ScreenViews
import com.brilario.core.dialog.AlertDialog
import com.brilario.core.extensions.OnPreDrawOnceListener
import com.brilario.core.extensions.TabSelectedCallback
import com.brilario.core.extensions.addBackPressedCallback
import com.brilario.core.extensions.clearTabs
import com.brilario.core.extensions.getPluralString
import com.brilario.core.extensions.hide
import com.brilario.core.extensions.inflate
import com.brilario.core.extensions.isBigScreen
import com.brilario.core.extensions.isLandscape
import com.brilario.core.extensions.load
import com.brilario.core.extensions.setImmersiveMode
import com.brilario.core.extensions.setLightStatusBar
import com.brilario.core.extensions.setSettled
import com.brilario.core.extensions.setVisible
import com.brilario.core.extensions.show
import com.brilario.core.extensions.showDialog
import com.brilario.core.extensions.showMessage
import com.brilario.core.extensions.showToast
import com.brilario.core.firebase.EventLogger
import com.brilario.core.firebase.FirebaseEvent
import com.brilario.core.glide.DrawableTarget
import com.brilario.core.lifecycle.Result
import com.brilario.core.overflow.BookmarkAction
import com.brilario.profile.automaticshare.list.ViewClickHandler
import com.brilario.core.overflow.OverflowButton
import com.brilario.core.overflow.OverviewButtonInfo
import com.brilario.core.videoplayer.ErrorType
import com.brilario.core.videoplayer.PlaybackControls
import com.brilario.core.videoplayer.PlayerState
import com.brilario.core.videoplayer.VideoPlayerController
import com.brilario.data.video.playback.PlaybackTracker
import com.brilario.databinding.VideoCardBinding
import com.brilario.doximity.DoximityActivity
import com.brilario.doximity.VerificationDialogFragment
import com.brilario.domain.user.UserPlan
import com.brilario.video.comments.model.Comment
import com.brilario.video.databinding.VideoControllerBinding
import com.brilario.video.databinding.VideoDetailsBinding
import com.brilario.video.databinding.VideoPlayerBinding
import com.brilario.video.di.ActivityModule
import com.brilario.video.di.VideoComponent
import com.brilario.video.di.VideoComponentImpl
import com.brilario.video.insights.CallbacksProvider
import com.brilario.video.insights.InsightsViewListener
import com.brilario.video.model.VideoAnnotationViewModel
import com.brilario.video.model.VideoInfoModel
import com.brilario.video.pager.VideoPagerAdapter
import com.brilario.video.pager.fragment.CommentsFragment
import com.brilario.video.pager.fragment.PlaybackListener
import com.brilario.video.pager.fragment.VideoInsightsFragment
import com.brilario.video.pager.fragment.InsightsDataSource
import com.brilario.video.pager.fragment.WorkflowPagerFragment
import com.brilario.video.sheet.AnnotationType
import com.brilario.video.sheet.SheetDraft
import com.brilario.video.sheet.FloatingTextSheetPresenter
import com.brilario.video.sheet.EditSubmitCallback
import com.brilario.video.VideoPageController
import com.brilario.video.videoplayer.VideoPlaybackController
import com.brilario.video.workflow.VideoWorkflowHost
import com.brilario.video.workflow.WorkflowMarker
import javax.inject.Inject

/**
 * Implements the player, contract and host interfaces so that the injected controllers call back
 * into one object. The anonymous listeners below are handed out through getVideoHostState,
 * getInsightsViewListener and activityState, or are set on the header and sheet.
 */
class VideoActivity :
    AppCompatActivity(),
    PlaybackControls,
    VideoContract,
    VideoWorkflowHost,
    CallbacksProvider,
    VideoHost {

    /**
     * The viewModel delegate reads this factory on first access. The view model can therefore be
     * used only after injectVideoActivity in onCreate has filled this field.
     */
    @Inject
    lateinit var viewModelFactory: VideoViewModelFactory

    /**
     * Holds the big-screen page state: tab list, pager adapter, header bindings, overflow info and
     * overflow controller. showDetails and updateVideo fill it, and onDestroy clears its bindings.
     */
    @Inject
    lateinit var portraitHeaderDecorator: VideoPageController

    /**
     * Owns the video binding, the workflow pagerFragment, the orientation helper and the
     * orientation lock flags. It is used on other screens and in landscape.
     */
    @Inject
    lateinit var fullScreenDecorator: OrientationController

    /**
     * The editing sheet. Several listeners check its unsaved changes before they open, switch or
     * collapse an editor.
     */
    @Inject
    internal lateinit var floatingSheetDecorator: FloatingTextSheetPresenter

    /**
     * Attached in bindPlayer. Detached and released in releasePlayer, and detached again in
     * onDestroy. Its lockedByCaller flag is set by showPage and by the position-0 overlay.
     */
    @Inject
    lateinit var videoPlayer: VideoPlayerController

    /**
     * Fed by the analytics listener created in onStart. releasePlayer flushes it with
     * sendCurrentPlayback.
     */
    @Inject
    lateinit var playbackReporter: PlaybackTracker

    /**
     * Bound only in onCreate's big-screen branch. On other screens every overlay show and hide in
     * refreshOverview and hideLoading is skipped.
     */
    var overlayBinding: VideoCardBinding? = null
    /**
     * Set in onResume from the view model's listener. Until then, or when the intent carries no
     * "uuid", every delegate?. call here does nothing.
     */
    internal var delegate: VideoContract.VideoContractCallbacks? = null
    /**
     * Null until the first onStart, so the bindPlayer call from onCreate attaches the player
     * without it.
     */
    private var analyticsListener: AnalyticsListener? = null
    /**
     * Set from the player position in onBackground and reset to 0 by onNewIntent. showLoading
     * seeks here only when the value is positive and no pendingTimestamp is queued.
     */
    private var lastPosition = 0L
    /**
     * Set by showShare and cleared by onNewIntent. It is the source of the title, status, next and
     * previous videos and permissions used across the screen.
     */
    private var currentVideo: VideoInfoModel? = null
    /**
     * A one-shot seek target read from the launch intent. showLoading uses it ahead of
     * lastPosition and then clears it.
     */
    private var pendingTimestamp: Long? = null
    /**
     * Set by onNewIntent so the next onResume asks the delegate to load even if the live data
     * still holds a success. onResume clears it at the end.
     */
    private var reloadPending = false
    /**
     * Case tags returned by the tag editor or restored from saved state. When non-null they
     * replace the video's own tags in showDetails.
     */
    private var caseTags: ArrayList<String>? = null
    /**
     * Kept so that updateVideo can detach the previous mediator before attaching a new one.
     */
    private var tabMediator: TabLayoutMediator? = null
    /**
     * Kept so that updateVideo can remove the previous tab listener; repeated calls then leave
     * exactly one listener registered.
     */
    private var tabSelectedCallback: TabSelectedCallback? = null
    /**
     * Section requested by the launch intent on big screens. The first updateVideo that builds the
     * pager consumes it.
     */
    private var pendingSection: VideoSection? = null

    /**
     * Built on first access from an activity module wrapping this activity and the
     * application-wide component. onCreate first touches it when it injects.
     */
    val diComponent: VideoComponent by lazy {
        val activityModule = ActivityModule(this)
        VideoComponentImpl(activityModule, l0.appComponent(applicationContext))
    }

    /**
     * First read by setContentView in onCreate. It is touched only on the main thread, so it is
     * created without locking.
     */
    private val binding: VideoPlayerBinding by lazy(LazyThreadSafetyMode.NONE) {
        VideoActivityBindingInflater(this).invoke()
    }

    /**
     * Main-thread handler that carries the delayed auto-start queued by showComments.
     * onMarkerReached (for a non-null marker) and onDestroy remove all its callbacks and messages.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Given to the header as its listener in showDetails. Share, mute and bookmark calls go to the
     * delegate; sheet actions go to the sheet presenter.
     */
    private val decoratorListener = object : VideoPageListener {
        override fun onShare(title: String, deepLink: String, timestamp: Long?) {
            delegate?.onVideoLoaded(title, deepLink, timestamp)
        }

        override val isMuted: Boolean
            get() = delegate?.isMuted() ?: false

        override fun onBookmark(bookmarkAction: BookmarkAction) {
            delegate?.onOverflowAction(bookmarkAction)
        }

        override fun onSheetItemSelected(annotationType: AnnotationType) {
            val sheet = floatingSheetDecorator
            // With unsaved edits in the sheet, the user is asked to confirm the new annotation
            // type. Otherwise the editor opens directly for that type.
            val isEditing = sheet.binding?.textSheet?.hasUnsavedChanges() ?: false
            val holder = sheet.holder
            if (isEditing) {
                holder.view?.confirmAnnotationType(annotationType)
            } else {
                holder.view?.openAnnotationEditor(type = annotationType)
            }
        }

        override fun onDataRefresh() {
            // Passes no root comment, unlike showComments in the comments listener, which passes
            // the root comment uuid.
            floatingSheetDecorator.createComment(null)
        }

        override fun onOverflowAction() {
            // Confirmation before deleting. Only the positive button runs RetryAction for this
            // activity; cancel just closes the dialog.
            showDialog(
                AlertDialog.create(
                    getString(R.string.video_delete_confirmation_dialog_title),
                    getString(R.string.video_delete_confirmation_dialog_message),
                    getString(R.string.common_cancel),
                    getString(R.string.confirm_delete),
                    onPositiveClick = RetryAction(this@VideoActivity)
                )
            )
        }
    }

    /**
     * Set as the sheet's callbacks in onCreate on big screens and cleared in onDestroy.
     */
    private val activityListener = object : VideoEvents {
        override fun onFinish() {
            finish()
        }

        override fun onVideoOpened(annotationUuid: String, source: String?) {
            // When getInsightsFragment returns null, the open event is dropped.
            getInsightsFragment()?.trackOpen(annotationUuid, source)
        }

        override fun onVideoStarted(
            videoUuid: String?,
            userUuid: String?,
            annotationType: String,
            timestamp: Long,
            annotationBody: String,
            channel: String?
        ) {
            getInsightsFragment()?.trackEvent(videoUuid, userUuid, annotationType, timestamp, annotationBody, channel)
        }

        override fun onFullscreenChanged(isFullscreen: Boolean) {
            delegate?.onFullscreen(isFullscreen)
        }

        override fun onStepSelected(commentUuid: String, content: String, parentCommentUuid: String?) {
            // Looks up the COMMENTS page among the header's tabs. The result is null when there is
            // no such page or when it is not a PlaybackListener, and then nothing is forwarded.
            // The activity's videoUuid, set in onResume, goes with the call.
            val page = portraitHeaderDecorator.tabs
                .find { it.first == VideoSection.COMMENTS }
                ?.second as? PlaybackListener
            page?.onSegmentChanged(videoUuid, commentUuid, content, parentCommentUuid)
        }
    }

    /**
     * Returned by getVideoHostState. Comment actions come back through it to drive the sheet and
     * the header's comment count.
     */
    private val commentsListener = object : com.brilario.video.VideoComponent {
        override fun hideProgressBar() {
            floatingSheetDecorator.onSaved()
        }

        override fun onCommentClicked(commentViewModel: Comment) {
            val sheet = floatingSheetDecorator
            val isEditing = sheet.binding?.textSheet?.hasUnsavedChanges() ?: false
            val editingUuid = sheet.binding?.textSheet?.currentlyEditingModel?.uuid
            val holder = sheet.holder
            // The same-uuid check comes first. Tapping the comment already being edited collapses
            // the sheet even when it holds unsaved changes; a different comment prompts only when
            // there are unsaved edits.
            if (commentViewModel.uuid == editingUuid) {
                holder.view?.collapseSheet()
            } else if (isEditing) {
                holder.view?.promptEditComment(commentViewModel)
            } else {
                holder.view?.saveComment(commentViewModel)
            }
        }

        override fun showComments(rootCommentUuid: String) {
            floatingSheetDecorator.createComment(rootCommentUuid)
        }

        override fun seekTo(time: Long) {
            // While the start overlay is up, playback is started before the seek so the seek lands
            // in a playing video.
            if (autoPlayEnabled) reloadComments()
            this@VideoActivity.seekTo(time)
        }

        override fun showError() {
            floatingSheetDecorator.onSaveFailed()
        }

        override fun showProgress() {
            // Moves the sheet's motion layout to its loading state. Within this file the sheet
            // binding is set only on big screens; without it this does nothing.
            floatingSheetDecorator.binding?.textSheet?.binding?.sheetMotionLayout?.transitionToState(R.id.loading)
        }

        override fun updateCommentCount(totalComments: Int) {
            portraitHeaderDecorator.setCommentCount(totalComments)
        }
    }

    /**
     * Returned by getInsightsViewListener.
     */
    private val insightsViewListener = object : InsightsViewListener {
        override fun onObjectiveSelected(index: Int) {
            delegate?.let { callbacks ->
                val annotations = getInsightsFragment()?.getItems()
                // Passes the current insight items, or an empty list when no insights fragment
                // exists, with the chosen index and the overlay flag.
                callbacks.onTrackSelected(annotations ?: emptyList(), index, autoPlayEnabled)
            }
        }
    }

    /**
     * Exposed through activityState. Workflow pages use it to select, edit, delete and list
     * annotations.
     */
    private val workflowViewListener = object : WorkflowMarker {
        override fun hideLoading() {
            floatingSheetDecorator.onSaved()
        }

        override fun selectTag(annotation: VideoAnnotationViewModel) {
            delegate?.onItemSelected(annotation, autoPlayEnabled)
        }

        override fun deleteAnnotation(videoAnnotationViewModel: VideoAnnotationViewModel?) {
            val sheet = floatingSheetDecorator
            // A null annotation does nothing. Otherwise a warning dialog is shown whose submit
            // callback wraps the sheet and this annotation.
            videoAnnotationViewModel?.let { sheet.showWarningDialog(EditSubmitCallback(sheet, it), false) }
        }

        override fun editAnnotation(videoAnnotationViewModel: VideoAnnotationViewModel) {
            val sheet = floatingSheetDecorator
            val isEditing = sheet.binding?.textSheet?.hasUnsavedChanges() ?: false
            val editingUuid = sheet.binding?.textSheet?.currentlyEditingModel?.uuid
            val holder = sheet.holder
            // Same three-way choice as comment clicks: collapse when it is the annotation being
            // edited, confirm when other edits are unsaved, else edit. In every case the player
            // then seeks to the annotation's playbackTimestamp.
            if (videoAnnotationViewModel.uuid == editingUuid) {
                holder.view?.collapseSheet()
            } else if (isEditing) {
                holder.view?.confirmEditAnnotation(videoAnnotationViewModel)
            } else {
                holder.view?.editAnnotation(videoAnnotationViewModel)
            }
            seekTo(videoAnnotationViewModel.playbackTimestamp.toLong())
        }

        override fun addTag() {
            // Adding a tag pauses playback so the tag attaches to a fixed moment.
            videoPlayer.onPauseClick()
        }

        override fun showAnnotations(annotations: List<VideoAnnotationViewModel>?) {
            // A null list is ignored, so the delegate never receives null.
            if (annotations != null) {
                delegate?.onItemsLoaded(annotations)
            }
        }

        override fun selectAnnotation(index: Int, annotations: List<VideoAnnotationViewModel>?) {
            // Hands a copy of the list to the analytics page. Nothing happens when the header has
            // no analytics fragment.
            annotations?.let { portraitHeaderDecorator.analyticsFragment?.highlightObjective(index, ArrayList(it)) }
        }

        override fun showLoading() {
            floatingSheetDecorator.binding?.textSheet?.binding?.sheetMotionLayout?.transitionToState(R.id.loading)
        }

        override fun showErrorState() {
            floatingSheetDecorator.onSaveFailed()
        }
    }

    /**
     * True while the start overlay is showing. It gates progress updates to the header and the
     * start-before-seek in the comments listener's seekTo.
     */
    private var autoPlayEnabled = true
    /**
     * Defaults to 100. selectQuality sets it and onBackground sets it from the player's
     * volumePercent. refreshPlayback applies it only when it differs from 100.
     */
    private var playbackSpeed = 100
    /**
     * Empty until onResume reads the "uuid" extra. Analytics events and fullscreen toggles send
     * whatever value it holds at the time.
     */
    private var videoUuid: String = ""
    /**
     * Tracked on every onResume.
     */
    private val screenEvent = ScreenViews.VideoScreen()

    /**
     * Created through the injected factory and read in onResume and onNewIntent.
     */
    private val viewModel: VideoViewModel by viewModels { viewModelFactory }

    /**
     * Playback started: notify the delegate and refresh insights. The keep-screen-on flag, added
     * by onScrubPreview, is cleared here.
     */
    override fun onPlay() {
        delegate?.onStart()
        getInsightsFragment()?.refresh()
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        fullScreenDecorator.videoBinding?.let {
            // In portrait the workflow is the phone's page under the header, not the overlay the switch shows.
            if (isLandscape) it.fragmentContainer?.hide()
            it.captionsSwitch?.hide()
            it.timeText?.hide()
        }
    }

    /**
     * Chapter markers are set only when the player has its controls.
     */
    override fun setProgressTimes(markers: LongArray) {
        videoPlayer.playerControls?.setChapterMarkers(markers)
    }

    /**
     * Locks the player and shows a message with a reload action that calls the delegate's
     * onComplete. The lock stays until hideLoading releases it.
     */
    override fun showPage(messageRes: Int) {
        videoPlayer.lockedByCaller = true
        videoPlayer.playerControls?.setPlayerState(PlayerState.LOCKED)
        binding.root.showMessage(
            messageRes,
            -2,
            R.string.common_error_reload,
            action = { delegate?.onComplete() }
        )
    }

    override fun hideControls() {
        // Rebinds the overflow buttons from the stored info. Nothing happens when no overflow info
        // has been stored yet.
        val header = portraitHeaderDecorator
        header.overflowMenu?.let { header.overflowController.bindButtonInfo(it) }
    }

    override fun updateStarButton(isBookmarked: Boolean) {
        val header = portraitHeaderDecorator
        // Copies the stored overflow info with the new bookmark flag, then rebinds, so the other
        // button states are kept.
        header.overflowMenu = header.overflowMenu?.copy(isBookmarked = isBookmarked)
        hideControls()
    }

    override fun displayFeedback(bookmarkAction: BookmarkAction) {
        // Picks the snackbar text for the bookmark action that just completed.
        val messageRes = when (bookmarkAction) {
            BookmarkAction.ADD_BOOKMARK -> R.string.video_bookmarked
            BookmarkAction.REMOVE_BOOKMARK -> R.string.bookmark_removed
        }
        binding.root.showMessage(messageRes)
    }

    override fun clearSelection() {
        // Shows the header again; pauseVideo hides it.
        binding.headerLayout?.root?.show()
    }

    fun openFullscreen() {
        // Passes an empty status when no video is loaded yet.
        fullScreenDecorator.toggleFullscreen(videoUuid, currentVideo?.status ?: "")
    }

    override fun selectQuality(speed: Int) {
        val speedStrings = resources?.getStringArray(R.array.speed_strings) ?: emptyArray()
        val speedValues = resources?.getIntArray(R.array.speed_values)
        // Finds the index of the speed in the speed_values array and takes the label at that same
        // index in speed_strings. For example, a speed at index 1 of speed_values uses the second
        // label.
        val speedString = speedStrings[(speedValues ?: IntArray(0)).indexOf(speed)]
        playbackSpeed = speed
        delegate?.onTitle(speedString)
        // Insights receive the new value together with the current player position.
        getInsightsFragment()?.selectItem(speed, videoPlayer.currentPosition)
    }

    /**
     * Builds the screen's sections for the loaded video. Big screens get one pager page per
     * section; other screens get only a workflow fragment, and only with annotation permission.
     */
    override fun updateVideo(sections: List<VideoSection>, video: VideoInfoModel) {
        if (isBigScreen) {
            val header = portraitHeaderDecorator
            // An empty list leaves the existing pager, tabs and listeners untouched.
            if (sections.isNotEmpty()) {
                // One page per section, in the given order. DEFAULT and WORKFLOW both become a
                // workflow page built with false; the small-screen path below builds one with
                // true.
                val newPages = sections.map { section ->
                    when (section) {
                        VideoSection.COMMENTS -> {
                            val fragment: Fragment = CommentsFragment()
                            fragment.arguments = androidx.core.os.bundleOf("extraVideo" to video)
                            Pair<VideoSection, Fragment>(section, fragment)
                        }
                        VideoSection.ANALYTICS -> {
                            val fragment: Fragment = VideoInsightsFragment()
                            fragment.arguments = androidx.core.os.bundleOf("extraVideoUuid" to video.uuid)
                            Pair<VideoSection, Fragment>(section, fragment)
                        }
                        VideoSection.DEFAULT, VideoSection.WORKFLOW -> {
                            Pair<VideoSection, Fragment>(section, WorkflowPagerFragment.newInstance(video, false))
                        }
                    }
                }
                // The tab list is stored first so getInsightsFragment and the comments lookup see
                // the new pages.
                header.tabs = newPages
                val hostActivity = header.activity
                header.pagerAdapter = VideoPagerAdapter(
                    newPages,
                    hostActivity.supportFragmentManager,
                    hostActivity.lifecycle
                )
                // Tabs are cleared before the mediator attaches, so calling updateVideo again does
                // not duplicate them.
                header.pageBinding?.tabLayout?.clearTabs()
                header.binding?.tabPager?.let { pager ->
                    pager.isSaveFromParentEnabled = false
                    pager.adapter = header.pagerAdapter
                    // A limit equal to the page count keeps every page alive. getInsightsFragment
                    // then finds the workflow page once it has been added, whichever tab is
                    // showing.
                    pager.offscreenPageLimit = header.tabs.size
                    header.pageBinding?.tabLayout?.let { tabLayout ->
                        tabMediator?.detach()
                        tabMediator = TabLayoutMediator(tabLayout, pager) { tab, position ->
                            header.configureTab(tab, position)
                        }.also { it.attach() }
                    }
                    pendingSection?.let { section ->
                        val index = header.tabs.map { it.first }.indexOf(section)
                        // A section missing from the tabs gives -1 and leaves the current page as
                        // it is. The request is cleared either way, so it applies only once.
                        if (index != -1) pager.setCurrentItem(index)
                        pendingSection = null
                    }
                }
                header.pageBinding?.let { details ->
                    val tabCallback = TabSelectedCallback(TabSelectedListener(header))
                    // The previous tab listener is removed before the new one is added.
                    tabSelectedCallback?.let { details.tabLayout.removeOnTabSelectedListener(it) }
                    tabSelectedCallback = tabCallback
                    details.tabLayout.addOnTabSelectedListener(tabCallback)
                    details.tabAddButton.setOnClickListener(ViewClickHandler(header, 13))
                }
                header.updateTabAddButton()
            }
        } else {
            val decorator = fullScreenDecorator
            // Without the RETRIEVE_ANNOTATION permission no fragment is placed and pagerFragment
            // keeps its old value.
            if (video.permissions.contains(VideoInfoModel.VrpPermission.RETRIEVE_ANNOTATION.value)) {
                val fragment = WorkflowPagerFragment.newInstance(video, true)
                // Stored before the transaction so getInsightsFragment returns this fragment from
                // here on.
                decorator.pagerFragment = fragment
                val transaction = decorator.activity.supportFragmentManager.beginTransaction()
                transaction.replace(R.id.workflow_fragment_container, fragment, null)
                transaction.commit()
            }
        }
    }

    fun getInsightsFragment(): InsightsDataSource? {
        if (isBigScreen) {
            // On big screens the WORKFLOW page is used once the pager has added it (it does so when
            // it lays the pages out, and never in landscape, where the header is not bound), as the
            // player reports from the moment it has the video. Otherwise pagerFragment is set only
            // for videos with RETRIEVE_ANNOTATION, so callers must expect null.
            return portraitHeaderDecorator.tabs
                .find { it.first == VideoSection.WORKFLOW }
                ?.second?.takeIf { it.isAdded } as? InsightsDataSource
        }
        return fullScreenDecorator.pagerFragment
    }

    override fun hideLoading() {
        // Once the overlay is gone, autoPlayEnabled stays false until refreshOverview sees
        // position 0 again.
        autoPlayEnabled = false
        overlayBinding?.let {
            it.bigTitle.hide()
            it.durationView.hide()
            it.bigPlay.hide()
            it.videoShadow.hide()
            it.videoPlaceholder.hide()
        }
        val video = currentVideo
        videoPlayer.playerControls?.load(
            video?.title ?: "",
            video?.nextVideo?.title,
            video?.previousVideo != null
        )
        // This releases the lock set by showPage and by the position-0 overlay.
        videoPlayer.lockedByCaller = false
    }

    override fun seekTo(position: Long, isSeekForward: Boolean) {
        delegate?.onSeek(position, isSeekForward)
        currentVideo?.nextVideo?.uuid?.let { loadUrl(it) }
    }

    /**
     * Re-applies a stored non-default value to the player through setVolumePercent, for example
     * 150 after a restore. At the default 100 nothing is sent.
     */
    fun refreshPlayback() {
        if (playbackSpeed != 100) {
            videoPlayer.setVolumePercent(playbackSpeed)
        }
    }

    /**
     * Called from onResume with the view model's listener; this replaces any earlier delegate.
     */
    fun setDelegate(delegate: VideoContract.VideoContractCallbacks) {
        this.delegate = delegate
    }

    override fun toggleFullscreen() {
        // The player is ready: the controls' fullscreen button gets its action.
        openFullscreen()
    }

    /**
     * Opens another VideoActivity for the given uuid, which onResume reads from the "uuid" extra,
     * with a fade transition.
     */
    fun loadUrl(uuid: String) {
        val bundle = Bundle()
        bundle.putString("uuid", uuid)
        val intent = Intent(this, VideoActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent, null)
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    override fun onSkipForward() {
        // Hides the landscape extras shown by toggleMute. The annotation container is hidden only
        // in landscape, where toggleMute controls it.
        binding.captionsSwitch?.hide()
        if (isLandscape) binding.fragmentContainer?.hide()
        binding.timeText?.hide()
    }

    /**
     * The player's back button: leaves the screen through finish, which releases the player.
     */
    fun stopPlaybackView() {
        finish()
    }

    /**
     * Detaches the view first, then releases the player. The release callback hands the final
     * position to the delegate, and the tracker sends the collected playback last. finish and
     * onBackground both call this.
     */
    fun releasePlayer() {
        videoPlayer.detachView(binding.playerView, null)
        videoPlayer.release { position -> delegate?.onEndTime(position) }
        playbackReporter.sendCurrentPlayback()
    }

    override fun onReplay() {
        // Resets the landscape annotation views before the delegate dismisses.
        onFinished()
        delegate?.onDismiss()
    }

    override fun onMarkerReached(markTimeMillis: Long?) {
        delegate?.onDuration(markTimeMillis)
        // Refreshes insights and clears keep-screen-on whether or not a marker time was given.
        getInsightsFragment()?.refresh()
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        if (markTimeMillis != null) {
            // A real marker cancels everything queued on the handler, including the delayed
            // auto-start from showComments.
            handler.removeCallbacksAndMessages(null)
        }
    }

    override fun refreshOverview() {
        // Landscape never shows the start overlay: it is hidden and the controller is shown at
        // once.
        if (isLandscape) {
            hideLoading()
            val playerView = binding.playerView
            playerView.showController()
            return
        }
        // At position 0 the start overlay comes back and the player is locked until a tap on the
        // play button or the shadow calls reloadComments.
        if (videoPlayer.currentPosition == 0L) {
            autoPlayEnabled = true
            videoPlayer.lockedByCaller = true
            videoPlayer.playerControls?.setPlayerState(PlayerState.LOCKED)
            overlayBinding?.let { overlay ->
                overlay.bigTitle.text = currentVideo?.title ?: ""
                overlay.bigTitle.show()
                overlay.bigPlay.show()
                overlay.durationView.show()
                overlay.videoShadow.show()
                overlay.videoPlaceholder.show()
                overlay.bigPlay.setOnClickListener { reloadComments() }
                overlay.videoShadow.setOnClickListener { reloadComments() }
            }
        } else {
            hideLoading()
        }
    }

    override fun onPositionChanged(timestampMillis: Long) {
        delegate?.onPosition(timestampMillis)
        // The header's duration view follows the position only while the start overlay is showing.
        if (autoPlayEnabled) {
            portraitHeaderDecorator.setDuration(timestampMillis)
        }
    }

    override fun showError() {
        // Hands the delete-success message resource back to the caller under result code 145, then
        // closes the screen.
        val resultIntent = Intent()
        resultIntent.putExtra("extraSuccessMessage", R.string.video_delete_success)
        setResult(145, resultIntent)
        finish()
    }

    override fun playVideo() {
        // Pauses before showing the verification dialog. Only the VERIFY choice opens the
        // verification activity; every other choice just closes the dialog.
        videoPlayer.onPauseClick()
        VerificationDialogFragment.show(this) { action ->
            when (action) {
                VerificationDialogFragment.VerificationChoice.VERIFY ->
                    startActivity(Intent(this, DoximityActivity::class.java), null)
                else -> {}
            }
        }
    }

    override fun onSeekBackward(timestampMillis: Long) {
        // Re-evaluates the overlay for the new position, then moves insights to it.
        refreshOverview()
        getInsightsFragment()?.seekTo(timestampMillis)
    }

    override fun getInsightsViewListener(): InsightsViewListener = insightsViewListener

    override fun showComments() {
        // Only at position 0 is playback auto-started, 2000 ms later, through the handler.
        if (videoPlayer.currentPosition == 0L) {
            handler.postDelayed({ reloadComments() }, 2000L)
        }
    }

    override fun toggleCaptions() {
        // Caption toggles only refresh insights here.
        getInsightsFragment()?.refresh()
    }

    override fun toggleMute() {
        binding.captionsSwitch?.show()
        // In landscape the annotation container follows the captions switch and stays hidden
        // unless it is checked.
        if (isLandscape) binding.fragmentContainer?.setVisible(binding.captionsSwitch?.isChecked == true)
        binding.timeText?.show()
    }

    override fun onProgressUpdated(timestampMillis: Long) {
        // Same path as the seek callbacks, plus the start time reported to the delegate.
        refreshOverview()
        getInsightsFragment()?.seekTo(timestampMillis)
        delegate?.onStartTime(timestampMillis)
    }

    override fun close() {
        // Hides the loading view that the live-data observer shows on Result.Loading.
        binding.dualViewBinding?.root?.hide()
    }

    override fun showProgress(qualities: Map<String, String>, captions: List<*>?, date: String?) {
        // The key with the highest numeric value is used when no "auto" url exists
        val highestQuality = qualities.entries.maxByOrNull { it.value.toIntOrNull() ?: 0 }
        val qualityKey = highestQuality?.key
        val url = qualities["auto"] ?: qualityKey?.let { qualities[it] }
        if (url != null) {
            // Only String entries of the captions are passed; a null list becomes an empty one.
            videoPlayer.loadUrl(url, subtitles = captions?.filterIsInstance<String>() ?: listOf())
        }
        // Volume is reset to full whether or not a url was loaded.
        videoPlayer.exoPlayer?.volume = 1.0f
    }

    override fun reloadComments() {
        // Removes the overlay and releases the lock before playing, so the play click is not
        // blocked.
        hideLoading()
        binding.playerView.show()
        videoPlayer.onPlayClick()
    }

    override fun onBufferUpdated(timestampMillis: Long) {
        delegate?.onBuffer(timestampMillis)
    }

    override fun seekTo(timestampMillis: Long) {
        // With no player instance the seek is skipped, but the controller is still shown.
        videoPlayer.exoPlayer?.seekTo(timestampMillis)
        val playerView = binding.playerView
        playerView.showController()
    }

    /**
     * Every exit path comes through here: back on small screens, the play button, showError and
     * showRetry. The player is released after super.finish and the exit animation is applied last.
     */
    override fun finish() {
        super.finish()
        releasePlayer()
        getInsightsFragment()?.refresh()
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right)
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun showBookmarks() {
        // Unlocks the orientation before toggling, unlike scrollToTop, which locks it to portrait.
        fullScreenDecorator.orientationLocked = false
        fullScreenDecorator.toggleFullscreen(videoUuid, currentVideo?.status ?: "")
    }

    override fun getVideoHostState(): com.brilario.video.VideoComponent = commentsListener

    override fun pauseVideo() {
        // Hides the header; clearSelection shows it again.
        binding.headerLayout?.root?.hide()
    }

    override fun onDurationChanged(timestampMillis: Long) {
        delegate?.onDurationChanged(timestampMillis)
        currentVideo?.previousVideo?.uuid?.let { loadUrl(it) }
    }

    override fun showLoading() {
        // A queued launch timestamp wins and is used once. Otherwise the position saved by
        // onBackground is restored when it is positive; a saved 0 causes no seek.
        val timestamp = pendingTimestamp
        if (timestamp != null) {
            seekTo(timestamp)
            pendingTimestamp = null
            return
        }
        if (lastPosition > 0L) {
            seekTo(lastPosition)
        }
    }

    override fun showShare(viewModel: VideoInfoModel) {
        // Stores the video for later title, status and permission checks, and points the sheet at
        // the video's layer uuid.
        currentVideo = viewModel
        portraitHeaderDecorator.analyticsFragment?.setPlaybackEnabled(viewModel.hasAnalytics)
        val sheet = floatingSheetDecorator
        sheet.annotationUuid = viewModel.videoLayerUuid
    }

    override fun onSeekForward(timestamp: Long) {
        // Same as a backward seek, plus the mark reported to the delegate.
        refreshOverview()
        getInsightsFragment()?.seekTo(timestamp)
        delegate?.onMark(timestamp)
    }

    /**
     * Fills the header and overflow controls for the loaded video. In landscape only the title,
     * captions switch and annotation container are updated, and the method returns early.
     */
    override fun showDetails(viewModel: VideoInfoModel) {
        var video = viewModel
        if (isLandscape) {
            val decorator = fullScreenDecorator
            decorator.videoBinding?.timeText?.text = viewModel.title
            decorator.videoBinding?.captionsSwitch?.show()
            decorator.videoBinding?.let { videoBinding ->
                videoBinding.fragmentContainer?.setVisible(videoBinding.captionsSwitch?.isChecked ?: false)
            }
            return
        }
        // Tags returned by the tag editor replace the video's own tags on a copy, so everything
        // below shows the edited tags.
        caseTags?.let { video = viewModel.copy(caseTags = it) }

        val header = portraitHeaderDecorator
        val playerBinding = binding
        val listener = decoratorListener
        // The header's bindings and listener are set on every call, all bound to the same root
        // view.
        header.currentVideo = video
        header.binding = playerBinding
        val root = playerBinding.root
        header.pageBinding = VideoDetailsBinding.bind(root)
        header.durationBinding = VideoCardBinding.bind(root)
        header.listener = listener

        header.currentVideo?.let { info ->
            header.pageBinding?.videoAuthorName?.let {
                // An empty description falls back to the uploader.
                it.text = info.description.takeIf { description -> description.isNotEmpty() } ?: info.uploader
            }
            header.pageBinding?.videoTest?.setVisible(info.numQuestions > 0)
            header.binding?.let { videoBinding ->
                val controllerView = videoBinding.playerView.findViewById<ConstraintLayout>(R.id.video_controller_view)
                VideoControllerBinding.bind(controllerView).videoTitle?.text = info.title
                // Public videos show a view count. Other videos show the account name instead.
                if (info.isPublicVideo) {
                    header.pageBinding?.visitsCount?.let { visits ->
                        val count = info.viewCount
                        // Counts below 50 hide the view label: 49 hides it, while 50 shows the
                        // plural string.
                        if (count < 50) {
                            visits.hide()
                        } else {
                            visits.show()
                            visits.text = visits.context.getPluralString(count, R.plurals.video_views_count_plural)
                        }
                    }
                } else {
                    header.pageBinding?.accountName?.let {
                        it.text = info.accountName
                        it.show()
                    }
                }
            }

            // With no placeholder url the placeholder view is hidden instead of loaded.
            if (info.placeholderUrl.isNotEmpty()) {
                header.durationBinding?.videoPlaceholder?.load(
                    info.placeholderUrl,
                    requestOptions = RequestOptions().centerCrop()
                )
            } else {
                header.durationBinding?.videoPlaceholder?.hide()
            }

            val surgeon = info.surgeonDetails
            val name = surgeon?.name ?: ""
            header.pageBinding?.let { details ->
                if (name.isEmpty()) {
                    details.surgeonImage.hide()
                    details.surgeonName.hide()
                } else {
                    val pictureUrl = surgeon?.pictureUrl ?: ""
                    if (pictureUrl.isEmpty()) {
                        details.surgeonImage.hide()
                    } else {
                        // The image starts hidden or shown by its layout; one callback shows it
                        // and the other hides it once the load ends.
                        val target = DrawableTarget(
                            { details.surgeonImage.show() },
                            { details.surgeonImage.hide() }
                        )
                        details.surgeonImage.load(
                            pictureUrl,
                            requestOptions = RequestOptions().circleCrop(),
                            listener = target
                        )
                    }
                    details.surgeonName.text = name
                    details.surgeonName.show()
                }
            }

            // Any plan other than ENTERPRISE hides every case-tag control.
            if (header.currentVideo?.userSubscription != UserPlan.ENTERPRISE) {
                header.pageBinding?.let { details ->
                    details.emptyTagsText.hide()
                    details.addTagsButton.hide()
                    details.caseTags.hide()
                    details.editTagsButton.hide()
                    details.caseTagsDropdown.hide()
                }
            } else {
                header.pageBinding?.let { details ->
                    val chipGroup = details.caseTags
                    // Chips are cleared first, so repeated showDetails calls do not pile up
                    // duplicates.
                    chipGroup.removeAllViews()
                    val tags = info.caseTags
                    // The empty-tags prompt appears only when there are no tags and the user has
                    // UPDATE_CONTENT.
                    val showEmptyTags = if (tags.isEmpty()) {
                        header.currentVideo?.permissions?.contains(VideoInfoModel.VrpPermission.UPDATE_CONTENT.value) == true
                    } else {
                        false
                    }
                    details.emptyTagsText.setVisible(showEmptyTags)
                    details.addTagsButton.setVisible(showEmptyTags)
                    val canUpdate =
                        header.currentVideo?.permissions?.contains(VideoInfoModel.VrpPermission.UPDATE_CONTENT.value) == true
                    // Editing is offered only with UPDATE_CONTENT, and never alongside the
                    // empty-tags prompt.
                    details.editTagsButton.setVisible(canUpdate && !showEmptyTags)
                    if (tags.isEmpty()) {
                        details.caseTagsDropdown.hide()
                    }
                    tags.filter { it.isNotEmpty() }.forEach { tag ->
                        val label = tag.replace(",", "").replace(".", "")
                        val chip = header.pageBinding?.caseTags?.inflate(R.layout.custom_chip_entry) as Chip?
                        chip?.text = label
                        chip?.isCloseIconVisible = false
                        header.pageBinding?.caseTags?.addView(chip)
                    }
                    details.caseTagsDropdown.setOnClickListener { details.caseTags.toggle() }
                    details.editTagsButton.setOnClickListener { header.openCaseTags(tags) }
                    details.addTagsButton.setOnClickListener { header.openCaseTags(tags) }
                    // Whether the chip group can expand is known only after layout, so the
                    // dropdown's visibility is set once, on the first pre-draw.
                    chipGroup.viewTreeObserver.addOnPreDrawListener(
                        OnPreDrawOnceListener(chipGroup) {
                            details.caseTagsDropdown.setVisible(details.caseTags.isExpandable)
                        }
                    )
                    // The dropdown arrow is rotated to follow the chip group's collapsed and
                    // expanded states.
                    chipGroup.setOnContractListener { details.caseTagsDropdown.rotation = 0f }
                    chipGroup.setOnExpandListener { details.caseTagsDropdown.rotation = 180f }
                }
            }

        }

        // Maps each overflow button to its view. Without a page binding the map is empty, so no
        // button gets bound.
        val buttonViews = header.pageBinding?.let {
            mapOf(
                OverflowButton.SHARE_MENU to it.shareMenu,
                OverflowButton.OVERVIEW to it.videoOverview,
                OverflowButton.TEST to it.videoTest,
                OverflowButton.PRODUCT_INFO to it.videoProductInfo,
                OverflowButton.BOOKMARK to it.videoBookmark,
                OverflowButton.MORE to it.videoOverflow,
                OverflowButton.DELETE to it.deleteVideoButton,
                OverflowButton.PATIENT_DETAILS to it.videoPatientDetails
            )
        } ?: emptyMap()
        val overflowController = header.overflowController
        overflowController.buttonViews = buttonViews
        // The overview counts as having a description when any of the learning objective,
        // description or extra cards is non-empty.
        val hasDescription = video.learningObjective.isNotEmpty() || video.description.isNotEmpty() || video.extraOverviewCards.isNotEmpty()
        val hasTests = video.numQuestions > 0
        val hasProductInfo = video.productInfoUrl.isNotEmpty()
        val isMuted = listener.isMuted
        val permissions = video.permissions
        val canAttemptAssessment = permissions.contains(VideoInfoModel.VrpPermission.VRP_ASSESSMENT_ATTEMPT.value)
        val canDelete = permissions.contains(VideoInfoModel.VrpPermission.VRP_CONTENT_DELETE.value)
        permissions.contains(VideoInfoModel.VrpPermission.READ_ANALYTICS.value)
        val isPublicVideo = video.isPublicVideo
        val buttonInfo = OverviewButtonInfo(
            hasDescription,
            false,
            hasTests,
            hasProductInfo,
            isMuted,
            null,
            hasVrpAssessmentPermission = canAttemptAssessment,
            hasDeletePermission = canDelete,
            isPublicVideo = isPublicVideo
        )
        overflowController.bindButtonInfo(buttonInfo)
        // Stored so that updateStarButton can later copy it with a new bookmark flag and rebind.
        header.overflowMenu = buttonInfo
        overflowController.setOverflowListener(VideoOverflowListener(header))

        // The author comes from the passed model, not from the copy with edited tags.
        val author = viewModel.uploaderDetails
        // The title text is empty when the model has no uploader details.
        binding.titleText?.text = author?.name ?: ""
        val authorPictureUrl = author?.pictureUrl ?: ""
        // With no author picture url the icon is hidden instead of loaded.
        if (authorPictureUrl.isNotEmpty()) {
            binding.fullscreenIcon?.load(
                authorPictureUrl,
                requestOptions = RequestOptions.circleCropTransform()
            )
        } else {
            binding.fullscreenIcon?.hide()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1016 with RESULT_OK and data is handled. The returned list is kept for
        // the next showDetails and for saved state.
        if (requestCode == 1016 && resultCode == RESULT_OK && data != null) {
            data.getStringArrayListExtra("case_tags")?.let { caseTags = it }
        }
    }

    /**
     * Runs when the whole app process stops, because this object observes the process lifecycle.
     * The position and value are read before the player is released.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onBackground() {
        lastPosition = videoPlayer.currentPosition
        playbackSpeed = videoPlayer.volumePercent
        releasePlayer()
        getInsightsFragment()?.refresh()
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * Inflates and injects, then sets up the big-screen or other layout, reads the launch extras
     * and binds the player.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLightStatusBar()
        setContentView(binding.root)
        // Sets the default result. showError and showRetry replace it before finishing.
        setResult(RESULT_OK)
        // Nothing injected and no view model may be used before this line.
        diComponent.injectVideoActivity(this)

        addBackPressedCallback({
            // On big screens back works on the sheet: discard confirmation with unsaved edits,
            // otherwise cancel editing. Elsewhere back finishes.
            if (isBigScreen) {
                val sheet = floatingSheetDecorator
                val isEditing = sheet.binding?.textSheet?.hasUnsavedChanges() ?: false
                val holder = sheet.holder
                if (isEditing) {
                    holder.view?.confirmDiscardChanges()
                } else {
                    holder.view?.cancelEditing()
                }
            } else {
                finish()
            }
        }, false)

        if (isBigScreen) {
            overlayBinding = VideoCardBinding.bind(binding.root)
            VideoDetailsBinding.bind(binding.root)

            val sheet = floatingSheetDecorator
            val sheetBinding = binding
            sheet.binding = sheetBinding
            sheet.callbacks = activityListener
            sheet.fragmentManager = supportFragmentManager
            val floatingSheet = sheetBinding.textSheet
            // Each expand or collapse reports the current player position with the new expanded
            // state.
            floatingSheet.onSheetExpandedListener = { sheet.trackTimestampSelected(videoPlayer.currentPosition, floatingSheet.expanded) }
            floatingSheet.sheetListener = sheet

            // Restores tags returned by the editor before recreation; the key matches
            // onSaveInstanceState.
            caseTags = savedInstanceState?.getStringArrayList("SAVED_STATE_CASE_TAGS")

            // Unknown or missing values fall back to DEFAULT. The extra is removed after it is
            // read.
            val initialSection = when (intent?.getStringExtra("section")) {
                "workflow" -> VideoSection.WORKFLOW
                "comments" -> VideoSection.COMMENTS
                "analytics" -> VideoSection.ANALYTICS
                else -> VideoSection.DEFAULT
            }
            intent?.removeExtra("section")
            // The tabs do not exist yet, so updateVideo selects this section once it builds them.
            pendingSection = initialSection
        } else {
            val decorator = fullScreenDecorator
            val playerBinding = binding
            decorator.videoBinding = playerBinding
            decorator.controlsBinding = VideoControllerBinding.bind(playerBinding.root)
            // The orientation helper is enabled only when the device can detect orientation.
            // onDestroy disables it.
            if (decorator.helper.canDetectOrientation()) {
                decorator.helper.enable()
            }
            // Restored from the key onSaveInstanceState writes; with no saved state auto-rotation
            // starts enabled.
            fullScreenDecorator.autoRotateEnabled = savedInstanceState?.getBoolean("fullscreen_blocked") ?: true
        }

        val timestamp = intent?.getLongExtra("timestamp", -1L)
        intent?.removeExtra("timestamp")
        // A missing "timestamp" extra reads as -1 and becomes null, so nothing is queued. Any
        // other value is kept and later used once by showLoading: an extra of 90000
        // queues a seek to 90000 ms.
        pendingTimestamp = if (timestamp == null || timestamp != -1L) timestamp else null

        // Registers this activity with the process lifecycle so onBackground and onForeground run.
        // onDestroy unregisters it.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        bindPlayer()
        // This button closes the screen.
        binding.playButton?.setOnClickListener { finish() }
        EventLogger.logEvent(FirebaseEvent.OPEN_VIDEO)
    }

    override fun onDestroy() {
        // Unbinds the views from every controller and stops their pending work. Holding references
        // to a destroyed activity's views would leak them.
        super.onDestroy()
        videoPlayer.detachView(binding.playerView, null)

        val decorator = fullScreenDecorator
        decorator.helper.disable()
        decorator.videoBinding = null

        val header = portraitHeaderDecorator
        // Drops any pending work on the overflow controller's handler.
        header.overflowController.mainHandler.removeCallbacksAndMessages(null)
        header.binding?.tabPager?.removeAllViews()
        header.binding = null
        header.durationBinding = null
        header.pageBinding = null

        val sheet = floatingSheetDecorator
        sheet.binding = null
        sheet.callbacks = null
        // Disposes the sheet's subscription and clears its handler as well.
        sheet.subscription.dispose()
        sheet.handler.removeCallbacksAndMessages(null)

        handler.removeCallbacksAndMessages(null)
        // Stops process lifecycle callbacks from reaching this destroyed activity.
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onForeground() {
        bindPlayer()
    }

    override fun onNewIntent(intent: Intent) {
        // Prepares for a different video: the saved position and current video are dropped, and a
        // fresh live data replaces the old one, so the next onResume sees no success and loads
        // again.
        super.onNewIntent(intent)
        lastPosition = 0L
        currentVideo = null
        val model = viewModel
        model.videoLiveData.removeObservers(this)
        model.networkLiveData.removeObservers(this)
        model.videoLiveData = MutableLiveData()
        reloadPending = true
        // Stored so that onResume reads the new "uuid" extra.
        setIntent(intent)
    }

    override fun onPause() {
        // Settles the root view, pauses through the controls and tells the delegate playback is
        // finished.
        super.onPause()
        binding.root.setSettled()
        videoPlayer.playerControls?.pause()
        delegate?.onFinished()
    }

    /**
     * Tracks the screen view and, when the intent has a "uuid", connects the view model and
     * observes its live data.
     */
    override fun onResume() {
        super.onResume()
        androidx.activity.Analytics.track(screenEvent)
        // Without a uuid the view model is not connected, no delegate is set and onReady is not
        // called.
        val uuid = intent?.getStringExtra("uuid") ?: return
        videoUuid = uuid

        val model = viewModel
        model.view = this
        setDelegate(model.listener)
        // Observers are removed before they are re-added, so each resume leaves exactly one
        // observer per live data.
        model.videoLiveData.removeObservers(this)
        model.indexLiveData.removeObservers(this)
        model.networkLiveData.removeObservers(this)
        model.videoLiveData.observe(this, Observer { result ->
            when (result) {
                is Result.Success<*> -> delegate?.onDetailsChanged(result.data as VideoInfoModel)
                is Result.Error -> delegate?.onFailure(result.throwable)
                is Result.Loading -> binding.dualViewBinding?.root?.show()
            }
        })
        model.indexLiveData.observe(this, Observer { count ->
            portraitHeaderDecorator.setCommentCount(count)
        })
        // Asks the delegate to load when a new intent arrived or when no successful result is
        // cached, for example after onNewIntent replaced the live data.
        if (reloadPending || model.videoLiveData.value !is Result.Success<*>) {
            delegate?.onBookmarkAdded(videoUuid)
        }
        model.networkLiveData.observe(this, Observer { networkAvailable ->
            val header = portraitHeaderDecorator
            // Network changes enable or disable the overflow buttons and update the header's
            // online flag.
            header.overflowController.updateEnabledState(networkAvailable, true)
            header.isOnline = networkAvailable
        })

        if (isLandscape) {
            val decorator = fullScreenDecorator
            val video = currentVideo
            decorator.activity.setImmersiveMode()
            decorator.videoBinding?.let { videoBinding ->
                videoBinding.captionsSwitch?.let { captionsSwitch ->
                    val canRetrieveAnnotations =
                        video?.permissions?.contains(VideoInfoModel.VrpPermission.RETRIEVE_ANNOTATION.value) == true
                    // The captions switch is shown only with RETRIEVE_ANNOTATION. Before a video
                    // is loaded the permission check fails and the switch stays hidden.
                    captionsSwitch.setVisible(canRetrieveAnnotations)
                    captionsSwitch.setOnCheckedChangeListener(LandscapeToggleListener(decorator, video, videoBinding))
                }
            }
        } else if (autoPlayEnabled) {
            // In portrait with the overlay up, the header shows the player's duration, or 0 with
            // no player.
            portraitHeaderDecorator.setDuration(videoPlayer.exoPlayer?.duration ?: 0L)
        }

        // Cleared only after the load check above has used it.
        reloadPending = false
        delegate?.onReady()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saved under the key onCreate reads back on other screens.
        outState.putBoolean("fullscreen_blocked", fullScreenDecorator.autoRotateEnabled)
        outState.putStringArrayList("SAVED_STATE_CASE_TAGS", caseTags)
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        // The listener is recreated on every activity start and handed to the player by the
        // bindPlayer call below; earlier calls, such as the one from onCreate, pass null.
        analyticsListener = object : AnalyticsListener {
            override fun onDownstreamFormatChanged(eventTime: AnalyticsListener.EventTime, mediaLoadData: MediaLoadData) {
                // Reports the format's height as the new resolution; a missing format sends null.
                val format = mediaLoadData.trackFormat
                playbackReporter.recordPlayback(
                    "video_resolution_changed",
                    videoUuid,
                    playlistTrackIndex = format?.height
                )
            }

            override fun onLoadCompleted(
                eventTime: AnalyticsListener.EventTime,
                loadEventInfo: LoadEventInfo,
                mediaLoadData: MediaLoadData
            ) {
                val uri = loadEventInfo.uri
                val lastPathSegment = uri.lastPathSegment
                // Only media segments of the stream are reported
                if (lastPathSegment != null && lastPathSegment.endsWith(".ts")) {
                    playbackReporter.recordPlayback(
                        "fragment_loaded",
                        videoUuid,
                        url = uri.lastPathSegment,
                        responseHeaders = @Suppress("UNCHECKED_CAST") (loadEventInfo.responseHeaders as Map<String?, List<String>?>),
                        responseMs = loadEventInfo.loadDurationMs
                    )
                }
            }

            @Deprecated("Deprecated in ExoPlayer")
            override fun onPlayerStateChanged(eventTime: AnalyticsListener.EventTime, playWhenReady: Boolean, playbackState: Int) {
                // 3 is the ready state, 2 the buffering state
                if (playbackState == 3 && playWhenReady) {
                    playbackReporter.recordPlayback("video_play", videoUuid)
                } else if (playbackState == 3 && !playWhenReady) {
                    playbackReporter.recordPlayback("video_pause", videoUuid)
                } else if (playbackState == 2) {
                    playbackReporter.recordPlayback("video_interruption", videoUuid)
                }
            }
        }
        bindPlayer()
    }

    override fun onScrubPreview(timestampMillis: Long) {
        // Scrubbing updates insights at the scrub time and keeps the screen on until playback
        // starts, a marker is reached or the app stops.
        getInsightsFragment()?.selectItem(playbackSpeed, timestampMillis)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun showRetry() {
        // Closes with a cancelled result.
        setResult(RESULT_CANCELED)
        finish()
    }

    override fun onErrorMessage(language: String) {
        delegate?.onUrl(language)
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun scrollToTop() {
        // Locks the orientation before forcing portrait; showBookmarks unlocks it.
        fullScreenDecorator.orientationLocked = true
        fullScreenDecorator.activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onFinished() {
        // In landscape the annotation list is scrolled to the top, the captions switch is
        // unchecked and shown, and the container is hidden to match.
        delegate?.onPlaybackInteraction()
        if (isLandscape) {
            val decorator = fullScreenDecorator
            decorator.videoBinding?.let { videoBinding ->
                decorator.pagerFragment?.binding?.annotationsRecycler?.scrollToPosition(0)
                videoBinding.timeText?.show()
                val captionsSwitch = videoBinding.captionsSwitch
                captionsSwitch?.isChecked = false
                captionsSwitch?.show()
                decorator.videoBinding?.fragmentContainer?.hide()
            }
        }
    }

    override fun onErrorOccurred(errorType: ErrorType) {
        getInsightsFragment()?.refresh()
        // Source errors show the no-connection text; every other type shows the generic error.
        val messageRes = if (errorType == ErrorType.SOURCE) {
            R.string.no_internet_connection
        } else {
            R.string.unknown_error
        }
        // Big screens show the message on the root view, while other screens use a toast.
        if (isBigScreen) {
            binding.root.showMessage(messageRes, 0)
        } else {
            showToast(messageRes)
        }
    }

    private fun bindPlayer() {
        // This runs from onCreate, onStart and again on every process start, so it must tolerate
        // repeated attachment of the same view.
        videoPlayer.attachView(
            binding.playerView,
            this,
            VideoPlaybackController(this, supportFragmentManager),
            analyticsListener
        )
    }

    /**
     * Workflow pages reach the activity's annotation handling through this property.
     */
    override val activityState: WorkflowMarker
        get() = workflowViewListener
}
