package com.brilario.analytics.generated.instances

// Base of the generated analytics events. Each subclass below fixes the page, event name and
// label of one event and takes the remaining values through its constructor.
abstract class EventInstance : AnalyticsEvent {
    /**
     * Every instance points at the one list held by the companion. This property is final and no
     * subclass replaces it, so editing DEFAULT_DESTINATIONS changes the destinations of every
     * event in this file at once.
     */
    val destinations: List<String> = DEFAULT_DESTINATIONS

    companion object {
        @JvmField
        val DEFAULT_DESTINATIONS: List<String> = listOf("pinpoint", "console", "test")
    }

    /**
     * Only date and videoId come from the caller. page, event and label are fixed, and every other
     * field is always null. For example, ShowLessTags("d", "v") yields page "video_page", event
     * "show_less_tags", label "Show less", date "d" and videoId "v".
     */
    class ShowLessTags(
        date: String?,
        videoId: String?
    ) : EventInstance() {
        /**
         * page is declared non-null while page() returns String?. The getter only widens the type
         * to match AnalyticsEvent, so inside this class the value is never null.
         */
        val page: String = "video_page"
        /**
         * Each getter returns the field declared just above it, so the property and the
         * AnalyticsEvent accessor always agree. To change a value, edit the field initializer;
         * leave the getter as it is.
         */
        override fun page(): String? = page
        val event: String = "show_less_tags"
        override fun event(): String? = event
        val label: String? = "Show less"
        override fun label(): String? = label
        val category: String? = null
        override fun category(): String? = category
        val subcategory: String? = null
        override fun subcategory(): String? = subcategory
        val itemId: String? = null
        override fun itemId(): String? = itemId
        val itemName: String? = null
        override fun itemName(): String? = itemName
        val itemType: String? = null
        override fun itemType(): String? = itemType
        val source: String? = null
        override fun source(): String? = source
        /**
         * Unset collection fields are null, not empty arrays. A reader has to treat null as "not
         * sent" before it iterates.
         */
        val tags: Array<String>? = null
        /**
         * The getter hands back the same array the field holds, with no copy. If a value is ever
         * set here, a caller writing into the array would change what later reads return.
         */
        override fun tags(): Array<String>? = tags
        val tagIds: Array<String>? = null
        override fun tagIds(): Array<String>? = tagIds
        /**
         * The initializer reads the constructor parameter, not the property. Inside property
         * initializers a primary-constructor parameter shadows the member of the same name, so
         * this stores the value the caller passed in.
         */
        val date: String? = date
        override fun date(): String? = date
        val query: String? = null
        override fun query(): String? = query
        val parentId: String? = null
        override fun parentId(): String? = parentId
        val parentName: String? = null
        override fun parentName(): String? = parentName
        val groupId: String? = null
        override fun groupId(): String? = groupId
        val videoId: String? = videoId
        override fun videoId(): String? = videoId
        /**
         * enabled is a Boolean? so that null can mean "not set", which stays distinct from false.
         */
        val enabled: Boolean? = null
        override fun enabled(): Boolean? = enabled
        val message: String? = null
        override fun message(): String? = message
        val origin: String? = null
        override fun origin(): String? = origin
        val channel: String? = null
        override fun channel(): String? = channel
        val platform: String? = null
        override fun platform(): String? = platform
    }

    /**
     * Same shape as ShowLessTags, field for field. Only event and label differ, so the two events
     * carry date and videoId in the same slots.
     */
    class ShowMoreTags(
        date: String?,
        videoId: String?
    ) : EventInstance() {
        val page: String = "video_page"
        override fun page(): String? = page
        val event: String = "show_more_tags"
        override fun event(): String? = event
        val label: String? = "Show more"
        override fun label(): String? = label
        val category: String? = null
        override fun category(): String? = category
        val subcategory: String? = null
        override fun subcategory(): String? = subcategory
        val itemId: String? = null
        override fun itemId(): String? = itemId
        val itemName: String? = null
        override fun itemName(): String? = itemName
        val itemType: String? = null
        override fun itemType(): String? = itemType
        val source: String? = null
        override fun source(): String? = source
        val tags: Array<String>? = null
        override fun tags(): Array<String>? = tags
        val tagIds: Array<String>? = null
        override fun tagIds(): Array<String>? = tagIds
        val date: String? = date
        override fun date(): String? = date
        val query: String? = null
        override fun query(): String? = query
        val parentId: String? = null
        override fun parentId(): String? = parentId
        val parentName: String? = null
        override fun parentName(): String? = parentName
        val groupId: String? = null
        override fun groupId(): String? = groupId
        val videoId: String? = videoId
        override fun videoId(): String? = videoId
        val enabled: Boolean? = null
        override fun enabled(): Boolean? = enabled
        val message: String? = null
        override fun message(): String? = message
        val origin: String? = null
        override fun origin(): String? = origin
        val channel: String? = null
        override fun channel(): String? = channel
        val platform: String? = null
        override fun platform(): String? = platform
    }

    /**
     * This event has no videoId. The selected speed travels in label, because the shared field set
     * has no dedicated slot for it.
     */
    class PlaybackSpeedSelected(
        playbackSpeed: String?,
        date: String?
    ) : EventInstance() {
        val page: String = "video_page"
        override fun page(): String? = page
        val event: String = "playback_speed_selected"
        override fun event(): String? = event
        /**
         * The caller's speed string is passed through unchanged as the label, for example "1.5x"
         * gives label "1.5x". A null playbackSpeed gives an event with no label at all.
         */
        val label: String? = playbackSpeed
        override fun label(): String? = label
        val category: String? = null
        override fun category(): String? = category
        val subcategory: String? = null
        override fun subcategory(): String? = subcategory
        val itemId: String? = null
        override fun itemId(): String? = itemId
        val itemName: String? = null
        override fun itemName(): String? = itemName
        val itemType: String? = null
        override fun itemType(): String? = itemType
        val source: String? = null
        override fun source(): String? = source
        val tags: Array<String>? = null
        override fun tags(): Array<String>? = tags
        val tagIds: Array<String>? = null
        override fun tagIds(): Array<String>? = tagIds
        val date: String? = date
        override fun date(): String? = date
        val query: String? = null
        override fun query(): String? = query
        val parentId: String? = null
        override fun parentId(): String? = parentId
        val parentName: String? = null
        override fun parentName(): String? = parentName
        val groupId: String? = null
        override fun groupId(): String? = groupId
        val videoId: String? = null
        override fun videoId(): String? = videoId
        val enabled: Boolean? = null
        override fun enabled(): Boolean? = enabled
        val message: String? = null
        override fun message(): String? = message
        val origin: String? = null
        override fun origin(): String? = origin
        val channel: String? = null
        override fun channel(): String? = channel
        val platform: String? = null
        override fun platform(): String? = platform
    }

    /**
     * Fixed label "full_screen". Both constructor values are stored in fields whose names differ
     * from the parameter names, so match each one by its initializer below, not by its name.
     */
    class VideoFullScreen(
        videoOverviewSelectDate: String?,
        orientation: String?
    ) : EventInstance() {
        val page: String = "video_page"
        override fun page(): String? = page
        val event: String = "video_full_screen"
        override fun event(): String? = event
        val label: String? = "full_screen"
        override fun label(): String? = label
        val category: String? = null
        override fun category(): String? = category
        val subcategory: String? = null
        override fun subcategory(): String? = subcategory
        val itemId: String? = null
        override fun itemId(): String? = itemId
        val itemName: String? = null
        override fun itemName(): String? = itemName
        val itemType: String? = null
        override fun itemType(): String? = itemType
        val source: String? = null
        override fun source(): String? = source
        val tags: Array<String>? = null
        override fun tags(): Array<String>? = tags
        val tagIds: Array<String>? = null
        override fun tagIds(): Array<String>? = tagIds
        /**
         * date is filled from videoOverviewSelectDate. The field that is sent is still called
         * date.
         */
        val date: String? = videoOverviewSelectDate
        override fun date(): String? = date
        val query: String? = null
        override fun query(): String? = query
        val parentId: String? = null
        override fun parentId(): String? = parentId
        val parentName: String? = null
        override fun parentName(): String? = parentName
        val groupId: String? = null
        override fun groupId(): String? = groupId
        val videoId: String? = orientation
        override fun videoId(): String? = videoId
        val enabled: Boolean? = null
        override fun enabled(): Boolean? = enabled
        val message: String? = null
        override fun message(): String? = message
        val origin: String? = null
        override fun origin(): String? = origin
        val channel: String? = null
        override fun channel(): String? = channel
        val platform: String? = null
        override fun platform(): String? = platform
    }

    /**
     * Both this event and VideoProductInfoButton carry label "overview", so only the event name
     * tells them apart.
     */
    class VideoOverviewButton(
        videoOverviewSelectDate: String?,
        videoId: String?
    ) : EventInstance() {
        val page: String = "video_page"
        override fun page(): String? = page
        val event: String = "video_overview_button"
        override fun event(): String? = event
        val label: String? = "overview"
        override fun label(): String? = label
        val category: String? = null
        override fun category(): String? = category
        val subcategory: String? = null
        override fun subcategory(): String? = subcategory
        val itemId: String? = null
        override fun itemId(): String? = itemId
        val itemName: String? = null
        override fun itemName(): String? = itemName
        val itemType: String? = null
        override fun itemType(): String? = itemType
        val source: String? = null
        override fun source(): String? = source
        val tags: Array<String>? = null
        override fun tags(): Array<String>? = tags
        val tagIds: Array<String>? = null
        override fun tagIds(): Array<String>? = tagIds
        val date: String? = videoOverviewSelectDate
        override fun date(): String? = date
        val query: String? = null
        override fun query(): String? = query
        val parentId: String? = null
        override fun parentId(): String? = parentId
        val parentName: String? = null
        override fun parentName(): String? = parentName
        val groupId: String? = null
        override fun groupId(): String? = groupId
        val videoId: String? = videoId
        override fun videoId(): String? = videoId
        val enabled: Boolean? = null
        override fun enabled(): Boolean? = enabled
        val message: String? = null
        override fun message(): String? = message
        val origin: String? = null
        override fun origin(): String? = origin
        val channel: String? = null
        override fun channel(): String? = channel
        val platform: String? = null
        override fun platform(): String? = platform
    }

    /**
     * Same fields and same fixed label as VideoOverviewButton. Only the event name differs.
     */
    class VideoProductInfoButton(
        videoOverviewSelectDate: String?,
        videoId: String?
    ) : EventInstance() {
        val page: String = "video_page"
        override fun page(): String? = page
        val event: String = "video_product_info_button"
        override fun event(): String? = event
        val label: String? = "overview"
        override fun label(): String? = label
        val category: String? = null
        override fun category(): String? = category
        val subcategory: String? = null
        override fun subcategory(): String? = subcategory
        val itemId: String? = null
        override fun itemId(): String? = itemId
        val itemName: String? = null
        override fun itemName(): String? = itemName
        val itemType: String? = null
        override fun itemType(): String? = itemType
        val source: String? = null
        override fun source(): String? = source
        val tags: Array<String>? = null
        override fun tags(): Array<String>? = tags
        val tagIds: Array<String>? = null
        override fun tagIds(): Array<String>? = tagIds
        val date: String? = videoOverviewSelectDate
        override fun date(): String? = date
        val query: String? = null
        override fun query(): String? = query
        val parentId: String? = null
        override fun parentId(): String? = parentId
        val parentName: String? = null
        override fun parentName(): String? = parentName
        val groupId: String? = null
        override fun groupId(): String? = groupId
        val videoId: String? = videoId
        override fun videoId(): String? = videoId
        val enabled: Boolean? = null
        override fun enabled(): Boolean? = enabled
        val message: String? = null
        override fun message(): String? = message
        val origin: String? = null
        override fun origin(): String? = origin
        val channel: String? = null
        override fun channel(): String? = channel
        val platform: String? = null
        override fun platform(): String? = platform
    }

    /**
     * Fixed label "test". date is filled from videoTestSelectDate.
     */
    class VideoTestButton(
        videoTestSelectDate: String?,
        videoId: String?
    ) : EventInstance() {
        val page: String = "video_page"
        override fun page(): String? = page
        val event: String = "video_test_button"
        override fun event(): String? = event
        val label: String? = "test"
        override fun label(): String? = label
        val category: String? = null
        override fun category(): String? = category
        val subcategory: String? = null
        override fun subcategory(): String? = subcategory
        val itemId: String? = null
        override fun itemId(): String? = itemId
        val itemName: String? = null
        override fun itemName(): String? = itemName
        val itemType: String? = null
        override fun itemType(): String? = itemType
        val source: String? = null
        override fun source(): String? = source
        val tags: Array<String>? = null
        override fun tags(): Array<String>? = tags
        val tagIds: Array<String>? = null
        override fun tagIds(): Array<String>? = tagIds
        val date: String? = videoTestSelectDate
        override fun date(): String? = date
        val query: String? = null
        override fun query(): String? = query
        val parentId: String? = null
        override fun parentId(): String? = parentId
        val parentName: String? = null
        override fun parentName(): String? = parentName
        val groupId: String? = null
        override fun groupId(): String? = groupId
        val videoId: String? = videoId
        override fun videoId(): String? = videoId
        val enabled: Boolean? = null
        override fun enabled(): Boolean? = enabled
        val message: String? = null
        override fun message(): String? = message
        val origin: String? = null
        override fun origin(): String? = origin
        val channel: String? = null
        override fun channel(): String? = channel
        val platform: String? = null
        override fun platform(): String? = platform
    }

    /**
     * None of the three Workflow buttons carries a label. Only the event name tells delete, edit
     * and more apart.
     */
    class WorkflowDeleteButton(
        date: String?,
        videoId: String?
    ) : EventInstance() {
        val page: String = "video_page"
        override fun page(): String? = page
        val event: String = "workflow_delete_button"
        override fun event(): String? = event
        /**
         * label stays null here, unlike the video_* button events, which fix a label string.
         */
        val label: String? = null
        override fun label(): String? = label
        val category: String? = null
        override fun category(): String? = category
        val subcategory: String? = null
        override fun subcategory(): String? = subcategory
        val itemId: String? = null
        override fun itemId(): String? = itemId
        val itemName: String? = null
        override fun itemName(): String? = itemName
        val itemType: String? = null
        override fun itemType(): String? = itemType
        val source: String? = null
        override fun source(): String? = source
        val tags: Array<String>? = null
        override fun tags(): Array<String>? = tags
        val tagIds: Array<String>? = null
        override fun tagIds(): Array<String>? = tagIds
        val date: String? = date
        override fun date(): String? = date
        val query: String? = null
        override fun query(): String? = query
        val parentId: String? = null
        override fun parentId(): String? = parentId
        val parentName: String? = null
        override fun parentName(): String? = parentName
        val groupId: String? = null
        override fun groupId(): String? = groupId
        val videoId: String? = videoId
        override fun videoId(): String? = videoId
        val enabled: Boolean? = null
        override fun enabled(): Boolean? = enabled
        val message: String? = null
        override fun message(): String? = message
        val origin: String? = null
        override fun origin(): String? = origin
        val channel: String? = null
        override fun channel(): String? = channel
        val platform: String? = null
        override fun platform(): String? = platform
    }

    class WorkflowEditButton(
        date: String?,
        videoId: String?
    ) : EventInstance() {
        val page: String = "video_page"
        override fun page(): String? = page
        val event: String = "workflow_edit_button"
        override fun event(): String? = event
        val label: String? = null
        override fun label(): String? = label
        val category: String? = null
        override fun category(): String? = category
        val subcategory: String? = null
        override fun subcategory(): String? = subcategory
        val itemId: String? = null
        override fun itemId(): String? = itemId
        val itemName: String? = null
        override fun itemName(): String? = itemName
        val itemType: String? = null
        override fun itemType(): String? = itemType
        val source: String? = null
        override fun source(): String? = source
        val tags: Array<String>? = null
        override fun tags(): Array<String>? = tags
        val tagIds: Array<String>? = null
        override fun tagIds(): Array<String>? = tagIds
        val date: String? = date
        override fun date(): String? = date
        val query: String? = null
        override fun query(): String? = query
        val parentId: String? = null
        override fun parentId(): String? = parentId
        val parentName: String? = null
        override fun parentName(): String? = parentName
        val groupId: String? = null
        override fun groupId(): String? = groupId
        val videoId: String? = videoId
        override fun videoId(): String? = videoId
        val enabled: Boolean? = null
        override fun enabled(): Boolean? = enabled
        val message: String? = null
        override fun message(): String? = message
        val origin: String? = null
        override fun origin(): String? = origin
        val channel: String? = null
        override fun channel(): String? = channel
        val platform: String? = null
        override fun platform(): String? = platform
    }

    class WorkflowMoreButton(
        date: String?,
        videoId: String?
    ) : EventInstance() {
        val page: String = "video_page"
        override fun page(): String? = page
        val event: String = "workflow_more_button"
        override fun event(): String? = event
        val label: String? = null
        override fun label(): String? = label
        val category: String? = null
        override fun category(): String? = category
        val subcategory: String? = null
        override fun subcategory(): String? = subcategory
        val itemId: String? = null
        override fun itemId(): String? = itemId
        val itemName: String? = null
        override fun itemName(): String? = itemName
        val itemType: String? = null
        override fun itemType(): String? = itemType
        val source: String? = null
        override fun source(): String? = source
        val tags: Array<String>? = null
        override fun tags(): Array<String>? = tags
        val tagIds: Array<String>? = null
        override fun tagIds(): Array<String>? = tagIds
        val date: String? = date
        override fun date(): String? = date
        val query: String? = null
        override fun query(): String? = query
        val parentId: String? = null
        override fun parentId(): String? = parentId
        val parentName: String? = null
        override fun parentName(): String? = parentName
        val groupId: String? = null
        override fun groupId(): String? = groupId
        val videoId: String? = videoId
        override fun videoId(): String? = videoId
        val enabled: Boolean? = null
        override fun enabled(): Boolean? = enabled
        val message: String? = null
        override fun message(): String? = message
        val origin: String? = null
        override fun origin(): String? = origin
        val channel: String? = null
        override fun channel(): String? = channel
        val platform: String? = null
        override fun platform(): String? = platform
    }

    /**
     * Fixed label "video_workflow". date is filled from videoSelectDate.
     */
    class VideoWorkflowButton(
        videoSelectDate: String?,
        videoId: String?
    ) : EventInstance() {
        val page: String = "video_page"
        override fun page(): String? = page
        val event: String = "video_workflow_button"
        override fun event(): String? = event
        val label: String? = "video_workflow"
        override fun label(): String? = label
        val category: String? = null
        override fun category(): String? = category
        val subcategory: String? = null
        override fun subcategory(): String? = subcategory
        val itemId: String? = null
        override fun itemId(): String? = itemId
        val itemName: String? = null
        override fun itemName(): String? = itemName
        val itemType: String? = null
        override fun itemType(): String? = itemType
        val source: String? = null
        override fun source(): String? = source
        val tags: Array<String>? = null
        override fun tags(): Array<String>? = tags
        val tagIds: Array<String>? = null
        override fun tagIds(): Array<String>? = tagIds
        val date: String? = videoSelectDate
        override fun date(): String? = date
        val query: String? = null
        override fun query(): String? = query
        val parentId: String? = null
        override fun parentId(): String? = parentId
        val parentName: String? = null
        override fun parentName(): String? = parentName
        val groupId: String? = null
        override fun groupId(): String? = groupId
        val videoId: String? = videoId
        override fun videoId(): String? = videoId
        val enabled: Boolean? = null
        override fun enabled(): Boolean? = enabled
        val message: String? = null
        override fun message(): String? = message
        val origin: String? = null
        override fun origin(): String? = origin
        val channel: String? = null
        override fun channel(): String? = channel
        val platform: String? = null
        override fun platform(): String? = platform
    }
}
