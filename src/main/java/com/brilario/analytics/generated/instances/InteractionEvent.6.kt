package com.brilario.analytics.generated.instances

/**
 * Each subclass overrides every field of AnalyticsEvent. A field is either fixed text, copied from
 * a constructor argument, or null when the event does not use it.
 */
abstract class InteractionEvent : AnalyticsEvent {
    /**
     * No constructor here assigns this. Reading it before something else sets it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var activeSources: List<String>

    /**
     * Mask bits read here are 1, 2, 4, 8 and 0x10000; bits 0x10 to 0x8000 have no effect. For
     * example, mask 0x10007 fills pageName, elementName and action, keeps procedureId and drops
     * itemId. Mask 0 leaves those three null and keeps both ids.
     */
    class RemoveBookmark(procedureId: String?, itemId: String?, mask: Int) : InteractionEvent() {
        // Each bit of mask picks between a field's default and the other value
        override val pageName: String? = if ((mask and 1) != 0) "procedure_overview_page" else null
        override val elementName: String? = if ((mask and 2) != 0) "bookmark_button" else null
        override val action: String? = if ((mask and 4) != 0) "remove_bookmark" else null
        // A set bit 8 reports null even when a procedureId is passed, so a clear bit is needed to
        // send the argument.
        override val procedureId: String? = if ((mask and 8) != 0) null else procedureId
        override val phaseId: String? = null
        override val label: String? = null
        override val value: String? = null
        override val context: String? = null
        override val reason: String? = null
        override val categories: Array<String>? = null
        override val tags: Array<String>? = null
        override val origin: String? = null
        override val destination: String? = null
        override val query: String? = null
        override val itemType: String? = null
        override val listName: String? = null
        // This tests bit 16 (0x10000), not 0x10. A set bit discards the passed itemId.
        override val itemId: String? = if ((mask and 0x10000) != 0) null else itemId
        override val selected: Boolean? = null
        override val position: String? = null
        override val channel: String? = null
        override val variant: String? = null
        override val locale: String? = null
    }

    /**
     * All three arguments pass through unchanged, so a null argument is reported as null.
     */
    class ProcedureOverviewStartLearning(action: String?, procedureId: String?, phaseId: String?) : InteractionEvent() {
        /**
         * A non-null String may override a String? val, so this field is never null for this
         * event.
         */
        override val pageName = "procedure_overview_page"
        override val elementName = "procedure_overview_start_learning_button"
        /**
         * On the right-hand side, action is the constructor parameter, not this property. The
         * parameter shadows the property inside the initializer.
         */
        override val action = action
        override val procedureId = procedureId
        override val phaseId = phaseId
        override val label: String? = null
        override val value: String? = null
        override val context: String? = null
        override val reason: String? = null
        override val categories: Array<String>? = null
        override val tags: Array<String>? = null
        override val origin: String? = null
        override val destination: String? = null
        override val query: String? = null
        override val itemType: String? = null
        override val listName: String? = null
        override val itemId: String? = null
        override val selected: Boolean? = null
        override val position: String? = null
        override val channel: String? = null
        override val variant: String? = null
        override val locale: String? = null
    }

    class ProcedureOverviewShareProcedure(action: String?, procedureId: String?) : InteractionEvent() {
        override val pageName = "procedure_overview_page"
        override val elementName = "procedure_overview_share_procedure_button"
        override val action = action
        override val procedureId = procedureId
        override val phaseId: String? = null
        override val label: String? = null
        override val value: String? = null
        override val context: String? = null
        override val reason: String? = null
        override val categories: Array<String>? = null
        override val tags: Array<String>? = null
        override val origin: String? = null
        override val destination: String? = null
        override val query: String? = null
        override val itemType: String? = null
        override val listName: String? = null
        override val itemId: String? = null
        override val selected: Boolean? = null
        override val position: String? = null
        override val channel: String? = null
        override val variant: String? = null
        override val locale: String? = null
    }

    class ProcedureOverviewWebsiteLink(action: String?, procedureId: String?) : InteractionEvent() {
        override val pageName = "procedure_overview_page"
        override val elementName = "website_link"
        override val action = action
        override val procedureId = procedureId
        override val phaseId: String? = null
        override val label: String? = null
        override val value: String? = null
        override val context: String? = null
        override val reason: String? = null
        override val categories: Array<String>? = null
        override val tags: Array<String>? = null
        override val origin: String? = null
        override val destination: String? = null
        override val query: String? = null
        override val itemType: String? = null
        override val listName: String? = null
        override val itemId: String? = null
        override val selected: Boolean? = null
        override val position: String? = null
        override val channel: String? = null
        override val variant: String? = null
        override val locale: String? = null
    }

    class ProfileEditSelectProfession(action: String?) : InteractionEvent() {
        override val pageName = "profile_edit_profession"
        override val elementName = "profile_edit_select_profession"
        override val action = action
        override val procedureId: String? = null
        override val phaseId: String? = null
        override val label: String? = null
        override val value: String? = null
        override val context: String? = null
        override val reason: String? = null
        override val categories: Array<String>? = null
        override val tags: Array<String>? = null
        override val origin: String? = null
        override val destination: String? = null
        override val query: String? = null
        override val itemType: String? = null
        override val listName: String? = null
        override val itemId: String? = null
        override val selected: Boolean? = null
        override val position: String? = null
        override val channel: String? = null
        override val variant: String? = null
        override val locale: String? = null
    }

    /**
     * Unlike the other procedure overview events, the page name comes from the caller here. action
     * is always null.
     */
    class ProcedureOverviewSharePhase(pageName: String?, procedureId: String?, phaseId: String?) : InteractionEvent() {
        override val pageName = pageName
        override val elementName = "procedure_overview_share_phase_button"
        override val action: String? = null
        override val procedureId = procedureId
        override val phaseId = phaseId
        override val label: String? = null
        override val value: String? = null
        override val context: String? = null
        override val reason: String? = null
        override val categories: Array<String>? = null
        override val tags: Array<String>? = null
        override val origin: String? = null
        override val destination: String? = null
        override val query: String? = null
        override val itemType: String? = null
        override val listName: String? = null
        override val itemId: String? = null
        override val selected: Boolean? = null
        override val position: String? = null
        override val channel: String? = null
        override val variant: String? = null
        override val locale: String? = null
    }

    /**
     * action is fixed to "remove_all" here, not taken from the caller.
     */
    class ProcedureOverviewRemoveAll(procedureId: String?) : InteractionEvent() {
        override val pageName = "procedure_overview_page"
        override val elementName = "procedure_overview_remove_all_button"
        override val action = "remove_all"
        override val procedureId = procedureId
        override val phaseId: String? = null
        override val label: String? = null
        override val value: String? = null
        override val context: String? = null
        override val reason: String? = null
        override val categories: Array<String>? = null
        override val tags: Array<String>? = null
        override val origin: String? = null
        override val destination: String? = null
        override val query: String? = null
        override val itemType: String? = null
        override val listName: String? = null
        override val itemId: String? = null
        override val selected: Boolean? = null
        override val position: String? = null
        override val channel: String? = null
        override val variant: String? = null
        override val locale: String? = null
    }

    class ProcedureOverviewProductInfo(action: String?, procedureId: String?) : InteractionEvent() {
        override val pageName = "procedure_overview_page"
        override val elementName = "procedure_overview_product_info_button"
        override val action = action
        override val procedureId = procedureId
        override val phaseId: String? = null
        override val label: String? = null
        override val value: String? = null
        override val context: String? = null
        override val reason: String? = null
        override val categories: Array<String>? = null
        override val tags: Array<String>? = null
        override val origin: String? = null
        override val destination: String? = null
        override val query: String? = null
        override val itemType: String? = null
        override val listName: String? = null
        override val itemId: String? = null
        override val selected: Boolean? = null
        override val position: String? = null
        override val channel: String? = null
        override val variant: String? = null
        override val locale: String? = null
    }

    /**
     * It takes no arguments, so every instance reports the same fixed fields.
     */
    class ProfileEditProfessionStatusConfirm() : InteractionEvent() {
        override val pageName = "profile_edit_profession_status"
        override val elementName = "profile_edit_profession_status_click_confirm"
        override val action = "confirm"
        override val procedureId: String? = null
        override val phaseId: String? = null
        override val label: String? = null
        override val value: String? = null
        override val context: String? = null
        override val reason: String? = null
        override val categories: Array<String>? = null
        override val tags: Array<String>? = null
        override val origin: String? = null
        override val destination: String? = null
        override val query: String? = null
        override val itemType: String? = null
        override val listName: String? = null
        override val itemId: String? = null
        override val selected: Boolean? = null
        override val position: String? = null
        override val channel: String? = null
        override val variant: String? = null
        override val locale: String? = null
    }

    class ProfileEditSelectProfessionStatus(action: String?) : InteractionEvent() {
        override val pageName = "profile_edit_profession_status"
        override val elementName = "profile_edit_select_profession_status"
        override val action = action
        override val procedureId: String? = null
        override val phaseId: String? = null
        override val label: String? = null
        override val value: String? = null
        override val context: String? = null
        override val reason: String? = null
        override val categories: Array<String>? = null
        override val tags: Array<String>? = null
        override val origin: String? = null
        override val destination: String? = null
        override val query: String? = null
        override val itemType: String? = null
        override val listName: String? = null
        override val itemId: String? = null
        override val selected: Boolean? = null
        override val position: String? = null
        override val channel: String? = null
        override val variant: String? = null
        override val locale: String? = null
    }

    companion object {
        @JvmField
        val sources: List<String> = arrayOf("pinpoint", "console", "test").toList()
    }
}
