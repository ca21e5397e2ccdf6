/*
 * Screen events get type page_enter, the shared destinations, and a properties map built from
 * type, page name and procedure id. Screen fixes page and procedure at construction, and each
 * nested screen class passes one page name. Each nested tap class does one of two things. It may
 * extend TapAnalyticsEvent.Tap or VideoTap with fixed arguments, overriding procedureId, videoId
 * or itemId when it carries an extra id. Otherwise it delegates every TrackedEvent member to an
 * event of another family.
 */
package com.brilario.analytics.generated.instances

/**
 * Base of the screen events. Each one names the page it reports and, where the screen shows a
 * procedure, that procedure's id; AnalyticsManager passes both to the crash reports.
 */
abstract class AnalyticsEvents : TrackedEvent {
    /**
     * Supplied by Screen's constructor. Every alias getter below returns it unchanged.
     */
    abstract val pageName: String?
    abstract val procedureId: String?

    /** The page under the names that callers read. */
    val screenName: String? get() = pageName
    /**
     * Each alias is a getter, not a stored copy, so it always follows pageName.
     */
    val screen: String? get() = pageName
    val screenId: String? get() = pageName
    val name: String? get() = pageName
    val publicPath: String? get() = pageName

    /** A screen event reports that its page was entered. */
    override val type: String get() = "page_enter"

    /**
     * Returns the companion's single list, so every screen event reports the same three
     * destinations.
     */
    override val tags: List<String> get() = DEFAULT_DESTINATIONS

    // Builds a fresh map on each access; unset (null) values are left out.
    override val properties: Map<String, Any>
        get() = object : HashMap<String, Any>() {
            // The init block runs while the anonymous HashMap is built. It reads type, pageName
            // and procedureId at access time.
            init {
                // For Screen and every class extending it below, this is page_enter.
                put("type", type)
                // Example: PageView(null) yields only type. ScreenView yields type page_enter and
                // page_name home_page.
                pageName?.let { put("page_name", it) }
                // The Screen subclasses below pass only a page, so only a Screen built directly
                // with a procedureId adds procedure_id.
                procedureId?.let { put("procedure_id", it) }
            }
        }

    companion object {
        @JvmField
        val DEFAULT_DESTINATIONS: List<String> = listOf("pinpoint", "console", "test")
    }

    /** A screen whose page is fixed when it is built. */
    open class Screen(
        override val pageName: String?,
        override val procedureId: String? = null,
    ) : AnalyticsEvents()

    // Screens
    class PageView(pageName: String?) : Screen(pageName)
    /**
     * PageView and PageViewed both take the page at runtime and produce identical properties.
     */
    class PageViewed(pageName: String?) : Screen(pageName)
    /**
     * page_name reports the string passed to Screen, not the class name. For example,
     * ScreenTracker reports cpd_form_page.
     */
    class ScreenView : Screen("home_page")
    class ScreenTracker : Screen("cpd_form_page")
    class ProgressChecklistViewed : Screen("progress_checklist_page")
    /**
     * Reports the same page as AnalyticsActionEvents.CpdApplicationConfirmationPage, so the two
     * events have equal properties.
     */
    class CpdConfirmationPage : Screen("cpd_application_confirmation_page")
    class CpdCongratulationsPage : Screen("cpd_congratulations_page")
    class LoginEvent : Screen("login_page")
    class WelcomeViewed : Screen("welcome_page")
    class ScreenViewEvent : Screen("create_account_page")
    class EulaDialogShown : Screen("eula_dialog_page")
    class ProfileScreenViewed : Screen("profile_page")
    class ProfileEditorViewed : Screen("profile_picture_editor_page")
    class ProfilePictureActionsShown : Screen("profile_picture_actions_page")
    class AutomaticSharingEvent : Screen("profile_edit_specialties")
    class EditProfessionScreenViewed : Screen("profile_edit_profession")
    class ProfileEditSubSpecialty : Screen("profile_edit_subspecialties")
    class Builder : Screen("automatic_share_edit_user_page")
    class Factory : Screen("automatic_share_add_user_page")
    class DeleteAccountScreen : Screen("delete_account_page")
    class NotificationsScreenView : Screen("notifications_page")
    class PrivacyScreenViewed : Screen("privacy_page")
    class FeedbackScreenViewed : Screen("send_feedback_page")
    class SpecialtyViewed : Screen("specialty_page")
    class RateDialogShown : Screen("rate_dialog")
    class InterestsScreenView : Screen("onboarding_page_select_interests")
    class NameScreenAnalytics : Screen("onboarding_page_enter_name")
    class ProfileSpecialty : Screen("onboarding_page_select_specialty")
    class OnboardingProfessionScreen : Screen("onboarding_page_select_profession")
    class OnboardingSubSpecialtyScreen : Screen("onboarding_page_select_subspecialties")
    class DoximityScreen : Screen("doximity_page")
    class VerificationDialogViewed : Screen("user_verification_request_page")
    class VideoAssessmentScreen : Screen("video_assessment_page")
    class ShareWithMembersScreen : Screen("video_share_page")
    class ScreenContext : Screen("video_shared_with_page")
    /**
     * These strings go to trackers exactly as written, including the ones without a _page suffix.
     */
    class ResumeTestPhaseViewed : Screen("resume_summative_assessment")
    class ResumeLearnPhaseViewed : Screen("resume_learn")
    class DraggableTimelineScreenViewed : Screen("draggable_timeline")
    class InfoLinkScreen : Screen("info_link_page")

    // Taps, reported the way TapAnalyticsEvent's are, or, where another generated family defines
    // the event, as that event.
    class BackButton(pageName: String?) : TapAnalyticsEvent.Tap(pageName, "back_button", "Back")
    /**
     * The page comes from the caller, and the third Tap argument is always null.
     */
    class AccountActionEvent(pageName: String?) : TapAnalyticsEvent.Tap(pageName, "account_action_button", null)
    /**
     * The page is null, and the caller's label becomes the third Tap argument.
     */
    class NavigationClick(label: String) : TapAnalyticsEvent.Tap(null, "navigation_click", label)
    /**
     * Kotlin delegation: type, tags and properties all come from the
     * AnalyticsEvent.LibrarySpecialtyCell built from label.
     */
    class LibrarySpecialtyCellEvent(label: String?) : TrackedEvent by AnalyticsEvent.LibrarySpecialtyCell(label)
    class SelectProfessionEvent(label: String) : TrackedEvent by InteractionEvent.ProfileEditSelectProfession(label)
    class ProfessionStatusConfirmEvent : TrackedEvent by InteractionEvent.ProfileEditProfessionStatusConfirm()
    class AddMemberButton : TrackedEvent by InteractionEvent.AddUser()
    /**
     * Both this class and AddMemberButton delegate to a fresh InteractionEvent.AddUser, so they
     * report the same event.
     */
    class AutomaticShareAddUserClicked : TrackedEvent by InteractionEvent.AddUser()
    class NotificationOpenEvent : TapAnalyticsEvent.Tap("automatic_share_settings_page", "notification", "open")
    class LoginComplete : TapAnalyticsEvent.Tap("doximity_oauth_page", "login", "complete")
    class CreateAccountButtonTapped(label: String?) :
        TapAnalyticsEvent.Tap("sign_in_page", "create_account_button", label)
    class WelcomeDoximityAccountInstance : TapAnalyticsEvent.Tap("welcome_page", "doximity_account_button", "doximity")

    // Procedure overview
    class WebsiteLinkEvent(label: String?, procedureId: String?) :
        TrackedEvent by InteractionEvent.ProcedureOverviewWebsiteLink(label, procedureId)
    /**
     * The constructor keeps the id as a private property so that the procedureId() override can
     * return it.
     */
    class CardCarouselCompleted(private val procedureId: String?) :
        TapAnalyticsEvent.Tap("procedure_overview_page", "card_carousel", "completed") {
        override fun procedureId(): String? = procedureId
    }

    // Video page
    class OrientationChanged : TapAnalyticsEvent.Tap("video_page", "orientation", "changed")
    class VideoOverviewFinished : TapAnalyticsEvent.Tap("video_overview_page", "video_overview", "finished")
    class CommentingOpenEvent : TapAnalyticsEvent.Tap("video_page", "commenting", "open")
    class WorkflowOpenInstance : TapAnalyticsEvent.Tap("video_page", "workflow", "open")
    class WorkflowTabSelected : TapAnalyticsEvent.Tap("video_page", "workflow_tab", "selected")
    class AnalyticsTabSelected : TapAnalyticsEvent.Tap("video_page", "analytics_tab", "selected")
    class CommentsTabSelected : TapAnalyticsEvent.Tap("video_page", "comments_tab", "selected")
    /**
     * The label is the third Tap argument, and videoId() returns the uuid given here.
     */
    class CaptionLanguageSelectedEvent(label: String, private val videoUuid: String?) :
        TapAnalyticsEvent.Tap("video_page", "caption_language", label) {
        override fun videoId(): String? = videoUuid
    }
    class PlaybackSpeedChangedEvent(label: String, private val videoUuid: String?) :
        TapAnalyticsEvent.Tap("video_page", "playback_speed", label) {
        override fun videoId(): String? = videoUuid
    }
    /**
     * Passes null where the other VideoTaps pass a video uuid. The objective's uuid is returned
     * from itemId() instead.
     */
    class ObjectiveSelectedEvent(private val objectiveUuid: String, status: String) :
        TapAnalyticsEvent.VideoTap("objective", "selected", null, status) {
        override fun itemId(): String? = objectiveUuid
    }
    /**
     * Both ids are kept: videoUuid goes to VideoTap, and annotationUuid is returned from itemId().
     */
    class AnnotationAnalyticsEvent(private val annotationUuid: String, videoUuid: String, status: String) :
        TapAnalyticsEvent.VideoTap("annotation", "selected", videoUuid, status) {
        override fun itemId(): String? = annotationUuid
    }
    /**
     * These four events take non-null uuid and status, while the bookmark and tag events below
     * accept nulls.
     */
    class MarkEvent(videoUuid: String, status: String) :
        TapAnalyticsEvent.VideoTap("mark", "mark", videoUuid, status)
    class SeekPausedEvent(videoUuid: String, status: String) :
        TapAnalyticsEvent.VideoTap("seek", "paused", videoUuid, status)
    class PlaybackInteractionEvent(videoUuid: String, status: String) :
        TapAnalyticsEvent.VideoTap("playback", "interaction", videoUuid, status)
    class ReplayEvent(videoUuid: String, status: String) :
        TapAnalyticsEvent.VideoTap("replay_video", "replay_video", videoUuid, status)
    /**
     * Shares the bookmark_button element with BookmarkEvent; only add_bookmark versus
     * remove_bookmark tells them apart.
     */
    class BookmarkButtonEvent(videoUuid: String?, status: String?) :
        TapAnalyticsEvent.VideoTap("bookmark_button", "add_bookmark", videoUuid, status)
    class BookmarkEvent(videoUuid: String?, status: String?) :
        TapAnalyticsEvent.VideoTap("bookmark_button", "remove_bookmark", videoUuid, status)
    /**
     * The fifth VideoTap argument names the page. The VideoTaps above that omit it fall back to
     * VideoTap's default.
     */
    class VideoTagsDeleteEvent(videoUuid: String?, status: String?) :
        TapAnalyticsEvent.VideoTap("delete_tag", "Delete tag", videoUuid, status, "video_tags_page")
    /**
     * The three shared-with buttons all report video_shared_with_page, the page that ScreenContext
     * enters.
     */
    class VideoSharedWithEditEvent(videoUuid: String?, status: String?) : TapAnalyticsEvent.VideoTap(
        "video_shared_with_edit_button", "edit", videoUuid, status, "video_shared_with_page",
    )
    class VideoSharedWithViewEvent(videoUuid: String?, status: String?) : TapAnalyticsEvent.VideoTap(
        "video_shared_with_view_button", "view", videoUuid, status, "video_shared_with_page",
    )
    class VideoSharedWithRemoveEvent(videoUuid: String?, status: String?) : TapAnalyticsEvent.VideoTap(
        "video_shared_with_remove_button", "remove", videoUuid, status, "video_shared_with_page",
    )

    // Simulation
    class TutorialFailedEvent(pattern: String) : TapAnalyticsEvent.Tap("tutorial_swipe", "tutorial", pattern)
    /**
     * The tutorial taps put the tutorial name first. TutorialFailedEvent passes the caller's
     * pattern as the value, while this event and the next pass show_tutorial.
     */
    class DoubleSwipeTutorialEvent : TapAnalyticsEvent.Tap("tutorial_double_swipe", "tutorial", "show_tutorial")
    class DraggableTutorialEvent : TapAnalyticsEvent.Tap("tutorial_draggable_timeline", "tutorial", "show_tutorial")
    class PhaseSummaryShareButtonEvent : TrackedEvent by InteractionEvent.PhaseShareButton()
    /**
     * Delegates to AnalyticsEvent.SimulationPageShareStepButton, passing label, procedureId and
     * phaseId through unchanged.
     */
    class SimulationShareStepButtonEvent(label: String, procedureId: String?, phaseId: String?) :
        TrackedEvent by AnalyticsEvent.SimulationPageShareStepButton(label, procedureId, phaseId)
}
