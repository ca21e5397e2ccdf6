/*
 * Groups action events as nested classes with fixed arguments. BackButton delegates to
 * AnalyticsEvents.BackButton, and the three video share events are VideoTaps on video_share_page
 * that differ only in their first two strings.
 */
package com.brilario.analytics.generated.instances

/**
 * The actions callers reach under AnalyticsActions. Each event reports what the event it names reports.
 */
object AnalyticsActions {
    class BackButton(pageName: String?) : TrackedEvent by AnalyticsEvents.BackButton(pageName)
    /**
     * The selected reason is passed through unchanged as the third Tap argument, under
     * delete_account_page.
     */
    class DeleteAccountReasonSelected(reason: String) :
        TapAnalyticsEvent.Tap("delete_account_page", "delete_account_reason", reason)
    class VideoShareButtonEvent(videoUuid: String?, videoStatus: String?) : TapAnalyticsEvent.VideoTap(
        "video_share_share_button", "share", videoUuid, videoStatus, "video_share_page",
    )
    class VideoSharedWithEvent(videoUuid: String?, videoStatus: String?) : TapAnalyticsEvent.VideoTap(
        "video_share_shared_with_cell", "shared with", videoUuid, videoStatus, "video_share_page",
    )
    class VideoSharePermissionEvent(videoUuid: String?, videoStatus: String?) : TapAnalyticsEvent.VideoTap(
        "video_share_permission_button", "permission", videoUuid, videoStatus, "video_share_page",
    )
}
