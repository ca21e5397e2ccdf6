/*
 * Shows the comments for one video, passes taps on comments to the hosting video screen and to
 * analytics, and posts, edits and deletes comments through the view model. onCreate injects the
 * dependencies. onViewCreated reads the video argument, attaches three observers and asks for the
 * first load. The observers then switch the screen between loading, list, empty and error states,
 * and they reload the list after every post, edit or delete. The adapter's current list is shared
 * state: onSegmentChanged uses it to choose between an edit and a new post, and the comments
 * observer uses it to keep each thread's expand state across reloads. The file-level view model
 * extensions run repository calls on the io scheduler and deliver results on the main thread to
 * handler objects, which publish them on the observed streams.
 */
package com.brilario.video.pager.fragment

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.Analytics
import androidx.compose.foundation.text.l0
import androidx.core.text.inSpans
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.brilario.R
import com.brilario.analytics.generated.instances.AnalyticsEvent
import com.brilario.core.binding.viewBinding
import com.brilario.core.dialog.AlertDialog
import com.brilario.core.extensions.getParcelableCompat
import com.brilario.core.extensions.hide
import com.brilario.core.extensions.resolveColor
import com.brilario.core.extensions.showSnackbar
import com.brilario.core.extensions.visible
import com.brilario.core.extensions.visibleOrGone
import com.brilario.core.lifecycle.Result
import com.brilario.core.utils.TimeFormatUtils
import com.brilario.core.videoplayer.VideoPlayerController
import com.brilario.video.VideoActivity
import com.brilario.video.VideoComponent
import com.brilario.video.VideoHost
import arrow.core.Either
import com.brilario.domain.video.comments.model.CommentModel
import com.brilario.domain.video.comments.model.CommentsContainerModel
import com.brilario.video.comments.CommentPostResultHandler
import com.brilario.video.comments.CommentUpdateResultHandler
import com.brilario.video.comments.CommentsListResultHandler
import com.brilario.video.comments.CommentsListStartHandler
import com.brilario.video.comments.CommentsPostingStartHandler
import com.brilario.video.comments.CommentsUpdateStartHandler
import com.brilario.video.comments.CommentsView
import io.reactivex.Single
import com.brilario.video.comments.adapter.CommentListAdapter
import com.brilario.video.comments.CommentsViewModel
import com.brilario.video.comments.CommentsViewModelFactory
import com.brilario.video.comments.model.Comment
import com.brilario.video.comments.model.ItemToScrollTo
import com.brilario.video.comments.model.CommentListViewModel
import com.brilario.video.comments.model.ReplyCommentViewModel
import com.brilario.video.comments.model.RootCommentViewModel
import com.brilario.video.databinding.CommentsBinding
import com.brilario.video.di.VideoInjector
import com.brilario.video.di.FragmentModule
import com.brilario.video.di.VideoFragmentInjector
import com.brilario.video.model.VideoInfoModel
import javax.inject.Inject

/**
 * Receives playback callbacks through PlaybackListener: segment changes become comment posts or
 * edits, and position ticks refresh the timestamps shown in the rows.
 */
class CommentsFragment :
    Fragment(),
    PlaybackListener {

    /**
     * Set by component.injectVideoPagerFragment in onCreate, so it is unusable before then.
     */
    @Inject
    lateinit var factory: CommentsViewModelFactory
    /**
     * viewModels is lazy and reads factory on first access, so the view model must not be touched
     * before onCreate has injected, or the lateinit throws.
     */
    internal val viewModel: CommentsViewModel by viewModels { factory }
    private val binding by viewBinding(CommentsBinding::bind)
    /**
     * Set in onViewCreated and cleared in onDestroy, so the adapter callbacks and loadComments do
     * nothing video-specific while it is null.
     */
    internal var currentVideo: VideoInfoModel? = null
    /**
     * Runs on the main looper, so delayed reloads run on the UI thread. onDestroy clears its
     * pending work.
     */
    private var handler = Handler(Looper.getMainLooper())

    @Inject
    lateinit var videoPlayer: VideoPlayerController

    /**
     * Built on first use in onCreate. The cast throws ClassCastException if the fragment is hosted
     * by any activity other than VideoActivity.
     */
    private val component: VideoInjector by lazy {
        val safeActivity = activity as VideoActivity
        VideoFragmentInjector(FragmentModule(this), l0.appComponent(safeActivity.applicationContext), safeActivity.diComponent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        component.injectVideoPagerFragment(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates without attaching to the container, because the fragment manager adds the
        // returned root itself.
        return CommentsBinding.bind(layoutInflater.inflate(R.layout.fragment_comments, container, false)).root
    }

    override fun onDestroy() {
        super.onDestroy()
        currentVideo = null
        // Drops any reload still queued by showAuthor, so it cannot run after the fragment is
        // gone.
        handler.removeCallbacksAndMessages(null)
        viewModel.commentsResult.removeObserver(commentsObserver)
        viewModel.commentPosted.removeObserver(stateObserver)
        viewModel.commentDeleted.removeObserver(playbackObserver)
    }

    /**
     * Each callback first records an analytics event where that applies, then hands the action to
     * the video host or to this fragment. Events that need a video uuid are skipped when
     * currentVideo or its uuid is missing.
     */
    private fun createCommentAdapter(): CommentListAdapter {
        return CommentListAdapter(
            object : CommentsView {
                override fun showTimestamp(timestamp: Long) {
                    currentVideo?.let {
                        Analytics.track(
                            AnalyticsEvent.TimestampSelected(
                                TimeFormatUtils.formatDuration(timestamp),
                                it.uuid,
                                it.status
                            )
                        )
                    }
                    // Runs even when currentVideo is null; only the analytics event depends on it.
                    getVideoHost()?.seekTo(timestamp)
                }

                override fun showComments(commentViewModel: Comment) {
                    currentVideo?.let {
                        if (!it.uuid.isNullOrBlank()) {
                            Analytics.track(
                                AnalyticsEvent.CommentSelected(
                                    it.uuid ?: "",
                                    it.status ?: ""
                                )
                            )
                        }
                    }
                    getVideoHost()?.onCommentClicked(commentViewModel)
                }

                // Queues a full reload 150 ms later instead of reloading at once. The uuid
                // argument is not used.
                override fun showAuthor(rootCommentUuid: String) {
                    handler.postDelayed({ loadComments() }, 150)
                }

                override fun showError(rootCommentUuid: String) {
                    currentVideo?.let {
                        if (!it.uuid.isNullOrBlank()) {
                            Analytics.track(
                                AnalyticsEvent.RootCommentSelected(
                                    it.uuid ?: "",
                                    it.status ?: ""
                                )
                            )
                        }
                    }
                    // Opens the thread in the host, identified by the root comment's uuid.
                    getVideoHost()?.showComments(rootCommentUuid)
                }

                override fun showText(commentUuid: String) {
                    // Tracked before the user confirms, with empty strings standing in for a
                    // missing video.
                    Analytics.track(
                        AnalyticsEvent.DeleteCommentSelected(
                            currentVideo?.uuid ?: "",
                            currentVideo?.status ?: ""
                        )
                    )
                    // The delete goes ahead only on the positive button; cancelling or dismissing
                    // leaves the comment in place.
                    val alert: AlertDialog = AlertDialog.create(
                        title = requireContext().getString(R.string.warning_alert_title),
                        negativeButton = requireContext().getString(R.string.common_cancel),
                        positiveButton = requireContext().getString(R.string.confirm_delete),
                        onPositiveClick = { deleteComment(commentUuid) }
                    )
                    alert.show(childFragmentManager, null)
                }
            }
        )
    }

    /**
     * Created when the fragment object is constructed, so one adapter outlives view recreation.
     * Its callbacks read currentVideo and handler only when invoked.
     */
    val commentsAdapter = createCommentAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val testVideoOld = requireArguments().getParcelableCompat("extraVideo",
            VideoInfoModel::class.java)
        // Without the video argument or a host, the fragment stays blank: no observers, no adapter
        // and no fetch.
        if (testVideoOld == null || getVideoHost() == null) return
        with(viewModel) {
            commentsResult.observe(viewLifecycleOwner, commentsObserver)
            commentPosted.observe(viewLifecycleOwner, stateObserver)
            commentDeleted.observe(viewLifecycleOwner, playbackObserver)
        }

        // Turns off item animations, so resubmitted lists and the per-tick full refresh redraw
        // rows without animating them.
        binding.commentsRecycler.itemAnimator = null
        binding.commentsRecycler.adapter = commentsAdapter
        currentVideo = testVideoOld

        if (testVideoOld.canShareContent()) {
            val testVideoSplitDescription = getString(R.string.comments_empty_state_message_share).split(
              "\n"
            )
            val boldString = testVideoSplitDescription.firstOrNull() ?: ""
            // For a resource "A\nB", the text becomes "A" in bold and the highlight color, then a
            // blank line, then "B".
            val subString = testVideoSplitDescription[1]
            val highlightColor = resolveColor(R.color.color_touch_surgery_sub_text, requireContext())
            binding.emptyCommentsText.text = SpannableStringBuilder()
                .inSpans(StyleSpan(Typeface.BOLD), ForegroundColorSpan(highlightColor)) { append(boldString) }
                .append("\n\n")
                .append(subString)
        }else {
            binding.emptyCommentsText.setText(R.string.comments_empty_state_message)
        }
        fetchComments(testVideoOld.uuid)
    }

    /**
     * Reloads the list for currentVideo, and does nothing when the video or its uuid is null. Used
     * for retry, for the delayed reload and after every mutation.
     */
    internal fun loadComments() {
        currentVideo?.let {
            it.uuid?.let { id -> fetchComments(id) }
        }
    }

    /**
     * reactTo is carried through to the Success result as itemToScrollTo, and the list scrolls to
     * that comment once it is applied.
     */
    private fun fetchComments(videoId: String, reactTo: ItemToScrollTo? = null) {
        viewModel.fetchComments(videoId, reactTo)
    }

    private fun deleteComment(commentId: String) {
        // Builds a LoadCommentAction for this fragment and the comment, then invokes it
        // immediately.
        LoadCommentAction(this, commentId)()
    }

    override fun onSegmentChanged(
        videoUuid: String,
        commentUuid: String,
        content: String,
        timestamp: String?
    ) {
        // A uuid already in the displayed list means an edit; any other uuid is posted as new. For
        // example, with rows [a, b], "b" is edited and "c" is posted.
        if (commentsAdapter.currentList.map { it.uuid }.contains(commentUuid)) {
            viewModel.updateComment(videoUuid, currentVideo?.status ?: "", commentUuid, content)
        } else {
            viewModel.postComment(videoUuid, currentVideo?.status ?: "", commentUuid, content, timestamp)
        }
    }

    private val commentsObserver =
        Observer<Result<CommentListViewModel>?> { result ->
            result?.let {
                if (it is Result.Loading && commentsAdapter.currentList.isEmpty()) {
                    binding.errorLayout.root.hide()
                    binding.emptyCommentsGroup.hide()
                    binding.commentsRecycler.hide()
                    binding.loadingProgress.visible()
                } else if (it is Result.Success) {
                    val data = it.data.comments
                    val itemToScrollTo = it.data.itemToScrollTo
                    // Uses the player's duration as the current time, or 0 when there is no
                    // player, until onPositionChanged supplies the real position.
                    commentsAdapter.nowMillis = videoPlayer.exoPlayer?.duration ?: 0
                    // The new items are changed in place before submission so that threads keep
                    // the expanded or collapsed state they had in the list being replaced.
                    commentsAdapter.submitList(
                        data.map { comment ->
                            if (comment is ReplyCommentViewModel) {
                                // A reply takes its parent's areRepliesShown only when the parent
                                // is already listed as a RootCommentViewModel; otherwise it keeps
                                // its own isShown.
                                if (commentsAdapter.currentList.map { it.uuid }
                                        .contains(comment.parentUuid)) {
                                    comment.apply {
                                        isShown = (
                                            commentsAdapter.findComment(
                                                comment.parentUuid
                                            ) as? RootCommentViewModel
                                            )?.areRepliesShown
                                            ?: this.isShown
                                    }
                                }
                            } else if (comment is RootCommentViewModel) {
                                // A root comment already on screen carries over its
                                // areRepliesShown; new roots keep their default.
                                commentsAdapter.findComment(comment.uuid)?.let { root ->
                                    comment.apply {
                                        this.areRepliesShown = (root as? RootCommentViewModel)?.areRepliesShown
                                            ?: this.areRepliesShown
                                    }
                                }
                            }
                            comment
                        }
                    ) {
                        // Scroll to the requested comment once the list has been applied
                        val target = itemToScrollTo ?: return@submitList
                        // Runs after the diff is committed, so the index is taken from the new
                        // list. An unknown uuid gives -1, and then no scroll happens.
                        val position = commentsAdapter.currentList.indexOfFirst { comment -> comment.uuid == target.uuid }
                        if (position >= 0) binding.commentsRecycler.scrollToPosition(position)
                    }
                    binding.emptyCommentsGroup.visibleOrGone(data.isEmpty())
                    binding.commentsRecycler.visibleOrGone(data.isNotEmpty())

                    binding.errorLayout.root.hide()
                    binding.loadingProgress.hide()

                    // Counts only top-level comments. Five items made of two roots and three
                    // replies report 2.
                    getVideoHost()?.updateCommentCount(data.count { comment -> comment is RootCommentViewModel })
                } else if (it is Result.Error) {
                    binding.errorLayout.root.visible()
                    // The retry listener is set again on every error; each time it replaces the
                    // previous one.
                    binding.errorLayout.tryAgain.setOnClickListener {
                        loadComments()
                    }

                    binding.emptyCommentsGroup.hide()
                    binding.commentsRecycler.hide()
                    binding.loadingProgress.hide()

                    // Reports zero comments to the host on failure, so its count does not keep a
                    // stale value.
                    getVideoHost()?.updateCommentCount(0)
                }
            }
        }

    /**
     * Observes commentPosted, which carries both new posts and edits. Any result that is not Error
     * or Loading counts as done: the progress is hidden and the list reloads.
     */
    private val stateObserver =
        Observer<Result<*>> {
            if (it is Result.Error) {
                getVideoHost()?.showError()
                // The snackbar shows the throwable's toString text.
                binding.root.showSnackbar(it.throwable.toString())
            } else if (it is Result.Loading) {
                getVideoHost()?.showProgress()
            } else {
                getVideoHost()?.hideProgressBar()
                loadComments()
            }
        }

    /**
     * Observes commentDeleted. The list is reloaded after success and after failure; Loading is
     * ignored.
     */
    private val playbackObserver =
        Observer<Result<*>> {
            if (it is Result.Error) {
                binding.root.showSnackbar(it.throwable.toString())
                loadComments()
            } else if (it is Result.Success) {
                loadComments()
            }
        }

    /**
     * Every position tick stores the playback time in the adapter and rebinds all rows, since each
     * row may depend on nowMillis.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun onPositionChanged(position: Long) {
        commentsAdapter.nowMillis = position
        commentsAdapter.notifyDataSetChanged()
    }

    /**
     * requireActivity throws if the fragment is detached. This returns null when the activity does
     * not implement VideoHost.
     */
    private fun getVideoHost(): VideoComponent? {
        return (requireActivity() as? VideoHost)?.getVideoHostState()
    }
}

/**
 * Posts Loading, then the mapped list on commentsResult. reactTo, when given, is the comment
 * to scroll to once the list is shown.
 */
private fun CommentsViewModel.fetchComments(videoUuid: String, reactTo: ItemToScrollTo?) {
    // The repository result is cast without a check to an Either-carrying Single. Start and result
    // go to handler objects, and the subscription is kept in the view model's disposables.
    @Suppress("UNCHECKED_CAST")
    (commentsRepository.fetchComments(videoUuid) as Single<Either<Throwable, CommentsContainerModel>>)
        .subscribeOn(schedulerProvider.io())
        .observeOn(schedulerProvider.mainThread())
        .doOnSubscribe { CommentsListStartHandler(this)(it) }
        .subscribe { result -> CommentsListResultHandler(this, reactTo)(result) }
        .let { disposables.add(it) }
}

/**
 * A null parentUuid posts a top-level comment; otherwise a reply to that comment. The result
 * arrives on commentPosted.
 */
private fun CommentsViewModel.postComment(videoUuid: String, videoStatus: String, commentUuid: String, text: String, parentUuid: String?) {
    // The value passed as parentUuid reaches the repository unchanged, while the result handler
    // receives it with null turned into an empty string.
    @Suppress("UNCHECKED_CAST")
    (commentsRepository.postComment(videoUuid, commentUuid, text, parentUuid) as Single<Either<Throwable, CommentModel>>)
        .subscribeOn(schedulerProvider.io())
        .observeOn(schedulerProvider.mainThread())
        .doOnSubscribe { CommentsPostingStartHandler(this)(it) }
        .subscribe { result ->
            CommentPostResultHandler(this, videoUuid, videoStatus, commentUuid, parentUuid.orEmpty())(result)
        }
        .let { disposables.add(it) }
}

/**
 * Replaces the text of an existing comment. The result arrives on commentPosted, as a post's
 * does.
 */
private fun CommentsViewModel.updateComment(videoUuid: String, videoStatus: String, commentUuid: String, text: String) {
    // Same pipeline as a post, but through editComment, and without any parent uuid.
    @Suppress("UNCHECKED_CAST")
    (commentsRepository.editComment(videoUuid, commentUuid, text) as Single<Either<Throwable, CommentModel>>)
        .subscribeOn(schedulerProvider.io())
        .observeOn(schedulerProvider.mainThread())
        .doOnSubscribe { CommentsUpdateStartHandler(this)(it) }
        .subscribe { result -> CommentUpdateResultHandler(this, videoUuid, videoStatus, commentUuid)(result) }
        .let { disposables.add(it) }
}

