package com.brilario.analytics.generated.instances

/**
 * Base for click and tap events. Each nested class fixes the screen and elementId for one control,
 * and all nineteen extras are null in every subclass shown. The overriding values are set only
 * after InteractionEvent's own constructor has run, so initialisation code here cannot read them.
 */
abstract class InteractionEvent: AnalyticsEvent {

    /**
     * Never assigned in this file and not filled from defaultDestinations. Reading it before a
     * caller assigns it throws UninitializedPropertyAccessException, so set it before the event is
     * handed on.
     */
    lateinit var destinations: List<String>

    companion object {
        
        // @JvmField exposes the list to Java as a plain static field instead of a getter on the
        // companion. listOf gives a read-only view, so callers cannot add a destination through
        // it.
        @JvmField
        val defaultDestinations : List<String> = listOf<String>("pinpoint", "console", "test")
    }

    /**
     * Takes no arguments. The label is fixed to "Help", unlike the other profile-page buttons,
     * which take theirs from the caller.
     */
    class HelpButton: InteractionEvent() {
        override val screen = "profile_page"
        override val elementId = "profile_page_help_button"
        override val label = "Help"
        /**
         * Every extra is declared with the type AnalyticsEvent gives it. An override may only
         * narrow that type to a subtype, so changing a nullable type here breaks compilation.
         */
        override val extra1: String? = null
        override val extra2: String? = null
        override val extra3: String? = null
        override val extra4: String? = null
        override val extra5: String? = null
        override val extra6: String? = null
        /**
         * extra7 and extra8 are arrays rather than strings, unlike the other extras around them.
         */
        override val extra7: Array<String>? = null
        override val extra8: Array<String>? = null
        override val extra9: String? = null
        override val extra10: String? = null
        override val extra11: String? = null
        override val extra12: String? = null
        override val extra13: String? = null
        override val extra14: String? = null
        /**
         * extra15 is the only Boolean extra.
         */
        override val extra15: Boolean? = null
        override val extra16: String? = null
        override val extra17: String? = null
        override val extra18: String? = null
        override val extra19: String? = null
    }

    /**
     * The caller supplies the label, so two logout taps can arrive with the same elementId and
     * different labels.
     */
    class LogoutButton(label: String) : InteractionEvent() {
        override val screen = "profile_page"
        override val elementId = "profile_page_logout_button"
        override val label = label
        override val extra1: String? = null
        override val extra2: String? = null
        override val extra3: String? = null
        override val extra4: String? = null
        override val extra5: String? = null
        override val extra6: String? = null
        override val extra7: Array<String>? = null
        override val extra8: Array<String>? = null
        override val extra9: String? = null
        override val extra10: String? = null
        override val extra11: String? = null
        override val extra12: String? = null
        override val extra13: String? = null
        override val extra14: String? = null
        override val extra15: Boolean? = null
        override val extra16: String? = null
        override val extra17: String? = null
        override val extra18: String? = null
        override val extra19: String? = null
    }

    /**
     * The cancel and confirm dialog events differ in elementId, so they can be told apart even
     * when the caller passes the same label to both.
     */
    class LogoutDialogCancel(label: String) : InteractionEvent() {
        override val screen = "profile_page"
        override val elementId = "profile_page_logout_dialog_cancel"
        override val label = label
        override val extra1: String? = null
        override val extra2: String? = null
        override val extra3: String? = null
        override val extra4: String? = null
        override val extra5: String? = null
        override val extra6: String? = null
        override val extra7: Array<String>? = null
        override val extra8: Array<String>? = null
        override val extra9: String? = null
        override val extra10: String? = null
        override val extra11: String? = null
        override val extra12: String? = null
        override val extra13: String? = null
        override val extra14: String? = null
        override val extra15: Boolean? = null
        override val extra16: String? = null
        override val extra17: String? = null
        override val extra18: String? = null
        override val extra19: String? = null
    }

    class LogoutDialogConfirm(label: String) : InteractionEvent() {
        override val screen = "profile_page"
        override val elementId = "profile_page_logout_dialog_confirm"
        override val label = label
        override val extra1: String? = null
        override val extra2: String? = null
        override val extra3: String? = null
        override val extra4: String? = null
        override val extra5: String? = null
        override val extra6: String? = null
        override val extra7: Array<String>? = null
        override val extra8: Array<String>? = null
        override val extra9: String? = null
        override val extra10: String? = null
        override val extra11: String? = null
        override val extra12: String? = null
        override val extra13: String? = null
        override val extra14: String? = null
        override val extra15: Boolean? = null
        override val extra16: String? = null
        override val extra17: String? = null
        override val extra18: String? = null
        override val extra19: String? = null
    }

    class NotificationsButton(label: String) : InteractionEvent() {
        override val screen = "profile_page"
        override val elementId = "profile_page_notifications_button"
        override val label = label
        override val extra1: String? = null
        override val extra2: String? = null
        override val extra3: String? = null
        override val extra4: String? = null
        override val extra5: String? = null
        override val extra6: String? = null
        override val extra7: Array<String>? = null
        override val extra8: Array<String>? = null
        override val extra9: String? = null
        override val extra10: String? = null
        override val extra11: String? = null
        override val extra12: String? = null
        override val extra13: String? = null
        override val extra14: String? = null
        override val extra15: Boolean? = null
        override val extra16: String? = null
        override val extra17: String? = null
        override val extra18: String? = null
        override val extra19: String? = null
    }

    class PrivacyButton(label: String) : InteractionEvent() {
        override val screen = "profile_page"
        override val elementId = "profile_page_privacy_button"
        override val label = label
        override val extra1: String? = null
        override val extra2: String? = null
        override val extra3: String? = null
        override val extra4: String? = null
        override val extra5: String? = null
        override val extra6: String? = null
        override val extra7: Array<String>? = null
        override val extra8: Array<String>? = null
        override val extra9: String? = null
        override val extra10: String? = null
        override val extra11: String? = null
        override val extra12: String? = null
        override val extra13: String? = null
        override val extra14: String? = null
        override val extra15: Boolean? = null
        override val extra16: String? = null
        override val extra17: String? = null
        override val extra18: String? = null
        override val extra19: String? = null
    }

    class SendFeedbackButton(label: String) : InteractionEvent() {
        override val screen = "profile_page"
        override val elementId = "profile_page_send_feedback_button"
        override val label = label
        override val extra1: String? = null
        override val extra2: String? = null
        override val extra3: String? = null
        override val extra4: String? = null
        override val extra5: String? = null
        override val extra6: String? = null
        override val extra7: Array<String>? = null
        override val extra8: Array<String>? = null
        override val extra9: String? = null
        override val extra10: String? = null
        override val extra11: String? = null
        override val extra12: String? = null
        override val extra13: String? = null
        override val extra14: String? = null
        override val extra15: Boolean? = null
        override val extra16: String? = null
        override val extra17: String? = null
        override val extra18: String? = null
        override val extra19: String? = null
    }

    /**
     * Takes no arguments. Its elementId and label are the same fixed string.
     */
    class DoximityVerify : InteractionEvent() {
        override val screen = "profile_page"
        /**
         * Unlike the other profile-page events, this elementId carries no "profile_page_" prefix.
         * Anything that groups events by that prefix will not pick it up.
         */
        override val elementId = "doximity_verify"
        override val label = "doximity_verify"
        override val extra1: String? = null
        override val extra2: String? = null
        override val extra3: String? = null
        override val extra4: String? = null
        override val extra5: String? = null
        override val extra6: String? = null
        override val extra7: Array<String>? = null
        override val extra8: Array<String>? = null
        override val extra9: String? = null
        override val extra10: String? = null
        override val extra11: String? = null
        override val extra12: String? = null
        override val extra13: String? = null
        override val extra14: String? = null
        override val extra15: Boolean? = null
        override val extra16: String? = null
        override val extra17: String? = null
        override val extra18: String? = null
        override val extra19: String? = null
    }

    /**
     * Takes no arguments. Its elementId and label are the same fixed string, which names the
     * checklist screen, while screen is set separately.
     */
    class RequestCertificate : InteractionEvent() {
        override val screen = ""
        override val elementId = "progress_checklist_screen_request_certificate"
        override val label = "progress_checklist_screen_request_certificate"
        override val extra1: String? = null
        override val extra2: String? = null
        override val extra3: String? = null
        override val extra4: String? = null
        override val extra5: String? = null
        override val extra6: String? = null
        override val extra7: Array<String>? = null
        override val extra8: Array<String>? = null
        override val extra9: String? = null
        override val extra10: String? = null
        override val extra11: String? = null
        override val extra12: String? = null
        override val extra13: String? = null
        override val extra14: String? = null
        override val extra15: Boolean? = null
        override val extra16: String? = null
        override val extra17: String? = null
        override val extra18: String? = null
        override val extra19: String? = null
    }

    /**
     * The label alone separates this event from RateDialogNoThanks.
     */
    class RateDialogLater: InteractionEvent() {
        override val screen = "rate_dialog"
        /**
         * RateDialogLater and RateDialogNoThanks share this elementId. Only the label tells the
         * two buttons apart, so keep the labels distinct if either one changes.
         */
        override val elementId = "rate_dialog_button"
        override val label = "rate_dialog_later"
        override val extra1: String? = null
        override val extra2: String? = null
        override val extra3: String? = null
        override val extra4: String? = null
        override val extra5: String? = null
        override val extra6: String? = null
        override val extra7: Array<String>? = null
        override val extra8: Array<String>? = null
        override val extra9: String? = null
        override val extra10: String? = null
        override val extra11: String? = null
        override val extra12: String? = null
        override val extra13: String? = null
        override val extra14: String? = null
        override val extra15: Boolean? = null
        override val extra16: String? = null
        override val extra17: String? = null
        override val extra18: String? = null
        override val extra19: String? = null
    }

    class RateDialogNoThanks : InteractionEvent() {
        override val screen = "rate_dialog"
        /**
         * Same elementId as RateDialogLater. The label is the only thing separating the two.
         */
        override val elementId = "rate_dialog_button"
        override val label = "rate_dialog_no_thanks"
        override val extra1: String? = null
        override val extra2: String? = null
        override val extra3: String? = null
        override val extra4: String? = null
        override val extra5: String? = null
        override val extra6: String? = null
        override val extra7: Array<String>? = null
        override val extra8: Array<String>? = null
        override val extra9: String? = null
        override val extra10: String? = null
        override val extra11: String? = null
        override val extra12: String? = null
        override val extra13: String? = null
        override val extra14: String? = null
        override val extra15: Boolean? = null
        override val extra16: String? = null
        override val extra17: String? = null
        override val extra18: String? = null
        override val extra19: String? = null
    }
}
