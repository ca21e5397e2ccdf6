package com.brilario.analytics.generated.instances

/**
 * Base type for the procedure overview events. Each subclass fixes screen and control as constants
 * and requires key from the caller, sometimes along with action and detail. It leaves every other
 * AnalyticsInstance field null, so every event exposes the same set of accessors.
 */
abstract class AnalyticsEvent : AnalyticsInstance {
    val destinations: List<String>

    companion object {
        // @JvmField exposes the list to Java as a static field on AnalyticsEvent instead of
        // through the companion's getter.
        @JvmField
        val defaultDestinations: List<String> = listOf("pinpoint", "console", "test")
    }

    // Events on the procedure overview page.
    class ProcedureOverviewKeyInstrumentsButton(
        val action: String,
        val key: String,
    ) : AnalyticsEvent() {
        /**
         * Key instruments button event. action is taken from the caller as any string, with no
         * check against a fixed set. Only screen and control are pinned here, and screen is the
         * same constant in every event in this file.
         */
        val screen: String = "procedure_overview_page"
        val control: String = "procedure_overview_key_instruments_button"
        /**
         * Fields this event does not use are null rather than empty strings. An empty string would
         * be a different reported value.
         */
        val detail: String? = null
        val fallback: String? = null
        val group: String? = null
        val slot: String? = null
        val tag: String? = null
        val tags: Array<String>? = null
        val items: Array<String>? = null
        val source: String? = null
        val target: String? = null
        val variant: String? = null
        val flag: String? = null
        val amount: String? = null
        val reason: String? = null
        val enabled: Boolean? = null
        val status: String? = null
        val label: String? = null
        val hint: String? = null
        val note: String? = null

        /**
         * Each accessor returns the property of the same name, so reading through
         * AnalyticsInstance and reading the property directly always agree. enabled is the only
         * Boolean slot, and tags and items the only arrays.
         */
        override fun label(): String? = label
        override fun amount(): String? = amount
        override fun enabled(): Boolean? = enabled
        override fun status(): String? = status
        override fun hint(): String? = hint
        override fun note(): String? = note
        override fun screen(): String? = screen
        override fun detail(): String? = detail
        override fun key(): String? = key
        override fun slot(): String? = slot
        override fun tag(): String? = tag
        override fun tags(): Array<String>? = tags
        override fun items(): Array<String>? = items
        override fun control(): String? = control
        override fun action(): String? = action
        override fun group(): String? = group
        override fun flag(): String? = flag
        override fun reason(): String? = reason
        override fun target(): String? = target
        override fun source(): String? = source
        override fun variant(): String? = variant
        override fun fallback(): String? = fallback
    }

    /**
     * Exit from the key instruments view, with action fixed to "exit". Its control string lacks
     * the procedure_overview_ prefix that the other controls on this screen carry, so a filter on
     * that prefix would not match it.
     */
    class ProcedureKeyInstrumentsExit(
        val key: String,
    ) : AnalyticsEvent() {
        val screen: String = "procedure_overview_page"
        val control: String = "procedure_key_instruments_exit"
        val action: String = "exit"
        val detail: String? = null
        val fallback: String? = null
        val group: String? = null
        val slot: String? = null
        val tag: String? = null
        val tags: Array<String>? = null
        val items: Array<String>? = null
        val source: String? = null
        val target: String? = null
        val variant: String? = null
        val flag: String? = null
        val amount: String? = null
        val reason: String? = null
        val enabled: Boolean? = null
        val status: String? = null
        val label: String? = null
        val hint: String? = null
        val note: String? = null

        override fun label(): String? = label
        override fun amount(): String? = amount
        override fun enabled(): Boolean? = enabled
        override fun status(): String? = status
        override fun hint(): String? = hint
        override fun note(): String? = note
        override fun screen(): String? = screen
        override fun detail(): String? = detail
        override fun key(): String? = key
        override fun slot(): String? = slot
        override fun tag(): String? = tag
        override fun tags(): Array<String>? = tags
        override fun items(): Array<String>? = items
        override fun control(): String? = control
        override fun action(): String? = action
        override fun group(): String? = group
        override fun flag(): String? = flag
        override fun reason(): String? = reason
        override fun target(): String? = target
        override fun source(): String? = source
        override fun variant(): String? = variant
        override fun fallback(): String? = fallback
    }

    /**
     * Overview button event. As with the key instruments button, action comes from the caller
     * unchecked and detail is always null.
     */
    class ProcedureOverviewOverviewButton(
        val action: String,
        val key: String,
    ) : AnalyticsEvent() {
        val screen: String = "procedure_overview_page"
        val control: String = "procedure_overview_overview_button"
        val detail: String? = null
        val fallback: String? = null
        val group: String? = null
        val slot: String? = null
        val tag: String? = null
        val tags: Array<String>? = null
        val items: Array<String>? = null
        val source: String? = null
        val target: String? = null
        val variant: String? = null
        val flag: String? = null
        val amount: String? = null
        val reason: String? = null
        val enabled: Boolean? = null
        val status: String? = null
        val label: String? = null
        val hint: String? = null
        val note: String? = null

        override fun label(): String? = label
        override fun amount(): String? = amount
        override fun enabled(): Boolean? = enabled
        override fun status(): String? = status
        override fun hint(): String? = hint
        override fun note(): String? = note
        override fun screen(): String? = screen
        override fun detail(): String? = detail
        override fun key(): String? = key
        override fun slot(): String? = slot
        override fun tag(): String? = tag
        override fun tags(): Array<String>? = tags
        override fun items(): Array<String>? = items
        override fun control(): String? = control
        override fun action(): String? = action
        override fun group(): String? = group
        override fun flag(): String? = flag
        override fun reason(): String? = reason
        override fun target(): String? = target
        override fun source(): String? = source
        override fun variant(): String? = variant
        override fun fallback(): String? = fallback
    }

    /**
     * Card exit, with action fixed to "exit". This is the same action as
     * ProcedureKeyInstrumentsExit, so only control tells the two exits apart.
     */
    class ProcedureOverviewCardExit(
        val key: String,
    ) : AnalyticsEvent() {
        val screen: String = "procedure_overview_page"
        val control: String = "procedure_overview_card_exit"
        val action: String = "exit"
        val detail: String? = null
        val fallback: String? = null
        val group: String? = null
        val slot: String? = null
        val tag: String? = null
        val tags: Array<String>? = null
        val items: Array<String>? = null
        val source: String? = null
        val target: String? = null
        val variant: String? = null
        val flag: String? = null
        val amount: String? = null
        val reason: String? = null
        val enabled: Boolean? = null
        val status: String? = null
        val label: String? = null
        val hint: String? = null
        val note: String? = null

        override fun label(): String? = label
        override fun amount(): String? = amount
        override fun enabled(): Boolean? = enabled
        override fun status(): String? = status
        override fun hint(): String? = hint
        override fun note(): String? = note
        override fun screen(): String? = screen
        override fun detail(): String? = detail
        override fun key(): String? = key
        override fun slot(): String? = slot
        override fun tag(): String? = tag
        override fun tags(): Array<String>? = tags
        override fun items(): Array<String>? = items
        override fun control(): String? = control
        override fun action(): String? = action
        override fun group(): String? = group
        override fun flag(): String? = flag
        override fun reason(): String? = reason
        override fun target(): String? = target
        override fun source(): String? = source
        override fun variant(): String? = variant
        override fun fallback(): String? = fallback
    }

    /**
     * The four phase download classes share one control value and differ only in action ("cancel",
     * "delete", "download", "failed"). Renaming any of those action strings changes which event is
     * reported. Unlike the events above, detail is a required constructor argument here.
     */
    class ProcedureOverviewPhaseDownloadCancel(
        val key: String,
        val detail: String,
    ) : AnalyticsEvent() {
        val screen: String = "procedure_overview_page"
        /**
         * This control string appears again in the delete, start and failed classes below. If it
         * changes here, it must change there too, or the download events split across two
         * controls.
         */
        val control: String = "procedure_overview_phase_download_button"
        val action: String = "cancel"
        val fallback: String? = null
        val group: String? = null
        val slot: String? = null
        val tag: String? = null
        val tags: Array<String>? = null
        val items: Array<String>? = null
        val source: String? = null
        val target: String? = null
        val variant: String? = null
        val flag: String? = null
        val amount: String? = null
        val reason: String? = null
        val enabled: Boolean? = null
        val status: String? = null
        val label: String? = null
        val hint: String? = null
        val note: String? = null

        override fun label(): String? = label
        override fun amount(): String? = amount
        override fun enabled(): Boolean? = enabled
        override fun status(): String? = status
        override fun hint(): String? = hint
        override fun note(): String? = note
        override fun screen(): String? = screen
        override fun detail(): String? = detail
        override fun key(): String? = key
        override fun slot(): String? = slot
        override fun tag(): String? = tag
        override fun tags(): Array<String>? = tags
        override fun items(): Array<String>? = items
        override fun control(): String? = control
        override fun action(): String? = action
        override fun group(): String? = group
        override fun flag(): String? = flag
        override fun reason(): String? = reason
        override fun target(): String? = target
        override fun source(): String? = source
        override fun variant(): String? = variant
        override fun fallback(): String? = fallback
    }

    /**
     * Delete of a downloaded phase, using the shared download control with action "delete".
     */
    class ProcedureOverviewPhaseDownloadDelete(
        val key: String,
        val detail: String,
    ) : AnalyticsEvent() {
        val screen: String = "procedure_overview_page"
        val control: String = "procedure_overview_phase_download_button"
        val action: String = "delete"
        val fallback: String? = null
        val group: String? = null
        val slot: String? = null
        val tag: String? = null
        val tags: Array<String>? = null
        val items: Array<String>? = null
        val source: String? = null
        val target: String? = null
        val variant: String? = null
        val flag: String? = null
        val amount: String? = null
        val reason: String? = null
        val enabled: Boolean? = null
        val status: String? = null
        val label: String? = null
        val hint: String? = null
        val note: String? = null

        override fun label(): String? = label
        override fun amount(): String? = amount
        override fun enabled(): Boolean? = enabled
        override fun status(): String? = status
        override fun hint(): String? = hint
        override fun note(): String? = note
        override fun screen(): String? = screen
        override fun detail(): String? = detail
        override fun key(): String? = key
        override fun slot(): String? = slot
        override fun tag(): String? = tag
        override fun tags(): Array<String>? = tags
        override fun items(): Array<String>? = items
        override fun control(): String? = control
        override fun action(): String? = action
        override fun group(): String? = group
        override fun flag(): String? = flag
        override fun reason(): String? = reason
        override fun target(): String? = target
        override fun source(): String? = source
        override fun variant(): String? = variant
        override fun fallback(): String? = fallback
    }

    /**
     * Start of a phase download. The reported action is "download", not "start".
     */
    class ProcedureOverviewPhaseDownloadStart(
        val key: String,
        val detail: String,
    ) : AnalyticsEvent() {
        val screen: String = "procedure_overview_page"
        val control: String = "procedure_overview_phase_download_button"
        val action: String = "download"
        val fallback: String? = null
        val group: String? = null
        val slot: String? = null
        val tag: String? = null
        val tags: Array<String>? = null
        val items: Array<String>? = null
        val source: String? = null
        val target: String? = null
        val variant: String? = null
        val flag: String? = null
        val amount: String? = null
        val reason: String? = null
        val enabled: Boolean? = null
        val status: String? = null
        val label: String? = null
        val hint: String? = null
        val note: String? = null

        override fun label(): String? = label
        override fun amount(): String? = amount
        override fun enabled(): Boolean? = enabled
        override fun status(): String? = status
        override fun hint(): String? = hint
        override fun note(): String? = note
        override fun screen(): String? = screen
        override fun detail(): String? = detail
        override fun key(): String? = key
        override fun slot(): String? = slot
        override fun tag(): String? = tag
        override fun tags(): Array<String>? = tags
        override fun items(): Array<String>? = items
        override fun control(): String? = control
        override fun action(): String? = action
        override fun group(): String? = group
        override fun flag(): String? = flag
        override fun reason(): String? = reason
        override fun target(): String? = target
        override fun source(): String? = source
        override fun variant(): String? = variant
        override fun fallback(): String? = fallback
    }

    /**
     * Failed phase download. reason and status stay null here, so detail is the only
     * caller-supplied text besides key.
     */
    class ProcedureOverviewPhaseDownloadFailed(
        val key: String,
        val detail: String,
    ) : AnalyticsEvent() {
        val screen: String = "procedure_overview_page"
        val control: String = "procedure_overview_phase_download_button"
        val action: String = "failed"
        val fallback: String? = null
        val group: String? = null
        val slot: String? = null
        val tag: String? = null
        val tags: Array<String>? = null
        val items: Array<String>? = null
        val source: String? = null
        val target: String? = null
        val variant: String? = null
        val flag: String? = null
        val amount: String? = null
        val reason: String? = null
        val enabled: Boolean? = null
        val status: String? = null
        val label: String? = null
        val hint: String? = null
        val note: String? = null

        override fun label(): String? = label
        override fun amount(): String? = amount
        override fun enabled(): Boolean? = enabled
        override fun status(): String? = status
        override fun hint(): String? = hint
        override fun note(): String? = note
        override fun screen(): String? = screen
        override fun detail(): String? = detail
        override fun key(): String? = key
        override fun slot(): String? = slot
        override fun tag(): String? = tag
        override fun tags(): Array<String>? = tags
        override fun items(): Array<String>? = items
        override fun control(): String? = control
        override fun action(): String? = action
        override fun group(): String? = group
        override fun flag(): String? = flag
        override fun reason(): String? = reason
        override fun target(): String? = target
        override fun source(): String? = source
        override fun variant(): String? = variant
        override fun fallback(): String? = fallback
    }

    /**
     * Phase learn button. action comes from the caller and detail is required.
     */
    class ProcedureOverviewPhaseLearnButton(
        val action: String,
        val key: String,
        val detail: String,
    ) : AnalyticsEvent() {
        val screen: String = "procedure_overview_page"
        val control: String = "procedure_overview_phase_learn_button"
        val fallback: String? = null
        val group: String? = null
        val slot: String? = null
        val tag: String? = null
        val tags: Array<String>? = null
        val items: Array<String>? = null
        val source: String? = null
        val target: String? = null
        val variant: String? = null
        val flag: String? = null
        val amount: String? = null
        val reason: String? = null
        val enabled: Boolean? = null
        val status: String? = null
        val label: String? = null
        val hint: String? = null
        val note: String? = null

        override fun label(): String? = label
        override fun amount(): String? = amount
        override fun enabled(): Boolean? = enabled
        override fun status(): String? = status
        override fun hint(): String? = hint
        override fun note(): String? = note
        override fun screen(): String? = screen
        override fun detail(): String? = detail
        override fun key(): String? = key
        override fun slot(): String? = slot
        override fun tag(): String? = tag
        override fun tags(): Array<String>? = tags
        override fun items(): Array<String>? = items
        override fun control(): String? = control
        override fun action(): String? = action
        override fun group(): String? = group
        override fun flag(): String? = flag
        override fun reason(): String? = reason
        override fun target(): String? = target
        override fun source(): String? = source
        override fun variant(): String? = variant
        override fun fallback(): String? = fallback
    }

    /**
     * Thumbnail tap on a phase. It is reported under the learn button's control with the fixed
     * action "thumbnail_learn". A caller passing that same action to
     * ProcedureOverviewPhaseLearnButton would produce an identical event.
     */
    class ProcedureOverviewPhaseLearnThumbnail(
        val key: String,
        val detail: String,
    ) : AnalyticsEvent() {
        val screen: String = "procedure_overview_page"
        /**
         * Same control as ProcedureOverviewPhaseLearnButton, so only action separates a thumbnail
         * tap from a button tap.
         */
        val control: String = "procedure_overview_phase_learn_button"
        val action: String = "thumbnail_learn"
        val fallback: String? = null
        val group: String? = null
        val slot: String? = null
        val tag: String? = null
        val tags: Array<String>? = null
        val items: Array<String>? = null
        val source: String? = null
        val target: String? = null
        val variant: String? = null
        val flag: String? = null
        val amount: String? = null
        val reason: String? = null
        val enabled: Boolean? = null
        val status: String? = null
        val label: String? = null
        val hint: String? = null
        val note: String? = null

        override fun label(): String? = label
        override fun amount(): String? = amount
        override fun enabled(): Boolean? = enabled
        override fun status(): String? = status
        override fun hint(): String? = hint
        override fun note(): String? = note
        override fun screen(): String? = screen
        override fun detail(): String? = detail
        override fun key(): String? = key
        override fun slot(): String? = slot
        override fun tag(): String? = tag
        override fun tags(): Array<String>? = tags
        override fun items(): Array<String>? = items
        override fun control(): String? = control
        override fun action(): String? = action
        override fun group(): String? = group
        override fun flag(): String? = flag
        override fun reason(): String? = reason
        override fun target(): String? = target
        override fun source(): String? = source
        override fun variant(): String? = variant
        override fun fallback(): String? = fallback
    }

    /**
     * Phase test button. It follows the learn button's pattern: action from the caller, key and
     * detail required, and everything else null.
     */
    class ProcedureOverviewPhaseTestButton(
        val action: String,
        val key: String,
        val detail: String,
    ) : AnalyticsEvent() {
        val screen: String = "procedure_overview_page"
        val control: String = "procedure_overview_phase_test_button"
        val fallback: String? = null
        val group: String? = null
        val slot: String? = null
        val tag: String? = null
        val tags: Array<String>? = null
        val items: Array<String>? = null
        val source: String? = null
        val target: String? = null
        val variant: String? = null
        val flag: String? = null
        val amount: String? = null
        val reason: String? = null
        val enabled: Boolean? = null
        val status: String? = null
        val label: String? = null
        val hint: String? = null
        val note: String? = null

        override fun label(): String? = label
        override fun amount(): String? = amount
        override fun enabled(): Boolean? = enabled
        override fun status(): String? = status
        override fun hint(): String? = hint
        override fun note(): String? = note
        override fun screen(): String? = screen
        override fun detail(): String? = detail
        override fun key(): String? = key
        override fun slot(): String? = slot
        override fun tag(): String? = tag
        override fun tags(): Array<String>? = tags
        override fun items(): Array<String>? = items
        override fun control(): String? = control
        override fun action(): String? = action
        override fun group(): String? = group
        override fun flag(): String? = flag
        override fun reason(): String? = reason
        override fun target(): String? = target
        override fun source(): String? = source
        override fun variant(): String? = variant
        override fun fallback(): String? = fallback
    }

}
