/*
 * Plays a video through the shared ExoPlayerManager and shows a list of timestamped tags beneath
 * it, keeping the highlighted tag in step with playback. onCreate wires up the presenter, player,
 * adapter, scroller and snapper, then asks the presenter for the video and tags named by the
 * "uuid" extra. The presenter sends data back through setVideoHeader, setVideo and setVideoTags,
 * and moves the list through scrollRecyclerTo. Player callbacks log analytics and start or stop
 * the presenter's tag stream. Adapter position 0 is the header, so tag i sits at position i + 1.
 */
package com.brilario.hive.video

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.widget.Toast
import com.brilario.analytics.AnalyticsManager
import com.brilario.analytics.events.hive.VideoLoadEvent
import com.brilario.analytics.events.hive.VideoPlayEvent
import com.brilario.hive.HiveLauncher
import com.brilario.hive.HiveNavigator
import com.brilario.hive.R
import com.brilario.core.extensions.getIntResource
import com.brilario.core.utils.TimeFormatUtils.roundUpToWholeSecond
import com.brilario.core.utils.TimeFormatUtils
import com.brilario.hive.video.model.VideoTagViewModel
import com.brilario.hive.video.model.VideoViewModel
import com.brilario.hive.video.util.VideoTagScroller
import com.brilario.hive.video.util.VideoTagSnapper
import com.brilario.hive.video.videoplayer.ExoPlayerManager
import com.brilario.hive.video.videoplayer.VideoListener
import kotlinx.android.synthetic.main.activity_video.*
import javax.inject.Inject
import kotlin.math.roundToLong
import timber.log.Timber

class VideoActivity : AppCompatActivity(), IVideoView, VideoListener {

    private lateinit var scroller: VideoTagScroller
    private lateinit var snapper: VideoTagSnapper
    /**
     * Created with the activity as context; scrollRecyclerTo uses it both for jumps and for
     * starting the smooth scroller.
     */
    private val layoutManager = LinearLayoutManager(this)

    @Inject
    lateinit var presenter: VideoPresenter
    lateinit var adapter: VideoTagAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.hive_activity_video)
        HiveLauncher.getComponent().inject(this)
        // Must be set before retrieveVideoAndTags so the presenter's results reach this view;
        // onDestroy clears it again.
        presenter.view = this
        ExoPlayerManager.attachView(videoPlayer)
        // onActivityResult reattaches the player view for request code 1.
        ExoPlayerManager.setFullscreenButton(R.drawable.ic_fullscreen_expand, videoPlayer, { HiveNavigator.navigateToFullScreenVideo(this) })
        // Wherever the smooth scroll settles, the scroller reports that position to
        // setSelectedTag, which moves the highlight.
        scroller = VideoTagScroller(this, { this.setSelectedTag(it) })
        // The first callback recomputes the bottom padding, and the second seeks the player to the
        // clicked tag.
        adapter = VideoTagAdapter({ this.setRecyclerBottomPadding() }, { this.onTagClicked(it) })
        recyclerView.adapter = adapter
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = layoutManager
        snapper = VideoTagSnapper()
        snapper.attachToRecyclerView(recyclerView)
        videoBack.setOnClickListener({ this.finish() })
        // With no "uuid" extra nothing is requested, and the screen stays empty.
        intent?.getStringExtra("uuid")?.let { presenter.retrieveVideoAndTags(it) }
    }

    override fun onPause() {
        presenter.stopVideoTagsObservable()
        ExoPlayerManager.onPause()
        super.onPause()
    }

    override fun setVideoHeader(video: VideoViewModel) {
        adapter.header = video
        adapter.notifyItemChanged(0)
    }

    override fun setVideo(urls: HashMap<String, String>) {
        // Picks the entry with the highest numeric key
        val url = urls.keys.maxByOrNull { it.toInt() }?.toInt() ?: -1
        // For example, keys "360" and "720" pick urls["720"]. An empty map gives -1, so nothing
        // loads. A key that isn't an integer makes toInt throw.
        if (url != -1) {
            ExoPlayerManager.loadUrl(urls["$url"])
        }
    }

    override fun setVideoTags(items: List<VideoTagViewModel>) {
        val newItems = items.toMutableList()
        val oldSize = adapter.tags.size
        adapter.tags.clear()
        adapter.tags.addAll(newItems)
        // Ranges start at 1 so the header stays in place. For example, 3 old and 5 new tags remove
        // positions 1–3, then insert positions 1–5.
        adapter.notifyItemRangeRemoved(1, oldSize)
        adapter.notifyItemRangeInserted(1, adapter.tags.size)
    }

    override fun setThumbnail(url: String) {
    }

    override fun onError(localizedMessage: String) {
        Toast.makeText(this, localizedMessage, Toast.LENGTH_SHORT).show()
    }

    override fun scrollRecyclerTo(position: Int) {
        val currentPosition = layoutManager.findFirstVisibleItemPosition()
        // When the target is more than 10 rows from the first visible row, the list first jumps to
        // within 10 rows. For example, first visible row 2 and target 30 jump to 20, then scroll
        // smoothly to 30.
        when {
            position - currentPosition > 10 -> layoutManager.scrollToPosition(position - 10)
            currentPosition - position > 10 -> recyclerView.scrollToPosition(position + 10)
        }
        scroller.targetPosition = position
        layoutManager.startSmoothScroll(scroller)
    }

    override fun onResume() {
        super.onResume()
        ExoPlayerManager.onResume(this)
    }

    override fun onDestroy() {
        presenter.videoDisposable?.dispose()
        presenter.stopVideoTagsObservable()
        presenter.view = null
        ExoPlayerManager.onDestroy()
        super.onDestroy()
    }

    override fun onVideoReady(videoDuration: Long) {
        val analytics = presenter.analytics
        Timber.i("Hive Analytics: Video loaded")
        AnalyticsManager.log(VideoLoadEvent(analytics.analyticsModel.loadUuid, analytics.analyticsModel.uuid))
        // Watch-progress thresholds in the player's duration units. For example, a duration of
        // 200000 gives 50000, 100000, 150000 and 196000.
        presenter.analytics.analyticsModel.progressTimes = mapOf(
                "0.25" to (videoDuration * 0.25f).roundToLong(),
                "0.5" to (videoDuration * 0.5f).roundToLong(),
                "0.75" to (videoDuration * 0.75f).roundToLong(),
                "0.98" to (videoDuration * 0.98f).roundToLong()
        )
    }

    /**
     * Error, end, buffering and pause all stop the tag stream, and the next position report starts
     * it again.
     */
    override fun onVideoError() {
        presenter.stopVideoTagsObservable()
    }

    override fun onVideoEnded() {
        presenter.stopVideoTagsObservable()
    }

    override fun onVideoBuffering() {
        presenter.stopVideoTagsObservable()
    }

    override fun onVideoPaused() {
        presenter.stopVideoTagsObservable()
    }

    override fun onVideoCurrentPosition(currentPosition: Long) {
        // The play event is logged only when the reported position is exactly 0.
        if (currentPosition == 0L) {
            val analytics = presenter.analytics
            Timber.i("Hive Analytics: Video started at " + TimeFormatUtils.formatDuration(currentPosition))
            AnalyticsManager.log(VideoPlayEvent(analytics.analyticsModel.loadUuid, analytics.analyticsModel.uuid, currentPosition.toString()))
        }
        // Each report restarts the presenter's tag timing from this position, using the current
        // tag list.
        presenter.startTagsAt(currentPosition, adapter.tags)
    }

    override fun onVideoSeeked(position: Long) {
        val positionInSeconds = position.roundUpToWholeSecond()
        val tags = adapter.tags
        // Seeking to zero, or having no tags, scrolls back to the header.
        if (tags.isEmpty() || positionInSeconds == 0) {
            presenter.view?.scrollRecyclerTo(0); return
        }
        // Assuming ascending timestamps, this scrolls to the last tag at or before the seek point.
        // With tags at 5, 10 and 15 s: seeking to 10 gives position 2, 12 gives 2, 20 gives 3 and
        // 3 gives 0.
        val tag = tags.withIndex().find { it.value.displayTimestamp >= positionInSeconds }
        when {
            tag == null -> presenter.view?.scrollRecyclerTo(tags.size)
            tag.value.displayTimestamp > positionInSeconds -> presenter.view?.scrollRecyclerTo(tag.index)
            else -> presenter.view?.scrollRecyclerTo(tag.index.plus(1))
        }
    }

    override fun seekVideoTo(position: Long) {
        ExoPlayerManager.seek(position)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            1 -> ExoPlayerManager.attachView(videoPlayer)
        }
    }

    private fun setRecyclerBottomPadding() {
        val recyclerViewHeight = recyclerView.measuredHeight
        val lastItemPosition = adapter.tags.size
        val lastItemHeight = recyclerView.findViewHolderForAdapterPosition(lastItemPosition)?.itemView?.measuredHeight
                ?: recyclerView.context.getIntResource(R.integer.video_tag_default_height)
        // The padding lets the last tag scroll up to the top. For example, a height of 1200, a
        // last item of 200 and a padding of 48 give 952. If the last row isn't laid out, the
        // default height resource is used.
        val diff = recyclerViewHeight - lastItemHeight
        val bottomPadding = resources.getDimension(R.dimen.recycler_bottom_padding)
        recyclerView.setPadding(0, 0, 0, diff - bottomPadding.toInt())
    }

    private fun onTagClicked(videoTagViewModel: VideoTagViewModel) {
        presenter.view?.seekVideoTo(videoTagViewModel.playbackTimestamp.toLong())
    }

    private fun setSelectedTag(position: Int) {
        // Choosing the already selected position does nothing. Position 0 is the header, so it
        // only clears the old highlight.
        if (position != adapter.selected)
            when (position) {
                0 -> {
                    adapter.notifyItemChanged(adapter.selected, VideoTagAdapter.Companion.Payloads.UNSELECT)
                    adapter.selected = position
                }
                else -> {
                    adapter.notifyItemChanged(adapter.selected, VideoTagAdapter.Companion.Payloads.UNSELECT)
                    adapter.selected = position
                    adapter.notifyItemChanged(position, VideoTagAdapter.Companion.Payloads.SELECT)
                }
            }
    }

    companion object

}
