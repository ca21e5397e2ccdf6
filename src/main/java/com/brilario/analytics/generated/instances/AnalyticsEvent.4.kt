package com.brilario.analytics.generated.instances

import androidx.activity.p

/**
 * Every event type is a nested class of this sealed class, so a `when` over AnalyticsEvent can be
 * exhaustive, and adding a subclass makes exhaustive `when` expressions elsewhere stop compiling
 * until they handle it. Each subclass answers all twenty-two attribute getters of
 * AnalyticsEventAttributes. Only screenName, elementName and action are always non-null; the rest
 * are null unless a constructor passes them in.
 */
sealed class AnalyticsEvent : AnalyticsEventAttributes {
    companion object {
        /**
         * Shared by every event through `destinations`. The three names are kept in the order
         * listed. Anything changed here applies to all event types at once.
         */
        val defaultDestinations: List<String> = p.N(
            "pinpoint",
            "console",
            "test"
        )
    }

    /**
     * Assigned in the base class and not open, so no subclass can choose its own destinations.
     * Every instance holds a reference to the same companion list rather than a per-event copy.
     * The companion is initialized before any instance exists, so this never reads an unset value.
     */
    val destinations: List<String> = defaultDestinations

    /**
     * Takes no constructor arguments, so every instance carries identical values and any two
     * instances are interchangeable. The action value contains a space, unlike the underscore
     * style of the other events, so anything matching on action must use the string exactly as
     * written.
     */
    class PhaseRatingThumbsUpTap : AnalyticsEvent() {
        val screenName: String = "phase_rating_page"
        val elementName: String = "phase_rating_thumbs_up_tap_event"
        val action: String = "thumbs up"
        /**
         * From here down, each attribute is fixed at null for this event. The getters pass null
         * straight through, so consumers must treat null as "not set" for every one of them.
         */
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
         * The getter is declared String? because the interface declares it that way, but this
         * property is a non-null constant, so the call never returns null. Kotlin allows a
         * property and a function with the same name because they live in separate namespaces.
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

        /**
         * Always null for this event. If a value is ever assigned here, the getter hands out the
         * array itself, and callers could modify its contents.
         */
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
         * Boolean? keeps null (not set) distinct from false. No event in this file sets it.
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
     * The three tutorial events share elementName "tutorial" and action "close_tutorial". Only
     * screenName tells them apart, so each tutorial screen name must stay unique for the events to
     * stay distinguishable.
     */
    class TutorialDoubleSwipeClose : AnalyticsEvent() {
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
     * Differs from the other two tutorial close events only by screenName.
     */
    class TutorialDraggableTimelineClose : AnalyticsEvent() {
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
     * Differs from the other two tutorial close events only by screenName.
     */
    class TutorialSwipeClose : AnalyticsEvent() {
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
     * with UserVerificationRequestVerifyButton, so elementName is the only field that separates
     * the two.
     */
    class UserVerificationRequestLaterButton(action: String) : AnalyticsEvent() {
        val screenName: String = "user_verification_request_page"
        val elementName: String = "user_verification_request_later_button"
        /**
         * In a property initializer, a bare name resolves to the primary-constructor parameter.
         * This line therefore copies the argument into the property rather than reading the
         * property itself.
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
     * Same screen as UserVerificationRequestLaterButton, and the action is likewise supplied by
     * the caller. elementName distinguishes the two.
     */
    class UserVerificationRequestVerifyButton(action: String) : AnalyticsEvent() {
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
     * itemId and parentId are both String?, so arguments passed in swapped order still compile and
     * are recorded under the wrong attributes. Named arguments at call sites avoid this. A null
     * argument stays null in the event. Here elementName and action hold the same value.
     */
    class VideoPageHideWorkflow(itemId: String?, parentId: String?) : AnalyticsEvent() {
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
         * Stored exactly as received; no check for null or empty.
         */
        val itemId: String? = itemId
        val itemName: String? = null
        val itemType: String? = null
        val status: String? = null
        val reason: String? = null
        /**
         * Stored exactly as received; no check for null or empty.
         */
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
     * Mirrors VideoPageHideWorkflow. Only elementName and action differ, and they are equal to
     * each other. The same risk of swapping itemId and parentId applies.
     */
    class VideoPageShowWorkflow(itemId: String?, parentId: String?) : AnalyticsEvent() {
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
        /**
         * Stored exactly as received; no check for null or empty.
         */
        val itemId: String? = itemId
        val itemName: String? = null
        val itemType: String? = null
        val status: String? = null
        val reason: String? = null
        /**
         * Stored exactly as received; no check for null or empty.
         */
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
     * The action "add" does not name what was added, so elementName "add_tags" is what identifies
     * this event among the video_page events. itemId and parentId pass through unchanged and may
     * be null.
     */
    class VideoPageAddTags(itemId: String?, parentId: String?) : AnalyticsEvent() {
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
        /**
         * Stored exactly as received; no check for null or empty.
         */
        val itemId: String? = itemId
        val itemName: String? = null
        val itemType: String? = null
        val status: String? = null
        val reason: String? = null
        /**
         * Stored exactly as received; no check for null or empty.
         */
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
     * Like the other video_page events, it records only itemId and parentId beyond the fixed
     * names. Both are nullable and easy to swap at a positional call site.
     */
    class VideoPageVideoAnalyticsButton(itemId: String?, parentId: String?) : AnalyticsEvent() {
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
        /**
         * Stored exactly as received; no check for null or empty.
         */
        val itemId: String? = itemId
        val itemName: String? = null
        val itemType: String? = null
        val status: String? = null
        val reason: String? = null
        /**
         * Stored exactly as received; no check for null or empty.
         */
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
     * This is the only video_page event whose action comes from the caller, so elementName
     * "annotation" groups several actions under one element. The parameter order is action,
     * itemId, parentId. Because all three are strings, a positional call with the arguments out of
     * order still compiles. For example, VideoPageAnnotation(itemId, action, parentId) would
     * record the item id as the action.
     */
    class VideoPageAnnotation(action: String, itemId: String?, parentId: String?) : AnalyticsEvent() {
        val screenName: String = "video_page"
        val elementName: String = "annotation"
        /**
         * Resolves to the constructor parameter, as in the other caller-supplied actions.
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
        /**
         * Stored exactly as received; no check for null or empty.
         */
        val itemId: String? = itemId
        val itemName: String? = null
        val itemType: String? = null
        val status: String? = null
        val reason: String? = null
        /**
         * Stored exactly as received; no check for null or empty.
         */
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
}
