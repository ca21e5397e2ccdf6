/*
 * Holds the state of one video page: its bindings, current video, page listener, tabs, comment
 * count and online flag. The surrounding listener classes read these fields and call back into it.
 * The video and bindings start null, and most methods return early until they are set. Tabs are
 * kept as pairs of section and fragment. configureTab stores each section as its tab's tag, and
 * tab-selection handling reads that tag back.
 */
package com.brilario.video

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.Analytics
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.brilario.R
import com.brilario.analytics.generated.instances.TapAnalyticsEvent
import com.brilario.core.extensions.dpToPixels
import com.google.android.material.tabs.TabLayout
import com.brilario.core.extensions.hide
import com.brilario.core.extensions.setVisible
import com.brilario.core.extensions.show
import com.brilario.core.extensions.showSnackbar
import com.brilario.core.overflow.OverflowMenu
import com.brilario.core.overflow.OverviewButtonInfo
import com.brilario.core.share.ShareListener
import com.brilario.core.share.SharePopupWindow
import com.brilario.core.videoplayer.VideoPlayerController
import com.brilario.databinding.VideoCardBinding
import com.brilario.video.casetags.CaseTagsActivity
import com.brilario.video.databinding.VideoDetailsBinding
import com.brilario.video.databinding.VideoPlayerBinding
import com.brilario.video.model.VideoInfoModel
import com.brilario.video.pager.VideoPagerAdapter
import com.brilario.video.pager.fragment.InsightsView
import com.brilario.video.pager.fragment.PlaybackListener
import com.brilario.video.sharing.add.ShareWithMembersActivity
import com.brilario.video.workflow.ActionPopup
import java.util.ArrayList
import java.util.concurrent.TimeUnit

class VideoPageController(
    val navigator: VideoNavigator,
    val videoPlayer: VideoPlayerController,
    val activity: AppCompatActivity
) {

    val overflowController = OverflowMenu()

    /**
     * Inflates the annotation popup beside the controls bar on first access. lazy caches the
     * result, so if the player binding is still null at that point, this stays null for good.
     */
    val createAnnotationHolder = lazy {
        val controlsBar = binding?.controlsLayout ?: return@lazy null
        val inflater = LayoutInflater.from(controlsBar.context)
        val container = controlsBar.parent as ViewGroup
        // Passing the container with attachToRoot false gives the root layout params from the
        // parent without attaching it.
        val root = inflater.inflate(R.layout.popup_window_create_annotation, container, false)
        ActionPopup(root)
    }

    /**
     * Built the same lazy way as the annotation popup; VideoOverflowListener.onMoreClicked fills
     * in and shows this share popup.
     */
    val shareHolder = lazy {
        val controlsBar = binding?.controlsLayout ?: return@lazy null
        val inflater = LayoutInflater.from(controlsBar.context)
        val container = controlsBar.parent as ViewGroup
        val root = inflater.inflate(R.layout.popup_window_share, container, false)
        SharePopupWindow(root)
    }

    val shareListener = object : ShareListener {
        override fun onShareSelected(timestamp: Long) {
            val current = currentVideo ?: return
            val name = current.title
            Analytics.track(TapAnalyticsEvent.VideoShareWithTimestampButtonEvent(name, current.uuid, current.status))
            // Passes the chosen timestamp on as the seek position.
            listener?.onShare(name, current.deepLink, timestamp)
        }

        // Opens the member-sharing screen with the video's id and status as extras; nothing is
        // copied here.
        override fun onCopyLink() {
            val current = currentVideo ?: return
            val name = current.title
            val id = current.uuid
            val videoStatus = current.status
            Analytics.track(TapAnalyticsEvent.VideoShareWithUsersButtonEvent(name, id, videoStatus))
            val extras = Bundle()
            extras.putString("PARAM_VIDEO_UUID", id)
            extras.putString("PARAM_VIDEO_STATUS", videoStatus)
            val intent = Intent(navigator.activity, ShareWithMembersActivity::class.java)
            intent.putExtras(extras)
            navigator.activity.startActivity(intent, null)
        }

        override fun onClose() {
            val current = currentVideo ?: return
            val name = current.title
            Analytics.track(TapAnalyticsEvent.VideoShareButtonEvent2(name, current.uuid, current.status))
            // Passes a null seek position, unlike onShareSelected.
            listener?.onShare(name, current.deepLink, null)
        }
    }

    /**
     * Read only by openCaseTags and true until the caller changes it.
     */
    var isOnline: Boolean = true
    var currentVideo: VideoInfoModel? = null
    var listener: VideoPageListener? = null
    var binding: VideoPlayerBinding? = null
    var pageBinding: VideoDetailsBinding? = null
    var durationBinding: VideoCardBinding? = null
    var overflowMenu: OverviewButtonInfo? = null
    var pagerAdapter: VideoPagerAdapter? = null
    var commentCount: Int = 0
    var tabs: List<Pair<VideoSection, Fragment>> = emptyList()

    /**
     * The first ANALYTICS tab's fragment if it implements InsightsView; null otherwise, including
     * when there is no such tab.
     */
    val analyticsFragment: InsightsView?
        get() = tabs.firstOrNull { it.first == VideoSection.ANALYTICS }?.let { it.second as? InsightsView }

    fun openCaseTags(tags: List<String>) {
        // When offline, only a snackbar is shown, and only if the page binding is set.
        if (isOnline) {
            // Logging and pausing run before the null check, so they happen even without a loaded
            // video.
            Analytics.track(TapAnalyticsEvent.AddTagsEvent(currentVideo?.uuid, currentVideo?.status))
            videoPlayer.onPauseClick()
            val current = currentVideo ?: return
            val context = navigator.activity
            val identifier = current.uuid
            val videoStatus = current.status
            val extras = Bundle()
            extras.putString("video_uuid", identifier)
            extras.putString("video_status", videoStatus)
            // Copied into an ArrayList because the bundle stores only that list type.
            extras.putStringArrayList("case_tags", ArrayList(tags))
            val intent = Intent(context, CaseTagsActivity::class.java)
            intent.putExtras(extras)
            // The result returns to the navigator's activity under request code 1016.
            context.startActivityForResult(intent, 1016)
        } else {
            val root = pageBinding?.root ?: return
            root.showSnackbar(R.string.no_internet_connection)
        }
    }

    // Shows the duration in whole minutes and passes the position on to the comments tab.
    @SuppressLint("SetTextI18n")
    fun setDuration(milliseconds: Long) {
        // Without the player binding or its context nothing happens, including the comments tab
        // update below.
        val anchor = binding?.controlsLayout ?: return
        val ctx = anchor.context ?: return
        // Truncates to whole minutes. For example, 150000 ms becomes 150 s, which gives 2.
        val minutes = TimeUnit.SECONDS.toMinutes(milliseconds / 1000)
        // A zero or negative duration hides the label and returns, so the comments tab is not told
        // either.
        if (milliseconds <= 0) {
            (durationBinding?.durationView as TextView?)?.hide()
            return
        } else {
            (durationBinding?.durationView as TextView?)?.apply {
                text = ctx.getString(R.string.common_min_format, minutes)
                show()
                compoundDrawablePadding = ctx.dpToPixels(4f).toInt()
            }
        }
        val commentsIdx = tabs.indexOfFirst { it.first == VideoSection.COMMENTS }
        if (commentsIdx == -1) return
        // Reaches the listener only when that tab's fragment implements PlaybackListener.
        (tabs[commentsIdx].second as? PlaybackListener)?.onPositionChanged(milliseconds)
    }

    fun updateTabAddButton() {
        // With no video or page binding, the button keeps whatever visibility it had.
        val current = currentVideo ?: return
        val pb = pageBinding ?: return
        // Reads the section tag set by configureTab; this is null when there is no tab layout or
        // no selected tab.
        val activeTabValue = pb.tabLayout?.let { it.getTabAt(it.selectedTabPosition)?.tag }
        val perms = current.permissions

        val showForWorkflow = activeTabValue == VideoSection.WORKFLOW &&
                perms.contains(VideoInfoModel.VrpPermission.CREATE_ANNOTATION.value) &&
                !current.analyticsProcessing &&
                tabs.any { it.first == VideoSection.WORKFLOW }

        val allowComments = perms.contains(VideoInfoModel.VrpPermission.WRITE_COMMENTS.value)
        val showForComments = activeTabValue == VideoSection.COMMENTS &&
                allowComments &&
                tabs.any { it.first == VideoSection.COMMENTS }

        // For example, with the comments tab selected, WRITE_COMMENTS granted and a comments entry
        // in tabs, the button shows even while analytics is processing. That check applies only to
        // the workflow tab.
        pb.tabAddButton.setVisible(showForWorkflow || showForComments)
    }

    /**
     * Tags each tab with its section, which TabSelectedListener and updateTabAddButton read.
     */
    fun configureTab(tab: TabLayout.Tab, position: Int) {
        // position must be a valid index into tabs, or this throws.
        val section = tabs[position].first
        tab.tag = section
        // DEFAULT and WORKFLOW both get the workflow label. The comments label embeds
        // commentCount, so set the count before tabs are configured.
        tab.text = when (section) {
            VideoSection.COMMENTS -> activity.getString(R.string.generic_comments, commentCount)
            VideoSection.ANALYTICS -> activity.getString(R.string.video_tab_analytics)
            else -> activity.getString(R.string.video_tab_workflow)
        }
    }

    /**
     * Java callers see this as updateCommentCount.
     */
    @JvmName("updateCommentCount")
    fun setCommentCount(count: Int) {
        // Stored first so that tabs configured later also show the new count.
        commentCount = count
        val tabIdx = tabs.indexOfFirst { it.first == VideoSection.COMMENTS }
        // Without a comments tab, only the stored count changes.
        if (tabIdx == -1) return
        pageBinding?.tabLayout?.getTabAt(tabIdx)
            ?.setText(activity.getString(R.string.generic_comments, commentCount))
    }
}
