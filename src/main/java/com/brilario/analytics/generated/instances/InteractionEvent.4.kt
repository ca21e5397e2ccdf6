package com.brilario.analytics.generated.instances

// Base class for the generated analytics events.
public abstract class InteractionEvent : AnalyticsEvent {
    /**
     * Every event gets the same three tags from the companion, and no subclass overrides them, so
     * changing defaultTags changes the tags on all events.
     */
    public val tags: List<String> = defaultTags

    public companion object {
        /**
         * A single list object is shared by every event instance. listOf returns a read-only list,
         * so callers see it through a List they cannot add to.
         */
        public val defaultTags: List<String> = listOf("pinpoint", "console", "test")
    }

    /**
     * Takes no arguments, so every field is fixed and each instance reports identical values.
     */
    public class LibrarySpecialtySort : InteractionEvent() {
        override val screenName: String? = "library_specialty_page"
        override val actionName: String? = "sort_selected"
        /**
         * The label is an empty string rather than null, so a null check treats this event as
         * having a label.
         */
        override val label: String? = ""
        /**
         * Fields an event does not use stay null. Every event below follows the same pattern, and
         * only constructor arguments or fixed strings fill the rest.
         */
        override val itemId: String? = null
        override val itemName: String? = null
        override val itemType: String? = null
        override val sectionName: String? = null
        override val category: String? = null
        override val subcategory: String? = null
        override val itemIds: Array<String>? = null
        override val itemNames: Array<String>? = null
        override val pageTitle: String? = null
        override val source: String? = null
        override val destination: String? = null
        override val position: String? = null
        override val contentId: String? = null
        override val origin: String? = null
        override val isSelected: Boolean? = null
        override val status: String? = null
        override val message: String? = null
        override val filter: String? = null
        override val sortOrder: String? = null
    }

    public class LibrarySpecialtyTab : InteractionEvent() {
        override val screenName: String? = "library_specialty_page"
        override val actionName: String? = "library_specialty_page_specialty_tab"
        override val label: String? = "specialties"
        override val itemId: String? = null
        override val itemName: String? = null
        override val itemType: String? = null
        override val sectionName: String? = null
        override val category: String? = null
        override val subcategory: String? = null
        override val itemIds: Array<String>? = null
        override val itemNames: Array<String>? = null
        override val pageTitle: String? = null
        override val source: String? = null
        override val destination: String? = null
        override val position: String? = null
        override val contentId: String? = null
        override val origin: String? = null
        override val isSelected: Boolean? = null
        override val status: String? = null
        override val message: String? = null
        override val filter: String? = null
        override val sortOrder: String? = null
    }

    public class LibrarySpecialtyProcedureBack : InteractionEvent() {
        override val screenName: String? = "library_specialty_procedure_page"
        override val actionName: String? = "library_specialty_procedure_page_back_button"
        override val label: String? = "back"
        override val itemId: String? = null
        override val itemName: String? = null
        override val itemType: String? = null
        override val sectionName: String? = null
        override val category: String? = null
        override val subcategory: String? = null
        override val itemIds: Array<String>? = null
        override val itemNames: Array<String>? = null
        override val pageTitle: String? = null
        override val source: String? = null
        override val destination: String? = null
        override val position: String? = null
        override val contentId: String? = null
        override val origin: String? = null
        override val isSelected: Boolean? = null
        override val status: String? = null
        override val message: String? = null
        override val filter: String? = null
        override val sortOrder: String? = null
    }

    /**
     * The three arguments are stored unchanged, null included. Nothing checks that itemId and
     * itemName describe the same item.
     */
    public class LibrarySpecialtyProcedureCell(
        label: String?,
        itemId: String?,
        itemName: String?,
    ) : InteractionEvent() {
        override val screenName: String? = "library_specialty_procedure_page"
        override val actionName: String? = "library_specialty_procedure_cell"
        /**
         * The caller's label replaces the fixed label that the other library events carry.
         */
        override val label: String? = label
        override val itemId: String? = itemId
        override val itemName: String? = itemName
        override val itemType: String? = null
        override val sectionName: String? = null
        override val category: String? = null
        override val subcategory: String? = null
        override val itemIds: Array<String>? = null
        override val itemNames: Array<String>? = null
        override val pageTitle: String? = null
        override val source: String? = null
        override val destination: String? = null
        override val position: String? = null
        override val contentId: String? = null
        override val origin: String? = null
        override val isSelected: Boolean? = null
        override val status: String? = null
        override val message: String? = null
        override val filter: String? = null
        override val sortOrder: String? = null
    }

    public class LibrarySpecialtyProcedureFilter : InteractionEvent() {
        override val screenName: String? = "library_specialty_procedure_page"
        /**
         * The action name and the label are the same string here.
         */
        override val actionName: String? = "open_filter_menu"
        override val label: String? = "open_filter_menu"
        override val itemId: String? = null
        override val itemName: String? = null
        override val itemType: String? = null
        override val sectionName: String? = null
        override val category: String? = null
        override val subcategory: String? = null
        override val itemIds: Array<String>? = null
        override val itemNames: Array<String>? = null
        override val pageTitle: String? = null
        override val source: String? = null
        override val destination: String? = null
        override val position: String? = null
        override val contentId: String? = null
        override val origin: String? = null
        override val isSelected: Boolean? = null
        override val status: String? = null
        override val message: String? = null
        override val filter: String? = null
        override val sortOrder: String? = null
    }

    /**
     * Only pageTitle and origin come from the caller, and either may be null.
     */
    public class NextVideo(
        pageTitle: String?,
        origin: String?,
    ) : InteractionEvent() {
        /**
         * The screen name is an empty string, not null, so a null check will not flag it as
         * missing.
         */
        override val screenName: String? = ""
        override val actionName: String? = "next_video"
        override val label: String? = "next_video_tap"
        override val itemId: String? = null
        override val itemName: String? = null
        override val itemType: String? = null
        override val sectionName: String? = null
        override val category: String? = null
        override val subcategory: String? = null
        override val itemIds: Array<String>? = null
        override val itemNames: Array<String>? = null
        override val pageTitle: String? = pageTitle
        override val source: String? = null
        override val destination: String? = null
        override val position: String? = null
        override val contentId: String? = null
        override val origin: String? = origin
        override val isSelected: Boolean? = null
        override val status: String? = null
        override val message: String? = null
        override val filter: String? = null
        override val sortOrder: String? = null
    }

    public class OauthAccount : InteractionEvent() {
        override val screenName: String? = "oauth_account_page"
        override val actionName: String? = "oauth_submit_button"
        override val label: String? = "continue"
        override val itemId: String? = null
        override val itemName: String? = null
        override val itemType: String? = null
        override val sectionName: String? = null
        override val category: String? = null
        override val subcategory: String? = null
        override val itemIds: Array<String>? = null
        override val itemNames: Array<String>? = null
        override val pageTitle: String? = null
        override val source: String? = null
        override val destination: String? = null
        override val position: String? = null
        override val contentId: String? = null
        override val origin: String? = null
        override val isSelected: Boolean? = null
        override val status: String? = null
        override val message: String? = null
        override val filter: String? = null
        override val sortOrder: String? = null
    }

    public class OnboardingInterests : InteractionEvent() {
        override val screenName: String? = "onboarding_page_select_interests"
        override val actionName: String? = "confirm_interests"
        override val label: String? = "confirm"
        override val itemId: String? = null
        override val itemName: String? = null
        override val itemType: String? = null
        override val sectionName: String? = null
        override val category: String? = null
        override val subcategory: String? = null
        override val itemIds: Array<String>? = null
        override val itemNames: Array<String>? = null
        override val pageTitle: String? = null
        override val source: String? = null
        override val destination: String? = null
        override val position: String? = null
        override val contentId: String? = null
        override val origin: String? = null
        override val isSelected: Boolean? = null
        override val status: String? = null
        override val message: String? = null
        override val filter: String? = null
        override val sortOrder: String? = null
    }

    public class OnboardingName : InteractionEvent() {
        override val screenName: String? = "onboarding_page_enter_name"
        override val actionName: String? = "next_button"
        override val label: String? = "next"
        override val itemId: String? = null
        override val itemName: String? = null
        override val itemType: String? = null
        override val sectionName: String? = null
        override val category: String? = null
        override val subcategory: String? = null
        override val itemIds: Array<String>? = null
        override val itemNames: Array<String>? = null
        override val pageTitle: String? = null
        override val source: String? = null
        override val destination: String? = null
        override val position: String? = null
        override val contentId: String? = null
        override val origin: String? = null
        override val isSelected: Boolean? = null
        override val status: String? = null
        override val message: String? = null
        override val filter: String? = null
        override val sortOrder: String? = null
    }

    /**
     * Only the label varies, so each selected interest is told apart by its label alone.
     */
    public class OnboardingSelectInterest(
        label: String?,
    ) : InteractionEvent() {
        override val screenName: String? = "onboarding_page_select_interests"
        override val actionName: String? = "select_interest"
        override val label: String? = label
        override val itemId: String? = null
        override val itemName: String? = null
        override val itemType: String? = null
        override val sectionName: String? = null
        override val category: String? = null
        override val subcategory: String? = null
        override val itemIds: Array<String>? = null
        override val itemNames: Array<String>? = null
        override val pageTitle: String? = null
        override val source: String? = null
        override val destination: String? = null
        override val position: String? = null
        override val contentId: String? = null
        override val origin: String? = null
        override val isSelected: Boolean? = null
        override val status: String? = null
        override val message: String? = null
        override val filter: String? = null
        override val sortOrder: String? = null
    }

    // Bits 1, 2 and 4 of [defaults] pick the fixed screen name, the fixed action name
    // and a null label in place of [label].
    public class OnboardingProfession(
        label: String?,
        defaults: Int,
    ) : InteractionEvent() {
        /**
         * With defaults = 3, the screen and action names are set and label is kept. With 7, the
         * label also becomes null. With 0, both names are null and label is kept. Bits above 4 are
         * ignored, and -1 has every bit set, so it acts like 7.
         */
        override val screenName: String? =
            if ((defaults and 1) != 0) "onboarding_page_select_profession_status" else null
        /**
         * Bit 2 on its own, as in defaults = 2, gives an action name with a null screen name.
         */
        override val actionName: String? =
            if ((defaults and 2) != 0) "profession_status" else null
        /**
         * This bit works the other way round from the other two: setting 4 drops the value, and
         * clearing it keeps the caller's label.
         */
        override val label: String? =
            if ((defaults and 4) != 0) null else label
        override val itemId: String? = null
        override val itemName: String? = null
        override val itemType: String? = null
        override val sectionName: String? = null
        override val category: String? = null
        override val subcategory: String? = null
        override val itemIds: Array<String>? = null
        override val itemNames: Array<String>? = null
        override val pageTitle: String? = null
        override val source: String? = null
        override val destination: String? = null
        override val position: String? = null
        override val contentId: String? = null
        override val origin: String? = null
        override val isSelected: Boolean? = null
        override val status: String? = null
        override val message: String? = null
        override val filter: String? = null
        override val sortOrder: String? = null
    }
}
