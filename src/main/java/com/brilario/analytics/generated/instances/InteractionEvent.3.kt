package com.brilario.analytics.generated.instances

/**
 * Every subclass sits in this file and fixes its own screen and element, so a `when` over
 * InteractionEvent is exhaustive. All the other descriptive fields, from tag through status, are
 * null in every subclass here. None of these are data classes, so equality is by identity: two
 * events with identical values are not equal.
 */
sealed class InteractionEvent : AnalyticsEvent {

    @JvmField
    val environments: List<String> = ENVIRONMENTS

    /**
     * The companion is set up during class initialisation, before any instance is built, so
     * `environments` is never null when read.
     */
    companion object {
        @JvmField
        val ENVIRONMENTS = listOf("pinpoint", "console", "test")
    }

    /**
     * Only action, target and value can vary per instance. Action defaults to the same text as the
     * element, but a caller may pass any value, including null, to replace it.
     */
    class DraggableTimelineCancelButton(
        override val action: String? = "draggable_timeline_cancel_button",
        override val target: String? = null,
        override val value:  String? = null
    ) : InteractionEvent() {
        /**
         * Screen and element are fixed in the body rather than passed in, so every instance of
         * this event reports the same pair.
         */
        override val screen  = "draggable_timeline"
        override val element = "draggable_timeline_cancel_button"

        override val tag:        String? = null
        override val category:   String? = null
        override val kind:       String? = null
        override val source:     String? = null
        override val options:    Array<String>? = null
        override val selections: Array<String>? = null
        override val group:      String? = null
        override val detail:     String? = null
        override val context:    String? = null
        override val reason:     String? = null
        override val flag:       String? = null
        override val note:       String? = null
        override val enabled:    Boolean? = null
        override val subtype:    String? = null
        override val label:      String? = null
        override val origin:     String? = null
        override val status:     String? = null
    }

    /**
     * Unlike the cancel button, none of these parameters has a default, so every call site must
     * pass action, target and value explicitly. Null is accepted for each.
     */
    class DraggableTimelineSelectedStep(
        override val action: String?,
        override val target: String?,
        override val value:  String?
    ) : InteractionEvent() {
        override val screen  = "draggable_timeline"
        override val element = "draggable_timeline_selected_step"

        override val tag:        String? = null
        override val category:   String? = null
        override val kind:       String? = null
        override val source:     String? = null
        override val options:    Array<String>? = null
        override val selections: Array<String>? = null
        override val group:      String? = null
        override val detail:     String? = null
        override val context:    String? = null
        override val reason:     String? = null
        override val flag:       String? = null
        override val note:       String? = null
        override val enabled:    Boolean? = null
        override val subtype:    String? = null
        override val label:      String? = null
        override val origin:     String? = null
        override val status:     String? = null
    }

    /**
     * Here the screen comes from the caller and may be null, so one event type can be reported
     * from several screens. The element stays fixed.
     */
    class PushNotificationsToggle(override val screen: String?) : InteractionEvent() {
        override val element = "push_notifications_toggle"
        /**
         * Action is a non-null empty string. A consumer that only checks for null will treat it as
         * present.
         */
        override val action  = ""

        override val target:     String? = null
        override val value:      String? = null
        override val tag:        String? = null
        override val category:   String? = null
        override val kind:       String? = null
        override val source:     String? = null
        override val options:    Array<String>? = null
        override val selections: Array<String>? = null
        override val group:      String? = null
        override val detail:     String? = null
        override val context:    String? = null
        override val reason:     String? = null
        override val flag:       String? = null
        override val note:       String? = null
        override val enabled:    Boolean? = null
        override val subtype:    String? = null
        override val label:      String? = null
        override val origin:     String? = null
        override val status:     String? = null
    }

    /**
     * These profile-edit events take no arguments. Every instance reports the same screen, element
     * and action, and leaves target and value null.
     */
    class EditProfileName : InteractionEvent() {
        override val screen  = "edit_profile_details_page"
        override val element = "profile_page_edit_name"
        override val action  = "edit_name"

        override val target:     String? = null
        override val value:      String? = null
        override val tag:        String? = null
        override val category:   String? = null
        override val kind:       String? = null
        override val source:     String? = null
        override val options:    Array<String>? = null
        override val selections: Array<String>? = null
        override val group:      String? = null
        override val detail:     String? = null
        override val context:    String? = null
        override val reason:     String? = null
        override val flag:       String? = null
        override val note:       String? = null
        override val enabled:    Boolean? = null
        override val subtype:    String? = null
        override val label:      String? = null
        override val origin:     String? = null
        override val status:     String? = null
    }

    class EditProfession : InteractionEvent() {
        override val screen  = "edit_profile_details_page"
        override val element = "profile_details_page_edit_profession"
        override val action  = "edit_profession"

        override val target:     String? = null
        override val value:      String? = null
        override val tag:        String? = null
        override val category:   String? = null
        override val kind:       String? = null
        override val source:     String? = null
        override val options:    Array<String>? = null
        override val selections: Array<String>? = null
        override val group:      String? = null
        override val detail:     String? = null
        override val context:    String? = null
        override val reason:     String? = null
        override val flag:       String? = null
        override val note:       String? = null
        override val enabled:    Boolean? = null
        override val subtype:    String? = null
        override val label:      String? = null
        override val origin:     String? = null
        override val status:     String? = null
    }

    class EditProfessionStatus : InteractionEvent() {
        override val screen  = "edit_profile_details_page"
        override val element = "profile_details_page_edit_profession_status"
        override val action  = "edit_profession_status"

        override val target:     String? = null
        override val value:      String? = null
        override val tag:        String? = null
        override val category:   String? = null
        override val kind:       String? = null
        override val source:     String? = null
        override val options:    Array<String>? = null
        override val selections: Array<String>? = null
        override val group:      String? = null
        override val detail:     String? = null
        override val context:    String? = null
        override val reason:     String? = null
        override val flag:       String? = null
        override val note:       String? = null
        override val enabled:    Boolean? = null
        override val subtype:    String? = null
        override val label:      String? = null
        override val origin:     String? = null
        override val status:     String? = null
    }

    class EditProfessionSpecialty : InteractionEvent() {
        override val screen  = "edit_profile_details_page"
        override val element = "profile_details_page_edit_specialty"
        override val action  = "edit_profession_specialty"

        override val target:     String? = null
        override val value:      String? = null
        override val tag:        String? = null
        override val category:   String? = null
        override val kind:       String? = null
        override val source:     String? = null
        override val options:    Array<String>? = null
        override val selections: Array<String>? = null
        override val group:      String? = null
        override val detail:     String? = null
        override val context:    String? = null
        override val reason:     String? = null
        override val flag:       String? = null
        override val note:       String? = null
        override val enabled:    Boolean? = null
        override val subtype:    String? = null
        override val label:      String? = null
        override val origin:     String? = null
        override val status:     String? = null
    }

    class EditProfessionSubspecialties : InteractionEvent() {
        override val screen  = "edit_profile_details_page"
        override val element = "profile_details_page_edit_subspecialties"
        override val action  = "edit_profession_subspecialties"

        override val target:     String? = null
        override val value:      String? = null
        override val tag:        String? = null
        override val category:   String? = null
        override val kind:       String? = null
        override val source:     String? = null
        override val options:    Array<String>? = null
        override val selections: Array<String>? = null
        override val group:      String? = null
        override val detail:     String? = null
        override val context:    String? = null
        override val reason:     String? = null
        override val flag:       String? = null
        override val note:       String? = null
        override val enabled:    Boolean? = null
        override val subtype:    String? = null
        override val label:      String? = null
        override val origin:     String? = null
        override val status:     String? = null
    }

    /**
     * Each new instance is a separate object with the same constant fields. Callers may create one
     * per tap.
     */
    class BffPageBack : InteractionEvent() {
        override val screen  = "bff_page"
        override val element = "bff_page_back_button"
        override val action  = "back"

        override val target:     String? = null
        override val value:      String? = null
        override val tag:        String? = null
        override val category:   String? = null
        override val kind:       String? = null
        override val source:     String? = null
        override val options:    Array<String>? = null
        override val selections: Array<String>? = null
        override val group:      String? = null
        override val detail:     String? = null
        override val context:    String? = null
        override val reason:     String? = null
        override val flag:       String? = null
        override val note:       String? = null
        override val enabled:    Boolean? = null
        override val subtype:    String? = null
        override val label:      String? = null
        override val origin:     String? = null
        override val status:     String? = null
    }

    /**
     * This screen name differs from the one used by BffPageBack, so the two events are reported
     * under different screens even though both names start with bff_page.
     */
    class BffPageNoConnectionTryAgain : InteractionEvent() {
        override val screen  = "bff_page_no_connection"
        override val element = "bff_page_no_connection_try_again_button"
        override val action  = "try_again"

        override val target:     String? = null
        override val value:      String? = null
        override val tag:        String? = null
        override val category:   String? = null
        override val kind:       String? = null
        override val source:     String? = null
        override val options:    Array<String>? = null
        override val selections: Array<String>? = null
        override val group:      String? = null
        override val detail:     String? = null
        override val context:    String? = null
        override val reason:     String? = null
        override val flag:       String? = null
        override val note:       String? = null
        override val enabled:    Boolean? = null
        override val subtype:    String? = null
        override val label:      String? = null
        override val origin:     String? = null
        override val status:     String? = null
    }
}
