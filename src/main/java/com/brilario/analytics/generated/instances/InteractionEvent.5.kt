package com.brilario.analytics.generated.instances

/**
 * Sealed, so every subtype lives in this file and a when over InteractionEvent can be exhaustive
 * without an else branch. None of the subclasses is a data class, so two events built with
 * identical values still compare unequal.
 */
sealed class InteractionEvent : AnalyticsEvent {

    companion object {
        /**
         * Built once when the class loads. Every event instance shares this reference through
         * providers rather than getting its own list.
         */
        val DEFAULT_PROVIDERS = listOf("pinpoint", "console", "test")
    }

    /**
     * No subclass here overrides this, so every event goes to the same three providers. An event
     * that needs a different set has to override providers itself.
     */
    override val providers: List<String> = DEFAULT_PROVIDERS
    /**
     * The caller supplies elementName while elementId stays fixed at "profession". Every choice on
     * this page therefore shares one id and differs only by elementName.
     */
    class OnboardingSelectProfession(
        override val elementName: String,
    ) : InteractionEvent() {
        override val pageName = "onboarding_page_select_profession"

        override val elementId = "profession"
        override val payload: String? = null
// Standard fields
        override val category: String? = null
        override val subcategory: String? = null
        override val itemId: String? = null
        override val itemName: String? = null
        override val itemType: String? = null
        override val tags: Array<String>? = null
        override val labels: Array<String>? = null
        override val source: String? = null
        override val target: String? = null
        override val context: String? = null
        override val action: String? = null
        override val actionValue: String? = null
        override val detail: String? = null
        override val flagged: Boolean? = null
        override val status: String? = null
        override val result: String? = null
        override val reason: String? = null
        override val note: String? = null
    }
    
    /**
     * Same shape as OnboardingSelectProfession. elementId is fixed at "specialty", and elementName
     * carries the caller's choice.
     */
    class OnboardingSelectSpecialty(
        override val elementName: String,
    ) : InteractionEvent() {
        override val pageName = "onboarding_page_select_specialty"

        override val elementId = "specialty"
        override val payload: String? = null
// Standard fields
        override val category: String? = null
        override val subcategory: String? = null
        override val itemId: String? = null
        override val itemName: String? = null
        override val itemType: String? = null
        override val tags: Array<String>? = null
        override val labels: Array<String>? = null
        override val source: String? = null
        override val target: String? = null
        override val context: String? = null
        override val action: String? = null
        override val actionValue: String? = null
        override val detail: String? = null
        override val flagged: Boolean? = null
        override val status: String? = null
        override val result: String? = null
        override val reason: String? = null
        override val note: String? = null
    }
    
    /**
     * Same shape as OnboardingSelectProfession. elementId is fixed at "subspecialty", and
     * elementName carries the caller's choice.
     */
    class OnboardingSelectSubspecialties(
        override val elementName: String,
    ) : InteractionEvent() {
        override val pageName = "onboarding_page_select_subspecialties"

        override val elementId = "subspecialty"
        override val payload: String? = null
// Standard fields
        override val category: String? = null
        override val subcategory: String? = null
        override val itemId: String? = null
        override val itemName: String? = null
        override val itemType: String? = null
        override val tags: Array<String>? = null
        override val labels: Array<String>? = null
        override val source: String? = null
        override val target: String? = null
        override val context: String? = null
        override val action: String? = null
        override val actionValue: String? = null
        override val detail: String? = null
        override val flagged: Boolean? = null
        override val status: String? = null
        override val result: String? = null
        override val reason: String? = null
        override val note: String? = null
    }
    
    /**
     * Takes no arguments, so every instance reports exactly the same constant fields.
     */
    class PhaseShareButton : InteractionEvent() {
        override val pageName = "phase_rating_page"

        override val elementId = "phase_share_button"
        override val elementName = "Phase Share Button"
        override val payload: String? = null
// Standard fields
        override val category: String? = null
        override val subcategory: String? = null
        override val itemId: String? = null
        override val itemName: String? = null
        override val itemType: String? = null
        override val tags: Array<String>? = null
        override val labels: Array<String>? = null
        override val source: String? = null
        override val target: String? = null
        override val context: String? = null
        override val action: String? = null
        override val actionValue: String? = null
        override val detail: String? = null
        override val flagged: Boolean? = null
        override val status: String? = null
        override val result: String? = null
        override val reason: String? = null
        override val note: String? = null
    }
    
    /**
     * source and detail are required and non-null here, narrowing the nullable members they
     * override. They are left out of the standard-field list below because declaring them a second
     * time would be a conflicting override and would not compile. pageName is left empty for this
     * event.
     */
    class PreviousVideo(
        override val source: String,
        override val detail: String,
    ) : InteractionEvent() {
        override val pageName = ""

        override val elementId = "previous_video"
        override val elementName = "previous_video"
        override val payload: String? = null
// Standard fields
        override val category: String? = null
        override val subcategory: String? = null
        override val itemId: String? = null
        override val itemName: String? = null
        override val itemType: String? = null
        override val tags: Array<String>? = null
        override val labels: Array<String>? = null
        override val target: String? = null
        override val context: String? = null
        override val action: String? = null
        override val actionValue: String? = null
        override val status: String? = null
        override val flagged: Boolean? = null
        override val result: String? = null
        override val reason: String? = null
        override val note: String? = null
    }
    
    class PrivacyDeleteAccountButton : InteractionEvent() {
        override val pageName = "privacy_page"

        override val elementId = "privacy_page_delete_account_button"
        override val elementName = "delete_account"
        override val payload: String? = null
// Standard fields
        override val category: String? = null
        override val subcategory: String? = null
        override val itemId: String? = null
        override val itemName: String? = null
        override val itemType: String? = null
        override val tags: Array<String>? = null
        override val labels: Array<String>? = null
        override val source: String? = null
        override val target: String? = null
        override val context: String? = null
        override val action: String? = null
        override val actionValue: String? = null
        override val detail: String? = null
        override val flagged: Boolean? = null
        override val status: String? = null
        override val result: String? = null
        override val reason: String? = null
        override val note: String? = null
    }
    
    /**
     * payload is the only per-event value and is required. The page and element fields are
     * constants, with pageName left empty.
     */
    class CloseButton(
        override val payload: String,
    ) : InteractionEvent() {
        override val pageName = ""

        override val elementId = "close_button"
        override val elementName = "close_button"
// Standard fields
        override val category: String? = null
        override val subcategory: String? = null
        override val itemId: String? = null
        override val itemName: String? = null
        override val itemType: String? = null
        override val tags: Array<String>? = null
        override val labels: Array<String>? = null
        override val source: String? = null
        override val target: String? = null
        override val context: String? = null
        override val action: String? = null
        override val actionValue: String? = null
        override val detail: String? = null
        override val flagged: Boolean? = null
        override val status: String? = null
        override val result: String? = null
        override val reason: String? = null
        override val note: String? = null
    }
    
    /**
     * payload is the only per-event value and is required. The page and element fields are
     * constants, with pageName left empty.
     */
    class RequestYourCertification(
        override val payload: String,
    ) : InteractionEvent() {
        override val pageName = ""

        override val elementId = "request_your_certification"
        override val elementName = "request_your_certification"
// Standard fields
        override val category: String? = null
        override val subcategory: String? = null
        override val itemId: String? = null
        override val itemName: String? = null
        override val itemType: String? = null
        override val tags: Array<String>? = null
        override val labels: Array<String>? = null
        override val source: String? = null
        override val target: String? = null
        override val context: String? = null
        override val action: String? = null
        override val actionValue: String? = null
        override val detail: String? = null
        override val flagged: Boolean? = null
        override val status: String? = null
        override val result: String? = null
        override val reason: String? = null
        override val note: String? = null
    }
    
    /**
     * Unlike the other events, every identifying field is a defaulted constructor parameter.
     * ProcedureOverviewBookmark() reports procedure_overview_page, bookmark_button and
     * add_bookmark with null payload and detail, but a caller may replace any of them. Because
     * detail is a constructor parameter, it is absent from the standard-field list.
     */
    class ProcedureOverviewBookmark(
        override val pageName: String = "procedure_overview_page",
        override val elementId: String = "bookmark_button",
        override val elementName: String = "add_bookmark",
        override val payload: String? = null,
        override val detail: String? = null,
    ) : InteractionEvent() {
// Standard fields
        override val category: String? = null
        override val subcategory: String? = null
        override val itemId: String? = null
        override val itemName: String? = null
        override val itemType: String? = null
        override val tags: Array<String>? = null
        override val labels: Array<String>? = null
        override val source: String? = null
        override val target: String? = null
        override val context: String? = null
        override val action: String? = null
        override val actionValue: String? = null
        override val flagged: Boolean? = null
        override val status: String? = null
        override val result: String? = null
        override val reason: String? = null
        override val note: String? = null
    }
    
    /**
     * elementName and payload are both required while elementId stays fixed. Events from this
     * class therefore differ only in elementName and payload.
     */
    class ProcedureOverviewCertificatesButton(
        override val elementName: String,
        override val payload: String,
    ) : InteractionEvent() {
        override val pageName = "procedure_overview_page"

        override val elementId = "procedure_overview_certificates_button"
// Standard fields
        override val category: String? = null
        override val subcategory: String? = null
        override val itemId: String? = null
        override val itemName: String? = null
        override val itemType: String? = null
        override val tags: Array<String>? = null
        override val labels: Array<String>? = null
        override val source: String? = null
        override val target: String? = null
        override val context: String? = null
        override val action: String? = null
        override val actionValue: String? = null
        override val detail: String? = null
        override val flagged: Boolean? = null
        override val status: String? = null
        override val result: String? = null
        override val reason: String? = null
        override val note: String? = null
    }
    
    /**
     * payload is required; the page and element fields are fixed constants.
     */
    class ProcedureOverviewDownloadAll(
        override val payload: String,
    ) : InteractionEvent() {
        override val pageName = "procedure_overview_page"

        override val elementId = "procedure_overview_download_all_button"
        override val elementName = "download_all"
// Standard fields
        override val category: String? = null
        override val subcategory: String? = null
        override val itemId: String? = null
        override val itemName: String? = null
        override val itemType: String? = null
        override val tags: Array<String>? = null
        override val labels: Array<String>? = null
        override val source: String? = null
        override val target: String? = null
        override val context: String? = null
        override val action: String? = null
        override val actionValue: String? = null
        override val detail: String? = null
        override val flagged: Boolean? = null
        override val status: String? = null
        override val result: String? = null
        override val reason: String? = null
        override val note: String? = null
    }
    
}
