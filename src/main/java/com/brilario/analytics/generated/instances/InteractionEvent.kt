/*
 * Defines tap events, each a page name, an element name and value, and optional extra slots,
 * tagged for three destinations. Every nested class extends InteractionEvent, which hands it the
 * shared destination list as its tags, and implements one of eight field contracts. Each contract
 * supplies null defaults for its slots, the type tap, and a properties getter that pairs each slot
 * with its key and passes the pairs to eventProperties. Data moves one way: constructor arguments
 * and literals fill the slots when an event is built, and properties reads them again on each
 * access. Two classes take an integer whose bits choose, slot by slot, between a constant and null
 * or the passed argument.
 */
package com.brilario.analytics.generated.instances

/**
 * Base of the generated interaction events. Each nested event fixes the values of one event and
 * reports them through the field contract it implements; the contract builds its properties from
 * those values, leaving out the null ones: the page under page_name, the element
 * under ui_element_name, its value under ui_element_value and every other field under its
 * snake_case name.
 */
abstract class InteractionEvent : TrackedEvent {
    /**
     * Subclasses reach this constructor through InteractionEvent() in their header or through
     * super() in a secondary constructor; code outside the class hierarchy cannot call it.
     */
    protected constructor()

    /**
     * Every instance points at the one list held by the companion, so all events go to the same
     * three destinations in the same order.
     */
    val destinations: List<String> = defaultDestinations

    /**
     * The companion is set up when InteractionEvent is first loaded, so defaultDestinations
     * already holds its list before any instance reads it in the field above.
     */
    companion object {
        /**
         * Java callers see defaultDestinations as a plain static field, with no getter to call.
         */
        @JvmField
        val defaultDestinations: List<String> = listOf("pinpoint", "console", "test")
    }

    /**
     * Read through a getter on each access, yet it returns the same reference as destinations.
     * Every event therefore reports the three destination strings as its tags, in the order listOf
     * gave them.
     */
    override val tags: List<String> get() = destinations

    /**
     * Fields of the automatic share settings and decline invite events: page, element id and name,
     * then the optional slots, each also readable through its Attribute accessor.
     */
    interface PageAttributes : TrackedEvent {
        /**
         * Each slot's getter defaults to null, so an implementing class only has to override the
         * slots it fills. An override with a non-null type such as String is allowed, because it
         * narrows the nullable type declared here.
         */
        val page: String? get() = null
        val elementId: String? get() = null
        val elementName: String? get() = null
        val parent: String? get() = null
        val group: String? get() = null
        val typeName: String? get() = null
        val action: String? get() = null
        val category: String? get() = null
        val subject: String? get() = null
        /**
         * Together with propertyValues, this is one of only two Array slots in this contract.
         * Enabled is the only Boolean; every other slot is a String.
         */
        val tagValues: Array<String>? get() = null
        val propertyValues: Array<String>? get() = null
        val title: String? get() = null
        val hint: String? get() = null
        val method: String? get() = null
        val reason: String? get() = null
        val context: String? get() = null
        val location: String? get() = null
        val enabled: Boolean? get() = null
        val value: String? get() = null
        val extra: String? get() = null
        val alternate: String? get() = null
        val fallback: String? get() = null

        /** Each accessor reads the property of the same name at call time. */
        fun pageAttribute(): String? = page
        /**
         * The accessors have no state of their own. Each calls the matching getter, so it returns
         * the subclass override when there is one and null otherwise.
         */
        fun groupAttribute(): String? = group
        fun parentAttribute(): String? = parent
        fun categoryAttribute(): String? = category
        fun subjectAttribute(): String? = subject
        /**
         * tagsAttribute and propertiesAttribute read tagValues and propertyValues, and
         * typeAttribute below reads typeName. For these three the accessor name does not match the
         * property it returns.
         */
        fun tagsAttribute(): Array<String>? = tagValues
        fun propertiesAttribute(): Array<String>? = propertyValues
        fun elementIdAttribute(): String? = elementId
        fun elementNameAttribute(): String? = elementName
        fun actionAttribute(): String? = action
        fun reasonAttribute(): String? = reason
        fun locationAttribute(): String? = location
        fun hintAttribute(): String? = hint
        fun titleAttribute(): String? = title
        fun methodAttribute(): String? = method
        /**
         * Reads typeName, not type. type holds the tap event type, while typeName is an ordinary
         * slot sent under type_name.
         */
        fun typeAttribute(): String? = typeName
        fun extraAttribute(): String? = extra
        fun contextAttribute(): String? = context
        fun enabledAttribute(): Boolean? = enabled
        fun valueAttribute(): String? = value
        fun alternateAttribute(): String? = alternate
        fun fallbackAttribute(): String? = fallback

        /**
         * No nested class overrides type, so every event here reports tap. The value is also the
         * first argument to eventProperties, ahead of all the key pairs.
         */
        override val type: String get() = "tap"

        /**
         * A getter, not a stored map, so eventProperties runs again on each read and picks up the
         * current overrides. The keys are set here, not in the classes. For Back("home") the pairs
         * begin page_name to home, ui_element_name to back_button, ui_element_value to Back,
         * followed by nineteen pairs whose value is null.
         */
        override val properties: Map<String, Any>
            get() = eventProperties(
                type,
                "page_name" to page,
                "ui_element_name" to elementId,
                "ui_element_value" to elementName,
                "parent" to parent,
                "group" to group,
                "type_name" to typeName,
                "action" to action,
                "category" to category,
                "subject" to subject,
                "tag_values" to tagValues,
                "property_values" to propertyValues,
                "title" to title,
                "hint" to hint,
                "method" to method,
                "reason" to reason,
                "context" to context,
                "location" to location,
                "enabled" to enabled,
                "value" to value,
                "extra" to extra,
                "alternate" to alternate,
                "fallback" to fallback,
            )
    }

    /**
     * Fields of the autoplay, profile picture, commenting and invite events: page, element name and
     * label, then the optional slots.
     */
    interface ElementLabelFields : TrackedEvent {
        /**
         * As in the other contracts, these getters default to null. Only pageName, elementName and
         * elementLabel reach the three shared keys, page_name, ui_element_name and
         * ui_element_value.
         */
        val pageName: String? get() = null
        val elementName: String? get() = null
        val elementLabel: String? get() = null
        val category: String? get() = null
        val subcategory: String? get() = null
        val context: String? get() = null
        val target: String? get() = null
        val detail: String? get() = null
        val status: String? get() = null
        val tagValues: Array<String>? get() = null
        val options: Array<String>? get() = null
        val procedureId: String? get() = null
        /**
         * This is the slot CommentingTextEntryExpandCollapseButton fills with its sheet state. It
         * goes out under element_state.
         */
        val elementState: String? get() = null
        val mode: String? get() = null
        val variant: String? get() = null
        val reference: String? get() = null
        val source: String? get() = null
        val enabled: Boolean? get() = null
        val group: String? get() = null
        val note: String? get() = null
        val channel: String? get() = null
        val location: String? get() = null

        /**
         * Same type as the other contracts. No class below overrides it.
         */
        override val type: String get() = "tap"

        /**
         * In this contract elementName goes to ui_element_name and elementLabel to
         * ui_element_value. For CommentingTextEntrySaveButton("p1", "s") the first pairs are
         * page_name to commenting_text_entry_page, ui_element_name to save_button and
         * ui_element_value to save. Later in the list come procedure_id to p1 and source to s.
         */
        override val properties: Map<String, Any>
            get() = eventProperties(
                type,
                "page_name" to pageName,
                "ui_element_name" to elementName,
                "ui_element_value" to elementLabel,
                "category" to category,
                "subcategory" to subcategory,
                "context" to context,
                "target" to target,
                "detail" to detail,
                "status" to status,
                "tag_values" to tagValues,
                "options" to options,
                "procedure_id" to procedureId,
                "element_state" to elementState,
                "mode" to mode,
                "variant" to variant,
                "reference" to reference,
                "source" to source,
                "enabled" to enabled,
                "group" to group,
                "note" to note,
                "channel" to channel,
                "location" to location,
            )
    }

    /**
     * Fields of the draggable timeline, profile details and server page events: screen, element and
     * action, then the optional slots.
     */
    interface ScreenElementFields : TrackedEvent {
        /**
         * Declared first, but properties sends it under ui_element_value, not under an action key.
         * The slot named value below has its own value key.
         */
        val action: String? get() = null
        val target: String? get() = null
        val value: String? get() = null
        /**
         * Mapped to page_name and element to ui_element_name. These keys are the same as in the
         * other contracts, but the names differ from them.
         */
        val screen: String? get() = null
        val element: String? get() = null
        val tag: String? get() = null
        val category: String? get() = null
        val kind: String? get() = null
        val source: String? get() = null
        val options: Array<String>? get() = null
        val selections: Array<String>? get() = null
        val group: String? get() = null
        val detail: String? get() = null
        val context: String? get() = null
        val reason: String? get() = null
        val flag: String? get() = null
        val note: String? get() = null
        val enabled: Boolean? get() = null
        val subtype: String? get() = null
        val label: String? get() = null
        val origin: String? get() = null
        val status: String? get() = null

        override val type: String get() = "tap"

        /**
         * The first three pairs are action, target and value, yet only action lands on a shared
         * key. For EditProfileName the map has page_name edit_profile_details_page,
         * ui_element_name profile_page_edit_name and ui_element_value edit_name, with target and
         * value paired with null.
         */
        override val properties: Map<String, Any>
            get() = eventProperties(
                type,
                "ui_element_value" to action,
                "target" to target,
                "value" to value,
                "page_name" to screen,
                "ui_element_name" to element,
                "tag" to tag,
                "category" to category,
                "kind" to kind,
                "source" to source,
                "options" to options,
                "selections" to selections,
                "group" to group,
                "detail" to detail,
                "context" to context,
                "reason" to reason,
                "flag" to flag,
                "note" to note,
                "enabled" to enabled,
                "subtype" to subtype,
                "label" to label,
                "origin" to origin,
                "status" to status,
            )
    }

    /**
     * Fields of the library, next video, OAuth and onboarding events: screen, action and label,
     * then the optional slots.
     */
    interface ScreenActionFields : TrackedEvent {
        /**
         * screenName goes to page_name, actionName to ui_element_name and label to
         * ui_element_value. The remaining slots keep their own snake_case keys.
         */
        val screenName: String? get() = null
        val actionName: String? get() = null
        val label: String? get() = null
        val itemId: String? get() = null
        val itemName: String? get() = null
        val itemType: String? get() = null
        val sectionName: String? get() = null
        val category: String? get() = null
        val subcategory: String? get() = null
        val itemIds: Array<String>? get() = null
        val itemNames: Array<String>? get() = null
        val pageTitle: String? get() = null
        val source: String? get() = null
        val destination: String? get() = null
        val position: String? get() = null
        val contentId: String? get() = null
        val origin: String? get() = null
        /**
         * This is the only Boolean slot in this contract, sent under is_selected. No class here
         * sets it to anything but null.
         */
        val isSelected: Boolean? get() = null
        val status: String? get() = null
        val message: String? get() = null
        val filter: String? get() = null
        val sortOrder: String? get() = null

        override val type: String get() = "tap"

        /**
         * For OnboardingName the pairs start page_name to onboarding_page_enter_name,
         * ui_element_name to next_button and ui_element_value to next. The other nineteen pairs
         * carry null.
         */
        override val properties: Map<String, Any>
            get() = eventProperties(
                type,
                "page_name" to screenName,
                "ui_element_name" to actionName,
                "ui_element_value" to label,
                "item_id" to itemId,
                "item_name" to itemName,
                "item_type" to itemType,
                "section_name" to sectionName,
                "category" to category,
                "subcategory" to subcategory,
                "item_ids" to itemIds,
                "item_names" to itemNames,
                "page_title" to pageTitle,
                "source" to source,
                "destination" to destination,
                "position" to position,
                "content_id" to contentId,
                "origin" to origin,
                "is_selected" to isSelected,
                "status" to status,
                "message" to message,
                "filter" to filter,
                "sort_order" to sortOrder,
            )
    }

    /**
     * Fields of the onboarding selection, phase share, privacy and procedure overview events: page,
     * element id and element name, then the optional slots.
     */
    interface PageElementFields : TrackedEvent {
        /**
         * Here elementName goes to ui_element_value and elementId to ui_element_name. This matches
         * PageAttributes, but it is the reverse of ElementLabelFields, ShareFields and
         * ProcedureFields, where elementName feeds ui_element_name.
         */
        val elementName: String? get() = null
        val pageName: String? get() = null
        val elementId: String? get() = null
        /**
         * CloseButton, RequestYourCertification and the procedure overview classes put their
         * constructor value here. It goes out under payload.
         */
        val payload: String? get() = null
        val category: String? get() = null
        val subcategory: String? get() = null
        val itemId: String? get() = null
        val itemName: String? get() = null
        val itemType: String? get() = null
        val tagValues: Array<String>? get() = null
        val labels: Array<String>? get() = null
        val source: String? get() = null
        val target: String? get() = null
        val context: String? get() = null
        val action: String? get() = null
        val actionValue: String? get() = null
        val detail: String? get() = null
        val flagged: Boolean? get() = null
        val status: String? get() = null
        val result: String? get() = null
        val reason: String? get() = null
        val note: String? get() = null

        override val type: String get() = "tap"

        /**
         * For OnboardingSelectSpecialty("Sports") the pairs are ui_element_value to Sports,
         * page_name to onboarding_page_select_specialty and ui_element_name to specialty. The
         * remaining nineteen are paired with null.
         */
        override val properties: Map<String, Any>
            get() = eventProperties(
                type,
                "ui_element_value" to elementName,
                "page_name" to pageName,
                "ui_element_name" to elementId,
                "payload" to payload,
                "category" to category,
                "subcategory" to subcategory,
                "item_id" to itemId,
                "item_name" to itemName,
                "item_type" to itemType,
                "tag_values" to tagValues,
                "labels" to labels,
                "source" to source,
                "target" to target,
                "context" to context,
                "action" to action,
                "action_value" to actionValue,
                "detail" to detail,
                "flagged" to flagged,
                "status" to status,
                "result" to result,
                "reason" to reason,
                "note" to note,
            )
    }

    /**
     * Fields of the bookmark, procedure overview and profile edit events: page, element and action,
     * procedure and phase, then the optional slots.
     */
    interface ProcedureFields : TrackedEvent {
        /**
         * pageName and elementName map straight to page_name and ui_element_name. action is the
         * slot sent under ui_element_value.
         */
        val pageName: String? get() = null
        val elementName: String? get() = null
        val action: String? get() = null
        val procedureId: String? get() = null
        /**
         * Filled only by the share phase and start learning events. Elsewhere it stays null and is
         * paired as phase_id.
         */
        val phaseId: String? get() = null
        val label: String? get() = null
        val value: String? get() = null
        val context: String? get() = null
        val reason: String? get() = null
        val categories: Array<String>? get() = null
        val tagValues: Array<String>? get() = null
        val origin: String? get() = null
        val destination: String? get() = null
        val query: String? get() = null
        val itemType: String? get() = null
        val listName: String? get() = null
        val itemId: String? get() = null
        val selected: Boolean? get() = null
        val position: String? get() = null
        val channel: String? get() = null
        val variant: String? get() = null
        val locale: String? get() = null

        override val type: String get() = "tap"

        /**
         * For ProcedureOverviewRemoveAll("p9") the pairs begin page_name to
         * procedure_overview_page, ui_element_name to procedure_overview_remove_all_button and
         * ui_element_value to remove_all. They continue with procedure_id to p9 and phase_id to
         * null.
         */
        override val properties: Map<String, Any>
            get() = eventProperties(
                type,
                "page_name" to pageName,
                "ui_element_name" to elementName,
                "ui_element_value" to action,
                "procedure_id" to procedureId,
                "phase_id" to phaseId,
                "label" to label,
                "value" to value,
                "context" to context,
                "reason" to reason,
                "categories" to categories,
                "tag_values" to tagValues,
                "origin" to origin,
                "destination" to destination,
                "query" to query,
                "item_type" to itemType,
                "list_name" to listName,
                "item_id" to itemId,
                "selected" to selected,
                "position" to position,
                "channel" to channel,
                "variant" to variant,
                "locale" to locale,
            )
    }

    /**
     * Fields of the profile page, certificate and rate dialog events: screen, element id and label,
     * then the extra slots.
     */
    interface ScreenLabelFields : TrackedEvent {
        /**
         * screen goes to page_name, elementId to ui_element_name and label to ui_element_value.
         */
        val screen: String? get() = null
        val elementId: String? get() = null
        val label: String? get() = null
        /**
         * Each numbered slot keeps its name as its key, extra1 through extra19. extra7 and extra8
         * hold arrays and extra15 a Boolean, so the type of a value depends on its number.
         */
        val extra1: String? get() = null
        val extra2: String? get() = null
        val extra3: String? get() = null
        val extra4: String? get() = null
        val extra5: String? get() = null
        val extra6: String? get() = null
        val extra7: Array<String>? get() = null
        val extra8: Array<String>? get() = null
        val extra9: String? get() = null
        val extra10: String? get() = null
        val extra11: String? get() = null
        val extra12: String? get() = null
        val extra13: String? get() = null
        val extra14: String? get() = null
        val extra15: Boolean? get() = null
        val extra16: String? get() = null
        val extra17: String? get() = null
        val extra18: String? get() = null
        val extra19: String? get() = null

        override val type: String get() = "tap"

        /**
         * No class in this file fills any of the extra slots, so every ScreenLabelFields event
         * sends three values and nineteen nulls.
         */
        override val properties: Map<String, Any>
            get() = eventProperties(
                type,
                "page_name" to screen,
                "ui_element_name" to elementId,
                "ui_element_value" to label,
                "extra1" to extra1,
                "extra2" to extra2,
                "extra3" to extra3,
                "extra4" to extra4,
                "extra5" to extra5,
                "extra6" to extra6,
                "extra7" to extra7,
                "extra8" to extra8,
                "extra9" to extra9,
                "extra10" to extra10,
                "extra11" to extra11,
                "extra12" to extra12,
                "extra13" to extra13,
                "extra14" to extra14,
                "extra15" to extra15,
                "extra16" to extra16,
                "extra17" to extra17,
                "extra18" to extra18,
                "extra19" to extra19,
            )
    }

    /**
     * Fields of the video share, shared-with, tags and test finish events: page, element name and
     * label, then the optional slots.
     */
    interface ShareFields : TrackedEvent {
        /**
         * pageName goes to page_name, but screenName below is a separate slot sent under
         * screen_name. An event can therefore carry two page-like values.
         */
        val pageName: String? get() = null
        val elementName: String? get() = null
        val elementLabel: String? get() = null
        val tabName: String? get() = null
        /**
         * This is the only Boolean slot in this contract, sent under toggle_value.
         */
        val toggleValue: Boolean? get() = null
        val contentType: String? get() = null
        val inputValue: String? get() = null
        val targetPage: String? get() = null
        val contentId: String? get() = null
        val sectionName: String? get() = null
        val searchQuery: String? get() = null
        val errorMessage: String? get() = null
        val itemId: String? get() = null
        /**
         * Most video share classes set this slot from their first constructor argument.
         */
        val screenName: String? get() = null
        val itemName: String? get() = null
        val itemType: String? get() = null
        val itemPosition: String? get() = null
        val selectedItemIds: Array<String>? get() = null
        val selectedItemNames: Array<String>? get() = null
        val filterName: String? get() = null
        val contentName: String? get() = null
        /**
         * Set from the second constructor argument by the same classes, and sent under
         * originating_page.
         */
        val originatingPage: String? get() = null

        override val type: String get() = "tap"

        /**
         * For VideoShareShareButton("s1", "o1") the pairs begin page_name to video_share_page,
         * ui_element_name to video_share_share_button and ui_element_value to share. Further down,
         * screen_name carries s1 and originating_page carries o1.
         */
        override val properties: Map<String, Any>
            get() = eventProperties(
                type,
                "page_name" to pageName,
                "ui_element_name" to elementName,
                "ui_element_value" to elementLabel,
                "tab_name" to tabName,
                "toggle_value" to toggleValue,
                "content_type" to contentType,
                "input_value" to inputValue,
                "target_page" to targetPage,
                "content_id" to contentId,
                "section_name" to sectionName,
                "search_query" to searchQuery,
                "error_message" to errorMessage,
                "item_id" to itemId,
                "screen_name" to screenName,
                "item_name" to itemName,
                "item_type" to itemType,
                "item_position" to itemPosition,
                "selected_item_ids" to selectedItemIds,
                "selected_item_names" to selectedItemNames,
                "filter_name" to filterName,
                "content_name" to contentName,
                "originating_page" to originatingPage,
            )
    }

    /**
     * Takes no arguments and leaves elementName null. Only page_name and ui_element_name carry
     * values, and ui_element_value is paired with null, unlike AddUser on the same page.
     */
    class AutomaticShareSettingsUser
        : InteractionEvent(), PageAttributes {
        override val page: String = "automatic_share_settings_page"
        override val elementId: String = "automatic_share_settings_user"
        override val elementName: String? = null
        override val parent: String? = null
        override val group: String? = null
        override val typeName: String? = null
        override val action: String? = null
        override val category: String? = null
        override val subject: String? = null
        override val tagValues: Array<String>? = null
        override val propertyValues: Array<String>? = null
        override val title: String? = null
        override val hint: String? = null
        override val method: String? = null
        override val reason: String? = null
        override val context: String? = null
        override val location: String? = null
        override val enabled: Boolean? = null
        override val value: String? = null
        override val extra: String? = null
        override val alternate: String? = null
        override val fallback: String? = null
    }

    /**
     * The caller's page becomes page_name, so one class serves a back control on any page.
     * back_button and Back always go out under ui_element_name and ui_element_value.
     */
    class Back(
        override val page: String,
    ) : InteractionEvent(), PageAttributes {
        override val elementId: String = "back_button"
        override val elementName: String = "Back"
        override val parent: String? = null
        override val group: String? = null
        override val typeName: String? = null
        override val action: String? = null
        override val category: String? = null
        override val subject: String? = null
        override val tagValues: Array<String>? = null
        override val propertyValues: Array<String>? = null
        override val title: String? = null
        override val hint: String? = null
        override val method: String? = null
        override val reason: String? = null
        override val context: String? = null
        override val location: String? = null
        override val enabled: Boolean? = null
        override val value: String? = null
        override val extra: String? = null
        override val alternate: String? = null
        override val fallback: String? = null
    }

    /**
     * Built with no arguments, so every instance gives the same three non-null pairs. The other
     * nineteen slots stay null.
     */
    class AddUser
        : InteractionEvent(), PageAttributes {
        override val page: String = "automatic_share_settings_page"
        override val elementId: String = "add_user_button"
        override val elementName: String = "add_user"
        override val parent: String? = null
        override val group: String? = null
        override val typeName: String? = null
        override val action: String? = null
        override val category: String? = null
        override val subject: String? = null
        override val tagValues: Array<String>? = null
        override val propertyValues: Array<String>? = null
        override val title: String? = null
        override val hint: String? = null
        override val method: String? = null
        override val reason: String? = null
        override val context: String? = null
        override val location: String? = null
        override val enabled: Boolean? = null
        override val value: String? = null
        override val extra: String? = null
        override val alternate: String? = null
        override val fallback: String? = null
    }

    /**
     * Same shape as AddUser but on the edit user page. permission_button goes out as
     * ui_element_name and permission as ui_element_value.
     */
    class Permission
        : InteractionEvent(), PageAttributes {
        override val page: String = "automatic_share_edit_user_page"
        override val elementId: String = "permission_button"
        override val elementName: String = "permission"
        override val parent: String? = null
        override val group: String? = null
        override val typeName: String? = null
        override val action: String? = null
        override val category: String? = null
        override val subject: String? = null
        override val tagValues: Array<String>? = null
        override val propertyValues: Array<String>? = null
        override val title: String? = null
        override val hint: String? = null
        override val method: String? = null
        override val reason: String? = null
        override val context: String? = null
        override val location: String? = null
        override val enabled: Boolean? = null
        override val value: String? = null
        override val extra: String? = null
        override val alternate: String? = null
        override val fallback: String? = null
    }

    /**
     * Its ui_element_value, save settings, contains a space where most element ids use
     * underscores. Any consumer that matches on the value must use the string exactly as written.
     */
    class SaveSettings
        : InteractionEvent(), PageAttributes {
        override val page: String = "automatic_share_edit_user_page"
        override val elementId: String = "save_settings_button"
        override val elementName: String = "save settings"
        override val parent: String? = null
        override val group: String? = null
        override val typeName: String? = null
        override val action: String? = null
        override val category: String? = null
        override val subject: String? = null
        override val tagValues: Array<String>? = null
        override val propertyValues: Array<String>? = null
        override val title: String? = null
        override val hint: String? = null
        override val method: String? = null
        override val reason: String? = null
        override val context: String? = null
        override val location: String? = null
        override val enabled: Boolean? = null
        override val value: String? = null
        override val extra: String? = null
        override val alternate: String? = null
        override val fallback: String? = null
    }

    /**
     * RemoveUserConfirm and RemoveUserCancel share a page and differ only in element id and label.
     * ui_element_name or ui_element_value is what tells one answer from the other.
     */
    class RemoveUserConfirm
        : InteractionEvent(), PageAttributes {
        override val page: String = "automatic_share_edit_user_page"
        override val elementId: String = "remove_user_confirm_button"
        override val elementName: String = "yes, remove"
        override val parent: String? = null
        override val group: String? = null
        override val typeName: String? = null
        override val action: String? = null
        override val category: String? = null
        override val subject: String? = null
        override val tagValues: Array<String>? = null
        override val propertyValues: Array<String>? = null
        override val title: String? = null
        override val hint: String? = null
        override val method: String? = null
        override val reason: String? = null
        override val context: String? = null
        override val location: String? = null
        override val enabled: Boolean? = null
        override val value: String? = null
        override val extra: String? = null
        override val alternate: String? = null
        override val fallback: String? = null
    }

    /**
     * Its ui_element_value is the single word cancel, so the id remove_user_cancel_button is what
     * ties it to the user removal step.
     */
    class RemoveUserCancel
        : InteractionEvent(), PageAttributes {
        override val page: String = "automatic_share_edit_user_page"
        override val elementId: String = "remove_user_cancel_button"
        override val elementName: String = "cancel"
        override val parent: String? = null
        override val group: String? = null
        override val typeName: String? = null
        override val action: String? = null
        override val category: String? = null
        override val subject: String? = null
        override val tagValues: Array<String>? = null
        override val propertyValues: Array<String>? = null
        override val title: String? = null
        override val hint: String? = null
        override val method: String? = null
        override val reason: String? = null
        override val context: String? = null
        override val location: String? = null
        override val enabled: Boolean? = null
        override val value: String? = null
        override val extra: String? = null
        override val alternate: String? = null
        override val fallback: String? = null
    }

    /**
     * Takes the page like Back, but its elementName stays null. Only page_name and ui_element_name
     * carry values, with pull_to_refresh as the element id on every page.
     */
    class PullToRefresh(
        override val page: String,
    ) : InteractionEvent(), PageAttributes {
        override val elementId: String = "pull_to_refresh"
        override val elementName: String? = null
        override val parent: String? = null
        override val group: String? = null
        override val typeName: String? = null
        override val action: String? = null
        override val category: String? = null
        override val subject: String? = null
        override val tagValues: Array<String>? = null
        override val propertyValues: Array<String>? = null
        override val title: String? = null
        override val hint: String? = null
        override val method: String? = null
        override val reason: String? = null
        override val context: String? = null
        override val location: String? = null
        override val enabled: Boolean? = null
        override val value: String? = null
        override val extra: String? = null
        override val alternate: String? = null
        override val fallback: String? = null
    }

    /**
     * Its ui_element_value is just remove, which does not say what was removed. The element id
     * remove_end_date_button does.
     */
    class RemoveEndDate
        : InteractionEvent(), PageAttributes {
        override val page: String = "automatic_share_edit_user_page"
        override val elementId: String = "remove_end_date_button"
        override val elementName: String = "remove"
        override val parent: String? = null
        override val group: String? = null
        override val typeName: String? = null
        override val action: String? = null
        override val category: String? = null
        override val subject: String? = null
        override val tagValues: Array<String>? = null
        override val propertyValues: Array<String>? = null
        override val title: String? = null
        override val hint: String? = null
        override val method: String? = null
        override val reason: String? = null
        override val context: String? = null
        override val location: String? = null
        override val enabled: Boolean? = null
        override val value: String? = null
        override val extra: String? = null
        override val alternate: String? = null
        override val fallback: String? = null
    }

    /**
     * Shares its page with RemoveUserConfirm and RemoveUserCancel, but they are separate classes,
     * so each tap builds its own event. No argument enters any slot.
     */
    class RemoveUser
        : InteractionEvent(), PageAttributes {
        override val page: String = "automatic_share_edit_user_page"
        override val elementId: String = "remove_user_button"
        override val elementName: String = "remove user"
        override val parent: String? = null
        override val group: String? = null
        override val typeName: String? = null
        override val action: String? = null
        override val category: String? = null
        override val subject: String? = null
        override val tagValues: Array<String>? = null
        override val propertyValues: Array<String>? = null
        override val title: String? = null
        override val hint: String? = null
        override val method: String? = null
        override val reason: String? = null
        override val context: String? = null
        override val location: String? = null
        override val enabled: Boolean? = null
        override val value: String? = null
        override val extra: String? = null
        override val alternate: String? = null
        override val fallback: String? = null
    }

    /**
     * Uses PageAttributes while ConfirmDeclineInviteButton uses ElementLabelFields. Both still put
     * the snake_case id under ui_element_name and the spaced title under ui_element_value, so the
     * two events share their three leading keys.
     */
    class CancelDeclineInvite
        : InteractionEvent(), PageAttributes {
        override val page: String = ""
        override val elementId: String = "cancel_decline_invite_button"
        override val elementName: String = "Cancel Decline Invite Button"
        override val parent: String? = null
        override val group: String? = null
        override val typeName: String? = null
        override val action: String? = null
        override val category: String? = null
        override val subject: String? = null
        override val tagValues: Array<String>? = null
        override val propertyValues: Array<String>? = null
        override val title: String? = null
        override val hint: String? = null
        override val method: String? = null
        override val reason: String? = null
        override val context: String? = null
        override val location: String? = null
        override val enabled: Boolean? = null
        override val value: String? = null
        override val extra: String? = null
        override val alternate: String? = null
        override val fallback: String? = null
    }


    /**
     * Has no primary constructor, so the supertype is named without parentheses and the secondary
     * constructor calls super(). procedureId and source have no getter and must be assigned in
     * that constructor.
     */
    class CancelAutoplayNextVideo : InteractionEvent, ElementLabelFields {
        override val pageName: String; get() = ""
        override val elementName: String; get() = "cancel_autoplay_next_video"
        override val elementLabel: String; get() = "cancel_autoplay_next_video"
        override val category: String?; get() = null
        override val subcategory: String?; get() = null
        override val context: String?; get() = null
        override val target: String?; get() = null
        override val detail: String?; get() = null
        override val status: String?; get() = null
        override val tagValues: Array<String>?; get() = null
        override val options: Array<String>?; get() = null
        /**
         * Has no getter, so the value lives in a backing field. The constructor assigns it, it
         * cannot change after construction, and it goes out under procedure_id.
         */
        override val procedureId: String?
        override val elementState: String?; get() = null
        override val mode: String?; get() = null
        override val variant: String?; get() = null
        override val reference: String?; get() = null
        /**
         * Assigned from the constructor's second argument and sent under source. Like procedureId,
         * it is fixed once the object exists.
         */
        override val source: String?
        override val enabled: Boolean?; get() = null
        override val group: String?; get() = null
        override val note: String?; get() = null
        override val channel: String?; get() = null
        override val location: String?; get() = null

        /**
         * Both parameters are positional Strings, so swapping them compiles and sends the
         * procedure id under source. For ("p1", "feed") the pairs read procedure_id p1 and source
         * feed.
         */
        constructor(procedureId: String, source: String) : super() {
            this.procedureId = procedureId
            this.source = source
        }
    }

    /**
     * Every slot here is a getter with no backing field, so this event stores no values of its
     * own. elementName and elementLabel return the same string, once under ui_element_name and
     * once under ui_element_value.
     */
    class CertificateRequestFormSubmit : InteractionEvent(), ElementLabelFields {
        override val pageName: String; get() = ""
        override val elementName: String; get() = "certificate_request_form_submit"
        override val elementLabel: String; get() = "certificate_request_form_submit"
        override val category: String?; get() = null
        override val subcategory: String?; get() = null
        override val context: String?; get() = null
        override val target: String?; get() = null
        override val detail: String?; get() = null
        override val status: String?; get() = null
        override val tagValues: Array<String>?; get() = null
        override val options: Array<String>?; get() = null
        override val procedureId: String?; get() = null
        override val elementState: String?; get() = null
        override val mode: String?; get() = null
        override val variant: String?; get() = null
        override val reference: String?; get() = null
        override val source: String?; get() = null
        override val enabled: Boolean?; get() = null
        override val group: String?; get() = null
        override val note: String?; get() = null
        override val channel: String?; get() = null
        override val location: String?; get() = null
    }

    /**
     * Takes one string, named screen, which the constructor stores in elementLabel. It therefore
     * reaches ui_element_value, while page_name stays change_picture_actions_page.
     */
    class ChangePictureChooseFromLibrary : InteractionEvent, ElementLabelFields {
        override val pageName: String; get() = "change_picture_actions_page"
        override val elementName: String; get() = "change_picture_choose_from_library"
        override val elementLabel: String
        override val category: String?; get() = null
        override val subcategory: String?; get() = null
        override val context: String?; get() = null
        override val target: String?; get() = null
        override val detail: String?; get() = null
        override val status: String?; get() = null
        override val tagValues: Array<String>?; get() = null
        override val options: Array<String>?; get() = null
        override val procedureId: String?; get() = null
        override val elementState: String?; get() = null
        override val mode: String?; get() = null
        override val variant: String?; get() = null
        override val reference: String?; get() = null
        override val source: String?; get() = null
        override val enabled: Boolean?; get() = null
        override val group: String?; get() = null
        override val note: String?; get() = null
        override val channel: String?; get() = null
        override val location: String?; get() = null

        constructor(screen: String) : super() {
            // elementLabel has neither getter nor initializer, so it must be assigned here.
            // ChangePictureChooseFromLibrary("x") yields ui_element_value x and ui_element_name
            // change_picture_choose_from_library.
            this.elementLabel = screen
        }
    }

    /**
     * Works like ChangePictureChooseFromLibrary: the single argument becomes ui_element_value, and
     * the page and element name are constants.
     */
    class ChangePictureRemoveCurrentPicture : InteractionEvent, ElementLabelFields {
        override val pageName: String; get() = "change_picture_actions_page"
        override val elementName: String; get() = "change_picture_remove_current_picture"
        override val elementLabel: String
        override val category: String?; get() = null
        override val subcategory: String?; get() = null
        override val context: String?; get() = null
        override val target: String?; get() = null
        override val detail: String?; get() = null
        override val status: String?; get() = null
        override val tagValues: Array<String>?; get() = null
        override val options: Array<String>?; get() = null
        override val procedureId: String?; get() = null
        override val elementState: String?; get() = null
        override val mode: String?; get() = null
        override val variant: String?; get() = null
        override val reference: String?; get() = null
        override val source: String?; get() = null
        override val enabled: Boolean?; get() = null
        override val group: String?; get() = null
        override val note: String?; get() = null
        override val channel: String?; get() = null
        override val location: String?; get() = null

        /**
         * The argument named screen fills elementLabel, not pageName, so it never reaches
         * page_name.
         */
        constructor(screen: String) : super() {
            this.elementLabel = screen
        }
    }

    /**
     * Same pattern as the other two change picture actions. Only the element name
     * change_picture_take_photo differs.
     */
    class ChangePictureTakePhoto : InteractionEvent, ElementLabelFields {
        override val pageName: String; get() = "change_picture_actions_page"
        override val elementName: String; get() = "change_picture_take_photo"
        override val elementLabel: String
        override val category: String?; get() = null
        override val subcategory: String?; get() = null
        override val context: String?; get() = null
        override val target: String?; get() = null
        override val detail: String?; get() = null
        override val status: String?; get() = null
        override val tagValues: Array<String>?; get() = null
        override val options: Array<String>?; get() = null
        override val procedureId: String?; get() = null
        override val elementState: String?; get() = null
        override val mode: String?; get() = null
        override val variant: String?; get() = null
        override val reference: String?; get() = null
        override val source: String?; get() = null
        override val enabled: Boolean?; get() = null
        override val group: String?; get() = null
        override val note: String?; get() = null
        override val channel: String?; get() = null
        override val location: String?; get() = null

        constructor(screen: String) : super() {
            this.elementLabel = screen
        }
    }

    /**
     * Same construction as the change picture actions, but on change_picture_cropper_page. The
     * argument again becomes ui_element_value.
     */
    class PictureCropperCancelButton : InteractionEvent, ElementLabelFields {
        override val pageName: String; get() = "change_picture_cropper_page"
        override val elementName: String; get() = "picture_cropper_cancel_button"
        override val elementLabel: String
        override val category: String?; get() = null
        override val subcategory: String?; get() = null
        override val context: String?; get() = null
        override val target: String?; get() = null
        override val detail: String?; get() = null
        override val status: String?; get() = null
        override val tagValues: Array<String>?; get() = null
        override val options: Array<String>?; get() = null
        override val procedureId: String?; get() = null
        override val elementState: String?; get() = null
        override val mode: String?; get() = null
        override val variant: String?; get() = null
        override val reference: String?; get() = null
        override val source: String?; get() = null
        override val enabled: Boolean?; get() = null
        override val group: String?; get() = null
        override val note: String?; get() = null
        override val channel: String?; get() = null
        override val location: String?; get() = null

        /**
         * This is the only assignment to elementLabel, which makes the argument required for every
         * instance.
         */
        constructor(screen: String) : super() {
            this.elementLabel = screen
        }
    }

    /**
     * Differs from PictureCropperCancelButton only in its element name. Both put their constructor
     * argument under ui_element_value.
     */
    class PictureCropperUpdateImageButton : InteractionEvent, ElementLabelFields {
        override val pageName: String; get() = "change_picture_cropper_page"
        override val elementName: String; get() = "picture_cropper_update_image_button"
        override val elementLabel: String
        override val category: String?; get() = null
        override val subcategory: String?; get() = null
        override val context: String?; get() = null
        override val target: String?; get() = null
        override val detail: String?; get() = null
        override val status: String?; get() = null
        override val tagValues: Array<String>?; get() = null
        override val options: Array<String>?; get() = null
        override val procedureId: String?; get() = null
        override val elementState: String?; get() = null
        override val mode: String?; get() = null
        override val variant: String?; get() = null
        override val reference: String?; get() = null
        override val source: String?; get() = null
        override val enabled: Boolean?; get() = null
        override val group: String?; get() = null
        override val note: String?; get() = null
        override val channel: String?; get() = null
        override val location: String?; get() = null

        constructor(screen: String) : super() {
            this.elementLabel = screen
        }
    }

    /**
     * Page, element and label are constants. Only procedureId and source vary, set by the
     * constructor in that order. Cancel and Save events on this page therefore differ in
     * ui_element_name and ui_element_value alone.
     */
    class CommentingTextEntryCancelButton : InteractionEvent, ElementLabelFields {
        override val pageName: String; get() = "commenting_text_entry_page"
        override val elementName: String; get() = "cancel_button"
        override val elementLabel: String; get() = "cancel"
        override val category: String?; get() = null
        override val subcategory: String?; get() = null
        override val context: String?; get() = null
        override val target: String?; get() = null
        override val detail: String?; get() = null
        override val status: String?; get() = null
        override val tagValues: Array<String>?; get() = null
        override val options: Array<String>?; get() = null
        override val procedureId: String?
        override val elementState: String?; get() = null
        override val mode: String?; get() = null
        override val variant: String?; get() = null
        override val reference: String?; get() = null
        override val source: String?
        override val enabled: Boolean?; get() = null
        override val group: String?; get() = null
        override val note: String?; get() = null
        override val channel: String?; get() = null
        override val location: String?; get() = null

        /**
         * Both parameters are Strings, so their order is the only guard. The first lands in
         * procedure_id and the second in source.
         */
        constructor(procedureId: String, source: String) : super() {
            this.procedureId = procedureId
            this.source = source
        }
    }

    /**
     * Built the same way as CommentingTextEntryCancelButton. save_button and save replace
     * cancel_button and cancel.
     */
    class CommentingTextEntrySaveButton : InteractionEvent, ElementLabelFields {
        override val pageName: String; get() = "commenting_text_entry_page"
        override val elementName: String; get() = "save_button"
        override val elementLabel: String; get() = "save"
        override val category: String?; get() = null
        override val subcategory: String?; get() = null
        override val context: String?; get() = null
        override val target: String?; get() = null
        override val detail: String?; get() = null
        override val status: String?; get() = null
        override val tagValues: Array<String>?; get() = null
        override val options: Array<String>?; get() = null
        override val procedureId: String?
        override val elementState: String?; get() = null
        override val mode: String?; get() = null
        override val variant: String?; get() = null
        override val reference: String?; get() = null
        override val source: String?
        override val enabled: Boolean?; get() = null
        override val group: String?; get() = null
        override val note: String?; get() = null
        override val channel: String?; get() = null
        override val location: String?; get() = null

        /**
         * The first argument goes out under procedure_id and the second under source. Neither may
         * be null, since both parameters are non-null Strings.
         */
        constructor(procedureId: String, source: String) : super() {
            this.procedureId = procedureId
            this.source = source
        }
    }

    /**
     * ui_element_value is always the constant sheet_state. The actual state comes in as sheetState
     * and goes out under element_state.
     */
    class CommentingTextEntryExpandCollapseButton : InteractionEvent, ElementLabelFields {
        override val pageName: String; get() = "commenting_text_entry_page"
        override val elementName: String; get() = "expand_collapse_button"
        override val elementLabel: String; get() = "sheet_state"
        override val category: String?; get() = null
        override val subcategory: String?; get() = null
        override val context: String?; get() = null
        override val target: String?; get() = null
        override val detail: String?; get() = null
        override val status: String?; get() = null
        override val tagValues: Array<String>?; get() = null
        override val options: Array<String>?; get() = null
        override val procedureId: String?
        override val elementState: String
        override val mode: String?; get() = null
        override val variant: String?; get() = null
        override val reference: String?; get() = null
        override val source: String?
        override val enabled: Boolean?; get() = null
        override val group: String?; get() = null
        override val note: String?; get() = null
        override val channel: String?; get() = null
        override val location: String?; get() = null

        /**
         * Takes three positional Strings in the order procedureId, sheetState, source. For ("p1",
         * "open", "feed") the pairs read procedure_id p1, element_state open and source feed.
         */
        constructor(procedureId: String, sheetState: String, source: String) : super() {
            this.procedureId = procedureId
            this.elementState = sheetState
            this.source = source
        }
    }

    /**
     * Unlike the commenting events it takes no arguments. Every slot is a getter, so each instance
     * reports the same three strings and nineteen nulls.
     */
    class ConfirmDeclineInviteButton : InteractionEvent(), ElementLabelFields {
        override val pageName: String; get() = ""
        override val elementName: String; get() = "confirm_decline_invite_button"
        override val elementLabel: String; get() = "Confirm Decline Invite Button"
        override val category: String?; get() = null
        override val subcategory: String?; get() = null
        override val context: String?; get() = null
        override val target: String?; get() = null
        override val detail: String?; get() = null
        override val status: String?; get() = null
        override val tagValues: Array<String>?; get() = null
        override val options: Array<String>?; get() = null
        override val procedureId: String?; get() = null
        override val elementState: String?; get() = null
        override val mode: String?; get() = null
        override val variant: String?; get() = null
        override val reference: String?; get() = null
        override val source: String?; get() = null
        override val enabled: Boolean?; get() = null
        override val group: String?; get() = null
        override val note: String?; get() = null
        override val channel: String?; get() = null
        override val location: String?; get() = null
    }

    /**
     * All three parameters have defaults. DraggableTimelineCancelButton() sends the element id
     * under both ui_element_name and ui_element_value. Passing action replaces only
     * ui_element_value, and target and value fill the keys of the same names.
     */
    class DraggableTimelineCancelButton(
        override val action: String? = "draggable_timeline_cancel_button",
        override val target: String? = null,
        override val value:  String? = null
    ) : InteractionEvent(), ScreenElementFields {
        /**
         * The type is inferred as String from the literal. That is allowed, because a val may
         * narrow the nullable String? it overrides.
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
     * Same keys as the cancel button, but with no defaults, so callers must pass action, target
     * and value. Each may be null; a null action leaves ui_element_value paired with null.
     */
    class DraggableTimelineSelectedStep(
        override val action: String?,
        override val target: String?,
        override val value:  String?
    ) : InteractionEvent(), ScreenElementFields {
        /**
         * Constant for every instance, so only the three constructor values tell one selected step
         * from another.
         */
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
     * Only the screen varies, and it may be null, which pairs page_name with null. enabled stays
     * null here, so no Boolean goes out with this event.
     */
    class PushNotificationsToggle(override val screen: String?) : InteractionEvent(), ScreenElementFields {
        override val element = "push_notifications_toggle"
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
     * Takes no arguments. It sends page_name edit_profile_details_page, ui_element_name
     * profile_page_edit_name and ui_element_value edit_name, and pairs target and value with null.
     */
    class EditProfileName : InteractionEvent(), ScreenElementFields {
        override val screen  = "edit_profile_details_page"
        /**
         * Starts with profile_page_, while the four other edit events on this screen start with
         * profile_details_page_. Matching on a shared prefix would miss this one.
         */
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

    /**
     * Constant event on the edit details screen. The element id and the action edit_profession are
     * its only distinguishing values.
     */
    class EditProfession : InteractionEvent(), ScreenElementFields {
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

    /**
     * Shares the screen with EditProfession. The element id differs by its _status suffix and the
     * action by its own suffix.
     */
    class EditProfessionStatus : InteractionEvent(), ScreenElementFields {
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

    /**
     * Its element id ends in edit_specialty, while its action reads edit_profession_specialty, so
     * the two shared keys do not share a suffix.
     */
    class EditProfessionSpecialty : InteractionEvent(), ScreenElementFields {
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

    /**
     * Same construction as the other edit events. Its element id and action both end in
     * subspecialties.
     */
    class EditProfessionSubspecialties : InteractionEvent(), ScreenElementFields {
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
     * Takes no arguments. back goes under ui_element_value and bff_page_back_button under
     * ui_element_name.
     */
    class BffPageBack : InteractionEvent(), ScreenElementFields {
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
     * Uses its own screen name, not bff_page, so page_name differs from BffPageBack as well as
     * from the element.
     */
    class BffPageNoConnectionTryAgain : InteractionEvent(), ScreenElementFields {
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

    /**
     * sort_selected goes under ui_element_name. sortOrder, the slot keyed sort_order, stays null,
     * so the chosen order is not part of this event.
     */
    class LibrarySpecialtySort : InteractionEvent(), ScreenActionFields {
        override val screenName: String? = "library_specialty_page"
        override val actionName: String? = "sort_selected"
        override val label: String? = ""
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
     * Takes no arguments. It sends library_specialty_page, library_specialty_page_specialty_tab
     * and specialties under the three shared keys.
     */
    class LibrarySpecialtyTab : InteractionEvent(), ScreenActionFields {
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

    /**
     * Back event for the procedure list page. It is separate from the general Back class, which
     * uses PageAttributes and takes its page from the caller.
     */
    class LibrarySpecialtyProcedureBack : InteractionEvent(), ScreenActionFields {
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
     * Plain parameters, not properties, feed label, itemId and itemName. For ("A", "7", "Alpha")
     * the pairs include ui_element_value A, item_id 7 and item_name Alpha, and each may be null.
     */
    class LibrarySpecialtyProcedureCell(
        label: String?,
        itemId: String?,
        itemName: String?,
    ) : InteractionEvent(), ScreenActionFields {
        override val screenName: String? = "library_specialty_procedure_page"
        override val actionName: String? = "library_specialty_procedure_cell"
        /**
         * Initialised from the parameter of the same name. Inside the initializer, label refers to
         * the constructor parameter, not to the property being declared.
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

    /**
     * actionName and label hold the same string, open_filter_menu. The filter slot itself stays
     * null.
     */
    class LibrarySpecialtyProcedureFilter : InteractionEvent(), ScreenActionFields {
        override val screenName: String? = "library_specialty_procedure_page"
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
     * pageTitle and origin arrive as plain parameters and go out under page_title and origin.
     * screenName is a literal, not taken from the caller.
     */
    class NextVideo(
        pageTitle: String?,
        origin: String?,
    ) : InteractionEvent(), ScreenActionFields {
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
        /**
         * The parameter shadows the property name in this initializer, so this copies the argument
         * and does not read the property being declared.
         */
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

    /**
     * Takes no arguments. It sends oauth_account_page, oauth_submit_button and continue under
     * page_name, ui_element_name and ui_element_value.
     */
    class OauthAccount : InteractionEvent(), ScreenActionFields {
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

    /**
     * Shares its screen with OnboardingSelectInterest. It differs in actionName,
     * confirm_interests, and in its constant label.
     */
    class OnboardingInterests : InteractionEvent(), ScreenActionFields {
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

    /**
     * Constant event. next_button and next fill ui_element_name and ui_element_value, and
     * everything after them is null.
     */
    class OnboardingName : InteractionEvent(), ScreenActionFields {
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
     * Only the label varies. Each chosen interest is one event with ui_element_name
     * select_interest and the caller's label as ui_element_value, and a null label stays null.
     */
    class OnboardingSelectInterest(
        label: String?,
    ) : InteractionEvent(), ScreenActionFields {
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
    class OnboardingProfession(
        label: String?,
        defaults: Int,
    ) : InteractionEvent(), ScreenActionFields {
        /**
         * defaults = 5 (bits 1 and 4) gives this screen name, a null actionName since 5 and 2 is
         * 0, and a null label whatever is passed. Bits above 4 are ignored.
         */
        override val screenName: String? =
            if ((defaults and 1) != 0) "onboarding_page_select_profession_status" else null
        /**
         * With defaults = 3 this is profession_status and the label below is the argument, so all
         * three shared keys can be non-null.
         */
        override val actionName: String? =
            if ((defaults and 2) != 0) "profession_status" else null
        /**
         * The test is inverted compared with the two lines above: a set bit 4 drops the argument,
         * and a clear bit keeps it. defaults = 0 gives null page and action names but keeps label.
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

    /**
     * The caller's elementName goes out as ui_element_value under this contract. The constant
     * elementId profession goes out as ui_element_name.
     */
    class OnboardingSelectProfession(
        override val elementName: String,
    ) : InteractionEvent(), PageElementFields {
        /**
         * The type is inferred from the literal as String, which narrows the String? slot in
         * PageElementFields.
         */
        override val pageName = "onboarding_page_select_profession"

        override val elementId = "profession"
        override val payload: String? = null
// Standard fields
        override val category: String? = null
        override val subcategory: String? = null
        override val itemId: String? = null
        override val itemName: String? = null
        override val itemType: String? = null
        override val tagValues: Array<String>? = null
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
     * Same pattern as OnboardingSelectProfession. The page is onboarding_page_select_specialty and
     * the elementId is specialty.
     */
    class OnboardingSelectSpecialty(
        override val elementName: String,
    ) : InteractionEvent(), PageElementFields {
        override val pageName = "onboarding_page_select_specialty"

        override val elementId = "specialty"
        override val payload: String? = null
// Standard fields
        override val category: String? = null
        override val subcategory: String? = null
        override val itemId: String? = null
        override val itemName: String? = null
        override val itemType: String? = null
        override val tagValues: Array<String>? = null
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
     * Same pattern again. The caller's elementName becomes ui_element_value and subspecialty is
     * ui_element_name.
     */
    class OnboardingSelectSubspecialties(
        override val elementName: String,
    ) : InteractionEvent(), PageElementFields {
        override val pageName = "onboarding_page_select_subspecialties"

        override val elementId = "subspecialty"
        override val payload: String? = null
// Standard fields
        override val category: String? = null
        override val subcategory: String? = null
        override val itemId: String? = null
        override val itemName: String? = null
        override val itemType: String? = null
        override val tagValues: Array<String>? = null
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
     * Takes no arguments. phase_share_button goes under ui_element_name and the spaced title under
     * ui_element_value.
     */
    class PhaseShareButton : InteractionEvent(), PageElementFields {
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
        override val tagValues: Array<String>? = null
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
     * source and detail are required non-null constructor properties, sent under their own keys.
     * elementId and elementName hold the same string, so ui_element_name and ui_element_value
     * match.
     */
    class PreviousVideo(
        override val source: String,
        override val detail: String,
    ) : InteractionEvent(), PageElementFields {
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
        override val tagValues: Array<String>? = null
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
    
    /**
     * Constant event. privacy_page_delete_account_button goes under ui_element_name and
     * delete_account under ui_element_value.
     */
    class PrivacyDeleteAccountButton : InteractionEvent(), PageElementFields {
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
        override val tagValues: Array<String>? = null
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
     * The only caller value is payload, which must be non-null. elementId and elementName are the
     * same string.
     */
    class CloseButton(
        override val payload: String,
    ) : InteractionEvent(), PageElementFields {
        override val pageName = ""

        override val elementId = "close_button"
        override val elementName = "close_button"
// Standard fields
        override val category: String? = null
        override val subcategory: String? = null
        override val itemId: String? = null
        override val itemName: String? = null
        override val itemType: String? = null
        override val tagValues: Array<String>? = null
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
     * Built like CloseButton: a required payload, with the same string under ui_element_name and
     * ui_element_value.
     */
    class RequestYourCertification(
        override val payload: String,
    ) : InteractionEvent(), PageElementFields {
        override val pageName = ""

        override val elementId = "request_your_certification"
        override val elementName = "request_your_certification"
// Standard fields
        override val category: String? = null
        override val subcategory: String? = null
        override val itemId: String? = null
        override val itemName: String? = null
        override val itemType: String? = null
        override val tagValues: Array<String>? = null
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
     * Every parameter has a default. ProcedureOverviewBookmark() gives page_name
     * procedure_overview_page, ui_element_name bookmark_button and ui_element_value add_bookmark.
     * Named arguments can replace any of these, as well as payload and detail.
     */
    class ProcedureOverviewBookmark(
        override val pageName: String = "procedure_overview_page",
        override val elementId: String = "bookmark_button",
        override val elementName: String = "add_bookmark",
        override val payload: String? = null,
        override val detail: String? = null,
    ) : InteractionEvent(), PageElementFields {
// Standard fields
        override val category: String? = null
        /**
         * The constructor declares detail, so this list of nulls skips it. Declaring it again here
         * would be a conflicting override.
         */
        override val subcategory: String? = null
        override val itemId: String? = null
        override val itemName: String? = null
        override val itemType: String? = null
        override val tagValues: Array<String>? = null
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
     * The caller supplies both the elementName, sent as ui_element_value, and a non-null payload.
     * Page and element id are constants.
     */
    class ProcedureOverviewCertificatesButton(
        override val elementName: String,
        override val payload: String,
    ) : InteractionEvent(), PageElementFields {
        override val pageName = "procedure_overview_page"

        override val elementId = "procedure_overview_certificates_button"
// Standard fields
        override val category: String? = null
        override val subcategory: String? = null
        override val itemId: String? = null
        override val itemName: String? = null
        override val itemType: String? = null
        override val tagValues: Array<String>? = null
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
     * Only payload varies. download_all goes under ui_element_value and the longer button id under
     * ui_element_name.
     */
    class ProcedureOverviewDownloadAll(
        override val payload: String,
    ) : InteractionEvent(), PageElementFields {
        override val pageName = "procedure_overview_page"

        override val elementId = "procedure_overview_download_all_button"
        override val elementName = "download_all"
// Standard fields
        override val category: String? = null
        override val subcategory: String? = null
        override val itemId: String? = null
        override val itemName: String? = null
        override val itemType: String? = null
        override val tagValues: Array<String>? = null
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
     * Uses bits 1, 2, 4, 8 and 0x10000 of mask and ignores the rest. mask = 7 gives all three
     * constants and keeps procedureId and itemId from the arguments. mask = 0x10008 leaves all
     * five of these slots null.
     */
    class RemoveBookmark(procedureId: String?, itemId: String?, mask: Int) : InteractionEvent(), ProcedureFields {
        // Each bit of mask picks between a field's default and the other value
        override val pageName: String? = if ((mask and 1) != 0) "procedure_overview_page" else null
        /**
         * Bit 2 is tested on its own, so mask = 1 gives a page name with a null elementName, and
         * ui_element_name is paired with null.
         */
        override val elementName: String? = if ((mask and 2) != 0) "bookmark_button" else null
        override val action: String? = if ((mask and 4) != 0) "remove_bookmark" else null
        /**
         * Like itemId below, this test is inverted: a set bit 8 nulls the argument and a clear bit
         * keeps it. mask = 8 drops procedureId even when one is passed.
         */
        override val procedureId: String? = if ((mask and 8) != 0) null else procedureId
        override val phaseId: String? = null
        override val label: String? = null
        override val value: String? = null
        override val context: String? = null
        override val reason: String? = null
        override val categories: Array<String>? = null
        override val tagValues: Array<String>? = null
        override val origin: String? = null
        override val destination: String? = null
        override val query: String? = null
        override val itemType: String? = null
        override val listName: String? = null
        /**
         * Tests bit 0x10000, far above the four low bits, so a mask built from 1, 2, 4 and 8 alone
         * always keeps the passed itemId.
         */
        override val itemId: String? = if ((mask and 0x10000) != 0) null else itemId
        override val selected: Boolean? = null
        override val position: String? = null
        override val channel: String? = null
        override val variant: String? = null
        override val locale: String? = null
    }

    /**
     * action, procedureId and phaseId all come from the caller and may be null. action goes out
     * under ui_element_value, procedure_id and phase_id under their own keys.
     */
    class ProcedureOverviewStartLearning(action: String?, procedureId: String?, phaseId: String?) : InteractionEvent(), ProcedureFields {
        override val pageName = "procedure_overview_page"
        override val elementName = "procedure_overview_start_learning_button"
        /**
         * The type is inferred from the parameter as String?, matching the slot, and the parameter
         * shadows the property in this initializer.
         */
        override val action = action
        override val procedureId = procedureId
        override val phaseId = phaseId
        override val label: String? = null
        override val value: String? = null
        override val context: String? = null
        override val reason: String? = null
        override val categories: Array<String>? = null
        override val tagValues: Array<String>? = null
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
     * Same shape as the start learning event, minus phaseId, which stays null. Its
     * ui_element_value is whatever action the caller passes.
     */
    class ProcedureOverviewShareProcedure(action: String?, procedureId: String?) : InteractionEvent(), ProcedureFields {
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
        override val tagValues: Array<String>? = null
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
     * Built like ProcedureOverviewShareProcedure. Only the element name website_link differs.
     */
    class ProcedureOverviewWebsiteLink(action: String?, procedureId: String?) : InteractionEvent(), ProcedureFields {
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
        override val tagValues: Array<String>? = null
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
     * Only action varies, sent as ui_element_value. The procedure and phase slots stay null.
     */
    class ProfileEditSelectProfession(action: String?) : InteractionEvent(), ProcedureFields {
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
        override val tagValues: Array<String>? = null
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
     * The only ProcedureFields class here that takes its page from the caller. action stays null,
     * so ui_element_value is paired with null.
     */
    class ProcedureOverviewSharePhase(pageName: String?, procedureId: String?, phaseId: String?) : InteractionEvent(), ProcedureFields {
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
        override val tagValues: Array<String>? = null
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
     * Unlike its siblings, action is the constant remove_all. Only procedureId comes from the
     * caller.
     */
    class ProcedureOverviewRemoveAll(procedureId: String?) : InteractionEvent(), ProcedureFields {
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
        override val tagValues: Array<String>? = null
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
     * Same construction as ProcedureOverviewShareProcedure, with
     * procedure_overview_product_info_button as its element name.
     */
    class ProcedureOverviewProductInfo(action: String?, procedureId: String?) : InteractionEvent(), ProcedureFields {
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
        override val tagValues: Array<String>? = null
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
     * The empty parentheses declare a primary constructor with no parameters, so every instance
     * reports the same page, element and the action confirm.
     */
    class ProfileEditProfessionStatusConfirm() : InteractionEvent(), ProcedureFields {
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
        override val tagValues: Array<String>? = null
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
     * Shares its page with ProfileEditProfessionStatusConfirm. The caller's action fills
     * ui_element_value, where the confirm event uses a constant.
     */
    class ProfileEditSelectProfessionStatus(action: String?) : InteractionEvent(), ProcedureFields {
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
        override val tagValues: Array<String>? = null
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
     * Constant event. Help goes under ui_element_value, and every extra slot is null.
     */
    class HelpButton: InteractionEvent(), ScreenLabelFields {
        override val screen = "profile_page"
        override val elementId = "profile_page_help_button"
        override val label = "Help"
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
     * The caller's label must be non-null and goes under ui_element_value. Screen and element id
     * are constants.
     */
    class LogoutButton(label: String) : InteractionEvent(), ScreenLabelFields {
        override val screen = "profile_page"
        override val elementId = "profile_page_logout_button"
        /**
         * The type is inferred as String from the parameter, narrowing the nullable slot.
         */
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
     * Same construction as LogoutButton. Only the element id differs, and the label is still
     * supplied by the caller.
     */
    class LogoutDialogCancel(label: String) : InteractionEvent(), ScreenLabelFields {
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

    /**
     * Shares its screen with the other logout events. The element id ends in confirm, and the
     * label comes from the caller.
     */
    class LogoutDialogConfirm(label: String) : InteractionEvent(), ScreenLabelFields {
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

    /**
     * One of the profile page buttons that take their label from the caller. The element id is the
     * constant profile_page_notifications_button.
     */
    class NotificationsButton(label: String) : InteractionEvent(), ScreenLabelFields {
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

    /**
     * Same construction as NotificationsButton, with profile_page_privacy_button as its element
     * id.
     */
    class PrivacyButton(label: String) : InteractionEvent(), ScreenLabelFields {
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

    /**
     * Same construction again. profile_page_send_feedback_button is the element id, and the label
     * is the caller's.
     */
    class SendFeedbackButton(label: String) : InteractionEvent(), ScreenLabelFields {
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
     * Takes no arguments. elementId and label hold the same string, so ui_element_name and
     * ui_element_value match.
     */
    class DoximityVerify : InteractionEvent(), ScreenLabelFields {
        override val screen = "profile_page"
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
     * Takes no arguments. Its elementId and label are the same string, so both shared element keys
     * carry it.
     */
    class RequestCertificate : InteractionEvent(), ScreenLabelFields {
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
     * Shares screen and elementId with RateDialogNoThanks. Only the label, sent under
     * ui_element_value, tells the two choices apart.
     */
    class RateDialogLater: InteractionEvent(), ScreenLabelFields {
        override val screen = "rate_dialog"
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

    /**
     * Identical to RateDialogLater except for its label. Any consumer that filters on
     * ui_element_name alone sees both as one button.
     */
    class RateDialogNoThanks : InteractionEvent(), ScreenLabelFields {
        override val screen = "rate_dialog"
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

    /**
     * Two required strings, screenName and originatingPage, go out under screen_name and
     * originating_page. These are separate from the constant page_name.
     */
    class VideoSharePermissionButton(screenName: String, originatingPage: String) : InteractionEvent(), ShareFields {
        override val pageName: String? = "video_share_page"
        override val elementName: String? = "video_share_permission_button"
        override val elementLabel: String? = "permission"
        override val tabName: String? = null
        override val toggleValue: Boolean? = null
        override val contentType: String? = null
        override val inputValue: String? = null
        override val targetPage: String? = null
        override val contentId: String? = null
        override val sectionName: String? = null
        override val searchQuery: String? = null
        override val errorMessage: String? = null
        override val itemId: String? = null
        /**
         * Declared non-null String from the constructor parameter, narrowing the String? slot in
         * ShareFields.
         */
        override val screenName: String = screenName
        override val itemName: String? = null
        override val itemType: String? = null
        override val itemPosition: String? = null

        override val selectedItemIds: Array<String>? = null
        override val selectedItemNames: Array<String>? = null
        override val filterName: String? = null
        override val contentName: String? = null
        override val originatingPage: String = originatingPage
    }

    /**
     * Same construction as VideoSharePermissionButton. The element name video_share_share_button
     * and the label share differ.
     */
    class VideoShareShareButton(screenName: String, originatingPage: String) : InteractionEvent(), ShareFields {
        override val pageName: String? = "video_share_page"
        override val elementName: String? = "video_share_share_button"
        override val elementLabel: String? = "share"
        override val tabName: String? = null
        override val toggleValue: Boolean? = null
        override val contentType: String? = null
        override val inputValue: String? = null
        override val targetPage: String? = null
        override val contentId: String? = null
        override val sectionName: String? = null
        override val searchQuery: String? = null
        override val errorMessage: String? = null
        override val itemId: String? = null
        override val screenName: String = screenName
        override val itemName: String? = null
        override val itemType: String? = null
        override val itemPosition: String? = null

        override val selectedItemIds: Array<String>? = null
        override val selectedItemNames: Array<String>? = null
        override val filterName: String? = null
        override val contentName: String? = null
        override val originatingPage: String = originatingPage
    }

    /**
     * Same construction on video_share_page. Its label contains a space, shared with, unlike the
     * element id.
     */
    class VideoShareSharedWithCell(screenName: String, originatingPage: String) : InteractionEvent(), ShareFields {
        override val pageName: String? = "video_share_page"
        override val elementName: String? = "video_share_shared_with_cell"
        override val elementLabel: String? = "shared with"
        override val tabName: String? = null
        override val toggleValue: Boolean? = null
        override val contentType: String? = null
        override val inputValue: String? = null
        override val targetPage: String? = null
        override val contentId: String? = null
        override val sectionName: String? = null
        override val searchQuery: String? = null
        override val errorMessage: String? = null
        override val itemId: String? = null
        override val screenName: String = screenName
        override val itemName: String? = null
        override val itemType: String? = null
        override val itemPosition: String? = null

        override val selectedItemIds: Array<String>? = null
        override val selectedItemNames: Array<String>? = null
        override val filterName: String? = null
        override val contentName: String? = null
        override val originatingPage: String = originatingPage
    }

    /**
     * Leaves elementLabel null, so ui_element_value is paired with null. The two constructor
     * strings still fill screen_name and originating_page.
     */
    class VideoSharedWithEditButton(screenName: String, originatingPage: String) : InteractionEvent(), ShareFields {
        override val pageName: String? = "video_shared_with_page"
        override val elementName: String? = "video_shared_with_edit_button"
        override val elementLabel: String? = null
        override val tabName: String? = null
        override val toggleValue: Boolean? = null
        override val contentType: String? = null
        override val inputValue: String? = null
        override val targetPage: String? = null
        override val contentId: String? = null
        override val sectionName: String? = null
        override val searchQuery: String? = null
        override val errorMessage: String? = null
        override val itemId: String? = null
        override val screenName: String = screenName
        override val itemName: String? = null
        override val itemType: String? = null
        override val itemPosition: String? = null

        override val selectedItemIds: Array<String>? = null
        override val selectedItemNames: Array<String>? = null
        override val filterName: String? = null
        override val contentName: String? = null
        override val originatingPage: String = originatingPage
    }

    /**
     * Built like VideoSharedWithEditButton, with a null label. Only the element name tells the two
     * apart.
     */
    class VideoSharedWithRemoveButton(screenName: String, originatingPage: String) : InteractionEvent(), ShareFields {
        override val pageName: String? = "video_shared_with_page"
        override val elementName: String? = "video_shared_with_remove_button"
        override val elementLabel: String? = null
        override val tabName: String? = null
        override val toggleValue: Boolean? = null
        override val contentType: String? = null
        override val inputValue: String? = null
        override val targetPage: String? = null
        override val contentId: String? = null
        override val sectionName: String? = null
        override val searchQuery: String? = null
        override val errorMessage: String? = null
        override val itemId: String? = null
        override val screenName: String = screenName
        override val itemName: String? = null
        override val itemType: String? = null
        override val itemPosition: String? = null

        override val selectedItemIds: Array<String>? = null
        override val selectedItemNames: Array<String>? = null
        override val filterName: String? = null
        override val contentName: String? = null
        override val originatingPage: String = originatingPage
    }

    /**
     * Same again: constant page and element name, a null label, and two caller strings for
     * screen_name and originating_page.
     */
    class VideoSharedWithViewButton(screenName: String, originatingPage: String) : InteractionEvent(), ShareFields {
        override val pageName: String? = "video_shared_with_page"
        override val elementName: String? = "video_shared_with_view_button"
        override val elementLabel: String? = null
        override val tabName: String? = null
        override val toggleValue: Boolean? = null
        override val contentType: String? = null
        override val inputValue: String? = null
        override val targetPage: String? = null
        override val contentId: String? = null
        override val sectionName: String? = null
        override val searchQuery: String? = null
        override val errorMessage: String? = null
        override val itemId: String? = null
        override val screenName: String = screenName
        override val itemName: String? = null
        override val itemType: String? = null
        override val itemPosition: String? = null

        override val selectedItemIds: Array<String>? = null
        override val selectedItemNames: Array<String>? = null
        override val filterName: String? = null
        override val contentName: String? = null
        override val originatingPage: String = originatingPage
    }

    /**
     * Uses the short element name back with the label Back. Consumers must combine it with
     * page_name video_tags_page to tell it from other back events.
     */
    class VideoTagsBack(screenName: String, originatingPage: String) : InteractionEvent(), ShareFields {
        override val pageName: String? = "video_tags_page"
        override val elementName: String? = "back"
        override val elementLabel: String? = "Back"
        override val tabName: String? = null
        override val toggleValue: Boolean? = null
        override val contentType: String? = null
        override val inputValue: String? = null
        override val targetPage: String? = null
        override val contentId: String? = null
        override val sectionName: String? = null
        override val searchQuery: String? = null
        override val errorMessage: String? = null
        override val itemId: String? = null
        override val screenName: String = screenName
        override val itemName: String? = null
        override val itemType: String? = null
        override val itemPosition: String? = null

        override val selectedItemIds: Array<String>? = null
        override val selectedItemNames: Array<String>? = null
        override val filterName: String? = null
        override val contentName: String? = null
        override val originatingPage: String = originatingPage
    }

    /**
     * Same construction on video_tags_page. created_tag goes under ui_element_name and Create tag
     * under ui_element_value.
     */
    class VideoTagsCreatedTag(screenName: String, originatingPage: String) : InteractionEvent(), ShareFields {
        override val pageName: String? = "video_tags_page"
        override val elementName: String? = "created_tag"
        override val elementLabel: String? = "Create tag"
        override val tabName: String? = null
        override val toggleValue: Boolean? = null
        override val contentType: String? = null
        override val inputValue: String? = null
        override val targetPage: String? = null
        override val contentId: String? = null
        override val sectionName: String? = null
        override val searchQuery: String? = null
        override val errorMessage: String? = null
        override val itemId: String? = null
        override val screenName: String = screenName
        override val itemName: String? = null
        override val itemType: String? = null
        override val itemPosition: String? = null

        override val selectedItemIds: Array<String>? = null
        override val selectedItemNames: Array<String>? = null
        override val filterName: String? = null
        override val contentName: String? = null
        override val originatingPage: String = originatingPage
    }

    /**
     * Built like VideoTagsCreatedTag. delete_tag and Delete tag fill the two element keys.
     */
    class VideoTagsDeleteTag(screenName: String, originatingPage: String) : InteractionEvent(), ShareFields {
        override val pageName: String? = "video_tags_page"
        override val elementName: String? = "delete_tag"
        override val elementLabel: String? = "Delete tag"
        override val tabName: String? = null
        override val toggleValue: Boolean? = null
        override val contentType: String? = null
        override val inputValue: String? = null
        override val targetPage: String? = null
        override val contentId: String? = null
        override val sectionName: String? = null
        override val searchQuery: String? = null
        override val errorMessage: String? = null
        override val itemId: String? = null
        override val screenName: String = screenName
        override val itemName: String? = null
        override val itemType: String? = null
        override val itemPosition: String? = null

        override val selectedItemIds: Array<String>? = null
        override val selectedItemNames: Array<String>? = null
        override val filterName: String? = null
        override val contentName: String? = null
        override val originatingPage: String = originatingPage
    }

    /**
     * Built like the other tag events. save_tags and Save tags fill the two element keys.
     */
    class VideoTagsSaveTags(screenName: String, originatingPage: String) : InteractionEvent(), ShareFields {
        override val pageName: String? = "video_tags_page"
        override val elementName: String? = "save_tags"
        override val elementLabel: String? = "Save tags"
        override val tabName: String? = null
        override val toggleValue: Boolean? = null
        override val contentType: String? = null
        override val inputValue: String? = null
        override val targetPage: String? = null
        override val contentId: String? = null
        override val sectionName: String? = null
        override val searchQuery: String? = null
        override val errorMessage: String? = null
        override val itemId: String? = null
        override val screenName: String = screenName
        override val itemName: String? = null
        override val itemType: String? = null
        override val itemPosition: String? = null

        override val selectedItemIds: Array<String>? = null
        override val selectedItemNames: Array<String>? = null
        override val filterName: String? = null
        override val contentName: String? = null
        override val originatingPage: String = originatingPage
    }

    /**
     * The only ShareFields class with no arguments. screenName and originatingPage stay null here,
     * where the other classes of this contract fill them from the caller.
     */
    class VideoTestFinish() : InteractionEvent(), ShareFields {
        override val pageName: String? = "video_test_finish_card"
        override val elementName: String? = "video_test_finish"
        override val elementLabel: String? = "finish"
        override val tabName: String? = null
        override val toggleValue: Boolean? = null
        override val contentType: String? = null
        override val inputValue: String? = null
        override val targetPage: String? = null
        override val contentId: String? = null
        override val sectionName: String? = null
        override val searchQuery: String? = null
        override val errorMessage: String? = null
        override val itemId: String? = null
        override val screenName: String? = null
        override val itemName: String? = null
        override val itemType: String? = null
        override val itemPosition: String? = null

        override val selectedItemIds: Array<String>? = null
        override val selectedItemNames: Array<String>? = null
        override val filterName: String? = null
        override val contentName: String? = null
        override val originatingPage: String? = null
    }
}
