package com.brilario.analytics.generated.instances

/**
 * The profile page dialog targets callers reach under AnalyticsTargets. Each event reports what the event it names reports.
 */
object AnalyticsTargets {
    class ProfileLogoutCancelTarget(label: String) : TrackedEvent by InteractionEvent.LogoutDialogCancel(label)
    class ProfileLogoutConfirmTarget(label: String) : TrackedEvent by InteractionEvent.LogoutDialogConfirm(label)
    class ProfilePhotoUpdateTarget(label: String) : TapAnalyticsEvent.Tap("profile_page", "profile_page_picture", label)
}
