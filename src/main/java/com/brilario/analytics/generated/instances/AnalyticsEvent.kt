/*
 * Defines the tap analytics events as nested classes of one abstract base. Each class fixes its
 * page, element and action strings and exposes them through one of five attribute interfaces.
 * Reading properties on any of those interfaces calls eventProperties, which starts a new map with
 * the type entry and then adds each non-null attribute under its wire key, so nothing is cached
 * between reads. The base supplies tags from its constructor list, which every subclass here
 * leaves at the shared companion list. PhaseRating and the delegating classes near the end instead
 * forward type and properties to instances of RatingEvent, InteractionEvent and the other event
 * families they wrap.
 */
package com.brilario.analytics.generated.instances

/**
 * Base of the generated tap events. Each nested event fixes the values of one event and reports
 * them through the attribute contract it implements (EventParams, ControlAttributes,
 * ElementAttributes, AnalyticsEventAttributes or InstanceAttributes); the contract builds its
 * properties from those values, leaving out the null ones: the page under page_name, the element
 * under ui_element_name, its value under ui_element_value and every other field under its
 * snake_case name.
 */
abstract class AnalyticsEvent(val destinations: List<String> = sources) : TrackedEvent {
    /**
     * keys is always bound to the companion's sources list and does not follow the destinations
     * argument. An event built with a different destinations list therefore still has keys equal
     * to the three-entry default, while its tags follow the list it was given.
     */
    val keys: List<String> = sources

    /**
     * Companion members are static to AnalyticsEvent, so the three lists below are shared by every
     * event instance rather than built once per event.
     */
    companion object {
        /**
         * sources is built once by listOf as a read-only three-entry list. defaultDestinations,
         * DEFAULT_DESTINATIONS, keys and the constructor default all hold this same reference, so
         * an identity comparison between any two of them is true.
         */
        val sources = listOf("pinpoint", "console", "test")

        @JvmField
        val defaultDestinations: List<String> = sources

        /**
         * The ElementAttributes events pass DEFAULT_DESTINATIONS explicitly. It is the same list
         * as the constructor default, so those events report exactly the same tags as the events
         * that call AnalyticsEvent() with no argument.
         */
        val DEFAULT_DESTINATIONS: List<String> = sources
    }

    /**
     * A getter that returns the constructor's destinations on every read, so tags is exactly the
     * list given at construction; with no argument that is the three-entry sources list. Classes
     * that only delegate TrackedEvent take tags from their delegate instead, because they do not
     * extend this base.
     */
    override val tags: List<String> get() = destinations

    /**
     * Fields of the library and error page events: screen, element and action, then the optional slots.
     */
    interface EventParams : TrackedEvent {
        /**
         * Every attribute defaults to null through a getter, so an implementing class needs to
         * override only the values it sets. The classes below still override all of them, each
         * with its own backing field, and the result for a null override is the same as for the
         * default.
         */
        val screen: String? get() = null
        val elementId: String? get() = null
        val action: String? get() = null
        val param1: String? get() = null
        val param2: String? get() = null
        val param3: String? get() = null
        val param4: String? get() = null
        val param5: String? get() = null
        val param6: String? get() = null
        /**
         * Each array slot goes into the map as one entry holding the array object itself, under
         * array_params1 or array_params2. It is not one entry per element.
         */
        val arrayParams1: Array<String>? get() = null
        val arrayParams2: Array<String>? get() = null
        val section: String? get() = null
        val subject: String? get() = null
        val target: String? get() = null
        val detail: String? get() = null
        val context: String? get() = null
        val tag: String? get() = null
        /**
         * enabled is the only Boolean in this contract. A false value is non-null and is reported,
         * while null leaves the enabled key out entirely.
         */
        val enabled: Boolean? get() = null
        val label: String? get() = null
        val description: String? get() = null
        /**
         * The camel-case names turn into snake_case keys, so extraA is sent as extra_a and extraB
         * as extra_b. Renaming a property here does not change its key; only the string in
         * properties decides that.
         */
        val extraA: String? get() = null
        val extraB: String? get() = null

        /**
         * type is fixed to tap for every EventParams event. eventProperties stores it under the
         * key type before any attribute, and no pair in this interface uses the key type, so it is
         * never replaced.
         */
        override val type: String get() = "tap"

        /**
         * properties is a getter, so each read calls eventProperties again and builds a new map
         * from the current values. For BffPageServerError the result has four entries: type tap,
         * page_name bff_page_server_error, ui_element_name bff_page_error_try_again_button and
         * ui_element_value try_again. The other nineteen of the twenty-two pairs are null and are
         * skipped.
         */
        override val properties: Map<String, Any>
            get() = eventProperties(
                type,
                "page_name" to screen,
                "ui_element_name" to elementId,
                "ui_element_value" to action,
                "param1" to param1,
                "param2" to param2,
                "param3" to param3,
                "param4" to param4,
                "param5" to param5,
                "param6" to param6,
                "array_params1" to arrayParams1,
                "array_params2" to arrayParams2,
                "section" to section,
                "subject" to subject,
                "target" to target,
                "detail" to detail,
                "context" to context,
                "tag" to tag,
                "enabled" to enabled,
                "label" to label,
                "description" to description,
                "extra_a" to extraA,
                "extra_b" to extraB,
            )
    }

    /**
     * Fields of the procedure overview events: screen, control and key, then the optional slots.
     */
    interface ControlAttributes : TrackedEvent {
        /**
         * Unlike EventParams, this contract reads its values through functions, so implementers
         * override fun label() and the rest. A class can then keep a property with the same name
         * beside each function, because Kotlin keeps property and function names apart.
         */
        fun label(): String? = null
        fun amount(): String? = null
        fun enabled(): Boolean? = null
        fun status(): String? = null
        fun hint(): String? = null
        fun note(): String? = null
        /**
         * screen() is sent as page_name, control() as ui_element_name and action() as
         * ui_element_value. Every other function keeps its own name as the key, so key() becomes
         * key and fallback() becomes fallback.
         */
        fun screen(): String? = null
        fun detail(): String? = null
        /**
         * key() has no counterpart in the other four contracts. The procedure overview classes
         * below all fill it from a non-null constructor argument, so every one of them reports a
         * key entry.
         */
        fun key(): String? = null
        fun slot(): String? = null
        fun tag(): String? = null
        /**
         * Implementers back tags() with a property named tagValues. A property named tags would
         * collide with the List<String> tags property they inherit from AnalyticsEvent, which
         * needs override and a matching type.
         */
        fun tags(): Array<String>? = null
        fun items(): Array<String>? = null
        fun control(): String? = null
        fun action(): String? = null
        fun group(): String? = null
        fun flag(): String? = null
        fun reason(): String? = null
        fun target(): String? = null
        fun source(): String? = null
        fun variant(): String? = null
        fun fallback(): String? = null

        /**
         * As in EventParams, type is tap, and none of the twenty-two pairs below uses the key
         * type.
         */
        override val type: String get() = "tap"

        /**
         * Rebuilt on every read. For ProcedureOverviewPhaseDownloadStart with key k1 and detail d1
         * the map has six entries: type tap, page_name procedure_overview_page, ui_element_name
         * procedure_overview_phase_download_button, ui_element_value download, key k1 and detail
         * d1. The remaining sixteen pairs are null and are left out.
         */
        override val properties: Map<String, Any>
            get() = eventProperties(
                type,
                "label" to label(),
                "amount" to amount(),
                "enabled" to enabled(),
                "status" to status(),
                "hint" to hint(),
                "note" to note(),
                "page_name" to screen(),
                "detail" to detail(),
                "key" to key(),
                "slot" to slot(),
                "tag" to tag(),
                "tags" to tags(),
                "items" to items(),
                "ui_element_name" to control(),
                "ui_element_value" to action(),
                "group" to group(),
                "flag" to flag(),
                "reason" to reason(),
                "target" to target(),
                "source" to source(),
                "variant" to variant(),
                "fallback" to fallback(),
            )
    }

    /**
     * Fields of the feedback and simulation page events: screen, element and action, then the
     * optional slots.
     */
    interface ElementAttributes : TrackedEvent {
        /**
         * Values are read through functions here as well. screen(), element() and action() map to
         * page_name, ui_element_name and ui_element_value, and the remaining functions map to
         * their snake_case names, so contentId() becomes content_id.
         */
        fun screen(): String? = null
        fun element(): String? = null
        fun action(): String? = null
        /**
         * The content, source and target groups each have an id, a name and a type slot, sent as
         * content_id, content_name, content_type and so on. In the classes shown, only
         * SimulationPageShareStepButton fills any of them.
         */
        fun contentId(): String? = null
        fun contentName(): String? = null
        fun contentType(): String? = null
        fun sourceId(): String? = null
        fun sourceName(): String? = null
        fun sourceType(): String? = null
        /**
         * Implementers back tags() with a tagValues field, for the same reason as in
         * ControlAttributes: the inherited tags property already uses the name.
         */
        fun tags(): Array<String>? = null
        fun categories(): Array<String>? = null
        fun targetId(): String? = null
        fun targetName(): String? = null
        fun targetType(): String? = null
        fun context(): String? = null
        fun origin(): String? = null
        fun status(): String? = null
        /**
         * checked() is the only Boolean in this contract. A false value is kept in the map, and
         * only null drops the checked key.
         */
        fun checked(): Boolean? = null
        fun result(): String? = null
        fun variant(): String? = null
        fun mode(): String? = null
        fun detail(): String? = null

        /**
         * Fixed tap type, stored first by eventProperties and not reused as a key by any pair
         * below.
         */
        override val type: String get() = "tap"

        /**
         * For SimulationPageShareStepButton with action share, contentId null and contentName Step
         * 2, the map holds type, page_name simulation_page, ui_element_name
         * simulation_page_share_step_button, ui_element_value share and content_name Step 2.
         * content_id is left out because its value is null, which gives five entries.
         */
        override val properties: Map<String, Any>
            get() = eventProperties(
                type,
                "page_name" to screen(),
                "ui_element_name" to element(),
                "ui_element_value" to action(),
                "content_id" to contentId(),
                "content_name" to contentName(),
                "content_type" to contentType(),
                "source_id" to sourceId(),
                "source_name" to sourceName(),
                "source_type" to sourceType(),
                "tags" to tags(),
                "categories" to categories(),
                "target_id" to targetId(),
                "target_name" to targetName(),
                "target_type" to targetType(),
                "context" to context(),
                "origin" to origin(),
                "status" to status(),
                "checked" to checked(),
                "result" to result(),
                "variant" to variant(),
                "mode" to mode(),
                "detail" to detail(),
            )
    }

    /**
     * The attribute getters of the tutorial, verification and video page events. Only screenName,
     * elementName and action are always non-null; the rest are null unless a constructor passes
     * them in.
     */
    interface AnalyticsEventAttributes : TrackedEvent {
        /**
         * screenName(), elementName() and action() are sent as page_name, ui_element_name and
         * ui_element_value. The rest use snake_case keys, so parentId() becomes parent_id and
         * selectedItems() becomes selected_items.
         */
        fun screenName(): String? = null
        fun elementName(): String? = null
        fun action(): String? = null
        fun category(): String? = null
        fun label(): String? = null
        fun value(): String? = null
        fun source(): String? = null
        fun target(): String? = null
        fun section(): String? = null
        /**
         * selectedItems() and availableItems() are stored whole, as one array value each, under
         * selected_items and available_items.
         */
        fun selectedItems(): Array<String>? = null
        fun availableItems(): Array<String>? = null
        /**
         * itemId and parentId are the slots the video page events fill from their constructors.
         * Either one may be null there, in which case its key is missing.
         */
        fun itemId(): String? = null
        fun itemName(): String? = null
        fun itemType(): String? = null
        fun status(): String? = null
        fun reason(): String? = null
        fun parentId(): String? = null
        /**
         * Here flag() returns a Boolean, whereas ControlAttributes declares flag() as a String.
         * The same key, flag, can therefore carry a Boolean or a String depending on the contract
         * an event uses.
         */
        fun flag(): Boolean? = null
        fun origin(): String? = null
        fun query(): String? = null
        fun result(): String? = null
        fun extra(): String? = null

        /**
         * type is tap; no pair below uses the key type, so it survives the fill.
         */
        override val type: String get() = "tap"

        /**
         * For VideoPageAnnotation with action open, itemId item-1 and parentId null, the map holds
         * type, page_name video_page, ui_element_name annotation, ui_element_value open and
         * item_id item-1. parent_id is dropped because parentId is null, which gives five entries.
         */
        override val properties: Map<String, Any>
            get() = eventProperties(
                type,
                "page_name" to screenName(),
                "ui_element_name" to elementName(),
                "ui_element_value" to action(),
                "category" to category(),
                "label" to label(),
                "value" to value(),
                "source" to source(),
                "target" to target(),
                "section" to section(),
                "selected_items" to selectedItems(),
                "available_items" to availableItems(),
                "item_id" to itemId(),
                "item_name" to itemName(),
                "item_type" to itemType(),
                "status" to status(),
                "reason" to reason(),
                "parent_id" to parentId(),
                "flag" to flag(),
                "origin" to origin(),
                "query" to query(),
                "result" to result(),
                "extra" to extra(),
            )
    }

    /**
     * Nested classes here are not inner, so an event holds no reference to an enclosing
     * AnalyticsEvent and is built as AnalyticsEvent.BffPageServerError(). This one takes no
     * arguments, so every instance reports identical properties. The types of screen, elementId
     * and action are inferred as String, which is allowed because a val may narrow the String? it
     * overrides.
     */
    class BffPageServerError : AnalyticsEvent(), EventParams {
        override val screen = "bff_page_server_error"
        override val elementId = "bff_page_error_try_again_button"
        override val action = "try_again"
        /**
         * Explicit null overrides give each slot a backing field holding null. The outcome is the
         * same as the interface default, so properties omits all of them.
         */
        override val param1: String? = null
        override val param2: String? = null
        override val param3: String? = null
        override val param4: String? = null
        override val param5: String? = null
        override val param6: String? = null
        override val arrayParams1: Array<String>? = null
        override val arrayParams2: Array<String>? = null
        override val section: String? = null
        override val subject: String? = null
        override val target: String? = null
        override val detail: String? = null
        override val context: String? = null
        override val tag: String? = null
        override val enabled: Boolean? = null
        override val label: String? = null
        override val description: String? = null
        override val extraA: String? = null
        override val extraB: String? = null
    }

    /**
     * action and param1 come from the caller and may be null. With open and p-7 it reports five
     * entries: type, page_name, ui_element_name, ui_element_value open and param1 p-7. With both
     * arguments null, only type, page_name and ui_element_name remain.
     */
    class LibraryProcedurePageCell(action: String?, param1: String?) : AnalyticsEvent(), EventParams {
        override val screen = "library_procedure_page"
        override val elementId = "library_procedure_page_cell"
        /**
         * The constructor parameters are not declared val, so these two overrides are the only
         * fields that keep the caller's values after construction.
         */
        override val action: String? = action
        override val param1: String? = param1
        override val param2: String? = null
        override val param3: String? = null
        override val param4: String? = null
        override val param5: String? = null
        override val param6: String? = null
        override val arrayParams1: Array<String>? = null
        override val arrayParams2: Array<String>? = null
        override val section: String? = null
        override val subject: String? = null
        override val target: String? = null
        override val detail: String? = null
        override val context: String? = null
        override val tag: String? = null
        override val enabled: Boolean? = null
        override val label: String? = null
        override val description: String? = null
        override val extraA: String? = null
        override val extraB: String? = null
    }

    /**
     * Shares elementId and action open_filter_menu with LibrarySpecialtyPageOpenFilterMenu, so
     * page_name alone tells the two pages' filter menus apart in the reported properties.
     */
    class LibraryProcedurePageOpenFilterMenu() : AnalyticsEvent(), EventParams {
        override val screen = "library_procedure_page"
        override val elementId = "open_filter_menu"
        override val action = "open_filter_menu"
        override val param1: String? = null
        override val param2: String? = null
        override val param3: String? = null
        override val param4: String? = null
        override val param5: String? = null
        override val param6: String? = null
        override val arrayParams1: Array<String>? = null
        override val arrayParams2: Array<String>? = null
        override val section: String? = null
        override val subject: String? = null
        override val target: String? = null
        override val detail: String? = null
        override val context: String? = null
        override val tag: String? = null
        override val enabled: Boolean? = null
        override val label: String? = null
        override val description: String? = null
        override val extraA: String? = null
        override val extraB: String? = null
    }

    /**
     * Clear-filters tap on the procedure page. Element and action are both clear_filters, the same
     * as LibrarySpecialtyPageClearFilters except for the screen.
     */
    class LibraryProcedurePageClearFilters() : AnalyticsEvent(), EventParams {
        override val screen = "library_procedure_page"
        override val elementId = "clear_filters"
        override val action = "clear_filters"
        override val param1: String? = null
        override val param2: String? = null
        override val param3: String? = null
        override val param4: String? = null
        override val param5: String? = null
        override val param6: String? = null
        override val arrayParams1: Array<String>? = null
        override val arrayParams2: Array<String>? = null
        override val section: String? = null
        override val subject: String? = null
        override val target: String? = null
        override val detail: String? = null
        override val context: String? = null
        override val tag: String? = null
        override val enabled: Boolean? = null
        override val label: String? = null
        override val description: String? = null
        override val extraA: String? = null
        override val extraB: String? = null
    }

    /**
     * Takes no arguments, so the action is the same fixed empty string for every instance. Because
     * that string is non-null, eventProperties still writes ui_element_value, whereas a null
     * action would drop the key. The map always has four entries.
     */
    class LibraryProcedurePageSortSelected : AnalyticsEvent(), EventParams {
        /**
         * Declared with the explicit type String?, unlike the inferred String of the tap events
         * above. properties reads the value the same way in both cases.
         */
        override val screen: String? = "library_procedure_page"
        override val elementId: String? = "sort_selected"
        override val action: String? = ""
        override val param1: String? = null
        override val param2: String? = null
        override val param3: String? = null
        override val param4: String? = null
        override val param5: String? = null
        override val param6: String? = null
        override val arrayParams1: Array<String>? = null
        override val arrayParams2: Array<String>? = null
        override val section: String? = null
        override val subject: String? = null
        override val target: String? = null
        override val detail: String? = null
        override val context: String? = null
        override val tag: String? = null
        override val enabled: Boolean? = null
        override val label: String? = null
        override val description: String? = null
        override val extraA: String? = null
        override val extraB: String? = null
    }

    /**
     * Same shape as LibraryProcedurePageSortSelected: a fixed screen, the element filter_selected
     * and the same fixed non-null empty action, so every instance reports the same four entries.
     */
    class LibraryProcedurePageFilterSelected() : AnalyticsEvent(), EventParams {
        override val screen: String? = "library_procedure_page"
        override val elementId: String? = "filter_selected"
        override val action: String? = ""
        override val param1: String? = null
        override val param2: String? = null
        override val param3: String? = null
        override val param4: String? = null
        override val param5: String? = null
        override val param6: String? = null
        override val arrayParams1: Array<String>? = null
        override val arrayParams2: Array<String>? = null
        override val section: String? = null
        override val subject: String? = null
        override val target: String? = null
        override val detail: String? = null
        override val context: String? = null
        override val tag: String? = null
        override val enabled: Boolean? = null
        override val label: String? = null
        override val description: String? = null
        override val extraA: String? = null
        override val extraB: String? = null
    }

    /**
     * Only action is supplied. Unlike LibraryProcedurePageCell there is no param1 argument, so
     * param1 stays null for every instance. Passing null gives three entries: type, page_name
     * library_specialty_page and ui_element_name library_specialty_cell.
     */
    class LibrarySpecialtyCell(action: String?) : AnalyticsEvent(), EventParams {
        override val screen = "library_specialty_page"
        override val elementId = "library_specialty_cell"
        override val action: String? = action
        override val param1: String? = null
        override val param2: String? = null
        override val param3: String? = null
        override val param4: String? = null
        override val param5: String? = null
        override val param6: String? = null
        override val arrayParams1: Array<String>? = null
        override val arrayParams2: Array<String>? = null
        override val section: String? = null
        override val subject: String? = null
        override val target: String? = null
        override val detail: String? = null
        override val context: String? = null
        override val tag: String? = null
        override val enabled: Boolean? = null
        override val label: String? = null
        override val description: String? = null
        override val extraA: String? = null
        override val extraB: String? = null
    }

    /**
     * Filter-menu tap on the specialty page, with the same element and action as the
     * procedure-page version; only page_name differs.
     */
    class LibrarySpecialtyPageOpenFilterMenu() : AnalyticsEvent(), EventParams {
        override val screen = "library_specialty_page"
        override val elementId = "open_filter_menu"
        override val action = "open_filter_menu"
        override val param1: String? = null
        override val param2: String? = null
        override val param3: String? = null
        override val param4: String? = null
        override val param5: String? = null
        override val param6: String? = null
        override val arrayParams1: Array<String>? = null
        override val arrayParams2: Array<String>? = null
        override val section: String? = null
        override val subject: String? = null
        override val target: String? = null
        override val detail: String? = null
        override val context: String? = null
        override val tag: String? = null
        override val enabled: Boolean? = null
        override val label: String? = null
        override val description: String? = null
        override val extraA: String? = null
        override val extraB: String? = null
    }

    /**
     * Specialty-page counterpart of LibraryProcedurePageClearFilters; the two share element and
     * action and differ only in page_name.
     */
    class LibrarySpecialtyPageClearFilters() : AnalyticsEvent(), EventParams {
        override val screen = "library_specialty_page"
        override val elementId = "clear_filters"
        override val action = "clear_filters"
        override val param1: String? = null
        override val param2: String? = null
        override val param3: String? = null
        override val param4: String? = null
        override val param5: String? = null
        override val param6: String? = null
        override val arrayParams1: Array<String>? = null
        override val arrayParams2: Array<String>? = null
        override val section: String? = null
        override val subject: String? = null
        override val target: String? = null
        override val detail: String? = null
        override val context: String? = null
        override val tag: String? = null
        override val enabled: Boolean? = null
        override val label: String? = null
        override val description: String? = null
        override val extraA: String? = null
        override val extraB: String? = null
    }

    /**
     * Specialty-page counterpart of LibraryProcedurePageFilterSelected, with the same fixed empty
     * action and therefore the same four-entry shape.
     */
    class LibrarySpecialtyPageFilterSelected() : AnalyticsEvent(), EventParams {
        override val screen: String? = "library_specialty_page"
        override val elementId: String? = "filter_selected"
        override val action: String? = ""
        override val param1: String? = null
        override val param2: String? = null
        override val param3: String? = null
        override val param4: String? = null
        override val param5: String? = null
        override val param6: String? = null
        override val arrayParams1: Array<String>? = null
        override val arrayParams2: Array<String>? = null
        override val section: String? = null
        override val subject: String? = null
        override val target: String? = null
        override val detail: String? = null
        override val context: String? = null
        override val tag: String? = null
        override val enabled: Boolean? = null
        override val label: String? = null
        override val description: String? = null
        override val extraA: String? = null
        override val extraB: String? = null
    }

    /**
     * The action is fixed to procedures, so an instance always reports four entries: type,
     * page_name library_specialty_page, ui_element_name library_specialty_page_procedure_tab and
     * ui_element_value procedures.
     */
    class LibrarySpecialtyPageProcedureTab : AnalyticsEvent(), EventParams {
        override val screen = "library_specialty_page"
        override val elementId = "library_specialty_page_procedure_tab"
        override val action = "procedures"
        override val param1: String? = null
        override val param2: String? = null
        override val param3: String? = null
        override val param4: String? = null
        override val param5: String? = null
        override val param6: String? = null
        override val arrayParams1: Array<String>? = null
        override val arrayParams2: Array<String>? = null
        override val section: String? = null
        override val subject: String? = null
        override val target: String? = null
        override val detail: String? = null
        override val context: String? = null
        override val tag: String? = null
        override val enabled: Boolean? = null
        override val label: String? = null
        override val description: String? = null
        override val extraA: String? = null
        override val extraB: String? = null
    }

    // Events on the procedure overview page.
    class ProcedureOverviewKeyInstrumentsButton(
        val action: String,
        val key: String,
    ) : AnalyticsEvent(), ControlAttributes {
        /**
         * screen and control are fixed for this class. action and key come from the constructor as
         * non-null Strings, so page_name, ui_element_name, ui_element_value and key are always
         * present. Every field from detail down is null, which gives five entries per instance.
         */
        val screen: String = "procedure_overview_page"
        val control: String = "procedure_overview_key_instruments_button"
        val detail: String? = null
        val fallback: String? = null
        val group: String? = null
        val slot: String? = null
        val tag: String? = null
        /**
         * Null, like the other optional fields here, so tags() hands back null and no tags key is
         * sent for this event.
         */
        val tagValues: Array<String>? = null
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
         * ControlAttributes and reading the property directly always agree. enabled is the only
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
        /**
         * tags() reads tagValues, the one accessor whose field name differs from its function
         * name.
         */
        override fun tags(): Array<String>? = tagValues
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
     * Only key varies. action is fixed to exit, so an instance with key k always yields five
     * entries: type, page_name, ui_element_name procedure_key_instruments_exit, ui_element_value
     * exit and key k.
     */
    class KeyInstrumentsExitEvent(
        val key: String,
    ) : AnalyticsEvent(), ControlAttributes {
        val screen: String = "procedure_overview_page"
        /**
         * This control value starts with procedure_key rather than procedure_overview, unlike the
         * other controls reported on this page.
         */
        val control: String = "procedure_key_instruments_exit"
        val action: String = "exit"
        val detail: String? = null
        val fallback: String? = null
        val group: String? = null
        val slot: String? = null
        val tag: String? = null
        val tagValues: Array<String>? = null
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
        override fun tags(): Array<String>? = tagValues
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
     * Overview-button tap with a caller-chosen action and key. screen and control are fixed, which
     * gives the same five-entry shape as ProcedureOverviewKeyInstrumentsButton under a different
     * control.
     */
    class ProcedureOverviewOverviewButton(
        val action: String,
        val key: String,
    ) : AnalyticsEvent(), ControlAttributes {
        val screen: String = "procedure_overview_page"
        val control: String = "procedure_overview_overview_button"
        val detail: String? = null
        val fallback: String? = null
        val group: String? = null
        val slot: String? = null
        val tag: String? = null
        val tagValues: Array<String>? = null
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
        override fun tags(): Array<String>? = tagValues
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
     * KeyInstrumentsExitEvent, so only control tells the two exits apart.
     */
    class CardExitEvent(
        val key: String,
    ) : AnalyticsEvent(), ControlAttributes {
        /**
         * Fixed, like the control and action below, so together with key these are the only
         * non-null attributes, for five entries in all.
         */
        val screen: String = "procedure_overview_page"
        val control: String = "procedure_overview_card_exit"
        val action: String = "exit"
        val detail: String? = null
        val fallback: String? = null
        val group: String? = null
        val slot: String? = null
        val tag: String? = null
        val tagValues: Array<String>? = null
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
        override fun tags(): Array<String>? = tagValues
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
     * The four phase download classes share screen and control and differ only in their fixed
     * action: cancel, delete, download or failed. Each requires non-null key and detail, so every
     * instance reports six entries.
     */
    class ProcedureOverviewPhaseDownloadCancel(
        val key: String,
        val detail: String,
    ) : AnalyticsEvent(), ControlAttributes {
        val screen: String = "procedure_overview_page"
        /**
         * Same control string as the delete, start and failed classes, so action is the value that
         * tells them apart.
         */
        val control: String = "procedure_overview_phase_download_button"
        val action: String = "cancel"
        val fallback: String? = null
        val group: String? = null
        val slot: String? = null
        val tag: String? = null
        val tagValues: Array<String>? = null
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
        override fun tags(): Array<String>? = tagValues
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
     * Delete variant of the phase download button. action is fixed to delete, and key and detail
     * come from the caller.
     */
    class ProcedureOverviewPhaseDownloadDelete(
        val key: String,
        val detail: String,
    ) : AnalyticsEvent(), ControlAttributes {
        val screen: String = "procedure_overview_page"
        val control: String = "procedure_overview_phase_download_button"
        val action: String = "delete"
        val fallback: String? = null
        val group: String? = null
        val slot: String? = null
        val tag: String? = null
        val tagValues: Array<String>? = null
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
        override fun tags(): Array<String>? = tagValues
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
     * Start variant with the fixed action download. Constructing it only stores key and detail;
     * the map is built when properties is read.
     */
    class ProcedureOverviewPhaseDownloadStart(
        val key: String,
        val detail: String,
    ) : AnalyticsEvent(), ControlAttributes {
        val screen: String = "procedure_overview_page"
        val control: String = "procedure_overview_phase_download_button"
        val action: String = "download"
        val fallback: String? = null
        val group: String? = null
        val slot: String? = null
        val tag: String? = null
        val tagValues: Array<String>? = null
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
        override fun tags(): Array<String>? = tagValues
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
     * Failure variant with the fixed action failed. detail is a non-null String here, so every
     * failure event carries a detail entry.
     */
    class ProcedureOverviewPhaseDownloadFailed(
        val key: String,
        val detail: String,
    ) : AnalyticsEvent(), ControlAttributes {
        val screen: String = "procedure_overview_page"
        val control: String = "procedure_overview_phase_download_button"
        val action: String = "failed"
        val fallback: String? = null
        val group: String? = null
        val slot: String? = null
        val tag: String? = null
        val tagValues: Array<String>? = null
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
        override fun tags(): Array<String>? = tagValues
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
     * action, key and detail are all caller-supplied and non-null, so the map always has six
     * entries. Only screen and control are fixed.
     */
    class StartLearningEvent(
        val action: String,
        val key: String,
        val detail: String,
    ) : AnalyticsEvent(), ControlAttributes {
        val screen: String = "procedure_overview_page"
        val control: String = "procedure_overview_phase_learn_button"
        val fallback: String? = null
        val group: String? = null
        val slot: String? = null
        val tag: String? = null
        val tagValues: Array<String>? = null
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
        override fun tags(): Array<String>? = tagValues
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
     * StartLearningEvent would produce an identical event.
     */
    class ProcedureOverviewPhaseLearnThumbnail(
        val key: String,
        val detail: String,
    ) : AnalyticsEvent(), ControlAttributes {
        /**
         * screen, control and action are all fixed, so key and detail are the only values a caller
         * can vary. Each instance reports six entries.
         */
        val screen: String = "procedure_overview_page"
        /**
         * Same control as StartLearningEvent, so only action separates a thumbnail
         * tap from a button tap.
         */
        val control: String = "procedure_overview_phase_learn_button"
        val action: String = "thumbnail_learn"
        val fallback: String? = null
        val group: String? = null
        val slot: String? = null
        val tag: String? = null
        val tagValues: Array<String>? = null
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
        override fun tags(): Array<String>? = tagValues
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
     * The caller supplies action, key and detail. The control procedure_overview_phase_test_button
     * is the same for every action, so one class covers all test-button taps and ui_element_value
     * carries the difference.
     */
    class ProcedureOverviewPhaseTestButton(
        val action: String,
        val key: String,
        val detail: String,
    ) : AnalyticsEvent(), ControlAttributes {
        val screen: String = "procedure_overview_page"
        val control: String = "procedure_overview_phase_test_button"
        val fallback: String? = null
        val group: String? = null
        val slot: String? = null
        val tag: String? = null
        val tagValues: Array<String>? = null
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
        override fun tags(): Array<String>? = tagValues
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
     * Passes DEFAULT_DESTINATIONS explicitly. That is the same list the no-argument base
     * constructor uses, so its tags match those of the other families. It takes no arguments, so
     * every instance reports the same four entries.
     */
    class SendFeedbackHappyToBeContactedUnchecked : AnalyticsEvent(DEFAULT_DESTINATIONS), ElementAttributes {
        /**
         * Shares this screen with SendSupportEmailEvent. Only element and action separate
         * the two events.
         */
        val screen = "send_feedback_page"
        /**
         * The SendFeedback class further down reports the same page_name and ui_element_name with
         * ui_element_value happy_to_be_contacted_checked, through InstanceAttributes rather than
         * ElementAttributes. Both classes produce the same three keys.
         */
        val element = "send_feedback"
        val action = "happy_to_be_contacted_unchecked"
        val contentId: String? = null
        val contentName: String? = null
        val contentType: String? = null
        val sourceId: String? = null
        val sourceName: String? = null
        val sourceType: String? = null
        val tagValues: Array<String>? = null
        val categories: Array<String>? = null
        val targetId: String? = null
        val targetName: String? = null
        val targetType: String? = null
        val context: String? = null
        val origin: String? = null
        val status: String? = null
        /**
         * Nothing in this class sets the Boolean slot, so no checked key is reported.
         */
        val checked: Boolean? = null
        val result: String? = null
        val variant: String? = null
        val mode: String? = null
        val detail: String? = null

        /**
         * A Kotlin property and a function may share a name. The override widens the non-null
         * String to String? to match ElementAttributes, and returns the same fixed value on every
         * call.
         */
        override fun screen(): String? = screen

        /**
         * Each accessor returns its field unchanged. Only screen, element and action are non-null,
         * so these three are the only attributes besides type that properties includes.
         */
        override fun element(): String? = element

        override fun action(): String? = action

        override fun contentId(): String? = contentId

        override fun contentName(): String? = contentName

        override fun contentType(): String? = contentType

        override fun sourceId(): String? = sourceId

        override fun sourceName(): String? = sourceName

        override fun sourceType(): String? = sourceType

        override fun tags(): Array<String>? = tagValues

        override fun categories(): Array<String>? = categories

        override fun targetId(): String? = targetId

        override fun targetName(): String? = targetName

        override fun targetType(): String? = targetType

        override fun context(): String? = context

        override fun origin(): String? = origin

        override fun status(): String? = status

        override fun checked(): Boolean? = checked

        override fun result(): String? = result

        override fun variant(): String? = variant

        override fun mode(): String? = mode

        override fun detail(): String? = detail
    }

    /**
     * Same page as the feedback checkbox event, but with element send_support_email and action
     * email. It takes no arguments, so it reports four fixed entries.
     */
    class SendSupportEmailEvent : AnalyticsEvent(DEFAULT_DESTINATIONS), ElementAttributes {
        val screen = "send_feedback_page"
        val element = "send_support_email"
        val action = "email"
        val contentId: String? = null
        val contentName: String? = null
        val contentType: String? = null
        val sourceId: String? = null
        val sourceName: String? = null
        val sourceType: String? = null
        val tagValues: Array<String>? = null
        val categories: Array<String>? = null
        val targetId: String? = null
        val targetName: String? = null
        val targetType: String? = null
        val context: String? = null
        val origin: String? = null
        val status: String? = null
        val checked: Boolean? = null
        val result: String? = null
        val variant: String? = null
        val mode: String? = null
        val detail: String? = null

        override fun screen(): String? = screen

        override fun element(): String? = element

        override fun action(): String? = action

        override fun contentId(): String? = contentId

        override fun contentName(): String? = contentName

        override fun contentType(): String? = contentType

        override fun sourceId(): String? = sourceId

        override fun sourceName(): String? = sourceName

        override fun sourceType(): String? = sourceType

        override fun tags(): Array<String>? = tagValues

        override fun categories(): Array<String>? = categories

        override fun targetId(): String? = targetId

        override fun targetName(): String? = targetName

        override fun targetType(): String? = targetType

        override fun context(): String? = context

        override fun origin(): String? = origin

        override fun status(): String? = status

        override fun checked(): Boolean? = checked

        override fun result(): String? = result

        override fun variant(): String? = variant

        override fun mode(): String? = mode

        override fun detail(): String? = detail
    }

    /**
     * The objective-label tap repeats its element string as the action, so ui_element_name and
     * ui_element_value carry the same text.
     */
    class SimulationPageObjectiveLabel : AnalyticsEvent(DEFAULT_DESTINATIONS), ElementAttributes {
        val screen = "simulation_page"
        val element = "simulation_page_objective_label"
        val action = "simulation_page_objective_label"
        val contentId: String? = null
        val contentName: String? = null
        val contentType: String? = null
        val sourceId: String? = null
        val sourceName: String? = null
        val sourceType: String? = null
        val tagValues: Array<String>? = null
        val categories: Array<String>? = null
        val targetId: String? = null
        val targetName: String? = null
        val targetType: String? = null
        val context: String? = null
        val origin: String? = null
        val status: String? = null
        val checked: Boolean? = null
        val result: String? = null
        val variant: String? = null
        val mode: String? = null
        val detail: String? = null

        override fun screen(): String? = screen

        override fun element(): String? = element

        override fun action(): String? = action

        override fun contentId(): String? = contentId

        override fun contentName(): String? = contentName

        override fun contentType(): String? = contentType

        override fun sourceId(): String? = sourceId

        override fun sourceName(): String? = sourceName

        override fun sourceType(): String? = sourceType

        override fun tags(): Array<String>? = tagValues

        override fun categories(): Array<String>? = categories

        override fun targetId(): String? = targetId

        override fun targetName(): String? = targetName

        override fun targetType(): String? = targetType

        override fun context(): String? = context

        override fun origin(): String? = origin

        override fun status(): String? = status

        override fun checked(): Boolean? = checked

        override fun result(): String? = result

        override fun variant(): String? = variant

        override fun mode(): String? = mode

        override fun detail(): String? = detail
    }

    /**
     * Phase-label counterpart of SimulationPageObjectiveLabel, with element and action both
     * simulation_page_phase_label.
     */
    class SimulationPagePhaseLabel : AnalyticsEvent(DEFAULT_DESTINATIONS), ElementAttributes {
        val screen = "simulation_page"
        val element = "simulation_page_phase_label"
        val action = "simulation_page_phase_label"
        val contentId: String? = null
        val contentName: String? = null
        val contentType: String? = null
        val sourceId: String? = null
        val sourceName: String? = null
        val sourceType: String? = null
        val tagValues: Array<String>? = null
        val categories: Array<String>? = null
        val targetId: String? = null
        val targetName: String? = null
        val targetType: String? = null
        val context: String? = null
        val origin: String? = null
        val status: String? = null
        val checked: Boolean? = null
        val result: String? = null
        val variant: String? = null
        val mode: String? = null
        val detail: String? = null

        override fun screen(): String? = screen

        override fun element(): String? = element

        override fun action(): String? = action

        override fun contentId(): String? = contentId

        override fun contentName(): String? = contentName

        override fun contentType(): String? = contentType

        override fun sourceId(): String? = sourceId

        override fun sourceName(): String? = sourceName

        override fun sourceType(): String? = sourceType

        override fun tags(): Array<String>? = tagValues

        override fun categories(): Array<String>? = categories

        override fun targetId(): String? = targetId

        override fun targetName(): String? = targetName

        override fun targetType(): String? = targetType

        override fun context(): String? = context

        override fun origin(): String? = origin

        override fun status(): String? = status

        override fun checked(): Boolean? = checked

        override fun result(): String? = result

        override fun variant(): String? = variant

        override fun mode(): String? = mode

        override fun detail(): String? = detail
    }

    /**
     * The three constructor values are nullable vals, so they become public properties, and each
     * maps to a key only when it is non-null. Unlike the fixed events, this one can therefore send
     * no ui_element_value at all when action is null.
     */
    class SimulationPageShareStepButton(
        val action: String?,
        val contentId: String?,
        val contentName: String?
    ) : AnalyticsEvent(DEFAULT_DESTINATIONS), ElementAttributes {
        val screen = "simulation_page"
        val element = "simulation_page_share_step_button"
        /**
         * The fields from here down are fixed to null. contentId and contentName are the
         * constructor properties above.
         */
        val contentType: String? = null
        val sourceId: String? = null
        val sourceName: String? = null
        val sourceType: String? = null
        val tagValues: Array<String>? = null
        val categories: Array<String>? = null
        val targetId: String? = null
        val targetName: String? = null
        val targetType: String? = null
        val context: String? = null
        val origin: String? = null
        val status: String? = null
        val checked: Boolean? = null
        val result: String? = null
        val variant: String? = null
        val mode: String? = null
        val detail: String? = null

        override fun screen(): String? = screen

        override fun element(): String? = element

        override fun action(): String? = action

        override fun contentId(): String? = contentId

        override fun contentName(): String? = contentName

        override fun contentType(): String? = contentType

        override fun sourceId(): String? = sourceId

        override fun sourceName(): String? = sourceName

        override fun sourceType(): String? = sourceType

        override fun tags(): Array<String>? = tagValues

        override fun categories(): Array<String>? = categories

        override fun targetId(): String? = targetId

        override fun targetName(): String? = targetName

        override fun targetType(): String? = targetType

        override fun context(): String? = context

        override fun origin(): String? = origin

        override fun status(): String? = status

        override fun checked(): Boolean? = checked

        override fun result(): String? = result

        override fun variant(): String? = variant

        override fun mode(): String? = mode

        override fun detail(): String? = detail
    }

    /**
     * Skip button on the simulation page with the fixed action skip, giving four entries per
     * instance.
     */
    class SimulationSkipButton : AnalyticsEvent(DEFAULT_DESTINATIONS), ElementAttributes {
        val screen = "simulation_page"
        val element = "simulation_skip_button"
        val action = "skip"
        val contentId: String? = null
        val contentName: String? = null
        val contentType: String? = null
        val sourceId: String? = null
        val sourceName: String? = null
        val sourceType: String? = null
        val tagValues: Array<String>? = null
        val categories: Array<String>? = null
        val targetId: String? = null
        val targetName: String? = null
        val targetType: String? = null
        val context: String? = null
        val origin: String? = null
        val status: String? = null
        val checked: Boolean? = null
        val result: String? = null
        val variant: String? = null
        val mode: String? = null
        val detail: String? = null

        override fun screen(): String? = screen

        override fun element(): String? = element

        override fun action(): String? = action

        override fun contentId(): String? = contentId

        override fun contentName(): String? = contentName

        override fun contentType(): String? = contentType

        override fun sourceId(): String? = sourceId

        override fun sourceName(): String? = sourceName

        override fun sourceType(): String? = sourceType

        override fun tags(): Array<String>? = tagValues

        override fun categories(): Array<String>? = categories

        override fun targetId(): String? = targetId

        override fun targetName(): String? = targetName

        override fun targetType(): String? = targetType

        override fun context(): String? = context

        override fun origin(): String? = origin

        override fun status(): String? = status

        override fun checked(): Boolean? = checked

        override fun result(): String? = result

        override fun variant(): String? = variant

        override fun mode(): String? = mode

        override fun detail(): String? = detail
    }

    /**
     * SwipeBack and SwipeForward share the element switch_objective_swipe, so the direction shows
     * only in ui_element_value, which is swipe_back here.
     */
    class SimulationSwitchObjectiveSwipeBack : AnalyticsEvent(DEFAULT_DESTINATIONS), ElementAttributes {
        val screen = "simulation_page"
        val element = "switch_objective_swipe"
        val action = "swipe_back"
        val contentId: String? = null
        val contentName: String? = null
        val contentType: String? = null
        val sourceId: String? = null
        val sourceName: String? = null
        val sourceType: String? = null
        val tagValues: Array<String>? = null
        val categories: Array<String>? = null
        val targetId: String? = null
        val targetName: String? = null
        val targetType: String? = null
        val context: String? = null
        val origin: String? = null
        val status: String? = null
        val checked: Boolean? = null
        val result: String? = null
        val variant: String? = null
        val mode: String? = null
        val detail: String? = null

        override fun screen(): String? = screen

        override fun element(): String? = element

        override fun action(): String? = action

        override fun contentId(): String? = contentId

        override fun contentName(): String? = contentName

        override fun contentType(): String? = contentType

        override fun sourceId(): String? = sourceId

        override fun sourceName(): String? = sourceName

        override fun sourceType(): String? = sourceType

        override fun tags(): Array<String>? = tagValues

        override fun categories(): Array<String>? = categories

        override fun targetId(): String? = targetId

        override fun targetName(): String? = targetName

        override fun targetType(): String? = targetType

        override fun context(): String? = context

        override fun origin(): String? = origin

        override fun status(): String? = status

        override fun checked(): Boolean? = checked

        override fun result(): String? = result

        override fun variant(): String? = variant

        override fun mode(): String? = mode

        override fun detail(): String? = detail
    }

    /**
     * Forward counterpart of the swipe-back event, with the action swipe_forward.
     */
    class SimulationSwitchObjectiveSwipeForward : AnalyticsEvent(DEFAULT_DESTINATIONS), ElementAttributes {
        val screen = "simulation_page"
        val element = "switch_objective_swipe"
        val action = "swipe_forward"
        val contentId: String? = null
        val contentName: String? = null
        val contentType: String? = null
        val sourceId: String? = null
        val sourceName: String? = null
        val sourceType: String? = null
        val tagValues: Array<String>? = null
        val categories: Array<String>? = null
        val targetId: String? = null
        val targetName: String? = null
        val targetType: String? = null
        val context: String? = null
        val origin: String? = null
        val status: String? = null
        val checked: Boolean? = null
        val result: String? = null
        val variant: String? = null
        val mode: String? = null
        val detail: String? = null

        override fun screen(): String? = screen

        override fun element(): String? = element

        override fun action(): String? = action

        override fun contentId(): String? = contentId

        override fun contentName(): String? = contentName

        override fun contentType(): String? = contentType

        override fun sourceId(): String? = sourceId

        override fun sourceName(): String? = sourceName

        override fun sourceType(): String? = sourceType

        override fun tags(): Array<String>? = tagValues

        override fun categories(): Array<String>? = categories

        override fun targetId(): String? = targetId

        override fun targetName(): String? = targetName

        override fun targetType(): String? = targetType

        override fun context(): String? = context

        override fun origin(): String? = origin

        override fun status(): String? = status

        override fun checked(): Boolean? = checked

        override fun result(): String? = result

        override fun variant(): String? = variant

        override fun mode(): String? = mode

        override fun detail(): String? = detail
    }

    /**
     * Element and action are both simulation_page_timeline, as in the simulation label events.
     */
    class SimulationPageTimeline : AnalyticsEvent(DEFAULT_DESTINATIONS), ElementAttributes {
        val screen = "simulation_page"
        val element = "simulation_page_timeline"
        val action = "simulation_page_timeline"
        val contentId: String? = null
        val contentName: String? = null
        val contentType: String? = null
        val sourceId: String? = null
        val sourceName: String? = null
        val sourceType: String? = null
        val tagValues: Array<String>? = null
        val categories: Array<String>? = null
        val targetId: String? = null
        val targetName: String? = null
        val targetType: String? = null
        val context: String? = null
        val origin: String? = null
        val status: String? = null
        val checked: Boolean? = null
        val result: String? = null
        val variant: String? = null
        val mode: String? = null
        val detail: String? = null

        override fun screen(): String? = screen

        override fun element(): String? = element

        override fun action(): String? = action

        override fun contentId(): String? = contentId

        override fun contentName(): String? = contentName

        override fun contentType(): String? = contentType

        override fun sourceId(): String? = sourceId

        override fun sourceName(): String? = sourceName

        override fun sourceType(): String? = sourceType

        override fun tags(): Array<String>? = tagValues

        override fun categories(): Array<String>? = categories

        override fun targetId(): String? = targetId

        override fun targetName(): String? = targetName

        override fun targetType(): String? = targetType

        override fun context(): String? = context

        override fun origin(): String? = origin

        override fun status(): String? = status

        override fun checked(): Boolean? = checked

        override fun result(): String? = result

        override fun variant(): String? = variant

        override fun mode(): String? = mode

        override fun detail(): String? = detail
    }

    /**
     * Reports page_name summative_assessment_intro_card, element start_test_button and action
     * start. Its page differs from the resume and restart summative assessment events below, which
     * each use their own page name.
     */
    class StartTestButtonEvent : AnalyticsEvent(DEFAULT_DESTINATIONS), ElementAttributes {
        val screen = "summative_assessment_intro_card"
        val element = "start_test_button"
        val action = "start"
        val contentId: String? = null
        val contentName: String? = null
        val contentType: String? = null
        val sourceId: String? = null
        val sourceName: String? = null
        val sourceType: String? = null
        val tagValues: Array<String>? = null
        val categories: Array<String>? = null
        val targetId: String? = null
        val targetName: String? = null
        val targetType: String? = null
        val context: String? = null
        val origin: String? = null
        val status: String? = null
        val checked: Boolean? = null
        val result: String? = null
        val variant: String? = null
        val mode: String? = null
        val detail: String? = null

        override fun screen(): String? = screen

        override fun element(): String? = element

        override fun action(): String? = action

        override fun contentId(): String? = contentId

        override fun contentName(): String? = contentName

        override fun contentType(): String? = contentType

        override fun sourceId(): String? = sourceId

        override fun sourceName(): String? = sourceName

        override fun sourceType(): String? = sourceType

        override fun tags(): Array<String>? = tagValues

        override fun categories(): Array<String>? = categories

        override fun targetId(): String? = targetId

        override fun targetName(): String? = targetName

        override fun targetType(): String? = targetType

        override fun context(): String? = context

        override fun origin(): String? = origin

        override fun status(): String? = status

        override fun checked(): Boolean? = checked

        override fun result(): String? = result

        override fun variant(): String? = variant

        override fun mode(): String? = mode

        override fun detail(): String? = detail
    }

    /**
     * Thumbs-down tap built on ElementAttributes, while the thumbs-up tap below uses
     * AnalyticsEventAttributes. Both emit the same page_name, ui_element_name and ui_element_value
     * keys, so the two maps have the same shape.
     */
    class PhaseRatingThumbsDownTap : AnalyticsEvent(DEFAULT_DESTINATIONS), ElementAttributes {
        val screen = "phase_rating_page"
        val element = "phase_rating_thumbs_down_tap_event"
        /**
         * The action contains a space, thumbs down, and is sent exactly as written.
         */
        val action = "thumbs down"
        val contentId: String? = null
        val contentName: String? = null
        val contentType: String? = null
        val sourceId: String? = null
        val sourceName: String? = null
        val sourceType: String? = null
        val tagValues: Array<String>? = null
        val categories: Array<String>? = null
        val targetId: String? = null
        val targetName: String? = null
        val targetType: String? = null
        val context: String? = null
        val origin: String? = null
        val status: String? = null
        val checked: Boolean? = null
        val result: String? = null
        val variant: String? = null
        val mode: String? = null
        val detail: String? = null

        override fun screen(): String? = screen

        override fun element(): String? = element

        override fun action(): String? = action

        override fun contentId(): String? = contentId

        override fun contentName(): String? = contentName

        override fun contentType(): String? = contentType

        override fun sourceId(): String? = sourceId

        override fun sourceName(): String? = sourceName

        override fun sourceType(): String? = sourceType

        override fun tags(): Array<String>? = tagValues

        override fun categories(): Array<String>? = categories

        override fun targetId(): String? = targetId

        override fun targetName(): String? = targetName

        override fun targetType(): String? = targetType

        override fun context(): String? = context

        override fun origin(): String? = origin

        override fun status(): String? = status

        override fun checked(): Boolean? = checked

        override fun result(): String? = result

        override fun variant(): String? = variant

        override fun mode(): String? = mode

        override fun detail(): String? = detail
    }

    /**
     * Thumbs-up tap with a fixed page, element and the action thumbs up; it takes no arguments, so
     * it reports four entries. Its elementName phase_rating_thumbs_up_tap_event differs from the
     * phase_rating_thumbs_up element of FeedbackUseful and its siblings.
     */
    class PhaseRatingThumbsUpTap : AnalyticsEvent(), AnalyticsEventAttributes {
        val screenName: String = "phase_rating_page"
        val elementName: String = "phase_rating_thumbs_up_tap_event"
        val action: String = "thumbs up"
        val category: String? = null
        val label: String? = null
        val value: String? = null
        val source: String? = null
        val target: String? = null
        val section: String? = null
        val selectedItems: Array<String>? = null
        val availableItems: Array<String>? = null
        val itemId: String? = null
        val itemName: String? = null
        val itemType: String? = null
        val status: String? = null
        val reason: String? = null
        val parentId: String? = null
        val flag: Boolean? = null
        val origin: String? = null
        val query: String? = null
        val result: String? = null
        val extra: String? = null

        /**
         * this.screenName has no parentheses, so it reads the property and not the function. The
         * accessor therefore returns the stored value without calling itself, and behaves like the
         * expression-bodied accessors in the other families.
         */
        override fun screenName(): String? {
            return this.screenName
        }

        override fun elementName(): String? {
            return this.elementName
        }

        override fun action(): String? {
            return this.action
        }

        override fun category(): String? {
            return this.category
        }

        override fun label(): String? {
            return this.label
        }

        override fun value(): String? {
            return this.value
        }

        override fun source(): String? {
            return this.source
        }

        override fun target(): String? {
            return this.target
        }

        override fun section(): String? {
            return this.section
        }

        override fun selectedItems(): Array<String>? {
            return this.selectedItems
        }

        override fun availableItems(): Array<String>? {
            return this.availableItems
        }

        override fun itemId(): String? {
            return this.itemId
        }

        override fun itemName(): String? {
            return this.itemName
        }

        override fun itemType(): String? {
            return this.itemType
        }

        override fun status(): String? {
            return this.status
        }

        override fun reason(): String? {
            return this.reason
        }

        override fun parentId(): String? {
            return this.parentId
        }

        /**
         * flag is a Boolean in this contract. It is null here, so no flag key is reported.
         */
        override fun flag(): Boolean? {
            return this.flag
        }

        override fun origin(): String? {
            return this.origin
        }

        override fun query(): String? {
            return this.query
        }

        override fun result(): String? {
            return this.result
        }

        override fun extra(): String? {
            return this.extra
        }
    }

    /**
     * The three tutorial events share elementName tutorial and action close_tutorial. screenName
     * tutorial_double_swipe is what identifies this one.
     */
    class DoubleSwipeTutorialEvent : AnalyticsEvent(), AnalyticsEventAttributes {
        val screenName: String = "tutorial_double_swipe"
        val elementName: String = "tutorial"
        val action: String = "close_tutorial"
        val category: String? = null
        val label: String? = null
        val value: String? = null
        val source: String? = null
        val target: String? = null
        val section: String? = null
        val selectedItems: Array<String>? = null
        val availableItems: Array<String>? = null
        val itemId: String? = null
        val itemName: String? = null
        val itemType: String? = null
        val status: String? = null
        val reason: String? = null
        val parentId: String? = null
        val flag: Boolean? = null
        val origin: String? = null
        val query: String? = null
        val result: String? = null
        val extra: String? = null

        override fun screenName(): String? {
            return this.screenName
        }

        override fun elementName(): String? {
            return this.elementName
        }

        override fun action(): String? {
            return this.action
        }

        override fun category(): String? {
            return this.category
        }

        override fun label(): String? {
            return this.label
        }

        override fun value(): String? {
            return this.value
        }

        override fun source(): String? {
            return this.source
        }

        override fun target(): String? {
            return this.target
        }

        override fun section(): String? {
            return this.section
        }

        override fun selectedItems(): Array<String>? {
            return this.selectedItems
        }

        override fun availableItems(): Array<String>? {
            return this.availableItems
        }

        override fun itemId(): String? {
            return this.itemId
        }

        override fun itemName(): String? {
            return this.itemName
        }

        override fun itemType(): String? {
            return this.itemType
        }

        override fun status(): String? {
            return this.status
        }

        override fun reason(): String? {
            return this.reason
        }

        override fun parentId(): String? {
            return this.parentId
        }

        override fun flag(): Boolean? {
            return this.flag
        }

        override fun origin(): String? {
            return this.origin
        }

        override fun query(): String? {
            return this.query
        }

        override fun result(): String? {
            return this.result
        }

        override fun extra(): String? {
            return this.extra
        }
    }

    /**
     * Closing the draggable-timeline tutorial. It differs from the other tutorial events only in
     * screenName.
     */
    class DraggableTutorialEvent : AnalyticsEvent(), AnalyticsEventAttributes {
        val screenName: String = "tutorial_draggable_timeline"
        val elementName: String = "tutorial"
        val action: String = "close_tutorial"
        val category: String? = null
        val label: String? = null
        val value: String? = null
        val source: String? = null
        val target: String? = null
        val section: String? = null
        val selectedItems: Array<String>? = null
        val availableItems: Array<String>? = null
        val itemId: String? = null
        val itemName: String? = null
        val itemType: String? = null
        val status: String? = null
        val reason: String? = null
        val parentId: String? = null
        val flag: Boolean? = null
        val origin: String? = null
        val query: String? = null
        val result: String? = null
        val extra: String? = null

        override fun screenName(): String? {
            return this.screenName
        }

        override fun elementName(): String? {
            return this.elementName
        }

        override fun action(): String? {
            return this.action
        }

        override fun category(): String? {
            return this.category
        }

        override fun label(): String? {
            return this.label
        }

        override fun value(): String? {
            return this.value
        }

        override fun source(): String? {
            return this.source
        }

        override fun target(): String? {
            return this.target
        }

        override fun section(): String? {
            return this.section
        }

        override fun selectedItems(): Array<String>? {
            return this.selectedItems
        }

        override fun availableItems(): Array<String>? {
            return this.availableItems
        }

        override fun itemId(): String? {
            return this.itemId
        }

        override fun itemName(): String? {
            return this.itemName
        }

        override fun itemType(): String? {
            return this.itemType
        }

        override fun status(): String? {
            return this.status
        }

        override fun reason(): String? {
            return this.reason
        }

        override fun parentId(): String? {
            return this.parentId
        }

        override fun flag(): Boolean? {
            return this.flag
        }

        override fun origin(): String? {
            return this.origin
        }

        override fun query(): String? {
            return this.query
        }

        override fun result(): String? {
            return this.result
        }

        override fun extra(): String? {
            return this.extra
        }
    }

    /**
     * Closing the swipe tutorial, with the same element and action as the two tutorial events
     * above.
     */
    class SwipeTutorialEvent : AnalyticsEvent(), AnalyticsEventAttributes {
        val screenName: String = "tutorial_swipe"
        val elementName: String = "tutorial"
        val action: String = "close_tutorial"
        val category: String? = null
        val label: String? = null
        val value: String? = null
        val source: String? = null
        val target: String? = null
        val section: String? = null
        val selectedItems: Array<String>? = null
        val availableItems: Array<String>? = null
        val itemId: String? = null
        val itemName: String? = null
        val itemType: String? = null
        val status: String? = null
        val reason: String? = null
        val parentId: String? = null
        val flag: Boolean? = null
        val origin: String? = null
        val query: String? = null
        val result: String? = null
        val extra: String? = null

        override fun screenName(): String? {
            return this.screenName
        }

        override fun elementName(): String? {
            return this.elementName
        }

        override fun action(): String? {
            return this.action
        }

        override fun category(): String? {
            return this.category
        }

        override fun label(): String? {
            return this.label
        }

        override fun value(): String? {
            return this.value
        }

        override fun source(): String? {
            return this.source
        }

        override fun target(): String? {
            return this.target
        }

        override fun section(): String? {
            return this.section
        }

        override fun selectedItems(): Array<String>? {
            return this.selectedItems
        }

        override fun availableItems(): Array<String>? {
            return this.availableItems
        }

        override fun itemId(): String? {
            return this.itemId
        }

        override fun itemName(): String? {
            return this.itemName
        }

        override fun itemType(): String? {
            return this.itemType
        }

        override fun status(): String? {
            return this.status
        }

        override fun reason(): String? {
            return this.reason
        }

        override fun parentId(): String? {
            return this.parentId
        }

        override fun flag(): Boolean? {
            return this.flag
        }

        override fun origin(): String? {
            return this.origin
        }

        override fun query(): String? {
            return this.query
        }

        override fun result(): String? {
            return this.result
        }

        override fun extra(): String? {
            return this.extra
        }
    }

    /**
     * The action is chosen by the caller, so one element can report several different actions. It
     * is a non-null String, and an empty string is stored as is. This event shares its screenName
     * with UserVerificationRequestVerifyEvent, so elementName is the only field that separates
     * the two.
     */
    class UserVerificationRequestLaterEvent(action: String) : AnalyticsEvent(), AnalyticsEventAttributes {
        val screenName: String = "user_verification_request_page"
        val elementName: String = "user_verification_request_later_button"
        /**
         * The constructor parameter is plain, not val, so this property is where the caller's
         * action is kept for action() to return.
         */
        val action: String = action
        val category: String? = null
        val label: String? = null
        val value: String? = null
        val source: String? = null
        val target: String? = null
        val section: String? = null
        val selectedItems: Array<String>? = null
        val availableItems: Array<String>? = null
        val itemId: String? = null
        val itemName: String? = null
        val itemType: String? = null
        val status: String? = null
        val reason: String? = null
        val parentId: String? = null
        val flag: Boolean? = null
        val origin: String? = null
        val query: String? = null
        val result: String? = null
        val extra: String? = null

        override fun screenName(): String? {
            return this.screenName
        }

        override fun elementName(): String? {
            return this.elementName
        }

        override fun action(): String? {
            return this.action
        }

        override fun category(): String? {
            return this.category
        }

        override fun label(): String? {
            return this.label
        }

        override fun value(): String? {
            return this.value
        }

        override fun source(): String? {
            return this.source
        }

        override fun target(): String? {
            return this.target
        }

        override fun section(): String? {
            return this.section
        }

        override fun selectedItems(): Array<String>? {
            return this.selectedItems
        }

        override fun availableItems(): Array<String>? {
            return this.availableItems
        }

        override fun itemId(): String? {
            return this.itemId
        }

        override fun itemName(): String? {
            return this.itemName
        }

        override fun itemType(): String? {
            return this.itemType
        }

        override fun status(): String? {
            return this.status
        }

        override fun reason(): String? {
            return this.reason
        }

        override fun parentId(): String? {
            return this.parentId
        }

        override fun flag(): Boolean? {
            return this.flag
        }

        override fun origin(): String? {
            return this.origin
        }

        override fun query(): String? {
            return this.query
        }

        override fun result(): String? {
            return this.result
        }

        override fun extra(): String? {
            return this.extra
        }
    }

    /**
     * Same screen as UserVerificationRequestLaterEvent, and the action is likewise supplied by
     * the caller. elementName distinguishes the two.
     */
    class UserVerificationRequestVerifyEvent(action: String) : AnalyticsEvent(), AnalyticsEventAttributes {
        /**
         * As with the later-button class, the non-null action parameter means ui_element_value is
         * always in the map, so every instance has four entries.
         */
        val screenName: String = "user_verification_request_page"
        val elementName: String = "user_verification_request_verify_button"
        val action: String = action
        val category: String? = null
        val label: String? = null
        val value: String? = null
        val source: String? = null
        val target: String? = null
        val section: String? = null
        val selectedItems: Array<String>? = null
        val availableItems: Array<String>? = null
        val itemId: String? = null
        val itemName: String? = null
        val itemType: String? = null
        val status: String? = null
        val reason: String? = null
        val parentId: String? = null
        val flag: Boolean? = null
        val origin: String? = null
        val query: String? = null
        val result: String? = null
        val extra: String? = null

        override fun screenName(): String? {
            return this.screenName
        }

        override fun elementName(): String? {
            return this.elementName
        }

        override fun action(): String? {
            return this.action
        }

        override fun category(): String? {
            return this.category
        }

        override fun label(): String? {
            return this.label
        }

        override fun value(): String? {
            return this.value
        }

        override fun source(): String? {
            return this.source
        }

        override fun target(): String? {
            return this.target
        }

        override fun section(): String? {
            return this.section
        }

        override fun selectedItems(): Array<String>? {
            return this.selectedItems
        }

        override fun availableItems(): Array<String>? {
            return this.availableItems
        }

        override fun itemId(): String? {
            return this.itemId
        }

        override fun itemName(): String? {
            return this.itemName
        }

        override fun itemType(): String? {
            return this.itemType
        }

        override fun status(): String? {
            return this.status
        }

        override fun reason(): String? {
            return this.reason
        }

        override fun parentId(): String? {
            return this.parentId
        }

        override fun flag(): Boolean? {
            return this.flag
        }

        override fun origin(): String? {
            return this.origin
        }

        override fun query(): String? {
            return this.query
        }

        override fun result(): String? {
            return this.result
        }

        override fun extra(): String? {
            return this.extra
        }
    }

    /**
     * itemId and parentId are nullable plain parameters held in the fields below. With v1 and p1
     * the event reports six entries, and each null argument removes one key.
     */
    class VideoPageHideWorkflow(itemId: String?, parentId: String?) : AnalyticsEvent(), AnalyticsEventAttributes {
        val screenName: String = "video_page"
        val elementName: String = "hide_workflow"
        val action: String = "hide_workflow"
        val category: String? = null
        val label: String? = null
        val value: String? = null
        val source: String? = null
        val target: String? = null
        val section: String? = null
        val selectedItems: Array<String>? = null
        val availableItems: Array<String>? = null
        /**
         * Besides the three fixed values, these are the only slots that can be non-null; they map
         * to item_id and parent_id.
         */
        val itemId: String? = itemId
        val itemName: String? = null
        val itemType: String? = null
        val status: String? = null
        val reason: String? = null
        val parentId: String? = parentId
        val flag: Boolean? = null
        val origin: String? = null
        val query: String? = null
        val result: String? = null
        val extra: String? = null

        override fun screenName(): String? {
            return this.screenName
        }

        override fun elementName(): String? {
            return this.elementName
        }

        override fun action(): String? {
            return this.action
        }

        override fun category(): String? {
            return this.category
        }

        override fun label(): String? {
            return this.label
        }

        override fun value(): String? {
            return this.value
        }

        override fun source(): String? {
            return this.source
        }

        override fun target(): String? {
            return this.target
        }

        override fun section(): String? {
            return this.section
        }

        override fun selectedItems(): Array<String>? {
            return this.selectedItems
        }

        override fun availableItems(): Array<String>? {
            return this.availableItems
        }

        override fun itemId(): String? {
            return this.itemId
        }

        override fun itemName(): String? {
            return this.itemName
        }

        override fun itemType(): String? {
            return this.itemType
        }

        override fun status(): String? {
            return this.status
        }

        override fun reason(): String? {
            return this.reason
        }

        override fun parentId(): String? {
            return this.parentId
        }

        override fun flag(): Boolean? {
            return this.flag
        }

        override fun origin(): String? {
            return this.origin
        }

        override fun query(): String? {
            return this.query
        }

        override fun result(): String? {
            return this.result
        }

        override fun extra(): String? {
            return this.extra
        }
    }

    /**
     * Show counterpart of VideoPageHideWorkflow, with element and action show_workflow and the
     * same optional item_id and parent_id.
     */
    class VideoPageShowWorkflow(itemId: String?, parentId: String?) : AnalyticsEvent(), AnalyticsEventAttributes {
        val screenName: String = "video_page"
        val elementName: String = "show_workflow"
        val action: String = "show_workflow"
        val category: String? = null
        val label: String? = null
        val value: String? = null
        val source: String? = null
        val target: String? = null
        val section: String? = null
        val selectedItems: Array<String>? = null
        val availableItems: Array<String>? = null
        val itemId: String? = itemId
        val itemName: String? = null
        val itemType: String? = null
        val status: String? = null
        val reason: String? = null
        val parentId: String? = parentId
        val flag: Boolean? = null
        val origin: String? = null
        val query: String? = null
        val result: String? = null
        val extra: String? = null

        override fun screenName(): String? {
            return this.screenName
        }

        override fun elementName(): String? {
            return this.elementName
        }

        override fun action(): String? {
            return this.action
        }

        override fun category(): String? {
            return this.category
        }

        override fun label(): String? {
            return this.label
        }

        override fun value(): String? {
            return this.value
        }

        override fun source(): String? {
            return this.source
        }

        override fun target(): String? {
            return this.target
        }

        override fun section(): String? {
            return this.section
        }

        override fun selectedItems(): Array<String>? {
            return this.selectedItems
        }

        override fun availableItems(): Array<String>? {
            return this.availableItems
        }

        override fun itemId(): String? {
            return this.itemId
        }

        override fun itemName(): String? {
            return this.itemName
        }

        override fun itemType(): String? {
            return this.itemType
        }

        override fun status(): String? {
            return this.status
        }

        override fun reason(): String? {
            return this.reason
        }

        override fun parentId(): String? {
            return this.parentId
        }

        override fun flag(): Boolean? {
            return this.flag
        }

        override fun origin(): String? {
            return this.origin
        }

        override fun query(): String? {
            return this.query
        }

        override fun result(): String? {
            return this.result
        }

        override fun extra(): String? {
            return this.extra
        }
    }

    /**
     * Add-tags tap: element add_tags, action add, plus the optional item_id and parent_id.
     */
    class VideoPageAddTags(itemId: String?, parentId: String?) : AnalyticsEvent(), AnalyticsEventAttributes {
        val screenName: String = "video_page"
        val elementName: String = "add_tags"
        val action: String = "add"
        val category: String? = null
        val label: String? = null
        val value: String? = null
        val source: String? = null
        val target: String? = null
        val section: String? = null
        val selectedItems: Array<String>? = null
        val availableItems: Array<String>? = null
        val itemId: String? = itemId
        val itemName: String? = null
        val itemType: String? = null
        val status: String? = null
        val reason: String? = null
        val parentId: String? = parentId
        val flag: Boolean? = null
        val origin: String? = null
        val query: String? = null
        val result: String? = null
        val extra: String? = null

        override fun screenName(): String? {
            return this.screenName
        }

        override fun elementName(): String? {
            return this.elementName
        }

        override fun action(): String? {
            return this.action
        }

        override fun category(): String? {
            return this.category
        }

        override fun label(): String? {
            return this.label
        }

        override fun value(): String? {
            return this.value
        }

        override fun source(): String? {
            return this.source
        }

        override fun target(): String? {
            return this.target
        }

        override fun section(): String? {
            return this.section
        }

        override fun selectedItems(): Array<String>? {
            return this.selectedItems
        }

        override fun availableItems(): Array<String>? {
            return this.availableItems
        }

        override fun itemId(): String? {
            return this.itemId
        }

        override fun itemName(): String? {
            return this.itemName
        }

        override fun itemType(): String? {
            return this.itemType
        }

        override fun status(): String? {
            return this.status
        }

        override fun reason(): String? {
            return this.reason
        }

        override fun parentId(): String? {
            return this.parentId
        }

        override fun flag(): Boolean? {
            return this.flag
        }

        override fun origin(): String? {
            return this.origin
        }

        override fun query(): String? {
            return this.query
        }

        override fun result(): String? {
            return this.result
        }

        override fun extra(): String? {
            return this.extra
        }
    }

    /**
     * Analytics button on the video page, with the fixed action video_analytics and the same two
     * optional ids as the other video page events.
     */
    class VideoPageVideoAnalyticsButton(itemId: String?, parentId: String?) : AnalyticsEvent(), AnalyticsEventAttributes {
        val screenName: String = "video_page"
        val elementName: String = "video_analytics_button"
        val action: String = "video_analytics"
        val category: String? = null
        val label: String? = null
        val value: String? = null
        val source: String? = null
        val target: String? = null
        val section: String? = null
        val selectedItems: Array<String>? = null
        val availableItems: Array<String>? = null
        val itemId: String? = itemId
        val itemName: String? = null
        val itemType: String? = null
        val status: String? = null
        val reason: String? = null
        val parentId: String? = parentId
        val flag: Boolean? = null
        val origin: String? = null
        val query: String? = null
        val result: String? = null
        val extra: String? = null

        override fun screenName(): String? {
            return this.screenName
        }

        override fun elementName(): String? {
            return this.elementName
        }

        override fun action(): String? {
            return this.action
        }

        override fun category(): String? {
            return this.category
        }

        override fun label(): String? {
            return this.label
        }

        override fun value(): String? {
            return this.value
        }

        override fun source(): String? {
            return this.source
        }

        override fun target(): String? {
            return this.target
        }

        override fun section(): String? {
            return this.section
        }

        override fun selectedItems(): Array<String>? {
            return this.selectedItems
        }

        override fun availableItems(): Array<String>? {
            return this.availableItems
        }

        override fun itemId(): String? {
            return this.itemId
        }

        override fun itemName(): String? {
            return this.itemName
        }

        override fun itemType(): String? {
            return this.itemType
        }

        override fun status(): String? {
            return this.status
        }

        override fun reason(): String? {
            return this.reason
        }

        override fun parentId(): String? {
            return this.parentId
        }

        override fun flag(): Boolean? {
            return this.flag
        }

        override fun origin(): String? {
            return this.origin
        }

        override fun query(): String? {
            return this.query
        }

        override fun result(): String? {
            return this.result
        }

        override fun extra(): String? {
            return this.extra
        }
    }

    /**
     * The only video page event whose action comes from the caller. action is non-null, while
     * itemId and parentId may be null, so an instance reports four to six entries.
     */
    class VideoPageAnnotation(action: String, itemId: String?, parentId: String?) : AnalyticsEvent(), AnalyticsEventAttributes {
        val screenName: String = "video_page"
        val elementName: String = "annotation"
        val action: String = action
        val category: String? = null
        val label: String? = null
        val value: String? = null
        val source: String? = null
        val target: String? = null
        val section: String? = null
        val selectedItems: Array<String>? = null
        val availableItems: Array<String>? = null
        val itemId: String? = itemId
        val itemName: String? = null
        val itemType: String? = null
        val status: String? = null
        val reason: String? = null
        val parentId: String? = parentId
        val flag: Boolean? = null
        val origin: String? = null
        val query: String? = null
        val result: String? = null
        val extra: String? = null

        override fun screenName(): String? {
            return this.screenName
        }

        override fun elementName(): String? {
            return this.elementName
        }

        override fun action(): String? {
            return this.action
        }

        override fun category(): String? {
            return this.category
        }

        override fun label(): String? {
            return this.label
        }

        override fun value(): String? {
            return this.value
        }

        override fun source(): String? {
            return this.source
        }

        override fun target(): String? {
            return this.target
        }

        override fun section(): String? {
            return this.section
        }

        override fun selectedItems(): Array<String>? {
            return this.selectedItems
        }

        override fun availableItems(): Array<String>? {
            return this.availableItems
        }

        override fun itemId(): String? {
            return this.itemId
        }

        override fun itemName(): String? {
            return this.itemName
        }

        override fun itemType(): String? {
            return this.itemType
        }

        override fun status(): String? {
            return this.status
        }

        override fun reason(): String? {
            return this.reason
        }

        override fun parentId(): String? {
            return this.parentId
        }

        override fun flag(): Boolean? {
            return this.flag
        }

        override fun origin(): String? {
            return this.origin
        }

        override fun query(): String? {
            return this.query
        }

        override fun result(): String? {
            return this.result
        }

        override fun extra(): String? {
            return this.extra
        }
    }

    /**
     * Fields of the phase rating, resume and restart events: page, element and value, then the
     * optional slots.
     */
    interface InstanceAttributes : TrackedEvent {
        /**
         * Values are properties again, as in EventParams. pageName, elementName and valueName map
         * to page_name, ui_element_name and ui_element_value, and each other property maps to its
         * snake_case name, such as videoId to video_id.
         */
        val pageName: String? get() = null
        val elementName: String? get() = null
        val valueName: String? get() = null
        val categoryName: String? get() = null
        val statusName: String? get() = null
        val noteName: String? get() = null
        val sourceName: String? get() = null
        val typeName: String? get() = null
        val detailName: String? get() = null
        /**
         * tagArray does not clash with the inherited tags property because the names differ, so
         * implementers can override it directly.
         */
        val optionArray: Array<String>? get() = null
        val tagArray: Array<String>? get() = null
        val videoId: String? get() = null
        val stageName: String? get() = null
        val subjectName: String? get() = null
        val resultName: String? get() = null
        val contextName: String? get() = null
        val titleName: String? get() = null
        /**
         * flagged is the only Boolean in this contract. false is reported, and null is omitted.
         */
        val flagged: Boolean? get() = null
        val extraName: String? get() = null
        val itemName: String? get() = null
        val extraValue: String? get() = null
        val extraDetail: String? get() = null

        /**
         * Fixed tap type; no pair below uses the key type.
         */
        override val type: String get() = "tap"

        /**
         * For ReplayVideo with videoId v9 and title null, the map holds type, the empty page_name,
         * ui_element_name replay_video, ui_element_value replay_video and video_id v9. title_name
         * is dropped because title is null.
         */
        override val properties: Map<String, Any>
            get() = eventProperties(
                type,
                "page_name" to pageName,
                "ui_element_name" to elementName,
                "ui_element_value" to valueName,
                "category_name" to categoryName,
                "status_name" to statusName,
                "note_name" to noteName,
                "source_name" to sourceName,
                "type_name" to typeName,
                "detail_name" to detailName,
                "option_array" to optionArray,
                "tag_array" to tagArray,
                "video_id" to videoId,
                "stage_name" to stageName,
                "subject_name" to subjectName,
                "result_name" to resultName,
                "context_name" to contextName,
                "title_name" to titleName,
                "flagged" to flagged,
                "extra_name" to extraName,
                "item_name" to itemName,
                "extra_value" to extraValue,
                "extra_detail" to extraDetail,
            )
    }

    /**
     * Positive rating with the fixed value useful. Every instance reports four entries: type,
     * page_name phase_rating_page, ui_element_name phase_rating_thumbs_up and ui_element_value
     * useful.
     */
    class FeedbackUseful : AnalyticsEvent(), InstanceAttributes {
        override val pageName: String? = "phase_rating_page"
        override val elementName: String? = "phase_rating_thumbs_up"
        /**
         * Each phase rating class fixes one valueName. Adding a new rating means a new nested class
         * with a distinct value, not a parameter.
         */
        override val valueName: String? = "useful"
        /**
         * Null overrides of every remaining slot. They match the interface defaults, so properties
         * omits all of them.
         */
        override val categoryName: String? = null
        override val statusName: String? = null
        override val noteName: String? = null
        override val sourceName: String? = null
        override val typeName: String? = null
        override val detailName: String? = null
        override val optionArray: Array<String>? = null
        override val tagArray: Array<String>? = null
        override val videoId: String? = null
        override val stageName: String? = null
        override val subjectName: String? = null
        override val resultName: String? = null
        override val contextName: String? = null
        override val titleName: String? = null
        override val flagged: Boolean? = null
        override val extraName: String? = null
        override val itemName: String? = null
        override val extraValue: String? = null
        override val extraDetail: String? = null
    }

    /**
     * Rating value fast, on the same page and element as FeedbackUseful.
     */
    class FeedbackFast : AnalyticsEvent(), InstanceAttributes {
        override val pageName: String? = "phase_rating_page"
        override val elementName: String? = "phase_rating_thumbs_up"
        override val valueName: String? = "fast"
        override val categoryName: String? = null
        override val statusName: String? = null
        override val noteName: String? = null
        override val sourceName: String? = null
        override val typeName: String? = null
        override val detailName: String? = null
        override val optionArray: Array<String>? = null
        override val tagArray: Array<String>? = null
        override val videoId: String? = null
        override val stageName: String? = null
        override val subjectName: String? = null
        override val resultName: String? = null
        override val contextName: String? = null
        override val titleName: String? = null
        override val flagged: Boolean? = null
        override val extraName: String? = null
        override val itemName: String? = null
        override val extraValue: String? = null
        override val extraDetail: String? = null
    }

    /**
     * Rating value easy, with the same page and element as the other thumbs-up ratings.
     */
    class FeedbackEasy : AnalyticsEvent(), InstanceAttributes {
        override val pageName: String? = "phase_rating_page"
        override val elementName: String? = "phase_rating_thumbs_up"
        override val valueName: String? = "easy"
        override val categoryName: String? = null
        override val statusName: String? = null
        override val noteName: String? = null
        override val sourceName: String? = null
        override val typeName: String? = null
        override val detailName: String? = null
        override val optionArray: Array<String>? = null
        override val tagArray: Array<String>? = null
        override val videoId: String? = null
        override val stageName: String? = null
        override val subjectName: String? = null
        override val resultName: String? = null
        override val contextName: String? = null
        override val titleName: String? = null
        override val flagged: Boolean? = null
        override val extraName: String? = null
        override val itemName: String? = null
        override val extraValue: String? = null
        override val extraDetail: String? = null
    }

    /**
     * Rating value fun. Like its siblings it takes no arguments, so any two instances report equal
     * maps.
     */
    class FeedbackFun : AnalyticsEvent(), InstanceAttributes {
        override val pageName: String? = "phase_rating_page"
        override val elementName: String? = "phase_rating_thumbs_up"
        override val valueName: String? = "fun"
        override val categoryName: String? = null
        override val statusName: String? = null
        override val noteName: String? = null
        override val sourceName: String? = null
        override val typeName: String? = null
        override val detailName: String? = null
        override val optionArray: Array<String>? = null
        override val tagArray: Array<String>? = null
        override val videoId: String? = null
        override val stageName: String? = null
        override val subjectName: String? = null
        override val resultName: String? = null
        override val contextName: String? = null
        override val titleName: String? = null
        override val flagged: Boolean? = null
        override val extraName: String? = null
        override val itemName: String? = null
        override val extraValue: String? = null
        override val extraDetail: String? = null
    }

    /**
     * Value other under the thumbs-up element. The thumbs-down other is FeedbackNegativeOther
     * further down, which goes through RatingEvent instead.
     */
    class FeedbackPositiveOther : AnalyticsEvent(), InstanceAttributes {
        override val pageName: String? = "phase_rating_page"
        override val elementName: String? = "phase_rating_thumbs_up"
        override val valueName: String? = "other"
        override val categoryName: String? = null
        override val statusName: String? = null
        override val noteName: String? = null
        override val sourceName: String? = null
        override val typeName: String? = null
        override val detailName: String? = null
        override val optionArray: Array<String>? = null
        override val tagArray: Array<String>? = null
        override val videoId: String? = null
        override val stageName: String? = null
        override val subjectName: String? = null
        override val resultName: String? = null
        override val contextName: String? = null
        override val titleName: String? = null
        override val flagged: Boolean? = null
        override val extraName: String? = null
        override val itemName: String? = null
        override val extraValue: String? = null
        override val extraDetail: String? = null
    }

    /**
     * Resume choice for learning: page resume_learn, element resume_learn_options, value resume.
     * RestartLearn differs in page and element as well as in value.
     */
    class ResumeLearn : AnalyticsEvent(), InstanceAttributes {
        override val pageName: String? = "resume_learn"
        override val elementName: String? = "resume_learn_options"
        override val valueName: String? = "resume"
        override val categoryName: String? = null
        override val statusName: String? = null
        override val noteName: String? = null
        override val sourceName: String? = null
        override val typeName: String? = null
        override val detailName: String? = null
        override val optionArray: Array<String>? = null
        override val tagArray: Array<String>? = null
        override val videoId: String? = null
        override val stageName: String? = null
        override val subjectName: String? = null
        override val resultName: String? = null
        override val contextName: String? = null
        override val titleName: String? = null
        override val flagged: Boolean? = null
        override val extraName: String? = null
        override val itemName: String? = null
        override val extraValue: String? = null
        override val extraDetail: String? = null
    }

    /**
     * Restart counterpart with page restart_learn and element restart_learn_options, so page_name
     * alone separates it from ResumeLearn.
     */
    class RestartLearn : AnalyticsEvent(), InstanceAttributes {
        override val pageName: String? = "restart_learn"
        override val elementName: String? = "restart_learn_options"
        override val valueName: String? = "restart"
        override val categoryName: String? = null
        override val statusName: String? = null
        override val noteName: String? = null
        override val sourceName: String? = null
        override val typeName: String? = null
        override val detailName: String? = null
        override val optionArray: Array<String>? = null
        override val tagArray: Array<String>? = null
        override val videoId: String? = null
        override val stageName: String? = null
        override val subjectName: String? = null
        override val resultName: String? = null
        override val contextName: String? = null
        override val titleName: String? = null
        override val flagged: Boolean? = null
        override val extraName: String? = null
        override val itemName: String? = null
        override val extraValue: String? = null
        override val extraDetail: String? = null
    }

    /**
     * Resume for the summative assessment. It shares the value resume with ResumeLearn, so
     * page_name and ui_element_name tell the two apart.
     */
    class ResumeSummativeAssessment : AnalyticsEvent(), InstanceAttributes {
        override val pageName: String? = "resume_summative_assessment"
        override val elementName: String? = "resume_summative_assessment_options"
        override val valueName: String? = "resume"
        override val categoryName: String? = null
        override val statusName: String? = null
        override val noteName: String? = null
        override val sourceName: String? = null
        override val typeName: String? = null
        override val detailName: String? = null
        override val optionArray: Array<String>? = null
        override val tagArray: Array<String>? = null
        override val videoId: String? = null
        override val stageName: String? = null
        override val subjectName: String? = null
        override val resultName: String? = null
        override val contextName: String? = null
        override val titleName: String? = null
        override val flagged: Boolean? = null
        override val extraName: String? = null
        override val itemName: String? = null
        override val extraValue: String? = null
        override val extraDetail: String? = null
    }

    /**
     * Restart for the summative assessment. It shares the value restart with RestartLearn but not
     * its page or element.
     */
    class RestartSummativeAssessment : AnalyticsEvent(), InstanceAttributes {
        override val pageName: String? = "restart_summative_assessment"
        override val elementName: String? = "restart_summative_assessment_options"
        override val valueName: String? = "restart"
        override val categoryName: String? = null
        override val statusName: String? = null
        override val noteName: String? = null
        override val sourceName: String? = null
        override val typeName: String? = null
        override val detailName: String? = null
        override val optionArray: Array<String>? = null
        override val tagArray: Array<String>? = null
        override val videoId: String? = null
        override val stageName: String? = null
        override val subjectName: String? = null
        override val resultName: String? = null
        override val contextName: String? = null
        override val titleName: String? = null
        override val flagged: Boolean? = null
        override val extraName: String? = null
        override val itemName: String? = null
        override val extraValue: String? = null
        override val extraDetail: String? = null
    }

    /**
     * Checked-state counterpart of SendFeedbackHappyToBeContactedUnchecked, built on
     * InstanceAttributes. It uses the no-argument base constructor, which gives the same tags as
     * that class's explicit DEFAULT_DESTINATIONS.
     */
    class SendFeedback : AnalyticsEvent(), InstanceAttributes {
        override val pageName: String? = "send_feedback_page"
        override val elementName: String? = "send_feedback"
        override val valueName: String? = "happy_to_be_contacted_checked"
        override val categoryName: String? = null
        override val statusName: String? = null
        override val noteName: String? = null
        override val sourceName: String? = null
        override val typeName: String? = null
        override val detailName: String? = null
        override val optionArray: Array<String>? = null
        override val tagArray: Array<String>? = null
        override val videoId: String? = null
        override val stageName: String? = null
        override val subjectName: String? = null
        override val resultName: String? = null
        override val contextName: String? = null
        override val titleName: String? = null
        override val flagged: Boolean? = null
        override val extraName: String? = null
        override val itemName: String? = null
        override val extraValue: String? = null
        override val extraDetail: String? = null
    }

    /**
     * `replay_video` event.
     *
     * @param videoId populates the `videoId` field.
     * @param title populates the `titleName` field.
     */
    class ReplayVideo(
        videoId: String?,
        title: String?,
    ) : AnalyticsEvent(), InstanceAttributes {
        /**
         * pageName is a non-null empty string, so page_name stays in the map; only null removes a
         * key.
         */
        override val pageName: String? = ""
        override val elementName: String? = "replay_video"
        /**
         * Element and value are both replay_video.
         */
        override val valueName: String? = "replay_video"
        override val categoryName: String? = null
        override val statusName: String? = null
        override val noteName: String? = null
        override val sourceName: String? = null
        override val typeName: String? = null
        override val detailName: String? = null
        override val optionArray: Array<String>? = null
        override val tagArray: Array<String>? = null
        /**
         * videoId and title may be null, and each null removes video_id or title_name from the
         * map.
         */
        override val videoId: String? = videoId
        override val stageName: String? = null
        override val subjectName: String? = null
        override val resultName: String? = null
        override val contextName: String? = null
        override val titleName: String? = title
        override val flagged: Boolean? = null
        override val extraName: String? = null
        override val itemName: String? = null
        override val extraValue: String? = null
        override val extraDetail: String? = null
    }

    /**
     * The phase rating chips that have no class above are RatingEvent's thumbs-up and thumbs-down
     * events under the names callers use; each reports what its rating event reports.
     */
    open class PhaseRating(private val rating: RatingEvent) : AnalyticsEvent() {
        /**
         * type is read from the wrapped RatingEvent on every access, so it is whatever that event
         * reports. The tap default of the attribute contracts does not apply, because PhaseRating
         * implements none of them.
         */
        override val type: String get() = rating.type
        /**
         * properties is forwarded unchanged on each read. tags still come from AnalyticsEvent, so
         * only type and properties follow the rating event.
         */
        override val properties: Map<String, Any> get() = rating.properties
    }

    /**
     * Each subclass builds its own RatingEvent at construction and passes it to PhaseRating.
     * FeedbackChallenging and FeedbackAccurate wrap thumbs-up events, while the classes from
     * FeedbackTooSimple on wrap thumbs-down events.
     */
    class FeedbackChallenging : PhaseRating(RatingEvent.ThumbsUpChallenging())
    class FeedbackAccurate : PhaseRating(RatingEvent.ThumbsUpAccurate())
    class FeedbackTooSimple : PhaseRating(RatingEvent.ThumbsDownTooSimple())
    /**
     * The wrapper name differs from the wrapped class: FeedbackNotLookingForThis wraps
     * ThumbsDownNotWhatLookingFor.
     */
    class FeedbackNotLookingForThis : PhaseRating(RatingEvent.ThumbsDownNotWhatLookingFor())
    class FeedbackConfusing : PhaseRating(RatingEvent.ThumbsDownConfusing())
    class FeedbackBoring : PhaseRating(RatingEvent.ThumbsDownBoring())
    class FeedbackTooEasy : PhaseRating(RatingEvent.ThumbsDownTooEasy())
    class FeedbackTooHard : PhaseRating(RatingEvent.ThumbsDownTooHard())
    class FeedbackInaccurate : PhaseRating(RatingEvent.ThumbsDownInaccurate())
    /**
     * The thumbs-down other rating. FeedbackPositiveOther above is the thumbs-up other, built on
     * InstanceAttributes.
     */
    class FeedbackNegativeOther : PhaseRating(RatingEvent.ThumbsDownOther())

    // The events callers reach under AnalyticsEvent that another generated family defines. Each
    // reports what that event reports.
    class BackButton(pageName: String?) : TrackedEvent by AnalyticsEvents.BackButton(pageName)
    /**
     * Forwards every TrackedEvent member to one ElementTapped built from its three arguments in
     * the same order. Like the other delegating classes here, it does not extend AnalyticsEvent,
     * so an is AnalyticsEvent check is false for it and its tags come from the delegate.
     */
    class DefaultInstance(pageName: String?, uiElementName: String?, uiElementValue: String?) :
        TrackedEvent by TapAnalyticsEvent.ElementTapped(pageName, uiElementName, uiElementValue)
    /**
     * The delegate is created once, when the wrapper is constructed, and every later read goes to
     * that same instance.
     */
    class NameNextEvent : TrackedEvent by InteractionEvent.OnboardingName()
    /**
     * label is handed straight to OnboardingSelectProfession; the wrapper adds no members of its
     * own.
     */
    class OnboardingProfessionEvent(label: String) :
        TrackedEvent by InteractionEvent.OnboardingSelectProfession(label)
    /**
     * Same pattern for the specialty step, forwarding label to OnboardingSelectSpecialty.
     */
    class OnboardingSpecialtyEvent(label: String) :
        TrackedEvent by InteractionEvent.OnboardingSelectSpecialty(label)
    class VideoTestFinishEvent : TrackedEvent by InteractionEvent.VideoTestFinish()
    /**
     * The wrapper names end in Target, while the delegates are RateDialogLater and
     * RateDialogNoThanks. Callers use the wrapper name, and the reported values come from the
     * delegate.
     */
    class RateDialogLaterTarget : TrackedEvent by InteractionEvent.RateDialogLater()
    class RateDialogNoThanksTarget : TrackedEvent by InteractionEvent.RateDialogNoThanks()
    /**
     * Wraps RatingEvent.RateDialog rather than an InteractionEvent, unlike the wrappers around it.
     */
    class RateDialogConfig : TrackedEvent by RatingEvent.RateDialog()
    /**
     * pageName is non-null here and is passed through to PictureCropperCancelButton. The three
     * picture wrappers below follow the same pass-through.
     */
    class PictureCropperCancelEvent(pageName: String) :
        TrackedEvent by InteractionEvent.PictureCropperCancelButton(pageName)
    class PictureCropperUpdateImageEvent(pageName: String) :
        TrackedEvent by InteractionEvent.PictureCropperUpdateImageButton(pageName)
    class ChangePictureChooseFromLibraryEvent(pageName: String) :
        TrackedEvent by InteractionEvent.ChangePictureChooseFromLibrary(pageName)
    class ChangePictureTakePhotoEvent(pageName: String) :
        TrackedEvent by InteractionEvent.ChangePictureTakePhoto(pageName)
    /**
     * The three Edit…Button wrappers forward to InteractionEvent instances named without the Edit
     * prefix and the Button suffix. EditProfileNameEvent keeps the Edit in its delegate's name.
     */
    class EditPermissionButton : TrackedEvent by InteractionEvent.Permission()
    class EditRemoveEndDateButton : TrackedEvent by InteractionEvent.RemoveEndDate()
    class EditSaveSettingsButton : TrackedEvent by InteractionEvent.SaveSettings()
    class EditProfileNameEvent : TrackedEvent by InteractionEvent.EditProfileName()
    /**
     * Forwards to EventInstance.ProfileEditSubspecialtiesConfirm, a different family from the
     * InteractionEvent delegates around it.
     */
    class SaveSubspecialtiesEvent : TrackedEvent by EventInstance.ProfileEditSubspecialtiesConfirm()
    class DeleteAccountEvent : TrackedEvent by InteractionEvent.PrivacyDeleteAccountButton()
    /**
     * procedureId must be non-null and goes unchanged to RequestYourCertification.
     */
    class RequestCertificationEvent(procedureId: String) :
        TrackedEvent by InteractionEvent.RequestYourCertification(procedureId)
    /**
     * No-argument wrapper for RequestCertificate, separate from RequestCertificationEvent above,
     * which takes a procedure id.
     */
    class RequestCertificateTarget : TrackedEvent by InteractionEvent.RequestCertificate()
    /**
     * This and AddEndDateEvent forward to TrackingEvent instances. SaveSettingsButtonEvent wraps
     * AutomaticShareSaveSettings, not the InteractionEvent SaveSettings that
     * EditSaveSettingsButton uses.
     */
    class SaveSettingsButtonEvent : TrackedEvent by TrackingEvent.AutomaticShareSaveSettings()
    class AddEndDateEvent : TrackedEvent by TrackingEvent.AddEndDate()

    /** The screen of the onboarding profession status step. */
    class OnboardingProfessionStatus : AnalyticsEvents.Screen("onboarding_page_select_profession_status")

    // Comment events written from their callers, reported the way TapAnalyticsEvent's taps are.
    class TimestampSelected(timestamp: String, videoUuid: String?, status: String?) :
        TrackedEvent by TapAnalyticsEvent.VideoTap("timestamp", timestamp, videoUuid, status)
    /**
     * Each comment wrapper passes a fixed first argument, and all except TimestampSelected pass
     * the fixed second argument selected. Here videoUuid and status must be non-null, while
     * TimestampSelected accepts null for both.
     */
    class CommentSelected(videoUuid: String, status: String) :
        TrackedEvent by TapAnalyticsEvent.VideoTap("comment", "selected", videoUuid, status)
    /**
     * Root-comment variant, with root_comment as the first argument.
     */
    class RootCommentSelected(videoUuid: String, status: String) :
        TrackedEvent by TapAnalyticsEvent.VideoTap("root_comment", "selected", videoUuid, status)
    /**
     * Delete-comment variant, with delete_comment as the first argument. All four wrappers give
     * VideoTap its arguments in the same order.
     */
    class DeleteCommentSelected(videoUuid: String, status: String) :
        TrackedEvent by TapAnalyticsEvent.VideoTap("delete_comment", "selected", videoUuid, status)
}

/**
 * The properties of a tap event: its type, then each named value that is set.
 */
internal fun eventProperties(type: String, vararg values: Pair<String, Any?>): Map<String, Any> =
    object : HashMap<String, Any>() {
        // The map is an anonymous HashMap subclass filled in its init block, so each call creates
        // a new mutable map, even though callers see it as a read-only Map. Iteration follows
        // HashMap hashing, not the order of the pairs.
        init {
            // type goes in first. A later pair with the key type would replace it, because put
            // overwrites, but none of the attribute contracts uses that key.
            put("type", type)
            // Only null values are skipped; an empty string, false or an empty array is stored.
            // Pairs are applied in order, so eventProperties("tap", "a" to "x", "b" to null, "a"
            // to "y") returns type tap and a y: two entries, with the second a replacing the
            // first.
            values.forEach { (key, value) -> value?.let { put(key, it) } }
        }
    }
